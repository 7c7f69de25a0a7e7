/*
 * Builds the home screen around one HomeItemFragment that is kept across recreation, then starts
 * ad and app-wall set-up. Both report back through the main-thread handler: one code loads the
 * fragment's app wall, the other shows the Pro dot. A language broadcast recreates the screen. The
 * receiver and the main-activity flag are set in onCreate and undone in onDestroy, and Back
 * prefers an exit-ad dialog over leaving.
 */
package com.obsavel.videoeditor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.AdsInitUtil;
import com.obsavel.videoeditor.ads.AppWallTrafficControl;
import com.obsavel.videoeditor.ads.BaiduAdExitHome;
import com.obsavel.videoeditor.ads.BaseExitHomeAds;
import com.obsavel.videoeditor.ads.BatMobiForExitHome;
import com.obsavel.videoeditor.ads.FacebookAdExitHome;
import com.obsavel.videoeditor.ads.MobVistaNativeAdExitHome;
import com.obsavel.videoeditor.ads.PingStartUtilAdExitHome;
import com.obsavel.videoeditor.home.HomeItemFragment;
import com.obsavel.videoeditor.tool.AdRemovalChecker;
import com.obsavel.videoeditor.view.guide.GuideOverlayBuilder;
import com.video.convert.vidcompact.videocompressor.R;

/**
 * The home screen: hosts HomeItemFragment, starts the ad set-up, and takes the storage
 * permission result that the fragment asks for. While it runs, the main-activity flag reads
 * "true", so the settings screen goes back to it instead of starting it again.
 */
public class MainActivity extends BaseActivity {
    /** Set when an export or a change of the studio's media type means lists must be reloaded. */
    public static boolean listsChanged = false;
    public static String pendingValue = "";
    /** Output of a recording to open in the editor. */
    public static Uri outputUri;
    /** The home guide overlay while it is shown. */
    public static GuideOverlayBuilder overlayController;

    /**
     * MENU_OPEN_VIDEO is the options-menu item id; REQUEST_PICK_VIDEO is the request code the
     * fragment sees when the picked video comes back.
     */
    private static final int MENU_OPEN_VIDEO = 1;
    private static final int REQUEST_PICK_VIDEO = 1001;

    private HomeItemFragment homeFragment;

    /**
     * Created on the main thread, so messages posted by the ad and app-wall set-up are handled on
     * the UI thread, where views can be touched.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1089:
                    // The server chose an app wall other than MobPower.
                    homeFragment.loadAppWall();
                    break;
                case 1088:
                    // Purchases are on offer: the Pro red dot.
                    View proDot = findViewById(R.id.iv_pro_read);
                    // findViewById returns null when the current layout has no such view, so the
                    // dot is shown only where it exists.
                    if (proDot != null) {
                        proDot.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Any broadcast with the language action rebuilds the activity so that every string is loaded
     * again in the new language.
     */
    private final BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            recreate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the "false" written in onDestroy.
        AdRemovalChecker.setFlag(this, "true");
        // After recreation the fragment manager already holds the fragment in the content frame;
        // reusing it avoids stacking a second copy. commitNow attaches a new one before the lines
        // below use it.
        homeFragment = (HomeItemFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (homeFragment == null) {
            homeFragment = new HomeItemFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, homeFragment).commitNow();
        }
        homeFragment.setUserVisibleHint(true);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(languageReceiver, new IntentFilter("SETTING_LANGUAGE_BROADER"));
        // Both set-up calls get the same handler, which is how codes 1088 and 1089 reach it.
        AdsInitUtil.initAllAds(this, handler);
        AppWallTrafficControl.getInstace().getAppWallType(this, handler);
    }

    /**
     * Takes the home guide away and records that it was seen, so it does not show on the next
     * start.
     */
    public static void remove(View view) {
        // The null check makes repeated calls harmless, and clearing the static lets the removed
        // overlay go.
        if (overlayController != null) {
            overlayController.remove();
            overlayController = null;
        }
        // The settings' tip reset sets "main_menu" back to true.
        VideoEditorApplication.getTipsPreferences().edit().putBoolean("main_menu", false).apply();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_OPEN_VIDEO, 0, R.string.open_video);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_OPEN_VIDEO) {
            // The fragment starts the pick, so the picked video comes back to it.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Only pickers that offer video MIME types answer.
            intent.setType("video/*");
            homeFragment.startActivityForResult(intent, REQUEST_PICK_VIDEO);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with a granted first result starts the storage work; an empty result
        // array, as in a cancelled request, does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            VideoEditorApplication.getInstance().onStoragePermissionGranted();
        }
    }

    /** Back shows the exit dialog of the network that loaded the exit ad, when one did. */
    @Override
    public void onBackPressed() {
        // The array order is the priority: the first loaded exit ad wins and its dialog replaces
        // leaving. With none loaded, or with ads removed, Back behaves as usual.
        for (BaseExitHomeAds exitAd : new BaseExitHomeAds[]{FacebookAdExitHome.getInstance(), BaiduAdExitHome.getInstance(),
                BatMobiForExitHome.getInstance(), MobVistaNativeAdExitHome.getInstace(), PingStartUtilAdExitHome.getInstace()}) {
            if (exitAd.isLoaded() && !VideoEditorApplication.isAdsRemoved) {
                exitAd.show(this);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate before the activity goes away.
        unregisterReceiver(languageReceiver);
        // Back to "false", so the settings screen starts the main screen again instead of
        // returning to it.
        AdRemovalChecker.setFlag(this, "false");
        super.onDestroy();
    }
}
