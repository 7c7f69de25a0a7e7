/*
 * Writes a test-pattern video of the given seconds with the host's ffmpeg command, puts the
 * caller's options just before the output path, and returns that path.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Makes small 320x240, 25 fps test videos with ffmpeg's test source at test time. */
public class TestVideos {
    public static String make(File file, int seconds, String... options) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                "-i", "testsrc=size=320x240:rate=25", "-t", "" + seconds));
        cmd.addAll(Arrays.asList(options));
        cmd.add(file.getPath());
        // A non-zero ffmpeg exit fails the calling test here, and inheritIO shows ffmpeg's error
        // lines in the test output.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return file.getPath();
    }
}
