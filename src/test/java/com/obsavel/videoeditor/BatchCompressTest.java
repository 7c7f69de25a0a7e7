/*
 * End-to-end tests of the batch compress flow, driven from the home screen. setUp mounts a
 * shadowed external storage with fixed StatFs figures and a DCIM folder. Each test writes its own
 * source clips there before calling openBatch, so the picker lists exactly those. openBatch and
 * compressToResult chain the screens with awaitStart, and the tests assert on the output files,
 * the result screen's texts and the originals left on disk. AppHost.settle runs after every test,
 * so request callbacks from one test do not reach the next.
 */
package com.obsavel.videoeditor;

import static com.obsavel.videoeditor.ExportTest.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.obsavel.videoeditor.activity.EditorChooseBatchCompress;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.ShareResultActivity;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.activity.TrimBatchCompress;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.video.convert.vidcompact.videocompressor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;

/** Batch compress: home tile, the multi-video picker, TrimBatchCompress and the batch result. */
@RunWith(RobolectricTestRunner.class)
public class BatchCompressTest {
    /**
     * Clips written here before openBatch are the videos that the picker lists.
     */
    private File camera;

    @Before
    public void setUp() throws Exception {
        AppHost.grantStorage();
        AppHost.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers block counts for the storage root: total, free and available, with free and
        // available both half of total.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The mkdirs result is ignored, so an already existing folder is fine.
        camera.mkdirs();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /** Home tile, tick every video, next, then the 240P preset; returns the batch screen ready to compress. */
    private TrimBatchCompress openBatch() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.rl_home_batch_compress).performClick();
        // awaitStart is ExportTest's helper; it discards other started intents until the picker's
        // intent appears.
        Activity picker = AppHost.start(awaitStart(home, EditorChooseBatchCompress.class, 1000));
        ListView videos = (ListView) picker.findViewById(R.id.lv_video_list);
        // Checks every row, so the batch holds every clip the test made and no others.
        for (int i = 0; i < videos.getCount(); i++) {
            videos.setItemChecked(i, true);
        }
        picker.findViewById(R.id.bt_next).performClick();
        TrimBatchCompress batch = (TrimBatchCompress) AppHost.start(awaitStart(picker, TrimBatchCompress.class, 1000));
        ListView presets = (ListView) batch.findViewById(R.id.lv_resolution_list);
        assertEquals(3, presets.getCount()); // 360P, 320P, 240P below a 480 short side
        // Position 2 is the third row, the 240P preset; the id argument simply repeats the
        // position.
        presets.performItemClick(presets, 2, 2);
        // Runs 2 s of looper time and then a real pause of just over a second, so that work which
        // follows the preset pick is done before the compress button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SystemClock.sleep(1100);
        return batch;
    }

    private Activity compressToResult(TrimBatchCompress batch) throws Exception {
        batch.findViewById(R.id.btn_compress_now).performClick();
        // Allows 90 s for the whole batch to finish and open the result screen.
        return AppHost.start(awaitStart(batch, ShareResultActivity.class, 90000));
    }

    @Test
    public void compressesThreeVideosToOnePresetAndShowsTheBatchResult() throws Exception {
        long total = 0;
        for (int i = 0; i < 3; i++) {
            // Sums the byte sizes of the source clips, to compare with the original size shown on
            // the result screen.
            total += new File(TestVideos.make(new File(camera, "v" + i + ".mp4"), 2, "-s", "640x480")).length();
        }
        Activity result = compressToResult(openBatch());
        // Exactly one output per input is expected in the batch's output directory.
        File[] outputs = new File(ExportPathUtil.getVideoDir(3)).listFiles();
        assertEquals(3, outputs.length);
        long compressed = 0;
        for (File out : outputs) {
            int[] info = Tools.getVideoRealWidthHeight(out.getPath());
            // 640x480 scaled to a short side of 240 keeps 4:3 and gives 320 wide.
            assertEquals(320, info[0]);
            assertEquals(240, info[1]);
            compressed += out.length();
        }
        List<String> texts = AppHost.texts(result.getWindow().getDecorView());
        // The expected text is the label with the count appended directly, for example the label
        // followed by "3". On failure, the message lists all the texts found.
        assertTrue(texts.toString(), texts.contains(result.getString(R.string.compress_after_video_success_count) + 3));
        // Both sizes are formatted with the same FileUtil call and argument, so the strings match
        // exactly.
        assertTrue(texts.contains(FileUtil.formatSize(total, 1024 * 1024 * 1024)));
        assertTrue(texts.contains(FileUtil.formatSize(compressed, 1024 * 1024 * 1024)));
    }

    @Test
    public void withTheOriginalsDeletedTheResultOffersNoDelete() {
        // Opens the result screen directly, with extras for a batch whose originals are already
        // deleted; no compress runs.
        Intent deleted = new Intent(RuntimeEnvironment.getApplication(), ShareResultActivity.class)
                .putExtra("isBatchCompress", true).putExtra("isDeleteOriginal", true);
        Activity result = Robolectric.buildActivity(ShareResultActivity.class, deleted).setup().get();
        assertFalse(AppHost.texts(result.getWindow().getDecorView()).contains(result.getString(R.string.share_result_delete_original)));
    }

    @Test
    public void deletingOriginalsAfterABatchKeepsTheFailedOnesOriginal() throws Exception {
        File[] originals = new File[3];
        for (int i = 0; i < 3; i++) {
            originals[i] = new File(TestVideos.make(new File(camera, "d" + i + ".mp4"), 2, "-s", "640x480"));
        }
        // Only originals 0 and 2 count toward the freed size, because 1 is meant to fail.
        long kept = originals[0].length() + originals[2].length();
        TrimBatchCompress batch = openBatch();
        // Overwritten after the picker has listed it as a video, so compressing it fails while the
        // other two succeed.
        FileWriter broken = new FileWriter(originals[1]); // unreadable by the time it is compressed
        broken.write("not a video");
        broken.close();
        Activity result = compressToResult(batch);
        assertTrue(AppHost.texts(result.getWindow().getDecorView())
                .contains(result.getString(R.string.compress_after_video_fail_count) + 1));
        result.findViewById(R.id.img_video_old_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
        // The expected message is clean_up_size filled with the formatted size of the two deleted
        // originals.
        String freed = result.getString(R.string.clean_up_size, FileUtil.formatSize(kept, 1024 * 1024 * 1024));
        // The freed-size text appears later in the newest dialog, so each poll reads whichever
        // dialog is latest.
        AppHost.waitFor(() -> AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(freed));
        assertFalse(originals[0].exists());
        assertTrue(originals[1].exists());
        assertFalse(originals[2].exists());
    }

    @Test
    public void cancelDuringTheFirstItemStopsTheBatchAndFreesTheButton() throws Exception {
        // The first clip lasts 15 s, so it is still compressing when cancel is pressed; the second
        // is short.
        TestVideos.make(new File(camera, "c0.mp4"), 15, "-s", "640x480");
        TestVideos.make(new File(camera, "c1.mp4"), 2, "-s", "640x480");
        TrimBatchCompress batch = openBatch();
        batch.findViewById(R.id.btn_compress_now).performClick();
        // Gives the export dialog 100 ms of looper time to appear before it is fetched as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        File outDir = new File(ExportPathUtil.getVideoDir(3));
        // Waits for the first output file, so the cancel lands while the first item is being
        // written.
        AppHost.waitFor(() -> outDir.list().length > 0);
        // Cancel takes two presses, as in ExportTest; the 500 ms real pauses let the worker react
        // to each one.
        dialog.findViewById(R.id.bt_export_cancel).performClick();
        Thread.sleep(500);
        dialog.findViewById(R.id.bt_export_cancel).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        // The partly written output must have been removed.
        assertEquals(0, outDir.list().length);
        // No result screen is started after a cancel.
        assertNull(shadowOf(batch).getNextStartedActivity());
        // The compress button can be used again afterwards.
        assertTrue(batch.findViewById(R.id.btn_compress_now).isEnabled());
    }
}
