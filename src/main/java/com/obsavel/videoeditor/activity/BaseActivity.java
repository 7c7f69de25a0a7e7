/*
 * Shared base for the app's screens that records in a static field which screen is in front. Each
 * screen stores itself on resume and clears the field on destroy only if it still holds that
 * screen.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. It keeps the screen in front in currentActivity, which the ad
 * listeners use to show their dialogs over it.
 */
public class BaseActivity extends AppCompatActivity {
    public static Activity currentActivity;

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the field follows the screen that was resumed last.
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Checked first, so an older screen destroyed later does not clear the field that a newer
        // screen set.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }
}
