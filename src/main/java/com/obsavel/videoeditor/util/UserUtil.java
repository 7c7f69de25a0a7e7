/*
 * Reads and resets the login state kept under login_state in the private user_info preferences.
 */
package com.obsavel.videoeditor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsavel.videoeditor.VideoEditorApplication;

/**
 * The user's login state: 0 logged out. Nothing in the app signs in.
 */
public class UserUtil {

    private static SharedPreferences prefs() {
        return VideoEditorApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static int getLoginState() {
        // A missing key reads as 0, the logged-out state.
        return prefs().getInt("login_state", 0);
    }

    public static void logout() {
        // apply writes to disk in the background, but later reads in this process already see 0.
        prefs().edit().putInt("login_state", 0).apply();
    }
}
