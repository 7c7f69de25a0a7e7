/*
 * Exercises the settings screen. Option rows open a radio dialog, and the chosen position is
 * stored and read back through AdRemovalChecker, ExportConfig, ExportPathUtil or LanguageUtil.
 * Switches store flags, and the other rows start share, rate, help, terms or guide screens or show
 * dialogs. setUp grants storage and builds a new SettingActivity for each test. The output path
 * test runs with the TwoVolumes shadow, so that a removable volume exists. The last tests cover
 * the intro guide, the home guide reset and how the back key returns home.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavel.videoeditor.activity.GuideActivity;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.SettingActivity;
import com.obsavel.videoeditor.activity.SettingHelpActivity;
import com.obsavel.videoeditor.activity.SettingTermsPrivacyActivity;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.obsavel.videoeditor.tool.AboutDialog;
import com.obsavel.videoeditor.tool.AdRemovalChecker;
import com.obsavel.videoeditor.tool.LanguageUtil;
import com.video.convert.vidcompact.videocompressor.R;

import hl.productor.fxlib.ExportConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import java.time.Duration;

/** The settings screen, the intro guide it opens and the way back home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A new instance for each test. Tests that need a second settings screen build it themselves.
     */
    private SettingActivity settings;

    @Before
    public void setUp() {
        AppHost.grantStorage();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /** Clicks the row, checks that its dialog offers count choices and picks choice rb. */
    private void pick(int row, int count, int rb) {
        settings.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only four radio ids exist, so count can range from 0 to 4. Ids below count must be
        // present and the rest absent: for count 2, rb_0 and rb_1 must exist while rb_2 and rb_3
        // must not.
        int[] ids = {R.id.rb_0, R.id.rb_1, R.id.rb_2, R.id.rb_3};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(i < count, dialog.findViewById(ids[i]) != null);
        }
        dialog.findViewById(rb).performClick();
        // The dialog must close on the pick itself, with no separate confirm step.
        assertFalse(dialog.isShowing());
    }

    /**
     * Reads the view's text as a String. An id that is not a TextView would throw
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void optionRowsStoreThePickAndShowIt() {
        pick(R.id.ln_setting_editor, 3, R.id.rb_2);
        // Choosing rb_2 stores 2 and switches the subtitle to the HD label.
        assertEquals(2, AdRemovalChecker.getExportQuality(settings, 0));
        assertEquals(settings.getString(R.string.export_mode_hd), text(R.id.tv_setting_quality_subtitle));
        pick(R.id.ln_setting_export_mode, 2, R.id.rb_1);
        assertEquals(1, AdRemovalChecker.getExportMode(settings, 0));
        pick(R.id.ln_square_mode, 3, R.id.rb_2);
        assertEquals(2, AdRemovalChecker.getSquareMode(settings));
        // watermark on/off and white/black/blurred video background
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ln_setting_watermark).getVisibility());
        pick(R.id.ln_setting_watermark, 2, R.id.rb_1);
        assertEquals(1, AdRemovalChecker.getWatermarkMode(settings));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ln_setting_video_background).getVisibility());
        // The pick is rb_1, yet the stored background type is 2, so dialog positions do not map
        // one to one onto ExportConfig.videoBackgroundType.
        pick(R.id.ln_setting_video_background, 3, R.id.rb_1);
        assertEquals(2, ExportConfig.videoBackgroundType);
        // with no removable card only the phone's storage is offered, already chosen
        settings.findViewById(R.id.ln_setting_path).performClick();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.rb_1));
        // The dialog is dismissed without a pick, and the subtitle must still name the first path
        // entry.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(settings.getResources().getStringArray(R.array.set_path_list)[0], text(R.id.tv_setting_export_subtitle));
        // settings read the stored picks back when opened again
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.export_mode_hd),
                ((TextView) again.findViewById(R.id.tv_setting_quality_subtitle)).getText().toString());
        // the language pick applies and tells the screens to start again
        pick(R.id.ln_setting_language, 2, R.id.rb_1);
        assertEquals(1, LanguageUtil.getLanguageIndex(settings));
        // Idling the main looper runs what the language pick posted. Only after that is the
        // activity finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }

    @Test
    @Config(shadows = TwoVolumes.class)
    public void outputPathPickSendsExportsToTheCard() {
        pick(R.id.ln_setting_path, 2, R.id.rb_1);
        assertEquals(settings.getResources().getStringArray(R.array.set_path_list)[1], text(R.id.tv_setting_export_subtitle));
        // The video dir for 3 must lie inside the card's path. The added slash rules out a sibling
        // directory whose name merely begins with the card path.
        assertTrue(ExportPathUtil.getVideoDir(3).startsWith(TwoVolumes.card().getPath() + "/"));
    }

    @Test
    public void switchesStoreTheirState() {
        ((CompoundButton) settings.findViewById(R.id.bt_setting_push_switch)).toggle();
        assertFalse(AdRemovalChecker.isPushEnabled(settings));
        ((CompoundButton) settings.findViewById(R.id.bt_setting_hardware_acceleration)).toggle();
        assertTrue(AdRemovalChecker.isHwAccelerationEnabled(settings));
        ((CompoundButton) settings.findViewById(R.id.bt_setting_file_scan)).toggle();
        assertEquals(2, AdRemovalChecker.getFileScanMode(settings));
    }

    private static void touch(View view, int action) {
        // Same kind of bare touch event as in HomeTest, at point (1,1) inside the row.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void rowsStartIntentsAndPages() throws Exception {
        settings.findViewById(R.id.ln_setting_sendapp).performClick();
        // The share row starts a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.ln_setting_rate).performClick();
        // The rate row also starts a chooser, and the ACTION_SEND intent is wrapped inside it
        // under EXTRA_INTENT.
        Intent rate = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, rate.getAction());
        settings.findViewById(R.id.ln_setting_evaluate).performClick();
        // Evaluate asks first, and only pressing its OK starts the view intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());

        settings.findViewById(R.id.ln_setting_about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutDialog);
        // The about dialog's first text must be the app name, a newline, and then something that
        // begins with a digit.
        assertTrue(AppHost.texts(about.getWindow().getDecorView()).get(0).matches("Video Compressor\n\\d.*"));

        settings.findViewById(R.id.ln_setting_help).performClick();
        assertEquals(SettingHelpActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        View terms = settings.findViewById(R.id.ln_setting_terms_privacy);
        // A quick DOWN then UP on the terms row opens the terms page.
        touch(terms, MotionEvent.ACTION_DOWN);
        touch(terms, MotionEvent.ACTION_UP);
        assertEquals(SettingTermsPrivacyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        touch(terms, MotionEvent.ACTION_DOWN);
        // touchDownTime is private, so reflection reaches it. It has to be changed after the DOWN
        // and before the UP. Moving it back 16000 ms makes the press look held for 16 seconds, and
        // then no activity starts; a dialog showing the server URL appears instead.
        Field down = SettingActivity.class.getDeclaredField("touchDownTime");
        down.setAccessible(true);
        down.setLong(settings, down.getLong(settings) - 16000);
        touch(terms, MotionEvent.ACTION_UP);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains(AdCacheUtil.getServerUrl(settings)));
    }

    @Test
    public void resetTipsShowsHomeGuideAgain() throws Exception {
        // Writing false for main_menu makes home show its guide again. The guide row then starts
        // home.
        VideoEditorApplication.getTipsPreferences().edit().putBoolean("main_menu", false).commit();
        settings.findViewById(R.id.ln_setting_guide).performClick();
        Activity home = AppHost.follow(settings, 0);
        assertTrue(home instanceof MainActivity);
        // Half a second on the main looper lets home put up its overlay. remove(null) follows, so
        // the static overlay state is not left behind for later tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(MainActivity.overlayController);
        MainActivity.remove(null);
    }

    @Test
    public void editGuideOpensIntroGuide() throws Exception {
        settings.findViewById(R.id.ln_setting_edit_guide).performClick();
        Activity guide = AppHost.follow(settings, 0);
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // The intro guide has six pages.
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // setCurrentItem may post work. Idling the looper lets the pager settle before the index
        // is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        guide.findViewById(R.id.guide_changelog).performClick();
        Dialog changelog = ShadowDialog.getLatestDialog();
        assertTrue(changelog.isShowing());
        // The changelog's content view is a group whose second child is the list. All that is
        // checked is that its adapter is not empty.
        View content = ((ViewGroup) changelog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((ListView) ((ViewGroup) content).getChildAt(1)).getAdapter().getCount() > 0);
        guide.findViewById(R.id.guide_btn_close).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backReturnsHomeStartingItOnlyWhenNotRunning() {
        // With the flag set to "true", back only finishes, because home is taken to be running and
        // nothing is started.
        AdRemovalChecker.setFlag(settings, "true");
        settings.onBackPressed();
        assertNull(shadowOf(settings).getNextStartedActivity());
        SettingActivity second = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AdRemovalChecker.setFlag(second, "false");
        // The back key is sent as a DOWN and UP pair through dispatchKeyEvent instead of calling
        // onBackPressed. The second null read shows that the pair started home only once.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());
    }
}
