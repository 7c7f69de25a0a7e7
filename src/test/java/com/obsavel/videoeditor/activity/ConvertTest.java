/*
 * Robolectric tests of converting videos to MP4, reaching the convert screen two ways: through the
 * home screen's open-video menu and a picker result, or through the convert picker's list. Each
 * test writes its inputs with ffmpeg into the emulated external storage, drives the screen's
 * dialogs, exports through TrimTest.export and probes the output with
 * Tools.getVideoRealWidthHeight. setUp grants storage, mounts it and registers ample space before
 * each test, and AppHost.settle runs after each one.
 */
package com.obsavel.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.obsavel.videoeditor.AppHost;
import com.obsavel.videoeditor.TestVideos;
import com.video.convert.vidcompact.videocompressor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    private File storage;

    @Before
    public void setUp() {
        AppHost.grantStorage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        // 500000 of 1000000 blocks free and available, so exports are not refused for lack of
        // space.
        ShadowStatFs.registerStats(storage, 1000000, 500000, 500000);
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /** The home screen with a file picked through its "open video" menu. */
    private Activity pickOnHome(File file) throws Exception {
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Menu item id 1 is the open-video entry, which starts the file picker for a result.
        shadowOf(home).clickMenuItem(1);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // A start for a result is also logged as a plain started activity; dropping that entry
        // lets the next started activity read from home be the screen opened for the result.
        shadowOf(home).getNextStartedActivity();
        // Answers the picker with the file's uri, as a file manager would.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return home;
    }

    /** Opens the named video of the convert picker, started as the home screen starts it. */
    private Activity chooseToConvert(String name) throws Exception {
        Activity picker = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ConvertChooseActivity.class)
                .putExtra("type", "input").putExtra("load_type", "video"));
        ListView list = (ListView) picker.findViewById(R.id.lv_video_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Items are File objects; every item with this name is clicked, and none is if the
            // name is absent.
            if (((File) list.getItemAtPosition(i)).getName().equals(name)) {
                shadowOf(list).performItemClick(i);
            }
        }
        return AppHost.follow(picker, 100);
    }

    private static void chooseResolution(Activity convert, String label) {
        convert.findViewById(R.id.rl_resolution_selection).performClick();
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < choices.getCount(); i++) {
            // Only an entry whose text equals the label is clicked; an unknown label leaves the
            // choice untouched.
            if (label.equals(choices.getItemAtPosition(i))) {
                shadowOf(choices).performItemClick(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void convertAviAndMkvToMp4AtAChosenResolution() throws Exception {
        File avi = new File(storage, "clip.avi");
        TestVideos.make(avi, 2, "-vf", "scale=640:480");
        TestVideos.make(new File(storage, "clip.mkv"), 2, "-vf", "scale=640:480");
        // The AVI comes through the home screen and the MKV through the convert picker, so both
        // entry paths reach the convert screen.
        Activity[] screens = {AppHost.follow(pickOnHome(avi), 100), chooseToConvert("clip.mkv")};
        for (Activity convert : screens) {
            chooseResolution(convert, "360P");
            String mp4 = TrimTest.export(convert);
            assertTrue(mp4, mp4.endsWith(".mp4"));
            int[] out = Tools.getVideoRealWidthHeight(mp4);
            // A 640x480 source at 360P keeps its 4:3 shape: 480x360.
            assertEquals(480, out[0]);
            assertEquals(360, out[1]);
        }
    }

    @Test
    public void convertOnlyAChosenRange() throws Exception {
        // -g 25 puts a key frame every 25 frames, one per second at 25 fps, so the 1000 and 3000
        // ms cut points fall on key frames.
        TestVideos.make(new File(storage, "long.avi"), 4, "-vf", "scale=640:480", "-g", "25");
        Activity convert = chooseToConvert("long.avi");
        convert.findViewById(R.id.rl_duration_selection).performClick();
        TrimTest.pickRange(1000, 3000);
        int[] out = Tools.getVideoRealWidthHeight(TrimTest.export(convert));
        // Index 3 of the probe is the duration in ms: 3000 - 1000 = 2000, within 250.
        assertEquals(2000, out[3], 250);
    }

    @Test
    public void aPickedFileThatIsNotAVideoIsRefused() throws Exception {
        File text = new File(storage, "notes.txt");
        FileWriter writer = new FileWriter(text);
        writer.write("not a video");
        writer.close();
        Activity home = pickOnHome(text);
        // No convert screen opens for a text file; a toast with the wrong-type tip is shown
        // instead.
        assertNull(AppHost.follow(home, 100));
        assertEquals(home.getString(R.string.convert_wrong_type_tip), ShadowToast.getTextOfLatestToast());
    }
}
