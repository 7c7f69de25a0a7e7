// Stand-in for the BatMobi ad SDK (not served): a full-screen ad shown as a dialog with its unit id; it reports the show, taps as clicks, and the close.
package com.mnt;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class MntInterstitial {
    private final MntBuild mBuild;

    MntInterstitial(MntBuild build) {
        mBuild = build;
    }

    public void show() {
        Dialog dialog = new Dialog(mBuild.context);
        TextView title = new TextView(mBuild.context);
        title.setText(mBuild.unitId);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuild.listener.onAdClicked();
            }
        });
        dialog.setContentView(title);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mBuild.listener.onAdClosed();
            }
        });
        dialog.show();
        mBuild.listener.onAdShowed();
    }
}
