/*
 * Both static helpers start an activity from any Context by its class; the one-argument form
 * always opens SettingActivity.
 */
package com.obsavel.videoeditor.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a screen by its class; with no class, the settings screen.
 */
public class SettingNavigator {

    public static void open(Context context) {
        open(context, SettingActivity.class);
    }

    public static void open(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
