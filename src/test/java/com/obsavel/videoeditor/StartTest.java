/*
 * Covers the first start. SplashActivity with storage granted goes straight to MainActivity. With
 * storage denied it shows a tips dialog, and that dialog's OK still goes home. Home's guide
 * overlay then steps through the compress, batch and convert tiles one tip at a time, never
 * covering the tile it describes, and it does not return when home is started a second time. The
 * splash is started and followed through AppHost, and settle runs after each test.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;

import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.SplashActivity;
import com.video.convert.vidcompact.videocompressor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: splash, the permission, home and its guide overlay. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    private static Activity splash() throws Exception {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void grantedSplashOpensHomeWithItsTiles() throws Exception {
        AppHost.grantStorage();
        // The home screen must show all five tile and settings labels.
        Activity home = AppHost.follow(splash(), 2000);
        assertTrue(home instanceof MainActivity);
        assertTrue(AppHost.texts(home.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "Compress video", "Batch compress", "Convert to MP4", "My Studio", "Settings")));
    }

    @Test
    public void deniedShowsTipsWhoseOkStillOpensHome() throws Exception {
        Activity splash = splash();
        // The splash must request its permission with request code 1. The result is sent back
        // under that same code, with both entries denied.
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(1, new String[]{"w", "r"},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.bt_dialog_ok).performClick();
        assertTrue(AppHost.follow(splash, 0) instanceof MainActivity);
    }

    @Test
    public void guideShowsOnFirstStartAdvancesAndStaysGone() throws Exception {
        AppHost.grantStorage();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Half a second on the main looper lets the overlay appear before its texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        String[] tips = {home.getString(R.string.compress_vdieo_get_small_size),
                home.getString(R.string.compress_tips_batch_com_video),
                home.getString(R.string.convert_multiple_formats_video_to_mp4)};
        int[] tiles = {R.id.rl_home_compress, R.id.rl_home_batch_compress, R.id.rl_home_convert};
        for (int i = 0; i < tips.length; i++) {
            assertTrue(AppHost.texts(decor).contains(tips[i]));
            // the overlay's tip layout: the tip, then its next button; both clear of the tile
            ViewGroup overlay = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
            ViewGroup tipLayout = (ViewGroup) overlay.getChildAt(0);
            Rect tile = new Rect();
            Rect tip = new Rect();
            home.findViewById(tiles[i]).getGlobalVisibleRect(tile);
            tipLayout.getGlobalVisibleRect(tip);
            // The tip's visible rect must not intersect the tile's rect, so the tip never hides
            // the tile it explains.
            assertFalse(tips[i], Rect.intersects(tile, tip));
            // The second child of the tip layout is the next button. Pressing it and idling 100 ms
            // moves on to the next tile, and after the third tile the guide ends.
            tipLayout.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Once the last next has been pressed, the static controller is cleared and the third tip
        // is gone from the screen.
        assertNull(MainActivity.overlayController);
        assertFalse(AppHost.texts(decor).contains(tips[2]));

        // A second home built in the same test must show no guide, since the first run already
        // went through it.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(MainActivity.overlayController);
        assertFalse(AppHost.texts(again.getWindow().getDecorView()).contains(tips[0]));
    }
}
