// Stand-in for the MobVista ad SDK (not served): an app wall behind a layout; once loaded with a non-empty unit id, a tap on the layout opens the wall, a list with the one app built from the id.
package com.mobvista.msdk.out;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class MvWallHandler {
    private final Context mContext;
    private final String mUnitId;
    private ViewGroup mLayout;

    public MvWallHandler(Map<String, Object> properties, Context context, ViewGroup layout) {
        mContext = context;
        mUnitId = (String) properties.get(MvNativeHandler.UNIT_ID);
        mLayout = layout;
    }

    public static Map<String, Object> getWallProperties(String unitId) {
        return MvNativeHandler.getNativeProperties(unitId);
    }

    public void setHandlerCustomerLayout(ViewGroup layout) {
        mLayout = layout;
    }

    public void load() {
        if (TextUtils.isEmpty(mUnitId)) {
            Log.d("MvWallHandler", "no wall: empty unit id");
            return;
        }
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext).setItems(new String[]{mUnitId}, null).show();
            }
        });
    }
}
