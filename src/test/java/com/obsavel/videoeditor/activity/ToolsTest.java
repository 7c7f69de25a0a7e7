/*
 * Robolectric tests of the Tools helpers: probing a file with getVideoRealWidthHeight, snapping a
 * time to a key frame, sorting paths by extension, choosing and reading the changelog for the
 * current language, and reading free storage from ShadowStatFs. Videos come from TestVideos into a
 * TemporaryFolder, so each test writes its own files and JUnit deletes them afterwards.
 */
package com.obsavel.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.obsavel.videoeditor.TestVideos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.xvideo.videoeditor.database.AppInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void probeGivesSizeAndDurationAndZerosForANonVideo() throws Exception {
        Tools.loadFfmpegLibrary();
        // The probe's array holds the width at 0, the height at 1 and the duration in ms at 3; a 2
        // s testsrc video at 320x240 gives 320, 240 and 2000.
        int[] info = Tools.getVideoRealWidthHeight(TestVideos.make(tmp.newFile("a.mp4"), 2));
        assertEquals(320, info[0]);
        assertEquals(240, info[1]);
        assertEquals(2000, info[3]);
        // Index 4 is nonzero for a real video and 0 for the text file below.
        assertNotEquals(0, info[4]);

        // The .mp4 name does not make a text file pass: the probe gives zeros for it.
        File text = tmp.newFile("notes.mp4");
        FileWriter writer = new FileWriter(text);
        writer.write("not a video");
        writer.close();
        int[] bad = Tools.getVideoRealWidthHeight(text.getPath());
        assertEquals(0, bad[0]);
        assertEquals(0, bad[1]);
        assertEquals(0, bad[4]);
    }

    @Test
    public void keyFrameTimeSnapsByMode() throws Exception {
        // Key frames at 0, 1000 and 2000 ms.
        String path = TestVideos.make(tmp.newFile("k.mp4"), 3, "-g", "25", "-sc_threshold", "0");
        assertEquals(1000, Tools.getVideoKeyFrameTime(path, 1400, Tools.ExportMode.mode_pre));
        assertEquals(2000, Tools.getVideoKeyFrameTime(path, 1400, Tools.ExportMode.mode_next));
        // mode_closer takes the nearer key frame: 1400 is 400 ms from 1000 and 600 ms from 2000,
        // so 1000; 1600 is nearer 2000.
        assertEquals(1000, Tools.getVideoKeyFrameTime(path, 1400, Tools.ExportMode.mode_closer));
        assertEquals(2000, Tools.getVideoKeyFrameTime(path, 1600, Tools.ExportMode.mode_closer));
        // No key frame after 2500: the time itself is kept.
        assertEquals(2500, Tools.getVideoKeyFrameTime(path, 2500, Tools.ExportMode.mode_next));
    }

    @Test
    public void classifiesFilesByExtension() {
        // Codes are 0 video, 1 audio, 2 image and -1 anything else; the upper-case .MP4 shows that
        // case is ignored, and a path without an extension gives -1.
        assertEquals(0, Tools.getMediaType("/sdcard/Clip.MP4"));
        assertEquals(1, Tools.getMediaType("song.mp3"));
        assertEquals(2, Tools.getMediaType("photo.jpeg"));
        assertEquals(-1, Tools.getMediaType("notes.txt"));
        assertEquals(-1, Tools.getMediaType("/sdcard/README"));
        assertTrue(Tools.isVideoFile("a.mts"));
        assertFalse(Tools.isAudioFile("a.mp4"));
        assertTrue(Tools.isImageFile("a.GIF"));
    }

    @Test
    public void changelogByLanguageFallsBackToEnglish() {
        Context context = RuntimeEnvironment.getApplication();
        String english = Tools.readChangelog(context, Tools.getChangelogFileName(context, true));
        ArrayList<AppInfo> list = Tools.parseAppInfoList(english);
        assertEquals("V1.0", list.get(0).title);
        // Each line of an entry keeps its newline in info.
        assertTrue(list.get(0).info.contains("Convert videos to MP4\n"));

        RuntimeEnvironment.setQualifiers("zh-rCN");
        String name = Tools.getChangelogFileName(context, false);
        // With a region the name carries language and country: zh_CN.
        assertEquals("changelog/changelog_zh_CN.txt", name);
        list = Tools.parseAppInfoList(Tools.readChangelog(context, name));
        assertEquals("V1.0", list.get(0).title);
        assertFalse(list.get(0).info.contains("Convert"));

        RuntimeEnvironment.setQualifiers("fr");
        name = Tools.getChangelogFileName(context, false);
        assertEquals("changelog/changelog_fr.txt", name);
        // For French the name is built all the same, but reading it gives exactly the English
        // text.
        assertEquals(english, Tools.readChangelog(context, name));
    }

    @Test
    public void freeSizeOfTheEmulatedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 40);
        // Free size counts the 40 available blocks, not the 50 free ones, times BLOCK_SIZE; the Kb
        // form divides that by 1024.
        assertEquals(40L * ShadowStatFs.BLOCK_SIZE, Tools.getFreeSize(1));
        assertEquals(40L * ShadowStatFs.BLOCK_SIZE / 1024, Tools.getFreeSizeKb(1));
        // There is no second card: the first card's free size is given.
        assertEquals(40L * ShadowStatFs.BLOCK_SIZE, Tools.getFreeSize(2));
    }
}
