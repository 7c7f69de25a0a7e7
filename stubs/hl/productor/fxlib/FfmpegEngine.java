// Stands in for the native "ffmpeg" library behind Tools' native methods: the work is handed on to
// Debian's ffmpeg and ffprobe programs.
package hl.productor.fxlib;

import org.xvideo.videoeditor.database.SerializeEditData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FfmpegEngine {
    private static boolean loaded = false;
    private static final Map<String, int[]> clips = new ConcurrentHashMap<String, int[]>();
    /** {expected ms of all steps, ms done}, as the progress poll reads them. */
    private static final int[] progress = {0, 0};
    private static volatile Process process = null;
    private static volatile boolean aborted = false;

    /** One ffmpeg step: from input, start ms, duration ms (0 or less: to the end), to output. */
    private static class Cut {
        String in, out;
        int start, dur, len;

        Cut(String in, int start, int dur, String out) {
            this.in = in;
            this.start = start;
            this.dur = dur;
            this.out = out;
            len = dur > 0 ? dur : duration(in) - start;
        }
    }

    /** Takes the place of System.loadLibrary / System.load: fails the same way without ffmpeg. */
    public static synchronized void loadLibrary(String name) {
        if (!loaded && exec(Arrays.asList("ffmpeg", "-version"), new ArrayList<String>(), 0) != 0) {
            throw new UnsatisfiedLinkError("ffmpeg program not found, needed for " + name);
        }
        loaded = true;
    }

    /** {width, height (as displayed), rotation, duration ms, 1 if readable}; all 0 if unreadable. */
    public static int[] probe(String path) {
        int[] info = new int[5];
        List<String> lines = new ArrayList<String>();
        if (exec(Arrays.asList("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:stream_tags=rotate:stream_side_data=rotation:format=duration",
                "-of", "default=nw=1", path), lines, 0) != 0) {
            return info;
        }
        for (String line : lines) {
            String[] kv = line.split("=", 2);
            if (kv.length == 2 && kv[1].matches("-?[0-9.]+")) {
                double v = Double.parseDouble(kv[1]);
                if (kv[0].equals("width")) {
                    info[0] = (int) v;
                } else if (kv[0].equals("height")) {
                    info[1] = (int) v;
                } else if (kv[0].endsWith("rotate") || kv[0].equals("rotation")) {
                    info[2] = (int) v;
                } else if (kv[0].equals("duration")) {
                    info[3] = (int) Math.round(v * 1000);
                }
            }
        }
        if (info[2] % 180 != 0) {
            int w = info[0];
            info[0] = info[1];
            info[1] = w;
        }
        info[4] = 1;
        return info;
    }

    /** Keeps the probe of a clip that an export is about to use. */
    public static void clipInfo(String path) {
        clips.put(path, probe(path));
    }

    /** Key frame time in ms at or before (or at or after, forward) timeMs; -1 if there is none. */
    public static int keyFrame(String path, int timeMs, boolean forward) {
        List<String> lines = new ArrayList<String>();
        exec(Arrays.asList("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "packet=pts_time,flags:format=start_time", "-of", "csv=p=0", path), lines, 0);
        double start = 0;
        for (String line : lines) {
            if (line.matches("-?[0-9.]+")) {
                start = Double.parseDouble(line);
            }
        }
        int ret = -1;
        for (String line : lines) {
            if (line.matches("-?[0-9.]+,K.*")) {
                int ms = (int) Math.round((Double.parseDouble(line.substring(0, line.indexOf(','))) - start) * 1000);
                if (forward ? ms >= timeMs && (ret < 0 || ms < ret) : ms <= timeMs && ms > ret) {
                    ret = ms;
                }
            }
        }
        return ret;
    }

    public static void getRunningInfo(int[] info) {
        info[0] = progress[0];
        info[1] = progress[1];
    }

    /** Kills the running step; the export then deletes its output and returns -1. */
    public static void abort() {
        aborted = true;
        Process p = process;
        if (p != null) {
            p.destroyForcibly();
            try {
                p.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Trim (0), cut-out (0 with trimMode 1), split (1), merge (2) or multi-trim (5), to audio only
     * when trimOnlyAudioOrNot is 1, scaled and re-encoded when a compress size is set, else copied.
     * Returns 0 on success.
     */
    public static int transcode(SerializeEditData d) {
        aborted = false;
        progress[0] = 0;
        progress[1] = 0;
        List<String> codec = new ArrayList<String>();
        if (d.trimOnlyAudioOrNot == 1) {
            codec.add("-vn");
        } else if (d.compressWidth != 0 && d.compressHeight != 0) {
            codec.addAll(Arrays.asList("-vf", "scale=" + (d.compressWidth & ~1) + ":" + (d.compressHeight & ~1),
                    "-c:v", "libx264", "-c:a", "aac"));
        } else {
            codec.addAll(Arrays.asList("-c", "copy"));
        }
        String in = d.inputFilePath.get(0);
        List<Cut> cuts = new ArrayList<Cut>();
        List<String> outputs;
        String list = null;
        if (d.editType == 1) {
            outputs = d.splitOutputFilePath;
            for (int i = 0; i < outputs.size(); i++) {
                cuts.add(new Cut(in, d.splitStartTime[i], d.splitDuration[i], outputs.get(i)));
            }
        } else if (d.editType == 2) {
            outputs = d.mergeOutputFilePath;
            for (int i = 0; i < d.inputFilePath.size(); i++) {
                cuts.add(new Cut(d.inputFilePath.get(i), 0, 0, d.mergeTmpFilePath.get(i)));
            }
            list = d.mergeTmpFilePath.get(0) + ".txt";
        } else {
            outputs = d.trimFilePath;
            if (d.editType == 5) {
                for (int i = 0; i < d.trimTotalNum; i++) {
                    String ts = i < d.trimTsFilePath.size() ? d.trimTsFilePath.get(i) : d.tempDir + "trimtmpfile" + i + ".ts";
                    cuts.add(new Cut(in, d.trimStartTime[i], d.trimDuration[i], ts));
                }
                list = d.trimTmpInputListFilePath.get(0);
            } else if (d.trimMode == 1) {
                // Cut-out: what lies before and after the range is kept and joined.
                int end = d.trimStartTime[0] + d.trimDuration[0];
                if (d.trimStartTime[0] > 0) {
                    cuts.add(new Cut(in, 0, d.trimStartTime[0], d.trimTsFilePath.get(0)));
                }
                if (end < duration(in)) {
                    cuts.add(new Cut(in, end, 0, d.trimTsFilePath.get(1)));
                }
                list = d.trimTmpInputListFilePath.get(0);
            } else {
                cuts.add(new Cut(in, d.trimStartTime[0], d.trimDuration[0], outputs.get(0)));
            }
        }
        int total = 0;
        for (Cut c : cuts) {
            total += c.len;
        }
        progress[0] = list != null ? 2 * total : total;
        int ret = 0;
        int done = 0;
        StringBuilder files = new StringBuilder();
        for (Cut c : cuts) {
            if (aborted || ret != 0) {
                break;
            }
            List<String> cmd = ffmpeg();
            cmd.addAll(Arrays.asList("-ss", c.start + "ms", "-i", c.in));
            if (c.dur > 0) {
                cmd.addAll(Arrays.asList("-t", c.dur + "ms"));
                if (codec.contains("copy")) {
                    // A copied cut also takes the frames decoded before its end but shown after it.
                    cmd.addAll(Arrays.asList("-bsf:v", "noise=drop=gte(pts*tb\\," + c.dur / 1000.0 + ")"));
                }
            }
            cmd.addAll(codec);
            if (list != null) {
                // Pieces start at zero, and the list gives each its own length, so the join lasts
                // as long as its pieces.
                cmd.addAll(Arrays.asList("-f", "mp4"));
            }
            cmd.add(c.out);
            ret = exec(cmd, null, done);
            done += c.len;
            files.append("file '").append(c.out.replace("'", "'\\''")).append("'\nduration ")
                    .append(c.len / 1000.0).append("\n");
        }
        if (list != null && ret == 0 && !aborted) {
            try {
                Writer w = new FileWriter(list);
                w.write(files.toString());
                w.close();
                List<String> cmd = ffmpeg();
                cmd.addAll(Arrays.asList("-f", "concat", "-safe", "0", "-i", list));
                cmd.addAll(d.trimOnlyAudioOrNot == 1 ? Arrays.asList("-vn") : Arrays.asList("-c", "copy"));
                cmd.add(outputs.get(0));
                ret = exec(cmd, null, done);
            } catch (Exception e) {
                ret = -1;
            }
            for (Cut c : cuts) {
                new File(c.out).delete();
            }
            new File(list).delete();
        }
        // A poll after the job sees no progress until the next job starts.
        progress[0] = 0;
        progress[1] = 0;
        if (aborted) {
            for (String out : outputs) {
                new File(out).delete();
            }
            return -1;
        }
        return ret;
    }

    private static int duration(String path) {
        int[] info = clips.get(path);
        return (info != null ? info : probe(path))[3];
    }

    private static List<String> ffmpeg() {
        return new ArrayList<String>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-v", "error", "-nostats",
                "-progress", "pipe:1"));
    }

    /**
     * Runs a program and returns its exit code (-1 if it cannot run). With lines, its output is
     * collected; without, it is an export step: abort can kill it and its progress adds to base.
     */
    private static int exec(List<String> cmd, List<String> lines, int base) {
        Process p = null;
        try {
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            if (lines == null) {
                process = p;
                if (aborted) {
                    p.destroyForcibly();
                }
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (lines != null) {
                    lines.add(line);
                } else if (line.matches("out_time_us=\\d+")) {
                    progress[1] = base + (int) (Long.parseLong(line.substring(12)) / 1000);
                }
            }
            return p.waitFor();
        } catch (Exception e) {
            return -1;
        } finally {
            if (lines == null) {
                process = null;
            }
        }
    }
}
