/*
 * Robolectric tests of the trim screen in its trim, compress and mp3 modes, plus helpers that
 * ConvertTest reuses. Each test writes a video with ffmpeg, registers it with ShadowMediaPlayer,
 * opens TrimActivity with the extras the app passes, hands the preview its surface, sets a range
 * through the time dialog and exports. Export follows the export screen until it starts a next
 * screen carrying the output path, which the test probes with Tools.getVideoRealWidthHeight. A
 * refused export shows as a null path plus the latest toast.
 */
package com.obsavel.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obsavel.videoeditor.AppHost;
import com.obsavel.videoeditor.TestVideos;
import com.obsavel.videoeditor.TwoVolumes;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.video.convert.vidcompact.videocompressor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TrimTest {
    private File storage;

    @Before
    public void setUp() {
        AppHost.grantStorage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        // Ample space by default; the space tests lower it only after the screen opens.
        ShadowStatFs.registerStats(storage, 1000000, 500000, 500000);
    }

    /** A video on the storage, known to the player stand-in. */
    private String video(String name, int seconds, String... options) throws Exception {
        String path = TestVideos.make(new File(storage, name), seconds, options);
        // Registers the source with ShadowMediaPlayer, with a duration of seconds * 1000 ms and a
        // preparation delay of 0, so the preview player can prepare at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return path;
    }

    /** Gives the activity's preview its surface, as the window would, and lets the player prepare. */
    static void showSurface(Activity activity) {
        SurfaceView view = (SurfaceView) activity.findViewById(R.id.player_surface_def);
        // Robolectric's fake holder does not call these callbacks itself, so each is told the
        // surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        // 500 ms of main-looper time lets posted and delayed work, such as the player's
        // preparation, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Intent intent(String mode, String path) {
        ArrayList<String> playlist = new ArrayList<String>();
        playlist.add(path);
        // video_size is the probe result for the path, editor_type picks the mode, and selected 0
        // points at the only playlist entry.
        return new Intent(RuntimeEnvironment.getApplication(), TrimActivity.class)
                .putExtra("video_size", Tools.getVideoRealWidthHeight(path)).putExtra("editor_type", mode)
                .putExtra("selected", 0).putExtra("playlist", playlist)
                .putExtra("name", new File(path).getName()).putExtra("path", path);
    }

    private TrimActivity open(String mode, String path) throws Exception {
        TrimActivity trim = (TrimActivity) AppHost.start(intent(mode, path));
        showSurface(trim);
        return trim;
    }

    /** Sets the range in the time dialog of the screen's duration button (ms). */
    static void setRange(Activity activity, int start, int end) {
        // The duration button opens the time dialog that pickRange then fills.
        activity.findViewById(R.id.bt_duration_selection).performClick();
        pickRange(start, end);
    }

    /** Sets the range (ms) in the time dialog that is showing. */
    static void pickRange(int start, int end) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Children 1 and 3 of the dialog's view are the start and end seek bars, set in ms, e.g.
        // 1000 and 2000 for a one-second range.
        ViewGroup bars = (ViewGroup) shadowOf(dialog).getView();
        ((SeekBar) bars.getChildAt(1)).setProgress(start);
        ((SeekBar) bars.getChildAt(3)).setProgress(end);
        // The positive button applies the range, and idling runs what its click posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks export and follows the export screen to its end: the output path, or null. */
    static String export(Activity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_video_export);
        return finishExport(activity);
    }

    static String finishExport(Activity activity) throws Exception {
        // Null means no export screen opened, as when the screen refused the export with a toast.
        Activity share = AppHost.follow(activity, 100);
        if (share == null) {
            return null;
        }
        // Polls up to 600 rounds: each advances the main looper 100 ms, then sleeps 50 ms of real
        // time for work the looper alone does not advance; the end is a started screen with the
        // output in its path extra.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent result = shadowOf(share).getNextStartedActivity();
            if (result != null) {
                return result.getStringExtra("path");
            }
            Thread.sleep(50);
        }
        // About 60 s of looper time without a result fails the test.
        throw new AssertionError("export did not finish");
    }

    @Test
    public void pickAVideoAndCompressItTo480p() throws Exception {
        String path = video("clip.mp4", 2, "-vf", "scale=1280:720");
        Activity picker = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), EditorChooseActivityTab.class)
                .putExtra("type", "input").putExtra("load_type", "video").putExtra("bottom_show", "false")
                .putExtra("editortype", "compress"));
        ListView list = (ListView) picker.findViewById(R.id.lv_video_list);
        shadowOf(list).performItemClick(0);
        Activity trim = AppHost.follow(picker, 100);
        showSurface(trim);
        trim.findViewById(R.id.ll_resolution_compresss).performClick();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Entry 3 of the popup must be 480P, which guards the index clicked below.
        assertEquals("480P", choices.getItemAtPosition(3));
        shadowOf(choices).performItemClick(3);
        int[] out = Tools.getVideoRealWidthHeight(export(trim));
        // 848x480 from a 1280x720 source: the height is 480 and the width stays near 16:9.
        assertEquals(848, out[0]);
        assertEquals(480, out[1]);
        // The source path in the screen's intent is left unchanged by the export.
        assertEquals(path, trim.getIntent().getStringExtra("path"));
    }

    @Test
    public void trimKeepsOrCutsOutTheRange() throws Exception {
        // The extra sine input gives the clip sound; the second -t 3 bounds the output, and -g 25
        // sets a key frame each second.
        String path = video("long.mp4", 3, "-f", "lavfi", "-i", "sine", "-t", "3", "-g", "25");
        for (int option = 0; option < 2; option++) {
            TrimActivity trim = open("trim", path);
            setRange(trim, 1000, 2000);
            shadowOf(trim).clickMenuItem(R.id.action_video_export);
            // rb_0 keeps the 1000-2000 range, 1000 ms long; rb_1 cuts it out of the 3000 ms clip,
            // leaving 2000 ms.
            ShadowDialog.getLatestDialog().findViewById(option == 0 ? R.id.rb_0 : R.id.rb_1).performClick();
            int[] out = Tools.getVideoRealWidthHeight(finishExport(trim));
            assertEquals(option == 0 ? 1000 : 2000, out[3], 50); // copied at key frames, sound and picture alike
        }
    }

    @Test
    public void rangeToMp3() throws Exception {
        // -shortest ends the output with the shorter stream, here the 3 s picture rather than the
        // endless sine.
        String path = video("song.mp4", 3, "-f", "lavfi", "-i", "sine", "-shortest");
        TrimActivity trim = open("mp3", path);
        setRange(trim, 1000, 2500);
        String mp3 = export(trim);
        // A named video's MP3 goes to the audio folder.
        assertTrue(mp3, mp3.endsWith(".mp3") && mp3.startsWith(ExportPathUtil.getAudioDir(3) + "/"));
        // 2500 - 1000 = 1500 ms of sound, within 100.
        assertEquals(1500, Tools.getVideoRealWidthHeight(mp3)[3], 100);
    }

    @Test
    public void tooShortTooSmallOrWholeRangeExportsNothing() throws Exception {
        String path = video("short.mp4", 3, "-g", "25");
        TrimActivity trim = open("trim", path);
        // With no range set the whole clip is chosen, and exporting it is refused with
        // export_info.
        assertNull(export(trim));
        assertEquals(trim.getString(R.string.export_info), ShadowToast.getTextOfLatestToast());
        // A 50 ms range (1000 to 1050) is refused as too short, with invalid_param.
        setRange(trim, 1000, 1050);
        assertNull(export(trim));
        assertEquals(trim.getString(R.string.invalid_param), ShadowToast.getTextOfLatestToast());
        TrimActivity small = open("compress", video("tiny.mp4", 2)); // 320x240: no smaller size to compress to
        assertNull(export(small));
        assertEquals(small.getString(R.string.outer_mp4_convert_less_than_240p_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromTheBackgroundThePreviewHasOnePlayer() throws Exception {
        ActivityController<TrimActivity> controller = Robolectric.buildActivity(TrimActivity.class,
                intent("trim", video("clip.mp4", 2))).setup();
        showSurface(controller.get());
        SurfaceView view = (SurfaceView) controller.get().findViewById(R.id.player_surface_def);
        // the window takes the surface away in the background, and gives it back on return
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(view.getHolder());
        }
        // Walks the screen into the background and back; the check below expects exactly one
        // surface callback, not a second one added on return.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, shadowOf(view).getFakeSurfaceHolder().getCallbacks().size());
    }

    @Test
    public void notEnoughSpaceGivesTheStorageTip() throws Exception {
        String path = video("big.mp4", 2, "-vf", "scale=1280:720");
        TrimActivity trim = open("compress", path);
        // Set after opening, so the screen opens with space and meets the shortage, one available
        // block, only at export.
        ShadowStatFs.registerStats(storage, 1000, 1, 1);
        assertNull(export(trim));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(trim.getString(R.string.noenough_space_ex)));
    }

    @Test
    @Config(shadows = TwoVolumes.class)
    public void notEnoughSpaceOnThePhoneExportsToTheCardWithItsTip() throws Exception {
        String path = video("big.mp4", 2, "-vf", "scale=1280:720");
        TrimActivity trim = open("compress", path);
        ShadowStatFs.registerStats(storage, 1000, 1, 1);
        // The card has ample space, so the export goes there with the card tip instead of being
        // refused.
        ShadowStatFs.registerStats(TwoVolumes.card(), 1000000, 500000, 500000);
        String out = export(trim);
        assertEquals(trim.getString(R.string.export_not_enough_space_change_config_tip_sd_udisk), ShadowToast.getTextOfLatestToast());
        assertTrue(out.startsWith(TwoVolumes.card().getPath() + "/"));
    }

    @Test
    public void aShortSideUpTo320DefaultsTo240pWithASize() throws Exception {
        TrimActivity trim = open("compress", video("small.mp4", 2, "-vf", "scale=400:300"));
        // The short side is 300, at most 320, so 240P is the default.
        assertEquals("240P", ((TextView) trim.findViewById(R.id.tv_resolution)).getText().toString());
        String none = trim.getString(R.string.video_compress_size, FileUtil.formatSize(0, 1024 * 1024));
        // The size line differs from the zero-size text, so an estimated size is shown.
        assertNotEquals(none, ((TextView) trim.findViewById(R.id.tv_video_compress_size)).getText().toString());
    }

    @Test
    public void noPlaylistClosesTheScreen() throws Exception {
        // Without a playlist extra the screen finishes as soon as it starts.
        Activity trim = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TrimActivity.class)
                .putExtra("editor_type", "trim").putExtra("video_size", new int[]{640, 480, 0, 1000, 1}));
        assertTrue(trim.isFinishing());
    }
}
