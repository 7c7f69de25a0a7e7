/*
 * Drives the home activity under Robolectric: each test clicks or touches a view on a freshly
 * built MainActivity and reads back what that started through the shadows: the next activity, the
 * latest popup window or the latest dialog. setUp grants storage and starts the local server
 * before the activity is built, because the banner test expects its three items to arrive from
 * that server. Static flags on VideoEditorApplication are changed inside tests, and the ad flag is
 * put back in a finally block so later tests start with ads on. settle runs after every test.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.obsavel.videoeditor.activity.ConvertActivity;
import com.obsavel.videoeditor.activity.ConvertChooseActivity;
import com.obsavel.videoeditor.activity.EditorChooseActivityTab;
import com.obsavel.videoeditor.activity.EditorChooseBatchCompress;
import com.obsavel.videoeditor.activity.HTML5Activity;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.MySelfAdsActivity;
import com.obsavel.videoeditor.activity.MyStudioActivity;
import com.obsavel.videoeditor.activity.SettingActivity;
import com.obsavel.videoeditor.tool.FaceBookAdPopup;
import com.obsavel.videoeditor.tool.HomeAdvDialog;
import com.video.convert.vidcompact.videocompressor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The home screen: its tiles, the video pick, the featured slot and the banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Built fresh for each test by setUp, so no view state or started intent carries over from one
     * test to the next.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // Both calls come before buildActivity, so home is created with storage already granted
        // and the server already up.
        AppHost.grantStorage();
        AppHost.startServer();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called right after setup, before any test body runs. SettingsTest makes the same call
        // after it checks that the guide overlay exists.
        MainActivity.remove(null);
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /**
     * Clicks the view and asserts that the very next started activity is the expected class,
     * comparing fully qualified names. If the click started nothing, next is null and the test
     * fails on the dereference. The intent is returned so callers can check its extras.
     */
    private Intent click(int id, Class<?> expected) {
        home.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is matched only
        // against what that click started, even across several clicks in one test.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Builds one event with zero down and event times, at point (10,10), with no meta state, and
     * dispatches it straight to the view without going through performClick. Callers send DOWN and
     * UP separately when the view needs a full tap.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void tilesAndSettingsStartTheirScreens() {
        Intent compress = click(R.id.rl_home_compress, EditorChooseActivityTab.class);
        assertEquals("compress", compress.getStringExtra("editortype"));
        // bottom_show is carried as the string "false", not as a boolean, so getStringExtra is the
        // matching read.
        assertEquals("false", compress.getStringExtra("bottom_show"));
        Intent batch = click(R.id.rl_home_batch_compress, EditorChooseBatchCompress.class);
        assertEquals("video", batch.getStringExtra("load_type"));
        assertEquals("input", click(R.id.rl_home_convert, ConvertChooseActivity.class).getStringExtra("type"));
        Intent studio = click(R.id.rl_home_studio, MyStudioActivity.class);
        assertEquals("image/video", studio.getStringExtra("load_type"));
        assertEquals("editor", studio.getStringExtra("editortype"));
        // The tools tile and the settings action are checked only for their target class, not for
        // any extras.
        click(R.id.ll_home_tools, MySelfAdsActivity.class);
        click(R.id.action_item_setting, SettingActivity.class);
    }

    @Test
    public void pickedVideoComesBackToTheFragment() throws Exception {
        // Menu item 1 opens a picker for result. The test captures that request, then answers it
        // with its own file instead of driving a real picker.
        shadowOf(home).clickMenuItem(1);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        // The clip is written into the activity's cache dir, so the Uri returned below points at a
        // file that exists.
        File video = new File(home.getCacheDir(), "picked.mkv");
        TestVideos.make(video, 1);
        // receiveResult hands RESULT_OK and the file Uri to the same request captured as pick.
        // Home must then start ConvertActivity on its own, with no further input.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent convert = shadowOf(home).getNextStartedActivity();
        assertEquals(ConvertActivity.class.getName(), convert.getComponent().getClassName());
        assertEquals(video.getPath(), convert.getStringExtra("path"));
        // Only the first entry of video_size is checked, against the clip TestVideos.make wrote.
        assertEquals(320, convert.getIntArrayExtra("video_size")[0]);
    }

    @Test
    public void featuredSlotShowsLoadedAdElseGuideWhenAdFree() {
        View apps = home.findViewById(R.id.rl_home_apps);
        // With appFeaturedStatus 0 and ads not removed, a press must show the ad popup. Once
        // isAdsRemoved is true, the same press must start HTML5Activity instead.
        VideoEditorApplication.appFeaturedStatus = 0;
        // A lone ACTION_DOWN is enough for this slot. The banner below needs a DOWN followed by an
        // UP.
        touch(apps, MotionEvent.ACTION_DOWN);
        // The popup is read from the application shadow's latest popup window, and it must be both
        // the ad popup type and showing.
        PopupWindow ad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ad instanceof FaceBookAdPopup && ad.isShowing());
        // isAdsRemoved is static, so it is reset in finally even when the assertion fails.
        // Otherwise every later test would run ad-free.
        VideoEditorApplication.isAdsRemoved = true;
        try {
            touch(apps, MotionEvent.ACTION_DOWN);
            assertEquals(HTML5Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            VideoEditorApplication.isAdsRemoved = false;
        }
    }

    @Test
    public void bannerShowsServerItemsAndEachTypeActs() throws Exception {
        final ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.home_advFlipper);
        // The flipper fills in asynchronously. The test waits for any child, then asserts there
        // are exactly three.
        AppHost.waitFor(() -> flipper.getChildCount() > 0);
        assertEquals(3, flipper.getChildCount());
        // the first item's picture comes from the server through the image loader
        final ImageView picture = (ImageView) flipper.getChildAt(0).findViewById(R.id.adv_image);
        // The wait ends only on a BitmapDrawable whose bitmap is 360 wide, so a placeholder or any
        // other drawable does not count as loaded.
        AppHost.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 360);
        // Flipping is stopped so that setDisplayedChild alone decides which item receives the DOWN
        // and UP that follow, without the flipper moving on in between.
        flipper.stopFlipping();
        flipper.setDisplayedChild(0);
        // A DOWN then an UP on the flipper acts as a tap on the item shown. Item 0 opens My
        // Studio, item 1 shows a HomeAdvDialog and item 2 sends a view intent for a store page.
        touch(flipper, MotionEvent.ACTION_DOWN);
        touch(flipper, MotionEvent.ACTION_UP);
        assertEquals(MyStudioActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        flipper.setDisplayedChild(1);
        touch(flipper, MotionEvent.ACTION_DOWN);
        touch(flipper, MotionEvent.ACTION_UP);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeAdvDialog);
        flipper.setDisplayedChild(2);
        touch(flipper, MotionEvent.ACTION_DOWN);
        touch(flipper, MotionEvent.ACTION_UP);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.obsavel.slideshow", view.getDataString());
    }
}
