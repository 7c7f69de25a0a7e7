/*
 * End-to-end tests of the export screen and the screens it leads to. Compress jobs start from a
 * hand-built ShareActivity intent that carries the trim bundle. The tests follow started intents
 * with awaitStart, which runs the main looper until the wanted activity appears. They check output
 * files, result-screen texts, notifications, the cancel path and My Studio's listing and item
 * actions. Input clips go into the parent of the video output directory, so they never show up as
 * outputs.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.MyStudioActivity;
import com.obsavel.videoeditor.activity.ShareActivity;
import com.obsavel.videoeditor.activity.ShareResultActivity;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.storage.ExportPathUtil;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The export screen, its session dialog, the result screen and My Studio. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * The output directory from getVideoDir(1); setUp creates it for every test.
     */
    private File videoDir;

    @Before
    public void setUp() {
        AppHost.grantStorage();
        videoDir = new File(ExportPathUtil.getVideoDir(1));
        videoDir.mkdirs();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /** Runs the main looper until {@code from} starts an activity of {@code type}; returns its intent. */
    static Intent awaitStart(Activity from, Class<?> type, long ms) throws Exception {
        // The deadline is in real milliseconds; each round runs 100 ms of looper time and then
        // sleeps 50 ms of real time.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Drains every intent started so far: intents that do not match are dropped, and so
            // cannot be read again later.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                // Intents without a component are skipped, and matching is by exact class name.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    return next;
                }
            }
        }
        // Thrown as an AssertionError, so a timeout shows up as a test failure naming the missing
        // screen.
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** The intent that TrimActivity sends for a compress of the whole of {@code in} to w x h. */
    private Intent compressJob(String in, String out, int w, int h) {
        Bundle bundle = new Bundle();
        bundle.putInt("editType", 0);
        bundle.putStringArrayList("inputPathList", new ArrayList<String>(Arrays.asList(in)));
        bundle.putString("outputPath", out);
        // The second output path is empty, and the whole clip is compressed with no range.
        bundle.putString("outputPath2", "");
        bundle.putInt("compressWidth", w);
        bundle.putInt("compressHeight", h);
        bundle.putInt("editTypeNew", 1);
        bundle.putString("oldPath", in);
        // An explicit intent, so AppHost.start can resolve ShareActivity from it.
        return new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("fromType", "compress").putExtra("editor_type", "compress").putExtra("exporttype", "1")
                .putExtra("tag", 2).putExtra("export2share", true).putExtra("trim_bundle", bundle);
    }

    private static List<String> texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    @Test
    public void compressesATrimBundleToTheResultScreen() throws Exception {
        String in = TestVideos.make(new File(videoDir.getParent(), "in720.mp4"), 2, "-s", "1280x720");
        String out = new File(videoDir, "small.mp4").getPath();
        // 640x360 is 1280x720 halved, which keeps 16:9.
        Activity share = AppHost.start(compressJob(in, out, 640, 360));
        Activity result = AppHost.start(awaitStart(share, ShareResultActivity.class, 60000));
        // ShareActivity has to finish itself once it starts the result screen.
        assertTrue(share.isFinishing());
        int[] info = Tools.getVideoRealWidthHeight(out);
        assertEquals(640, info[0]);
        assertEquals(360, info[1]);
        // The expected text is the file_path label followed directly by the output path.
        assertTrue(texts(result).toString(), texts(result).contains(
                result.getString(R.string.file_path) + out));
    }

    @Test
    public void exportsARangeToMp3FromEditData() throws Exception {
        // The extra arguments add a generated 440 Hz tone as an audio track and end the clip with
        // its shortest stream, so there is audio to export as MP3.
        String in = TestVideos.make(new File(videoDir.getParent(), "in.mp4"), 3, "-f", "lavfi", "-i",
                "sine=frequency=440", "-shortest");
        String mp3 = new File(ExportPathUtil.getAudioDir(1), "range.mp3").getPath();
        new File(mp3).getParentFile().mkdirs();
        // A bare Activity acts as the calling screen; startVideoExport starts ShareActivity from
        // it and finishes it.
        Activity trim = Robolectric.buildActivity(Activity.class).setup().get();
        Tools.startVideoExport(trim, 0, new ArrayList<String>(Arrays.asList(in)), mp3, "", 1000, 2000,
                0, 0, 1000, "mp3");
        assertTrue(trim.isFinishing());
        Activity share = AppHost.start(awaitStart(trim, ShareActivity.class, 1000));
        Activity result = AppHost.start(awaitStart(share, ShareResultActivity.class, 60000));
        // The fourth entry of the probed array must be within 100 of 1000.
        assertEquals(1000, Tools.getVideoRealWidthHeight(mp3)[3], 100);
        assertTrue(texts(result).toString(), texts(result).contains(result.getString(R.string.file_path) + mp3));
    }

    @Test
    public void cancelByASecondPressDeletesTheOutputAndClosesTheScreen() throws Exception {
        String in = TestVideos.make(new File(videoDir.getParent(), "long.mp4"), 10, "-s", "1280x720");
        File out = new File(videoDir, "cancelled.mp4");
        ShareActivity share = (ShareActivity) AppHost.start(compressJob(in, out.getPath(), 640, 360));
        // The session dialog is shown during setup, so it is the latest dialog here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Waits until the output file exists, so the cancel hits an export that is running.
        AppHost.waitFor(() -> out.exists());
        // The first press alone does not stop the export; the second press does. The real pauses
        // give the export thread time to respond.
        dialog.findViewById(R.id.bt_export_cancel).performClick();
        Thread.sleep(500);
        dialog.findViewById(R.id.bt_export_cancel).performClick();
        Thread.sleep(500);
        // Runs the looper for a second, so the dialog closes and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(out.exists());
        assertTrue(share.finished);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backgroundExportNotifiesAndTheFinishedNotificationOpensMyStudio() throws Exception {
        String in = TestVideos.make(new File(videoDir.getParent(), "bg.mp4"), 4, "-s", "1280x720");
        Activity share = AppHost.start(compressJob(in, new File(videoDir, "bg.mp4").getPath(), 640, 360));
        // Sends the export to the background; its notification must exist right after the click.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_export_background).performClick();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Entry 0 is the same notification before and after, updated in place from running to
        // done.
        Notification running = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(100, running.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertNotNull(awaitStart(share, ShareResultActivity.class, 60000));
        Notification done = shadowOf(manager).getAllNotifications().get(0);
        // Full progress once the result screen has been started.
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
        // Reads the intent saved in the notification's PendingIntent through its shadow.
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(MyStudioActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(AppHost.start(open) instanceof MyStudioActivity);
    }

    @Test
    public void resultScreenPlaysSharesAndDeletesTheOriginal() throws Exception {
        File original = new File(TestVideos.make(new File(videoDir.getParent(), "orig.mp4"), 2, "-s", "640x480"));
        // The output lies in the output directory and the original in its parent, so deleting one
        // cannot touch the other.
        String out = TestVideos.make(new File(videoDir, "res.mp4"), 2);
        Activity result = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ShareResultActivity.class)
                .putExtra("path", out).putExtra("oldPath", original.getPath()).putExtra("fromType", "compress")
                .putExtra("editTypeNew", 1));
        result.findViewById(R.id.bt_share_pre).performClick();
        Intent play = shadowOf(result).getNextStartedActivity();
        // The preview button opens the output with a generic video type.
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        result.findViewById(R.id.bt_share).performClick();
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        result.findViewById(R.id.img_video_old_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
        assertFalse(original.exists());
        // Deleting the original leaves the compressed output in place.
        assertTrue(new File(out).exists());
    }

    @Test
    public void myStudioFromTheHomeTileListsNewestFirstAndPlaysSharesDeletes() throws Exception {
        // The home screen is built in this test, so the server is started first, as in the batch
        // tests.
        AppHost.startServer();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.rl_home_studio).performClick();
        MyStudioActivity studio = (MyStudioActivity) AppHost.start(awaitStart(home, MyStudioActivity.class, 1000));
        ListView list = (ListView) studio.findViewById(R.id.lv_video_list);
        assertEquals(0, list.getCount());
        // With no files, the list is empty and the empty view is on screen.
        assertTrue(studio.findViewById(R.id.tv_empty).isShown());
        File old = new File(TestVideos.make(new File(videoDir, "old.mp4"), 1));
        // Backdated by 60 s, so the MP3 created next is newer.
        old.setLastModified(old.lastModified() - 60000);
        new File(ExportPathUtil.getAudioDir(1)).mkdirs();
        File mp3 = new File(ExportPathUtil.getAudioDir(1), "new.mp3");
        // An empty file is enough for My Studio to list it.
        assertTrue(mp3.createNewFile());
        // The studio is opened again so that it reads the directories afresh.
        home.findViewById(R.id.rl_home_studio).performClick();
        studio = (MyStudioActivity) AppHost.start(awaitStart(home, MyStudioActivity.class, 1000));
        list = (ListView) studio.findViewById(R.id.lv_video_list);
        // Newest first: the MP3, then the backdated video.
        assertEquals(Arrays.asList(mp3, old), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));

        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_CHOOSER};
        // Each round taps row 1, the old video, then picks option 0 to play, 1 to share or 2 to
        // delete; only the first two start an activity.
        for (int which = 0; which < 3; which++) {
            list.performItemClick(list, 1, 1);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getListView().performItemClick(dialog.getListView(), which, which);
            if (which < 2) {
                assertEquals(actions[which], shadowOf(studio).getNextStartedActivity().getAction());
            }
        }
        // Option 2 deleted the file and removed its row, leaving only the MP3.
        assertFalse(old.exists());
        assertEquals(1, list.getCount());
    }
}
