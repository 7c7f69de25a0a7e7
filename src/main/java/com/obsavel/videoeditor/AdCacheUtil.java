/*
 * Keeps the last ad answers from the server and a few ad and server switches in one private
 * preferences file, so they last between starts. Getters return defaults when nothing has been
 * saved. Savers use apply. setReleaseServer also updates ConfigServer.SERVER_URL, so later
 * requests go to the newly chosen server without a restart.
 */
package com.obsavel.videoeditor;

import android.content.Context;
import android.content.SharedPreferences;

import com.video.convert.vidcompact.videocompressor.R;

import org.xvideo.videoeditor.database.ConfigServer;

/**
 * Ad data kept between starts (the last server answers), ad switches of the debug settings, and
 * the choice of the release or the test server.
 */
public class AdCacheUtil {

    /**
     * All of these settings share the one file "ad_cache"; the key strings below must stay the
     * same, or earlier saved values are lost.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE);
    }

    /** The last house-ad list from the server (JSON), or "" when there is none. */
    public static String getMySelfAdData(Context context) {
        return prefs(context).getString("myself_ad_data", "");
    }

    public static void saveMySelfAdData(Context context, String json) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getMySelfAdData right after returns the new JSON.
        prefs(context).edit().putString("myself_ad_data", json).apply();
    }

    /** The last ad shuffle configuration from the server (JSON), or "" when there is none. */
    public static String getShuffleAdData(Context context) {
        return prefs(context).getString("shuffle_ad_data", "");
    }

    public static void saveShuffleAdData(Context context, String json) {
        prefs(context).edit().putString("shuffle_ad_data", json).apply();
    }

    /** Whether ads show their own names rather than their network and id. */
    public static boolean isAdNameHidden(Context context) {
        // Is true when nothing has been saved; no setter for this key appears in this class.
        return prefs(context).getBoolean("ad_name_hidden", true);
    }

    public static boolean isFacebookAdBlocked(Context context) {
        // Defaults to false, so ads from that network are allowed until the switch is set.
        return prefs(context).getBoolean("facebook_ad_blocked", false);
    }

    public static void setFacebookAdBlocked(Context context, boolean blocked) {
        prefs(context).edit().putBoolean("facebook_ad_blocked", blocked).apply();
    }

    public static boolean isReleaseServer(Context context) {
        // Defaults to true, so a fresh install talks to the release server.
        return prefs(context).getBoolean("release_server", true);
    }

    /** Chooses the release or the test server; requests go there from now on. */
    public static void setReleaseServer(Context context, boolean release) {
        prefs(context).edit().putBoolean("release_server", release).apply();
        // Safe to call right after apply, because getServerUrl reads the in-memory value that was
        // just set.
        ConfigServer.SERVER_URL = getServerUrl(context);
    }

    /** The base URL of the server in use (the settings server_url and server_url_test). */
    public static String getServerUrl(Context context) {
        // Chooses between two string resources, so the URLs come from the app's resources and not
        // from code.
        return context.getString(isReleaseServer(context) ? R.string.server_url : R.string.server_url_test);
    }
}
