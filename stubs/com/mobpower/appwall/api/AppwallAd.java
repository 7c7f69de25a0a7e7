// Stand-in for the MobPower app-wall SDK (not served): fill() loads a wall of one app built from a non-empty placement id; show() opens it as a dialog in the configured title and colours; nothing goes to a network.
package com.mobpower.appwall.api;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppwallAd {
    private final Context mContext;
    private final String mPlacementId;
    private AppwallConfig mConfig = new AppwallConfig();
    private boolean mFilled;

    public AppwallAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setConfig(AppwallConfig config) {
        mConfig = config;
    }

    public void fill() {
        mFilled = !TextUtils.isEmpty(mPlacementId);
    }

    public void show() {
        if (!mFilled) {
            Log.d("AppwallAd", "no wall: nothing filled");
            return;
        }
        final Dialog dialog = new Dialog(mContext);
        Resources res = mContext.getResources();
        LinearLayout wall = new LinearLayout(mContext);
        wall.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(mContext);
        if (mConfig.mTitleText != 0) {
            title.setText(mConfig.mTitleText);
        }
        if (mConfig.mTitleColor != 0) {
            title.setTextColor(res.getColor(mConfig.mTitleColor));
        }
        if (mConfig.mTitleBackgroundColor != 0) {
            title.setBackgroundColor(res.getColor(mConfig.mTitleBackgroundColor));
        }
        title.setCompoundDrawablesWithIntrinsicBounds(mConfig.mBackRes, 0, 0, 0);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        wall.addView(title);

        TextView app = new TextView(mContext);
        app.setText(mPlacementId);
        if (mConfig.mDownloadColor != 0) {
            app.setTextColor(res.getColor(mConfig.mDownloadColor));
        }
        wall.addView(app);

        dialog.setContentView(wall);
        dialog.show();
    }
}
