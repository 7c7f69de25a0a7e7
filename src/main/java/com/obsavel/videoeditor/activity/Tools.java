/*
 * Runs video export jobs and supplies the static helpers around them: CPU detection and ffmpeg
 * library loading, file-type and storage queries, changelog reading, and building
 * SerializeEditData job descriptions. An instance runs one native transcode on a worker thread.
 * The six-argument constructor starts it at once; for a batch, items are fed one by one through
 * startBatchCompress. A daemon Timer polls FfmpegEngine every 500 ms and posts message 0 to
 * progressHandler, while the worker posts 1 on failure and 2 on success. The handler drives the
 * dialog, notifier, ExportManager, listener and, in batch mode, the caller's Handler.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.mnt.Ad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.AdUtil;
import com.obsavel.videoeditor.ads.AdmobAdvancedNAdForExporting;
import com.obsavel.videoeditor.ads.BaiduNativeAdForExport;
import com.obsavel.videoeditor.ads.BatMobiForExport;
import com.obsavel.videoeditor.ads.FaceBookNativeAdForExport;
import com.obsavel.videoeditor.ads.handle.ExportingAdHandle;
import com.obsavel.videoeditor.bean.ExportNotifyBean;
import com.obsavel.videoeditor.bean.SDCardInfoBean;
import com.obsavel.videoeditor.export.ExportNotifier;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;
import com.obsavel.videoeditor.util.ExportManager;
import com.obsavel.videoeditor.util.FileUtil;
import com.obsavel.videoeditor.util.ImageOptionsUtil;
import com.obsavel.videoeditor.util.StorageUtil;

import hl.productor.fxlib.ExportConfig;
import hl.productor.fxlib.FfmpegEngine;
import hl.productor.fxlib.VideoProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import org.xvideo.videoeditor.database.AppInfo;
import org.xvideo.videoeditor.database.MediaClipTrim;
import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.database.SerializeEditData;
import org.xvideo.videoeditor.database.VideoEditData;

/**
 * Static state here is process-wide: isExporting, exitRequested, needsLibLoad and the cached CPU
 * architecture are shared by every instance and every static helper, so one export's flags affect
 * any other instance built in the same process.
 */
public class Tools {
    public static int defaultWidth = 480;
    public static int defaultHeight = 320;
    public static int defaultPadding = 40;
    public static int defaultSdCardIndex = 1;
    public static boolean isCancelled = false;
    /**
     * A cursor queried with this projection returns its columns in exactly this order, so code
     * reading columns by position depends on it; inserting or reordering entries shifts every
     * later index.
     */
    public static final String[] mediaProjection = {
            "_id", "_data",
            "datetaken",
            "title", "mini_thumb_magic",
            "mime_type", "date_modified",
            "_size", "duration"};
    public static boolean isVideoLoaded = false;

    // 渐变过度视频的Rgb缓存路径
    public static boolean isRgbCacheReady = false;
    /**
     * Resolved once when the class loads, from the external storage root at that moment; a root of
     * /storage/emulated/0 gives /storage/emulated/0/rgb565.dat.
     */
    public static final String rgb565CachePath = Environment
            .getExternalStorageDirectory().toString()
            + "/rgb565.dat";

    public static boolean isAdShown = false;

    public static boolean adsEnabled = true;

    public static int retryCount = 0;

    public static boolean isSoftwareRenderEnabled = true;

    /**
     * The external-volume video collection URI, resolved once at class load and shared by every
     * user of this class.
     */
    public static final Uri videoContentUri = MediaStore.Video.Media.getContentUri("external");

    /**
     * -1 means not yet detected. getCpuArchitecture stores the number it settles on here and
     * returns the stored value on every later call, so the detection and its events run only while
     * this is still -1.
     */
    private static int cpuarchi = -1;

    /**
     * <p>检测当前设备的CPU架构版本</p>.
     *
     * @return 6代表armv6标准，7代表armv7标准以及更高
     */
    public static int getCpuArchitecture() {

        if (cpuarchi != -1) {
            return cpuarchi;
        }
        // First source: the CPU name from AppInfoUtil. Any name containing V7 or V8 in any letter
        // case, such as armv8l, settles on 7 without reading /proc/cpuinfo; a null name falls
        // through to the file.
        String cpuNameByProp = AppInfoUtil.getCpuArchi();
        if (cpuNameByProp != null
                && (cpuNameByProp.toUpperCase().contains("V7") || cpuNameByProp.toUpperCase()
                .contains("V8"))) {
            cpuarchi = 7;
            logEvent("LOAD_LIB_GET_ARCHI_V7_1", null);
            return cpuarchi;
        }
        try {
            // Fallback source: /proc/cpuinfo is scanned line by line for key : value pairs until
            // the CPU architecture key appears, at which point the loop breaks.
            InputStream in = new FileInputStream("/proc/cpuinfo");
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(inputStreamReader);
            try {
                boolean hasNeon = false;
                while (true) {
                    // 读到文件末尾时line为null，由外层按读取失败处理
                    String line = br.readLine();
                    String[] temp = line.split(":");
                    // hasNeon is set when neon occurs after the first character of a line. Only
                    // lines read up to and including the architecture line count, since the loop
                    // stops there.
                    if (line.indexOf("neon") > 0) {
                        hasNeon = true;
                    }
                    // Only lines that split into exactly two parts are examined: a line with one
                    // colon qualifies, while a line with no colon or with a second colon is
                    // skipped.
                    if (temp.length == 2) {
                        String key = temp[0].trim();
                        String value = temp[1].trim();
                        if (key.compareToIgnoreCase("CPU architecture") == 0) {
                            // Only the first character of the value is parsed: 7 gives 7 and 8
                            // gives 8. A non-digit first character throws NumberFormatException,
                            // which the outer catch turns into 7.
                            cpuarchi = Integer.parseInt(value.substring(0, 1));
                            if (cpuarchi == 6) {
                                logEvent("LOAD_LIB_GET_ARCHI_V6_1", null);
                            } else {
                                logEvent("LOAD_LIB_GET_ARCHI_V7_2", null);
                            }
                            // Without a neon line seen before this point the result drops to 6
                            // whatever number was parsed, so a value of 7 with no neon line
                            // becomes 6.
                            if (!hasNeon) {
                                cpuarchi = 6;
                                logEvent("LOAD_LIB_GET_ARCHI_V6_2", null);
                            }
                            break;
                        }
                    }
                }
            } finally {
                // Runs both after the break and when readLine returns null at end of file. In the
                // end-of-file case cpuarchi is still -1 here and becomes 6. The null line has
                // already thrown, though, and that exception reaches the catch below, which sets
                // 7. A file without the architecture key therefore yields 7.
                br.close();
                inputStreamReader.close();
                in.close();
                if (cpuarchi == -1) {
                    logEvent("LOAD_LIB_GET_ARCHI_V6_3", null);
                    cpuarchi = 6;
                }
            }
        } catch (Exception e) {
            // Any failure opening or reading the file, a non-digit value, or the end-of-file case
            // above, settles on 7.
            cpuarchi = 7;
            logEvent("LOAD_LIB_GET_ARCHI_V7_3", null);
        }
        if (cpuarchi == 6) {
            logEvent("LOAD_LIB_GET_ARCHI_V6_4", null);
        } else {
            logEvent("LOAD_LIB_GET_ARCHI_V7_4", null);
        }
        return cpuarchi;
    }

    public static void cacheBitmap(Bitmap bitmap, int position) {
    }

    public static void mergeBitmaps(Bitmap bm1, Bitmap bm2) {
    }

    public static Paint paint = new Paint();
    /**
     * Process-wide guard. startSingleExport and startBatchCompress return at once while it is
     * true, the worker clears it when its native call returns, and abortExport clears it as well.
     */
    public static boolean isExporting = false;
    public long startTimeMillis;
    public long endTimeMillis;
    /**
     * Set on the worker thread after a successful native call: the uptime difference divided by
     * 1000.0, so 12,500 ms gives 12.5.
     */
    public double elapsedSeconds;
    /**
     * Created by showExportDialog. The result handlers, stopExport and stopBatchExport dismiss it
     * without a null check, so the dialog must have been shown before any of them run.
     */
    public Dialog exportDialog;
    String adPlacement;
    /**
     * <p>提示再按一次取消后的2秒内为true，此时再次取消才会中断导出</p>.
     */
    public static boolean exitRequested = false;

    /**
     * <p>导出监听器接口.</p>
     */
    public interface ExportListener {
        /**
         * Called from handleExportFinish with resultPath chosen by editType, the success flag, the
         * item index (0 in single mode) and the MediaDatabase passed to the constructor.
         */
        public void onExportFinish(String path, boolean success, int index, MediaDatabase mediaDatabase);
    }

    /**
     * 关键帧查找方式：前一帧、后一帧、临帧
     */
    public enum ExportMode {
        /**
         * mode_closer prefers the earlier key frame on a tie; see getVideoKeyFrameTime.
         */
        mode_pre, mode_next, mode_closer
    }

    /**
     * 为true时统计动态库加载事件，加载完成后置为false
     */
    public static boolean needsLibLoad = true;

    public static boolean isDebugMode = false;

    public static boolean isInitialized = true;

    private static Bitmap cachedBitmap = null;
    private static Bitmap placeholderBitmap = null;


    /**
     * Forwards the event name, and the map when one is given, with the application context. Once
     * needsLibLoad is false it returns without forwarding anything.
     */
    private static void logEvent(String event, HashMap<String, String> map) {
        if (!needsLibLoad) {
            return;
        }
        if (map != null) {
            com.umeng.a.b_2.a(VideoEditorApplication.appContext, event, map);
        } else {
            com.umeng.a.b_2.a(VideoEditorApplication.appContext, event);
        }
    }

    /**
     * Chooses which ffmpeg build FfmpegEngine loads: the file at ExportPathUtil path 1 or 2 when
     * it exists, otherwise the packaged name ffmpeg. ARM devices use path 1 only when
     * getCpuArchitecture reports 6, and load ffmpeg otherwise. Non-ARM devices try path 2 first.
     * needsLibLoad is cleared at the end, which silences logEvent from then on.
     */
    public static void loadFfmpegLibrary() {
        String cpuNameByProp = AppInfoUtil.getCpuArchi();
        HashMap<String, String> map = null;
        String ffmpegSrc = null;

        // toUpperCase makes the match case-insensitive, so names such as armeabi-v7a and ARMv6
        // both take the ARM branch; any name without arm goes to the path-2 branch.
        if (cpuNameByProp.toUpperCase().contains("ARM")) {
            logEvent("LOAD_LIB_FFMPEG_ARM", null);
            if (6 == getCpuArchitecture()) {
                LogUtil.info("Tools", "loadLibrary ffmpegv6");
                try {
                    ffmpegSrc = ExportPathUtil.getFfmpegLibPath(1);
                    // When the path-1 file is missing on an ARMv6 device, an event is logged and the
                    // packaged "ffmpeg" library is loaded instead.
                    if (FileUtil.isFileExist(ffmpegSrc)) {
                        logEvent("LOAD_LIB_FFMPEG_ARMV6", null);
                        ffmpegSrc = ExportPathUtil.getFfmpegLibPath(1);
                        FfmpegEngine.loadLibrary(ffmpegSrc);
                    } else {
                        logEvent("LOAD_LIB_ARMV6_DOWN_FAIL", null);
                        FfmpegEngine.loadLibrary("ffmpeg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logEvent("LOAD_LIB_ARMV6_ERROR", null);
                    FfmpegEngine.loadLibrary("ffmpeg");
                }

            } else {
                LogUtil.info("Tools", "loadLibrary ffmpegV7");
                logEvent("LOAD_LIB_FFMPEG_ARMV7", null);
                FfmpegEngine.loadLibrary("ffmpeg");
            }
        } else {
            LogUtil.info("Tools", "loadLibrary ffmpegx86");
            try {
                ffmpegSrc = ExportPathUtil.getFfmpegLibPath(2);
                logEvent("LOAD_LIB_X86", null);
                if (FileUtil.isFileExist(ffmpegSrc)) {
                    logEvent("LOAD_LIB_X86_SUCCESSFUL", null);
                    ffmpegSrc = ExportPathUtil.getFfmpegLibPath(2);
                    FfmpegEngine.loadLibrary(ffmpegSrc);
                } else {
                    // Without the path-2 file, a v6 device whose CPU name lacks ARMV7 is marked
                    // ffmpegv6, and any other device is marked ffmpeg. The marker only selects the
                    // branch further down and is recorded in the map; ffmpegv6 itself is never
                    // passed to loadLibrary.
                    if (6 == getCpuArchitecture() && !AppInfoUtil.getCpuName().toUpperCase().contains("ARMV7")) {
                        LogUtil.info("Tools", "loadLibrary ffmpegv6");
                        logEvent("LOAD_LIB_X86ERR_ARMV6", null);
                        ffmpegSrc = "ffmpegv6";
                    } else {
                        LogUtil.info("Tools", "loadLibrary ffmpeg");
                        logEvent("LOAD_LIB_X86ERR_ARMV7", null);
                        ffmpegSrc = "ffmpeg";
                    }
                    // Builds a diagnostic map of app version, OS, CPU name, model, CPU property
                    // and chosen marker. It is sent once directly through the event call and again
                    // through logEvent, whose copy goes out only while needsLibLoad is still true.
                    map = new HashMap<String, String>();
                    VideoEditorApplication myApplication = VideoEditorApplication
                            .getInstance();
                    map.put("appver",
                            AppInfoUtil.getVersionName(myApplication));
                    map.put("os:", AppInfoUtil.getOsVersion());
                    map.put("cpuname", AppInfoUtil.getCpuName());
                    map.put("model", AppInfoUtil.getPhoneModel());
                    map.put("cpuarchi", cpuNameByProp);
                    map.put("loadInfo", ffmpegSrc);
                    com.umeng.a.b_2.a(myApplication, "LOAD_LIB_INFO_MAP",
                            map);
                    logEvent("LOAD_LIB_X86ERR_INFO_MAP", map);

                    // For the v6 marker the path-1 file is loaded when present, otherwise the
                    // packaged ffmpeg; the plain marker loads ffmpeg directly.
                    if (ffmpegSrc.equals("ffmpegv6")) {

                        ffmpegSrc = ExportPathUtil.getFfmpegLibPath(1);
                        if (FileUtil.isFileExist(ffmpegSrc)) {
                            logEvent("LOAD_LIB_X86ERR_ARMV6_2", null);
                            FfmpegEngine.loadLibrary(ExportPathUtil.getFfmpegLibPath(1));
                        } else {
                            logEvent("LOAD_LIB_X86ERR_ARMV7_2", null);
                            FfmpegEngine.loadLibrary("ffmpeg");
                        }
                    } else {
                        FfmpegEngine.loadLibrary("ffmpeg");
                    }
                }
            } catch (Exception e) {
                // Any exception in the non-ARM branch, including one from a loadLibrary call
                // above, ends in another ffmpeg load. The SDK level (23 and up, or below) only
                // changes which event is recorded. A failure of that load is printed and
                // swallowed.
                try {
                    if (AppInfoUtil.getSdkVersion() >= 23) {
                        logEvent("LOAD_LIB_X86ERR_ARMA6_2", null);
                        FfmpegEngine.loadLibrary("ffmpeg");
                    } else {
                        logEvent("LOAD_LIB_X86ERR_ARMV7_3", null);
                        FfmpegEngine.loadLibrary("ffmpeg");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        }
        // Reached after every branch that does not throw out of the method, including after a
        // swallowed load failure, so the library-load events are recorded at most once per
        // process.
        needsLibLoad = false;
    }

    /**
     * View references filled by showExportDialog. updateProgress and both handlers write to them,
     * so they are null until the dialog has been shown.
     */
    private ImageView animationView;
    private AnimationDrawable animationDrawable;
    private TextView tipsText;

    /**
     * The values compress or convert select strings, events and the ExportManager start code. Any
     * other value still runs the native job but skips those branches.
     */
    private String exportAction = "compress";
    /**
     * Created lazily the first time a background notification is needed and published as
     * VideoEditorApplication.exportNotifier. updateNotification(null, true) is called on it when
     * an export is stopped or hits an error code.
     */
    private ExportNotifier notifier = null;
    public boolean isActive = true;
    private Activity activity;
    private Handler parentHandler;
    /**
     * 0 means the file to delete on cancel comes from mediaDatabase.getResultFilePath(); any other
     * value uses the output lists in editData.
     */
    private int sourceType = 0;
    private String destFilePath = "";
    private SerializeEditData editData = null;

    private TimerTask progressTask = null;
    /**
     * Daemon timer created with the instance. cancelProgressTimer cancels it, and a cancelled
     * Timer cannot schedule again, so each instance polls for one job or one batch only.
     */
    private Timer progressTimer = new Timer(true);

    public boolean isAborted = true;
    /**
     * Filled by nativeGetTranscodingRunningInfo on the timer thread and read on the handler
     * thread. Progress is the second entry as a percentage of the first, so {400, 100} gives 25.
     * Ticks are ignored until both entries are positive.
     */
    private int[] progressInfo = {0, 0};
    private Handler progressHandler;
    int selectedIndex = -1;
    public int exportFlags = 0;
    private ProgressBar progressBar = null;
    ExportListener listener;
    String resultPath = null;
    private MediaDatabase mediaDatabase = null;
    private Activity dialogActivity;
    private TextView percentText = null;
    /**
     * Index of the running item, set by startBatchCompress. batchTotal is the item count given to
     * the batch constructor and stays 0 in single mode. showExportDialog, the cancel paths and
     * handleExportFinish use it to tell the two modes apart.
     */
    private int batchIndex;
    private int batchTotal = 0;
    private boolean lastBatchSucceeded = false;
    /**
     * Set by a confirmed stopBatchExport and never reset, so the batch handler ignores every later
     * progress tick and result message from this instance.
     */
    private boolean isBatchCancelled = false;

    /**
     * Batch constructor. With a null activity nothing is set up and no handler or timer exists.
     * Otherwise it resets the shared cancel window and creates progressHandler on the calling
     * thread's Looper. It then starts polling every 500 ms at once, before any item runs. Items
     * are then started with startBatchCompress, and the batch handler reports each result to
     * exportHandler.
     */
    public Tools(Activity act, int sourceType, MediaDatabase mediaDatabase,
                 String destFilePath, String exportAction, Handler exportHandler, int total) {
        if (act != null) {
            LogUtil.info("cxs", "正在导出");

            this.activity = act;
            exitRequested = false;
            isActive = true;
            this.sourceType = sourceType;
            this.mediaDatabase = mediaDatabase;
            this.destFilePath = destFilePath;
            this.exportAction = exportAction;
            this.parentHandler = exportHandler;
            this.batchTotal = total;
            progressHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Bundle bundle = msg.getData();
                    // The errcode bundle is acted on only while the last item runs; for earlier
                    // items the message falls through to the switch. On an errcode the job is
                    // aborted, the dialog closed and the activity finished, and the listener is
                    // not called.
                    if (bundle != null && batchIndex == batchTotal - 1) {
                        String errorCode = bundle.getString("errcode");
                        if (null != errorCode) {
                            ToastUtil.show(errorCode, -1, 1);
                            cancelProgressTimer();
                            abortExport();
                            exportDialog.dismiss();
                            if (null != animationDrawable) {
                                animationDrawable.stop();
                            }
                            activity.finish();
                            if (isInBackground && null != notifier) {
                                notifier.updateNotification(null, true);
                            }
                            return;
                        }
                    }
                    switch (msg.what) {
                        case 0:
                            // The overall percent spreads the items evenly: the item's own percent
                            // is divided by batchTotal and added to the share of items already
                            // finished. With batchTotal 4, batchIndex 1 and the item at 50%,
                            // integer division gives 50/4 = 12, plus 1*100/4 = 25, for 37.
                            if (!isBatchCancelled && progressInfo[0] > 0 && progressInfo[1] > 0) {
                                int p = progressInfo[1] * 100 / progressInfo[0];
                                int percent = p / batchTotal + batchIndex * 100 / batchTotal;
                                updateProgress(percent, false, false);
                            }
                            break;
                        case 1:
                            // On failure of an item before the last, the bar jumps to that item's
                            // end share (item 1 of 4 gives 50) and the parent gets what 1 with the
                            // index as obj. A failure of the last item ends the batch through
                            // handleExportFinish(false).
                            com.umeng.a.b_2.a(activity, "OUTPUT_BATCH_COMPRESSVIDEO_FAILED");
                            if (!isBatchCancelled) {
                                if (batchIndex < batchTotal - 1) {
                                    int percent = (batchIndex + 1) * 100 / batchTotal;
                                    updateProgress(percent, true, false);
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = batchIndex;
                                    parentHandler.sendMessage(message);
                                } else {
                                    handleExportFinish(false, batchIndex);
                                }
                            }
                            break;
                        case 2:
                            com.umeng.a.b_2.a(activity, "OUTPUT_BATCH_COMPRESSVIDEO_SUCCESS");
                            if (!isBatchCancelled) {
                                // The success path mirrors the failure path above. The parent gets
                                // what 0 with the finished index as obj, and updateProgress
                                // records success in lastBatchSucceeded so that a later cancel can keep
                                // this output.
                                if (batchIndex < batchTotal - 1) {
                                    int percent = (batchIndex + 1) * 100 / batchTotal;
                                    updateProgress(percent, true, true);
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = batchIndex;
                                    parentHandler.sendMessage(message);
                                } else {
                                    handleExportFinish(true, batchIndex);
                                }
                            }
                            break;
                    }
                }
            };
            // Runs on the Timer's own thread, so it only fills progressInfo and posts message 0;
            // all view work happens in handleMessage on the handler's thread.
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    nativeGetTranscodingRunningInfo(progressInfo);
                    LogUtil.info("VIDEOEDIT", "javaget exportprogress " + progressInfo[0] + ":" + progressInfo[1]);
                    progressHandler.sendEmptyMessage(0);
                }
            };

            // First run immediately, then every 500 ms until cancelProgressTimer stops the task
            // and the timer.
            progressTimer.schedule(progressTask, 0, 500);
        }
    }

    /**
     * This constructor is for single export: the export starts immediately when either
     * mediaDatabase or editData is non-null.
     */
    public Tools(Activity act, int sourceType, MediaDatabase mediaDatabase,
                 SerializeEditData editData, String destFilePath, String exportAction) {
        if (act != null) {
            LogUtil.info("cxs", "正在导出");
            this.activity = act;
            // The export starts only when at least one data object is given. The worker reads
            // editData's fields, so editData must be non-null for the job to run. Polling is
            // scheduled inside startSingleExport, not here.
            if (mediaDatabase != null || editData != null) {
                exitRequested = false;
                isActive = true;
                this.sourceType = sourceType;
                this.mediaDatabase = mediaDatabase;
                this.editData = editData;
                this.destFilePath = destFilePath;
                this.exportAction = exportAction;

                startSingleExport();
            }
        }
    }

    /**
     * Stops polling for good: the task is cancelled, then the timer itself, and progressTask is
     * set to null. In single mode handleExportFinish proceeds only while progressTask is non-null,
     * so the null also blocks a second finish. A repeated call is skipped by the null check.
     */
    public void cancelProgressTimer() {
        if (progressTask != null) {
            while (!progressTask.cancel()) ;
            progressTimer.cancel();
            progressTask = null;
        }
    }

    /**
     * Clears the shared isExporting flag first, then closes the ExportManager record, then asks
     * FfmpegEngine to abort the native job; isAborted is set to false along the way.
     */
    public void abortExport() {
        isExporting = false;
        ExportManager.getInstance().finish();
        isAborted = false;
        nativeAbortTranscoding();
    }

    /**
     * The three wrappers differ only in name. Each passes dataEdit to FfmpegEngine.transcode and
     * returns its status, which both workers treat as failure when non-zero.
     */
    public static int nativeVideoCompress(SerializeEditData dataEdit) { return FfmpegEngine.transcode(dataEdit); }

    public static int nativeAVTrim(SerializeEditData dataEdit) { return FfmpegEngine.transcode(dataEdit); }

    public static int nativeMultiAVTrim(SerializeEditData dataEdit) { return FfmpegEngine.transcode(dataEdit); }

    public static void nativeAbortTranscoding() { FfmpegEngine.abort(); }

    /**
     * Fills info in place; the array needs at least two slots, since both handlers read indexes 0
     * and 1.
     */
    public static void nativeGetTranscodingRunningInfo(int[] info) { FfmpegEngine.getRunningInfo(info); }

    public static int[] getVideoRealWidthHeight(String videoPath) { return FfmpegEngine.probe(videoPath); }

    public static void getVideoClipInfo(String videoPath) { FfmpegEngine.clipInfo(videoPath); }

    /**
     * 获取文件名，在路径最后一个斜杠后面
     *
     * @param filePath
     * @return
     */
    public static String getFileName(String filePath) {
        // Splits on / and keeps the last part, so /sdcard/DCIM/a.mp4 gives a.mp4. String.split
        // drops trailing empty parts: dir/sub/ gives sub, and a lone / yields an empty array,
        // which is logged and returns an empty string.
        String fileName = "";
        String[] pathComponents = filePath.split("/");
        if (pathComponents.length > 0) {
            fileName = pathComponents[pathComponents.length - 1];
        } else {
            LogUtil.info("UNIPLAYER", "Path formar error???????");
        }
        return fileName;
    }

    /**
     * 获取文件扩展名，文件名中最后一个'.'之后的子串。 <br>
     * 需要进行的处理有，转换为英文小写，'.'在文件名首或尾的情况
     *
     * @param filePath
     * @return 文件的扩展名
     */
    public static String getFileExtension(String filePath) {
        // Lower-cases the whole path before taking the name, then returns what follows the last
        // dot: Clips/Movie.Final.MP4 gives mp4. A name ending in a dot or without one gives null,
        // .nomedia gives nomedia, and null or empty input gives null.
        String extension = null;
        if (null != filePath && filePath.length() > 0) {
            filePath = filePath.toLowerCase();
            String fileName = getFileName(filePath);
            int lastDotIndex = fileName.lastIndexOf(".");
            if (lastDotIndex >= 0 && lastDotIndex != fileName.length() - 1) {
                extension = fileName.substring(lastDotIndex + 1)
                        .toLowerCase();
            }
        }
        return extension;
    }

    /**
     * 根据文件扩展名判断文件类型
     *
     * @param fileName
     * @return 0/1/2/-1 表示文件类型分别为视频/音频/图片/未确定
     */
    public static int getMediaType(String fileName) {
        // Checks video, then audio, then image, and the first matching list wins. song.mp3 gives
        // 1, photo.JPG gives 2 because all checks are case-insensitive, and notes.txt gives -1.
        int mediaType = -1;
        if (isVideoFile(fileName)) {
            mediaType = 0;
        } else if (isAudioFile(fileName)) {
            mediaType = 1;
        } else if (isImageFile(fileName)) {
            mediaType = 2;
        }
        return mediaType;
    }

    /**
     * 根据文件扩展名判断是否为视频文件
     *
     * @param fileName
     * @return
     */
    public static boolean isVideoFile(String fileName) {
        // The extension comes from FileUtil.getFileExtension on the lower-cased name. It is
        // matched case-insensitively against fifteen fixed video suffixes, and a null name returns
        // false.
        boolean result = false;
        if (null != fileName && fileName != "") {
            String ext = FileUtil.getFileExtension(fileName.toLowerCase());
            if (ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("mp4")
                    || ext.equalsIgnoreCase("avi")
                    || ext.equalsIgnoreCase("mov")
                    || ext.equalsIgnoreCase("flv")
                    || ext.equalsIgnoreCase("rmvb")
                    || ext.equalsIgnoreCase("mkv")
                    || ext.equalsIgnoreCase("rm") || ext.equalsIgnoreCase("asf")
                    || ext.equalsIgnoreCase("asx") || ext.equalsIgnoreCase("m4v")
                    || ext.equalsIgnoreCase("mpg") || ext.equalsIgnoreCase("vob")
                    || ext.equalsIgnoreCase("wmv") || ext.equalsIgnoreCase("mts")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 根据文件扩展名判断是否为音频文件
     *
     * @param fileName
     * @return
     */
    public static boolean isAudioFile(String fileName) {
        // Only mp3, aac, wma and amr count as audio; other suffixes such as m4a or wav give false.
        boolean result = false;
        if (null != fileName && fileName != "") {
            String ext = FileUtil.getFileExtension(fileName.toLowerCase());
            if (ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("aac")
                    || ext.equalsIgnoreCase("wma") || ext.equalsIgnoreCase("amr"))
                result = true;
        }
        return result;
    }

    /**
     * 根据文件扩展名判断是否为图片文件
     *
     * @param fileName
     * @return
     */
    public static boolean isImageFile(String fileName) {
        // Only jpg, jpeg, png, bmp and gif count as images; anything else, webp included, gives
        // false.
        boolean result = false;
        if (null != fileName && fileName != "") {
            String ext = FileUtil.getFileExtension(fileName.toLowerCase());
            if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")
                    || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("bmp")
                    || ext.equalsIgnoreCase("gif")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * <p>获取应用版本名称</p>.
     *
     * @param context 应用上下文(Context)
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Looks up this package's own PackageInfo. A missing or empty versionName, or any
        // exception during the lookup (printed), yields an empty string rather than null.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * <p>获取扩展SD卡路径</p>.
     *
     * @return
     */
    public static String getExternalSdCardPath() {

        // Collects mount points from /proc/mounts. Each line starting with /dev/block/vold/ or
        // /dev/fuse contributes its second space-separated field, and lines mentioning secure or
        // asec are skipped. A missing file leaves the list empty.
        ArrayList<String> sdCardInfoList = new ArrayList<String>();
        File mountFile = new File("/proc/mounts");
        Scanner mountScanner = null;
        try {
            mountScanner = new Scanner(mountFile);
            while (mountScanner.hasNext()) {
                String line = mountScanner.nextLine();
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec"))
                    continue;
                if (line.startsWith("/dev/block/vold/")) {
                    String[] lineElements = line.split(" ");
                    if (lineElements != null && lineElements.length > 1) {
                        sdCardInfoList.add(lineElements[1]);
                    }
                } else if (line.startsWith("/dev/fuse")) {
                    String[] lineElements = line.split(" ");
                    if (lineElements != null && lineElements.length > 1) {
                        sdCardInfoList.add(lineElements[1]);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (mountScanner != null)
                mountScanner.close();
        }
        String dir = android.os.Environment.getExternalStorageDirectory()
                .getPath();
        LogUtil.info("VIDEOEDIT",
                "Environment.getExternalStorageDirectory " + dir);
        for (int i = 0; i < sdCardInfoList.size(); i++) {
            LogUtil.info("VIDEOEDIT", "sdcard info_" + i + ":"
                    + sdCardInfoList.get(i));
        }
        // Picks a path that differs from the primary storage root. With two or more entries the
        // second is returned unless it equals the root; with one entry it is returned only if it
        // differs from the root; with none the result is null. For example, entries
        // /storage/emulated/0 and /storage/1234-ABCD under that root give the second.
        String rPath = null;
        if (sdCardInfoList.size() > 1) {
            rPath = sdCardInfoList.get(1);
            if (dir.equals(rPath)) {
                rPath = null;
            }
        } else if (sdCardInfoList.size() <= 0) {
            rPath = null;
        } else {
            if (!sdCardInfoList.get(0).equals(dir)) {
                rPath = sdCardInfoList.get(0);
            } else {
                rPath = null;
            }
        }
        return rPath;
    }

    /**
     * 获取SD卡信息
     *
     * @return
     */
    private static ArrayList<SDCardInfoBean> getSdCardInfoList() {
        // Returns an empty list when the external storage state is not mounted, and null when
        // StorageUtil or StatFs throws. Entries come from the sdCard and externalSdCard keys and
        // are numbered 1 and 2, the numbers getFreeSize and getTotalSize match on.
        ArrayList<SDCardInfoBean> list = new ArrayList<SDCardInfoBean>();

        if ("mounted".equals(android.os.Environment.getExternalStorageState())) {
            try {
                Map<String, File> map = StorageUtil.getAllStorageLocations();
                File sdDir0 = map.get("sdCard");
                File sdDir1 = map.get("externalSdCard");

                if (sdDir0 != null) {
                    StatFs sf = new StatFs(sdDir0.getPath());
                    long blockSize = sf.getBlockSize();
                    long blockCount = sf.getBlockCount();
                    long availCount = sf.getAvailableBlocks();
                    SDCardInfoBean card = new SDCardInfoBean();
                    // Sizes are in bytes: block count times block size, multiplied as longs, so
                    // 1,000,000 blocks of 4096 bytes give 4,096,000,000.
                    card.totalSize = blockCount * blockSize;
                    card.freeSize = blockSize * availCount;
                    card.sdCardNum = 1;
                    card.sdCardPath = sdDir0.getPath();
                    list.add(card);
                }

                if (sdDir1 != null) {
                    StatFs sf = new StatFs(sdDir1.getPath());
                    long blockSize = sf.getBlockSize();
                    long blockCount = sf.getBlockCount();
                    long availCount = sf.getAvailableBlocks();
                    SDCardInfoBean card = new SDCardInfoBean();
                    card.totalSize = blockCount * blockSize;
                    card.freeSize = blockSize * availCount;
                    card.sdCardNum = 2;
                    card.sdCardPath = sdDir1.getPath();
                    list.add(card);
                }

            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
        }

        return list;
    }

    /**
     * <p>获取SD卡剩余可用空间，未找到指定卡时返回第一张卡的剩余空间</p>.
     *
     * @param sdCardNum
     * @return
     */
    public static long getFreeSize(int sdCardNum) {
        // Returns the free bytes of the card with the matching number. When none matches, or the
        // match reports 0 free, the first card in the list is used instead. Asking for card 2 on a
        // device that lists only card 1 returns card 1's free space; a null or empty list gives 0.
        ArrayList<SDCardInfoBean> list = getSdCardInfoList();
        long rsize = 0;
        if (null != list && list.size() > 0) {
            for (SDCardInfoBean card : list) {
                if (card.sdCardNum == sdCardNum) {
                    rsize = card.freeSize;
                    break;
                }
            }
            if (rsize == 0) {
                for (SDCardInfoBean card : list) {
                    rsize = card.freeSize;
                    break;
                }
            }
        }
        return rsize;
    }

    /**
     * <p>获取SD卡总容量</p>.
     *
     * @param sdCardNum
     * @return
     */
    public static long getTotalSize(int sdCardNum) {
        // Unlike getFreeSize there is no fallback: an unmatched card number, a null list or an
        // empty list gives 0.
        ArrayList<SDCardInfoBean> list = getSdCardInfoList();
        long size = 0;
        if (null != list && list.size() > 0) {
            for (SDCardInfoBean card : list) {
                if (card.sdCardNum == sdCardNum) {
                    size = card.totalSize;
                }
            }
        }
        return size;
    }

    /**
     * 获取SDCard的可用空间（KB）
     */
    public static long getFreeSizeKb(int sdCardNum) {
        // Integer division truncates, so 1,500 free bytes give 1 KB and anything under 1024 gives
        // 0.
        long size = getFreeSize(sdCardNum) / 1024;
        return size;
    }

    /**
     * <p>打开视频导出界面</p>.
     *
     * @param activity
     * @param exportType  0代表导出单段的视频
     * @param paths       涉及到的视频集合的路径
     * @param saveName    导出文件的路径
     * @param filetag     分割时第二段的输出路径
     * @param start       视频剪切点-开始时间
     * @param end         视频剪切点-结束时间
     * @param videoWidth  导出后的输出宽度
     * @param videoHeight
     * @param duration    原视频的时长
     * @param editorType
     */
    public static void startVideoExport(Activity activity, int exportType, ArrayList<String> paths, String saveName, String filetag, int start, int end, int videoWidth, int videoHeight, int duration, String editorType) {
        // Builds a SerializeEditData for the requested type, validates it, then opens
        // ShareActivity with it; every outcome finishes the calling activity. paths needs at least
        // one entry, since paths.get(0) is read for the log line and most types. getVideoClipInfo
        // runs on every path before the job is built.
        boolean validOrNot = true;
        int i;
        LogUtil.info(null,
                "Tools.readyForVideoExport inputPath:" + paths.get(0) + "\noutputPath:" + saveName + "\nstartTime:" + start
                        + " endTime:" + end + "\ncompressWidth:" + videoWidth + " compressWidth:" + videoWidth);
        SerializeEditData editData = new SerializeEditData();
        for (String realPath : paths) {
            getVideoClipInfo(realPath);
        }
        // Type 0 is one trim from start lasting end minus start, written to saveName; a saveName
        // that getMediaType maps to audio sets trimOnlyAudioOrNot. The five-slot arrays use slot 0
        // only, so start 2000 and end 9000 give {2000,0,0,0,0} and {7000,0,0,0,0}.
        if (exportType == 0) {
            //单个视频剪切、转换类型
            editData.editType = 0;
            editData.inputFileTotalNum = 1;
            editData.trimTotalNum = 1;
            editData.compressWidth = videoWidth;
            editData.compressHeight = videoHeight;
            if (Tools.getMediaType(saveName) == 1) {
                editData.trimOnlyAudioOrNot = 1;
            } else {
                editData.trimOnlyAudioOrNot = 0;
            }

            int[] splitStartTime = new int[5];
            for (i = 0; i < 5; i++) {
                splitStartTime[i] = 0;
            }
            splitStartTime[0] = start;
            editData.trimStartTime = splitStartTime;
            int[] splitDuration = new int[5];
            for (i = 0; i < 5; i++) {
                splitDuration[i] = 0;
            }
            splitDuration[0] = end - start;
            editData.trimDuration = splitDuration;
            editData.inputFilePath = new ArrayList<String>();
            editData.inputFilePath.add(paths.get(0));
            editData.trimFilePath = new ArrayList<String>();
            editData.trimFilePath.add(saveName);
            // Temp files live in the trim temp directory, which is created if missing. They are
            // named trimtmpfile0 and trimtmpfile1 with the source extension, .ts and .txt. The
            // names are fixed, so every trim job uses the same paths.
            String tempDir = ExportPathUtil.getTrimTempDir();
            File dir = new File(tempDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String tmpFile1 = tempDir + "trimtmpfile0."
                    + FileUtil.getFileExtension(paths.get(0));
            String tmpFile2 = tempDir + "trimtmpfile1."
                    + FileUtil.getFileExtension(paths.get(0));
            editData.trimTmpFilePath = new ArrayList<String>();
            editData.trimTmpFilePath.add(tmpFile1);
            editData.trimTmpFilePath.add(tmpFile2);
            String tmpTsFile1 = tempDir + "trimtmpfile0.ts";
            String tmpTsFile2 = tempDir + "trimtmpfile1.ts";
            editData.trimTsFilePath = new ArrayList<String>();
            editData.trimTsFilePath.add(tmpTsFile1);
            editData.trimTsFilePath.add(tmpTsFile2);
            String tmpInputListFile1 = tempDir + "trimtmpfile0.txt";
            String tmpInputListFile2 = tempDir + "trimtmpfile1.txt";
            editData.trimTmpInputListFilePath = new ArrayList<String>();
            editData.trimTmpInputListFilePath.add(tmpInputListFile1);
            editData.trimTmpInputListFilePath.add(tmpInputListFile2);
        } else if (exportType == 1) {
            //分割类型
            editData.editType = 1;
            editData.inputFileTotalNum = 1;
            editData.splitTotalNum = 2;
            editData.compressWidth = videoWidth;
            editData.compressHeight = videoHeight;
            int[] splitStartTime = new int[5];
            int[] splitDuration = new int[5];
            for (i = 0; i < 5; i++) {
                splitStartTime[i] = 0;
                splitDuration[i] = 0;
            }
            splitStartTime[0] = 0;
            splitStartTime[1] = start;
            splitDuration[0] = start;
            splitDuration[1] = end - start;
            validOrNot = start != 0;
            editData.splitStartTime = splitStartTime;
            editData.splitDuration = splitDuration;
            editData.inputFilePath = new ArrayList<String>();
            editData.inputFilePath.add(paths.get(0));
            editData.splitOutputFilePath = new ArrayList<String>();
            editData.splitOutputFilePath.add(saveName);
            editData.splitOutputFilePath.add(filetag);
        } else if (exportType == 2) {
            //合并类型
            editData.editType = 2;
            editData.inputFileTotalNum = 0;
            editData.mergeTotalNum = 0;
            editData.compressWidth = videoWidth;
            editData.compressHeight = videoHeight;
            editData.inputFilePath = new ArrayList<String>();
            for (String realPath : paths) {
                editData.inputFilePath.add(realPath);
                editData.inputFileTotalNum += 1;
                editData.mergeTotalNum += 1;
            }
            editData.mergeOutputFilePath = new ArrayList<String>();
            editData.mergeOutputFilePath.add(saveName);
            editData.mergeTmpFilePath = new ArrayList<String>();
            int index = 0;
            for (String realPath : paths) {
                String tmpMergeFilePath = VideoEditorApplication.getTempDirPath()
                        + "input" + index + ".ts";
                editData.mergeTmpFilePath.add(tmpMergeFilePath);
                index++;
            }
        } else {
            //其他类型
            editData.editType = 0;
            editData.inputFileTotalNum = 1;
            editData.trimTotalNum = 1;
            editData.compressWidth = videoWidth;
            editData.compressHeight = videoHeight;
            editData.trimMode = 1;
            if (start == 0 && end == 0) {
                validOrNot = false;
            }

            editData.trimOnlyAudioOrNot = 0;
            int[] splitStartTime = new int[5];
            for (i = 0; i < 5; i++) {
                splitStartTime[i] = 0;
            }
            splitStartTime[0] = start;
            editData.trimStartTime = splitStartTime;
            int[] splitDuration = new int[5];
            for (i = 0; i < 5; i++) {
                splitDuration[i] = 0;
            }
            splitDuration[0] = end - start;
            editData.trimDuration = splitDuration;
            editData.inputFilePath = new ArrayList<String>();
            editData.inputFilePath.add(paths.get(0));
            editData.trimFilePath = new ArrayList<String>();
            editData.trimFilePath.add(saveName);
            String tempDir = ExportPathUtil.getTrimTempDir();
            File dir = new File(tempDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String tmpFile1 = tempDir + "trimtmpfile0."
                    + FileUtil.getFileExtension(paths.get(0));
            String tmpFile2 = tempDir + "trimtmpfile1."
                    + FileUtil.getFileExtension(paths.get(0));
            editData.trimTmpFilePath = new ArrayList<String>();
            editData.trimTmpFilePath.add(tmpFile1);
            editData.trimTmpFilePath.add(tmpFile2);
            String tmpTsFile1 = tempDir + "trimtmpfile0.ts";
            String tmpTsFile2 = tempDir + "trimtmpfile1.ts";
            editData.trimTsFilePath = new ArrayList<String>();
            editData.trimTsFilePath.add(tmpTsFile1);
            editData.trimTsFilePath.add(tmpTsFile2);
            String tmpInputListFile1 = tempDir + "trimtmpfile0.txt";
            String tmpInputListFile2 = tempDir + "trimtmpfile1.txt";
            editData.trimTmpInputListFilePath = new ArrayList<String>();
            editData.trimTmpInputListFilePath.add(tmpInputListFile1);
            editData.trimTmpInputListFilePath.add(tmpInputListFile2);
        }
        // The input-count limit is checked before validity, so an oversized merge always reports
        // merge_toomany.
        if (editData.inputFileTotalNum > VideoEditData.MAX_MERGE_VIDEO_NUM) {
            ToastUtil.show(activity.getResources()
                    .getString(R.string.merge_toomany), -1, 1);
            activity.finish();
        } else if (validOrNot) {
            // ShareActivity receives the job under the date extra together with fixed flags and
            // the duration; exportState is reset to 0 before it starts.
            Intent intent = new Intent();
            intent.setClass(activity, ShareActivity.class);
            intent.putExtra("path", "");
            intent.putExtra("exporttype", "1");
            intent.putExtra("exportduration", duration);
            intent.putExtra("date", editData);
            intent.putExtra("trimOnlyAudio", true);
            intent.putExtra("tag", 1);
            intent.putExtra("enableads", true);
            intent.putExtra("export2share", true);
            intent.putExtra("editor_type", editorType);
            VideoEditorApplication.exportState = 0;
            activity.startActivity(intent);
            activity.finish();
        } else {
            ToastUtil.show(activity.getResources().getString(R.string.invalid_param), -1, 1);
            activity.finish();
        }
    }

    /**
     * <p>生成视频导出参数，参数无效时结束界面并返回null</p>.
     */
    public static SerializeEditData prepareVideoExport(Activity activity, int exportType, ArrayList<String> paths, String saveName, String filetag, int start, int end, int videoWidth, int videoHeight, int duration) {
        // Builds the same jobs as startVideoExport plus type 5, but returns the data instead of
        // launching ShareActivity. On an over-limit input count or invalid parameters it shows a
        // toast, finishes the activity and returns null, so callers must check for null. On
        // success the activity is left running.
        boolean validOrNot = true;
        int i;
        LogUtil.info(null,
                "Tools.readyForVideoExport inputPath:" + paths.get(0) + "\noutputPath:" + saveName + "\nstartTime:" + start
                        + " endTime:" + end + "\ncompressWidth:" + videoWidth + " compressWidth:" + videoWidth);
        SerializeEditData editData = new SerializeEditData();
        for (String realPath : paths) {
            getVideoClipInfo(realPath);
        }
        if (exportType == 0) {
            //单个视频剪切、转换类型
            editData.editType = 0;
            editData.inputFileTotalNum = 1;
            editData.trimTotalNum = 1;
            editData.compressWidth = videoWidth;
            editData.compressHeight = videoHeight;
            if (Tools.getMediaType(saveName) == 1) {
                editData.trimOnlyAudioOrNot = 1;
            } else {
                editData.trimOnlyAudioOrNot = 0;
            }

            int[] splitStartTime = new int[5];
            for (i = 0; i < 5; i++) {
                splitStartTime[i] = 0;
            }
            splitStartTime[0] = start;
            editData.trimStartTime = splitStartTime;
            int[] splitDuration = new int[5];
            for (i = 0; i < 5; i++) {
                splitDuration[i] = 0;
            }
            splitDuration[0] = end - start;
            editData.trimDuration = splitDuration;
            editData.inputFilePath = new ArrayList<String>();
            editData.inputFilePath.add(paths.get(0));
            editData.trimFilePath = new ArrayList<String>();
            editData.trimFilePath.add(saveName);
            String tempDir = ExportPathUtil.getTrimTempDir();
            File dir = new File(tempDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String tmpFile1 = tempDir + "trimtmpfile0."
                    + FileUtil.getFileExtension(paths.get(0));
            String tmpFile2 = tempDir + "trimtmpfile1."
                    + FileUtil.getFileExtension(paths.get(0));
            editData.trimTmpFilePath = new ArrayList<String>();
            editData.trimTmpFilePath.add(tmpFile1);
            editData.trimTmpFilePath.add(tmpFile2);
            String tmpTsFile1 = tempDir + "trimtmpfile0.ts";
            String tmpTsFile2 = tempDir + "trimtmpfile1.ts";
            editData.trimTsFilePath = new ArrayList<String>();
            editData.trimTsFilePath.add(tmpTsFile1);
            editData.trimTsFilePath.add(tmpTsFile2);
            String tmpInputListFile1 = tempDir + "trimtmpfile0.txt";
            String tmpInputListFile2 = tempDir + "trimtmpfile1.txt";
            editData.trimTmpInputListFilePath = new ArrayList<String>();
            editData.trimTmpInputListFilePath.add(tmpInputListFile1);
            editData.trimTmpInputListFilePath.add(tmpInputListFile2);
        } else if (exportType == 5) {
            //超级剪切类型
            editData.editType = 5;
            editData.inputFileTotalNum = 1;
            editData.compressWidth = videoWidth;
            editData.compressHeight = videoHeight;
            if (Tools.getMediaType(saveName) == 1) {
                editData.trimOnlyAudioOrNot = 1;
            } else {
                editData.trimOnlyAudioOrNot = 0;
            }

            ArrayList<MediaClipTrim> clipList = VideoEditorApplication.trimClipList;
            int size = clipList.size();
            editData.trimTotalNum = size;
            int[] splitStartTime = new int[size];
            int[] splitDuration = new int[size];

            for (i = 0; i < size; i++) {
                MediaClipTrim clip = clipList.get(i);
                splitStartTime[i] = clip.startTime;
                splitDuration[i] = clip.duration;
            }
            editData.trimStartTime = splitStartTime;
            editData.trimDuration = splitDuration;
            editData.inputFilePath = new ArrayList<String>();
            editData.inputFilePath.add(paths.get(0));
            editData.trimFilePath = new ArrayList<String>();
            editData.trimFilePath.add(saveName);
            String tempDir = ExportPathUtil.getTrimTempDir();
            File dir = new File(tempDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            editData.tempDir = tempDir;
            String tmpFile1 = tempDir + "trimtmpfile0."
                    + FileUtil.getFileExtension(paths.get(0));
            String tmpFile2 = tempDir + "trimtmpfile1."
                    + FileUtil.getFileExtension(paths.get(0));
            editData.trimTmpFilePath = new ArrayList<String>();
            editData.trimTmpFilePath.add(tmpFile1);
            editData.trimTmpFilePath.add(tmpFile2);
            String tmpTsFile1 = tempDir + "trimtmpfile0.ts";
            String tmpTsFile2 = tempDir + "trimtmpfile1.ts";
            editData.trimTsFilePath = new ArrayList<String>();
            editData.trimTsFilePath.add(tmpTsFile1);
            editData.trimTsFilePath.add(tmpTsFile2);
            String tmpInputListFile1 = tempDir + "trimtmpfile0.txt";
            String tmpInputListFile2 = tempDir + "trimtmpfile1.txt";
            editData.trimTmpInputListFilePath = new ArrayList<String>();
            editData.trimTmpInputListFilePath.add(tmpInputListFile1);
            editData.trimTmpInputListFilePath.add(tmpInputListFile2);
        } else if (exportType == 1) {
            //分割类型
            editData.editType = 1;
            editData.inputFileTotalNum = 1;
            editData.splitTotalNum = 2;
            editData.compressWidth = videoWidth;
            editData.compressHeight = videoHeight;
            int[] splitStartTime = new int[5];
            int[] splitDuration = new int[5];
            for (i = 0; i < 5; i++) {
                splitStartTime[i] = 0;
                splitDuration[i] = 0;
            }
            splitStartTime[0] = 0;
            splitStartTime[1] = start;
            splitDuration[0] = start;
            splitDuration[1] = end - start;
            validOrNot = start != 0;
            editData.splitStartTime = splitStartTime;
            editData.splitDuration = splitDuration;
            editData.inputFilePath = new ArrayList<String>();
            editData.inputFilePath.add(paths.get(0));
            editData.splitOutputFilePath = new ArrayList<String>();
            editData.splitOutputFilePath.add(saveName);
            editData.splitOutputFilePath.add(filetag);
        } else if (exportType == 2) {
            //合并类型
            editData.editType = 2;
            editData.inputFileTotalNum = 0;
            editData.mergeTotalNum = 0;
            editData.compressWidth = videoWidth;
            editData.compressHeight = videoHeight;
            editData.inputFilePath = new ArrayList<String>();
            for (String realPath : paths) {
                editData.inputFilePath.add(realPath);
                editData.inputFileTotalNum += 1;
                editData.mergeTotalNum += 1;
            }
            editData.mergeOutputFilePath = new ArrayList<String>();
            editData.mergeOutputFilePath.add(saveName);
            editData.mergeTmpFilePath = new ArrayList<String>();
            int index = 0;
            for (String realPath : paths) {
                String tmpMergeFilePath = VideoEditorApplication.getTempDirPath()
                        + "input" + index + ".ts";
                editData.mergeTmpFilePath.add(tmpMergeFilePath);
                index++;
            }
        } else {
            //其他类型
            editData.editType = 0;
            editData.inputFileTotalNum = 1;
            editData.trimTotalNum = 1;
            editData.compressWidth = videoWidth;
            editData.compressHeight = videoHeight;
            editData.trimMode = 1;
            if (start == 0 && end == 0) {
                validOrNot = false;
            }

            editData.trimOnlyAudioOrNot = 0;
            int[] splitStartTime = new int[5];
            for (i = 0; i < 5; i++) {
                splitStartTime[i] = 0;
            }
            splitStartTime[0] = start;
            editData.trimStartTime = splitStartTime;
            int[] splitDuration = new int[5];
            for (i = 0; i < 5; i++) {
                splitDuration[i] = 0;
            }
            splitDuration[0] = end - start;
            editData.trimDuration = splitDuration;
            editData.inputFilePath = new ArrayList<String>();
            editData.inputFilePath.add(paths.get(0));
            editData.trimFilePath = new ArrayList<String>();
            editData.trimFilePath.add(saveName);
            String tempDir = ExportPathUtil.getTrimTempDir();
            File dir = new File(tempDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String tmpFile1 = tempDir + "trimtmpfile0."
                    + FileUtil.getFileExtension(paths.get(0));
            String tmpFile2 = tempDir + "trimtmpfile1."
                    + FileUtil.getFileExtension(paths.get(0));
            editData.trimTmpFilePath = new ArrayList<String>();
            editData.trimTmpFilePath.add(tmpFile1);
            editData.trimTmpFilePath.add(tmpFile2);
            String tmpTsFile1 = tempDir + "trimtmpfile0.ts";
            String tmpTsFile2 = tempDir + "trimtmpfile1.ts";
            editData.trimTsFilePath = new ArrayList<String>();
            editData.trimTsFilePath.add(tmpTsFile1);
            editData.trimTsFilePath.add(tmpTsFile2);
            String tmpInputListFile1 = tempDir + "trimtmpfile0.txt";
            String tmpInputListFile2 = tempDir + "trimtmpfile1.txt";
            editData.trimTmpInputListFilePath = new ArrayList<String>();
            editData.trimTmpInputListFilePath.add(tmpInputListFile1);
            editData.trimTmpInputListFilePath.add(tmpInputListFile2);
        }
        if (editData.inputFileTotalNum > VideoEditData.MAX_MERGE_VIDEO_NUM) {
            ToastUtil.show(activity.getResources()
                    .getString(R.string.merge_toomany), -1, 1);
            activity.finish();
            editData = null;
        } else if (!validOrNot) {
            ToastUtil.show(activity.getResources().getString(R.string.invalid_param), -1, 1);
            activity.finish();
            editData = null;
        }
        return editData;
    }

    /**
     * <p>获取更新日志在assets中的文件名</p>.
     *
     * @param isEnglish true时固定使用英文日志
     */
    public static String getChangelogFileName(Context context, boolean isEnglish) {
        // English gives changelog/changelog_en.txt. Chinese adds the country, so zh with CN gives
        // changelog/changelog_zh_CN.txt. Other languages use only the language, so fr gives
        // changelog/changelog_fr.txt.
        String fileName;
        if (isEnglish) {
            fileName = String.format("%s%s", "changelog/changelog" + "_en", ".txt");
        } else {
            Locale locale = context.getResources().getConfiguration().locale;
            if (locale.getLanguage().equals("zh")) {
                fileName = String.format("%s_%s_%s%s", "changelog/changelog", locale.getLanguage(),
                        locale.getCountry(), ".txt");
            } else {
                fileName = String.format("%s_%s%s", "changelog/changelog", locale.getLanguage(), ".txt");
            }
        }
        return fileName;
    }

    /**
     * <p>解析以空行分隔的应用信息列表</p>.
     */
    public static ArrayList<AppInfo> parseAppInfoList(String text) {
        // Blocks are separated by a blank line and each becomes one entry through parseAppInfo. An
        // empty block, as from empty text, adds a null entry. Three newlines in a row leave a
        // leading newline on the next block, which then gets an empty title.
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        String[] blocks = text.split("\n\n");
        for (String block : blocks) {
            list.add(parseAppInfo(block));
        }
        return list;
    }

    /**
     * <p>第一行为标题，其余各行为内容</p>.
     */
    private static AppInfo parseAppInfo(String text) {
        // Title, line1 and line2 on separate lines give the title Title and the info line1 and
        // line2, each followed by a newline. Every content line keeps a trailing newline, and a
        // one-line block gives empty info.
        AppInfo info;
        if (text.equals("")) {
            info = null;
        } else {
            String[] lines = text.split("\n");
            info = new AppInfo();
            info.title = lines[0];
            info.info = "";
            for (int i = 0; i < lines.length; i++) {
                if (i != 0) {
                    info.info = info.info + lines[i] + "\n";
                }
            }
        }
        return info;
    }

    /**
     * <p>读取assets中的更新日志，文件不存在时读取英文日志</p>.
     */
    public static String readChangelog(Context context, String fileName) {
        // Only a FileNotFoundException on the first open falls back to the English file. Other IO
        // errors are printed, and whatever was read so far is returned, possibly empty. Every
        // line, the last included, is followed by a newline.
        BufferedReader reader = null;
        String content = "";
        try {
            try {
                reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            } catch (FileNotFoundException e) {
                reader = new BufferedReader(new InputStreamReader(context.getAssets()
                        .open("changelog/changelog_en.txt")));
            }
            content = "";
            String line;
            while ((line = reader.readLine()) != null) {
                content = content + line + "\n";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * <p>应用是否为可调试版本</p>.
     */
    public static boolean isDebuggable(Context context) {
        // Reads the FLAG_DEBUGGABLE bit of this app's ApplicationInfo. showExportDialog uses it to
        // show the placement ID instead of the ad headline, and showExportInfoToast returns early
        // when it is false.
        boolean debuggable = false;
        try {
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debuggable;
    }

    /**
     * <p>获取屏幕宽、高和密度</p>.
     */
    public static float[] getScreenInfo(Activity activity) {
        // Returns {width px, height px, density} of the default display as floats, for example
        // {1080, 1920, 3.0}.
        float[] info = new float[3];
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        info[0] = metrics.widthPixels;
        info[1] = metrics.heightPixels;
        info[2] = metrics.density;
        return info;
    }

    /**
     * Stores the item and its index, which the handler uses for percent math and parent messages,
     * then runs the native job on a new thread. While isExporting is set it returns without
     * reporting anything, so items run one after another.
     */
    public void startBatchCompress(final SerializeEditData newEditData, final int batchIndex) {
        this.editData = newEditData;
        this.batchIndex = batchIndex;
        if (isExporting) {
            LogUtil.info("Tools", "startVideoExportBatchCompress is exporting~");
            return;
        }
        isExporting = true;

        new Thread(new Runnable() {
            @Override
            public void run() {

                LogUtil.info("Tools", "startVideoExportBatchCompress begin exporting");
                startTimeMillis = SystemClock.uptimeMillis();

                int ret = 0;
                // A non-zero compress size means a compress or convert job whatever the editType.
                // Otherwise editType 5 runs the multi-trim wrapper, 0 the plain trim, and anything
                // else also goes through the trim wrapper. Each branch registers the job with
                // ExportManager under its own code before the native call.
                if (editData.compressWidth != 0 && editData.compressHeight != 0) {
                    if (exportAction.equals("compress")) {
                        ExportManager.getInstance().start(editData, 6);
                    } else if (exportAction.equals("convert")) {
                        ExportManager.getInstance().start(editData, 8);
                    }
                    ret = nativeVideoCompress(editData);
                } else if (editData.editType == 5) {
                    ExportManager.getInstance().start(editData, 5);
                    ret = nativeMultiAVTrim(editData);
                } else if (editData.editType == 0) {
                    ExportManager.getInstance().start(editData, 7);
                    ret = nativeAVTrim(editData);
                } else {
                    ExportManager.getInstance().start(editData, 4);
                    ret = nativeAVTrim(editData);
                }

                LogUtil.info("Tools", "startVideoExportBatchCompress end exporting");
                // A non-zero native result counts as failure and is reported as message 1. On
                // success the elapsed time is kept in seconds (12,500 ms gives 12.5) and message 2
                // is sent. ExportManager.finish() is only called on the success path here; on
                // failure it is left to abortExport. The message goes last, as its handling may
                // start the next item.
                if (ret != 0) {
                    isExporting = false;
                    progressHandler.sendEmptyMessage(1);
                } else {
                    endTimeMillis = SystemClock.uptimeMillis();
                    elapsedSeconds = (endTimeMillis - startTimeMillis) / 1000.0;
                    isExporting = false;
                    ExportManager.getInstance().finish();
                    progressHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * lastBatchSucceeded records whether the step just reported succeeded, and stopBatchExport reads it.
     * Progress above 100 is clamped on the bar, but the raw value goes to ExportManager.
     */
    private void updateProgress(int percent, boolean isComplete, boolean isSucceed) {
        lastBatchSucceeded = isSucceed;
        if (percent <= 100) {
            progressBar.setProgress(percent);
        } else {
            progressBar.setProgress(100);
        }
        ExportManager.getInstance().updateProgress("" + percent);
        // Below 100 the counter shows the items already finished, batchIndex of batchTotal. At 100
        // or more, and whenever isComplete is set, it shows batchIndex + 1, so finishing item 1 of
        // 4 reads (2/4).
        if (percent < 100) {
            percentText.setText(percent + "%");
            tipsText.setText(activity.getString(R.string.video_batch_compressing_title) + "(" + batchIndex + "/" + batchTotal + ")");
        } else {
            percentText.setText("100%");
            tipsText.setText(activity.getString(R.string.video_batch_compressing_title) + "(" + (batchIndex + 1) + "/" + batchTotal + ")");
        }

        if (isComplete) {
            percentText.setText(percent + "%");
            tipsText.setText(activity.getString(R.string.video_batch_compressing_title) + "(" + (batchIndex + 1) + "/" + batchTotal + ")");
        }
        LogUtil.info("cxs", "正在导出=" + percent);

        // A notification is posted only after the user chose background mode and the feature is
        // enabled; the notifier is created on first use and shared through VideoEditorApplication.
        if (isInBackground && ExportConfig.backgroundExportEnabled) {
            ExportNotifyBean bean = new ExportNotifyBean();
            bean.title = activity.getResources().getString(com.kyleduo.switchbutton.R.string.app_name);
            bean.progress = percent;
            bean.speedStr = "";
            bean.exportInfo = "";
            if (exportAction.equals("compress")) {
                bean.tip = activity.getString(R.string.compressing);
            } else if (exportAction.equals("convert")) {
                bean.tip = activity.getString(R.string.transcoding);
            }

            if (notifier == null) {
                notifier = new ExportNotifier(activity);
                VideoEditorApplication.exportNotifier = notifier;
            }
            notifier.updateNotification(bean, false);
        }
    }

    public void setExportListener(ExportListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the single job and sets up its progress plumbing: a worker thread for the native call,
     * the single-mode progressHandler, and the 500 ms poll. While isExporting is set, for example
     * by another instance's running job, it returns without doing anything.
     */
    private void startSingleExport() {
        if (isExporting) {
            LogUtil.info("Tools", "startVideoExport20 is exporting~");
            return;
        }

        isExporting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.info("Tools", "startVideoExport20 begin exporting");
                startTimeMillis = SystemClock.uptimeMillis();
                int ret = 0;
                if (editData.compressWidth != 0 && editData.compressHeight != 0) {
                    if (exportAction.equals("compress")) {
                        ExportManager.getInstance().start(editData, 6);
                    } else if (exportAction.equals("convert")) {
                        ExportManager.getInstance().start(editData, 8);
                    }

                    ret = nativeVideoCompress(editData);
                } else if (editData.editType == 5) {
                    ExportManager.getInstance().start(editData, 5);
                    ret = nativeMultiAVTrim(editData);
                } else if (editData.editType == 0) {
                    ExportManager.getInstance().start(editData, 7);
                    ret = nativeAVTrim(editData);
                } else {
                    ExportManager.getInstance().start(editData, 4);
                    ret = nativeAVTrim(editData);
                }

                LogUtil.info("Tools", "startVideoExport20 end exporting");
                // Unlike the batch worker, the result message is sent before isExporting is
                // cleared, and on success ExportManager.finish() follows the message.
                if (ret != 0) {
                    progressHandler.sendEmptyMessage(1);
                    isExporting = false;
                } else {
                    endTimeMillis = SystemClock.uptimeMillis();
                    elapsedSeconds = (endTimeMillis - startTimeMillis) / 1000.0;
                    progressHandler.sendEmptyMessage(2);
                    isExporting = false;
                    ExportManager.getInstance().finish();
                }
            }
        }).start();

        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle bundle = msg.getData();
                // In single mode an errcode in any message aborts the job, closes the dialog and
                // finishes the activity; the listener is not called.
                if (bundle != null) {
                    String errorCode = bundle.getString("errcode");
                    if (null != errorCode) {

                        ToastUtil.show(errorCode, -1, 1);
                        cancelProgressTimer();
                        abortExport();
                        exportDialog.dismiss();
                        if (null != animationDrawable) {
                            animationDrawable.stop();
                        }
                        activity.finish();
                        if (isInBackground && null != notifier) {
                            notifier.updateNotification(null, true);
                        }
                        return;
                    }
                }
                switch (msg.what) {
                    case 0:
                        // Same percent as the batch case without item scaling, so {400, 100} gives
                        // 25. The bar and text clamp at 100, but ExportManager receives the raw
                        // value.
                        int p = 0;
                        if (progressInfo[0] > 0 && progressInfo[1] > 0) {
                            p = progressInfo[1] * 100 / progressInfo[0];
                            if (p <= 100) {
                                progressBar.setProgress(p);
                            } else {
                                progressBar.setProgress(100);
                            }
                            ExportManager.getInstance().updateProgress("" + p);
                            if (p <= 100) {
                                percentText.setText(p + "%");
                            } else {
                                percentText.setText("100%");
                            }

                            LogUtil.info("cxs", "正在导出=" + p);

                            if (isInBackground && ExportConfig.backgroundExportEnabled) {
                                ExportNotifyBean bean = new ExportNotifyBean();
                                bean.title = activity.getResources()
                                        .getString(com.kyleduo.switchbutton.R.string.app_name);
                                bean.progress = p;
                                bean.speedStr = "";
                                bean.exportInfo = "";
                                if (exportAction.equals("compress")) {
                                    bean.tip = activity
                                            .getString(R.string.compressing);
                                } else if (exportAction.equals("convert")) {
                                    bean.tip = activity
                                            .getString(R.string.transcoding);
                                }

                                if (notifier == null) {
                                    notifier = new ExportNotifier(activity);
                                    VideoEditorApplication.exportNotifier = notifier;
                                }
                                notifier.updateNotification(bean, false);
                            }
                        }
                        break;
                    case 1:
                        // Failure: records the event for the action, shows a toast, stops polling
                        // and closes the dialog if one exists. The listener is not told and the
                        // activity stays open; the worker clears isExporting.
                        if (exportAction.equals("compress")) {
                            com.umeng.a.b_2.a(activity, "OUTPUT_COMPRESSVIDEO_FAIL");
                        } else if (exportAction.equals("convert")) {
                            com.umeng.a.b_2.a(activity, "OUTPUT_CONVERTVIDEO_FAIL");
                        }
                        ToastUtil.show(activity.getResources().getString(R.string.merge_info), -1, 1);
                        cancelProgressTimer();
                        if (exportDialog != null) {
                            exportDialog.dismiss();
                            if (null != animationDrawable) {
                                animationDrawable.stop();
                            }
                            LogUtil.info("cxs", "startVideoExport case 1 ");
                        }
                        break;
                    case 2:
                        // Success ends through handleExportFinish with index 0, since batchIndex
                        // is never set in single mode.
                        handleExportFinish(true, batchIndex);
                        break;
                }
            }
        };
        progressTask = new TimerTask() {
            @Override
            public void run() {
                nativeGetTranscodingRunningInfo(progressInfo);
                LogUtil.info("VIDEOEDIT", "javaget exportprogress " + progressInfo[0] + ":" + progressInfo[1]);
                progressHandler.sendEmptyMessage(0);
            }
        };
        progressTimer.schedule(progressTask, 0, 500);
    }

    /**
     * True only after the background button is pressed while background export is enabled, and
     * reset by showExportDialog. It gates every notification update and the notification removal
     * in the stop paths.
     */
    private boolean isInBackground;

    /**
     * Builds and shows the full-screen, non-cancelable progress dialog. It must run before
     * progress arrives, since it assigns progressBar, percentText and tipsText. The layout with an
     * ad slot is used only when the exporting ad is loaded and ads are not removed. Views are
     * inflated with the constructor's activity, while act is kept as dialogActivity, the one
     * stopExport finishes.
     */
    public void showExportDialog(Activity act) {
        isInBackground = false;
        adPlacement = "";
        selectedIndex = -1;
        View exportView = null;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (!ExportingAdHandle.getInstance().isLoaded || VideoEditorApplication.isAdsRemoved) {
            exportView = inflater.inflate(R.layout.activity_export, null);
        } else {
            exportView = inflater.inflate(R.layout.activity_export_with_ad, null);
        }
        exportDialog = new Dialog(this.activity, R.style.fullscreen_dialog_style);
        exportDialog.setContentView(exportView);
        WindowManager.LayoutParams params = exportDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        exportDialog.getWindow().setAttributes(params);
        exportDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        progressBar = (ProgressBar) exportView
                .findViewById(R.id.ProgressBar_circular);
        progressBar.setClickable(false);
        progressBar.setEnabled(false);
        exportDialog.setCanceledOnTouchOutside(false);
        progressBar.setFocusableInTouchMode(false);
        percentText = (TextView) exportView
                .findViewById(R.id.ProgressBar_circular_text);
        tipsText = (TextView) exportView.findViewById(R.id.tv_export_tips);
        // The initial tip in batch mode shows (0/batchTotal), such as (0/3); otherwise it shows
        // the title for the action.
        if (batchTotal > 0) {
            tipsText.setText(activity.getString(R.string.video_batch_compressing_title) + "(0/" + batchTotal + ")");
        } else if (exportAction.equals("compress")) {
            tipsText.setText(R.string.video_compressing_title);
        } else if (exportAction.equals("convert")) {
            tipsText.setText(R.string.transcoding);
        }

        progressBar.setMax(100);
        progressBar.setProgress(0);
        dialogActivity = act;

        Button export_cancel = (Button) exportView
                .findViewById(R.id.bt_export_cancel);
        export_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button and the back key both route to the batch or the single stop
                // depending on batchTotal, and both need two presses within 2 seconds.
                if (batchTotal > 0) {
                    stopBatchExport();
                } else {
                    stopExport();
                }

            }
        });
        Button export_background = (Button) exportView
                .findViewById(R.id.bt_export_background);
        if (exportAction.equals("compress")) {
            export_background.setText(R.string.background_export);
        } else if (exportAction.equals("convert")) {
            export_background.setText(R.string.background_convert);
        }
        export_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With background export disabled the button still sends the user to the home
                // screen, but no notification is shown and isInBackground stays false, so no later
                // notification updates appear.
                if (ExportConfig.backgroundExportEnabled) {
                    if (exportAction.equals("compress")) {
                        com.umeng.a.b_2.a(activity, "CLICK_CONVERT_BACKGROUDCOMPRESSING");
                    } else if (exportAction.equals("convert")) {
                        com.umeng.a.b_2.a(activity, "CLICK_CONVERT_BACKGROUDTRANSCODING");
                    }
                    isInBackground = true;
                    ExportNotifyBean bean = new ExportNotifyBean();
                    bean.title = activity.getResources().getString(
                            com.kyleduo.switchbutton.R.string.app_name);
                    bean.progress = 0;
                    bean.speedStr = "";
                    bean.exportInfo = "";
                    bean.tip = activity.getString(exportAction.equals("convert") ? R.string.transcoding : R.string.compressing);

                    if (notifier == null) {
                        notifier = new ExportNotifier(activity);
                        VideoEditorApplication.exportNotifier = notifier;
                    }
                    notifier.updateNotification(bean, false);
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                activity.startActivity(intent);
                ToastUtil.show(activity.getResources()
                        .getString(R.string.switch2background), -1, 1);
            }
        });

        exportDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Only the first ACTION_UP of the back key counts, so a held key is not counted
                // twice. Returning false leaves the event to the dialog, which
                // setCancelable(false) keeps from closing.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    if (batchTotal > 0) {
                        stopBatchExport();
                    } else {
                        stopExport();
                    }
                }
                return false;
            }
        });
        exportDialog.setCancelable(false);

        // Ad sources are tried in a fixed order and only the first loaded one is shown. The shared
        // ad container starts hidden and becomes visible only when that source yields an ad.
        if (ExportingAdHandle.getInstance().isLoaded && !VideoEditorApplication.isAdsRemoved) {
            final View exoprtLayout = exportView.findViewById(R.id.rl_ad_view);
            exoprtLayout.setVisibility(View.GONE);
            if (VideoEditorApplication.isAdsRemoved) {
                exoprtLayout.setVisibility(View.GONE);
            } else {
                final ImageView native_ad_icon = (ImageView) exportView
                        .findViewById(R.id.iv_ad_icon);
                TextView native_ad_title = (TextView) exportView
                        .findViewById(R.id.tv_ad_title);
                TextView native_ad_body = (TextView) exportView
                        .findViewById(R.id.tv_ad_description);
                Button native_ad_call_to_action = (Button) exportView
                        .findViewById(R.id.btn_install);
                ImageView native_ad_image = (ImageView) exportView
                        .findViewById(R.id.iv_big_ad);
                // The large ad image is as wide as the screen and half as tall, so a width of 1080
                // gives 1080 by 540; the AdMob image view reuses these params.
                int screenWidth = VideoEditorApplication.getScreenSize(activity, true);
                FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
                        screenWidth, screenWidth / 2);
                native_ad_image.setLayoutParams(imageLayoutParams);

                DisplayImageOptions photo_options = ImageOptionsUtil
                        .buildOptions(R.drawable.exit_empty_photo, true, true, true);
                DisplayImageOptions icon_options = ImageOptionsUtil
                        .buildOptions(R.drawable.empty_photo, true, true, true);

                // The first source only reveals the container and sets the placeholder image; no
                // text, icon or click handling is bound to it here.
                if (BaiduNativeAdForExport.getInstance().isLoaded()) {
                    com.umeng.a.b_2.a(activity, "ADS_EXPORT_NATIVE_BAIDU_DISPLAY_SUCCESS");
                    LogUtil.d("dialog", "BaiDuIncentiveAds");

                    Object baiduAdData = BaiduNativeAdForExport.getInstance().getNativeAd();
                    if (baiduAdData != null) {
                        exoprtLayout.setVisibility(View.VISIBLE);
                        if (baiduAdData != null) {
                            native_ad_image.setImageResource(R.drawable.exit_empty_photo);
                        }
                    }
                } else if (BatMobiForExport.getInstance().isLoaded()) {
                    com.umeng.a.b_2.a(activity, "ADS_EXPORT_NATIVE_BATMOBI_DISPLAY_SUCCESS");
                    Ad bat_native_ad = BatMobiForExport.getInstance().getNextNativeAd();
                    if (bat_native_ad != null) {
                        exoprtLayout.setVisibility(View.VISIBLE);
                        VideoEditorApplication.getImageLoader().displayImage(bat_native_ad.getIcon(), native_ad_icon, icon_options);
                        native_ad_title.setText(AdUtil.showAdNametitle(activity, bat_native_ad.getName(),
                                "BM", BatMobiForExport.getInstance().mBatMobiID));
                        native_ad_body.setText(bat_native_ad.getDescription());
                        // Shows the first entry of the 320x200 creative list. An app type of 2
                        // labels the button Install, and any other type labels it Check.
                        VideoEditorApplication.getImageLoader().displayImage((String) bat_native_ad.getCreatives("320x200").get(0), native_ad_image, photo_options);
                        if (bat_native_ad.getAppType() == 2) {
                            native_ad_call_to_action.setText("Install");
                        } else {
                            native_ad_call_to_action.setText("Check");
                        }

                        BatMobiForExport.getInstance().mBatNativeAd.registerView(exoprtLayout, bat_native_ad);
                    }
                } else if (FaceBookNativeAdForExport.getInstance().isLoaded()) {
                    com.umeng.a.b_2.a(activity, "ADS_EXPORT_NATIVE_FACEBOOK_DISPLAY_SUCCESS");
                    NativeAd nativeAd = FaceBookNativeAdForExport.getInstance().getNativeAd();
                    if (nativeAd != null) {
                        exoprtLayout.setVisibility(View.VISIBLE);
                        native_ad_title.setText(AdUtil.showAdNametitle(activity, nativeAd.getAdTitle(),
                                "facebook", FaceBookNativeAdForExport.getInstance().mPalcementId));
                        native_ad_body.setText(nativeAd.getAdBody());

                        // A bitmap cached under the cover image URL is removed from the cache map
                        // as it is used, so each cached image is shown once; otherwise the SDK
                        // downloads and displays it.
                        Bitmap bitmap = FaceBookNativeAdForExport.getInstance().getAdsBitmap().remove(nativeAd.getAdCoverImage().getUrl());
                        if (bitmap != null) {
                            LogUtil.d("ADSShare", "face book bitmap");
                            native_ad_image.setImageBitmap(bitmap);
                        } else {
                            LogUtil.d("ADSShare", "face book display");
                            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), native_ad_image);
                        }
                        native_ad_call_to_action.setText(nativeAd.getAdCallToAction());
                        nativeAd.registerViewForInteraction(exoprtLayout);
                    }
                } else if (AdmobAdvancedNAdForExporting.getInstance().isLoaded()) {
                    com.umeng.a.b_2.a(activity, "ADS_EXPORT_NATIVE_ADMOB_DISPLAY_SUCCESS");
                    NativeAppInstallAd admobAd = AdmobAdvancedNAdForExporting.getInstance().getNativeAppInstallAd();
                    if (admobAd != null) {
                        // The AdMob ad uses its own NativeAppInstallAdView and keeps the shared
                        // container hidden. Debuggable builds show the placement ID as the
                        // headline, and an ad without images shows the placeholder.
                        exoprtLayout.setVisibility(View.GONE);
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) exportView.findViewById(R.id.native_app_install_ad_view);
                        adView.setVisibility(View.VISIBLE);
                        adView.setHeadlineView(adView.findViewById(R.id.tv_ad_title_mob));
                        adView.setBodyView(adView.findViewById(R.id.tv_ad_description_mob));
                        adView.setCallToActionView(adView.findViewById(R.id.btn_install_mob));
                        adView.setIconView(adView.findViewById(R.id.iv_ad_icon_mob));
                        adView.setImageView(adView.findViewById(R.id.iv_big_ad_mob));

                        if (isDebuggable(activity)) {
                            ((TextView) adView.getHeadlineView()).setText("AdMob=" + AdmobAdvancedNAdForExporting.getInstance().mPalcementId);
                        } else {
                            ((TextView) adView.getHeadlineView()).setText(admobAd.getHeadline());
                        }

                        ((TextView) adView.findViewById(R.id.ad_sponsored_mob)).setText("Ad");
                        ((TextView) adView.getBodyView()).setText(admobAd.getBody());
                        ((ImageView) adView.getIconView()).setImageDrawable(admobAd.getIcon().getDrawable());
                        ((Button) adView.getCallToActionView()).setText(admobAd.getCallToAction());

                        List<com.google.android.gms.ads.formats.NativeAd.Image> images = admobAd.getImages();
                        ((ImageView) adView.getImageView()).setLayoutParams(imageLayoutParams);
                        if (images.size() > 0) {
                            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                        } else {
                            ((ImageView) adView.getImageView()).setImageResource(R.drawable.exit_empty_photo);
                        }
                        adView.setNativeAd(admobAd);
                    }
                }
            }
        }
        animationView = (ImageView) exportView.findViewById(R.id.iv_main_animation);
        // The frame animation is started only when no drawable is stored yet, that is on the first
        // dialog of this instance; the close paths stop the stored drawable.
        if (null == animationDrawable) {
            animationDrawable = (AnimationDrawable) animationView.getDrawable();
            animationDrawable.start();
        }
        exportDialog.show();
    }

    /**
     * Two-step cancel for a single job. The first call shows a toast and opens a 2-second window
     * on a helper thread. A call inside the window aborts the job, closes the dialog, finishes
     * dialogActivity, removes the background notification and deletes the output file if it
     * exists. The listener is not called.
     */
    public void stopExport() {
        if (exitRequested) {
            cancelProgressTimer();
            abortExport();
            if (exportAction.equals("compress")) {
                com.umeng.a.b_2.a(activity, "OUTPUT_STOP_COMPRESSING");
            } else if (exportAction.equals("convert")) {
                com.umeng.a.b_2.a(activity, "CONVERT_STOP_TRANSCODING");
            }

            exportDialog.dismiss();
            if (null != animationDrawable) {
                animationDrawable.stop();
            }
            dialogActivity.finish();
            if (isInBackground && null != notifier) {
                notifier.updateNotification(null, true);
            }

            String path = null;
            // The file to delete is the MediaDatabase result path for sourceType 0. Otherwise it
            // is the first trim output for editType 0 or 5, the first split output for 1, and the
            // first merge output for anything else that has a merge list.
            if (sourceType == 0) {
                path = mediaDatabase.getResultFilePath();
            } else {
                if (null != editData) {
                    if ((editData.editType == 0 || editData.editType == 5) && editData.trimFilePath != null
                            && editData.trimFilePath.size() > 0) {
                        path = editData.trimFilePath.get(0);
                    } else if (editData.editType == 1 && editData.splitOutputFilePath != null
                            && editData.splitOutputFilePath.size() > 0) {
                        path = editData.splitOutputFilePath.get(0);
                    } else if (editData.mergeOutputFilePath != null
                            && editData.mergeOutputFilePath.size() > 0) {
                        path = editData.mergeOutputFilePath.get(0);
                    }
                }
            }
            if (null != path) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } else {
            ToastUtil.show(activity.getResources().getString(R.string.pressagain_stopexport), -1, 1);
            // exitRequested is static and is set on the helper thread; after 2000 ms it returns to
            // false unless the sleep is interrupted.
            new Thread() {
                @Override
                public void run() {
                    exitRequested = true;
                    try {
                        Thread.sleep(2000);
                        exitRequested = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Two-step cancel for a batch, using the same 2-second window as stopExport. Once confirmed,
     * isBatchCancelled makes the batch handler ignore any later messages from the running item, so
     * the outcome reported here is the one the caller and listener keep.
     */
    public void stopBatchExport() {
        if (exitRequested) {
            isBatchCancelled = true;
            // If the current step already succeeded (lastBatchSucceeded), the cancel keeps its output and
            // reports success. Otherwise the partly written output of the current item is deleted.
            // For index 0 the parent is always sent message 3. For later indexes a non-successful
            // step is also reported to the listener as a failure.
            if (batchIndex == 0) {
                if (lastBatchSucceeded) {
                    handleExportFinish(true, batchIndex);
                } else {
                    String path = null;
                    if (sourceType == 0) {
                        path = mediaDatabase.getResultFilePath();
                    } else {
                        if (null != editData) {
                            if ((editData.editType == 0 || editData.editType == 5) && editData.trimFilePath != null
                                    && editData.trimFilePath.size() > 0) {
                                path = editData.trimFilePath.get(0);
                            } else if (editData.editType == 1 && editData.splitOutputFilePath != null
                                    && editData.splitOutputFilePath.size() > 0) {
                                path = editData.splitOutputFilePath.get(0);
                            } else if (editData.mergeOutputFilePath != null
                                    && editData.mergeOutputFilePath.size() > 0) {
                                path = editData.mergeOutputFilePath.get(0);
                            }
                        }
                    }
                    if (null != path) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                parentHandler.sendEmptyMessage(3);
            } else {
                if (lastBatchSucceeded) {
                    handleExportFinish(true, batchIndex);
                } else {
                    String path = null;
                    if (sourceType == 0) {
                        path = mediaDatabase.getResultFilePath();
                    } else {
                        if (null != editData) {
                            if ((editData.editType == 0 || editData.editType == 5) && editData.trimFilePath != null
                                    && editData.trimFilePath.size() > 0) {
                                path = editData.trimFilePath.get(0);
                            } else if (editData.editType == 1 && editData.splitOutputFilePath != null
                                    && editData.splitOutputFilePath.size() > 0) {
                                path = editData.splitOutputFilePath.get(0);
                            } else if (editData.mergeOutputFilePath != null
                                    && editData.mergeOutputFilePath.size() > 0) {
                                path = editData.mergeOutputFilePath.get(0);
                            }
                        }
                    }
                    if (null != path) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    handleExportFinish(false, batchIndex);
                }
            }
            if (isInBackground && null != notifier) {
                notifier.updateNotification(null, true);
            }

            // Cleanup runs after the finish callbacks: the notification, the success flag, the
            // timer and the native job. The dialog is then dismissed.
            lastBatchSucceeded = false;
            cancelProgressTimer();
            abortExport();

            exportDialog.dismiss();
            if (null != animationDrawable) {
                animationDrawable.stop();
            }
        } else {
            ToastUtil.show(activity.getResources().getString(R.string.pressagain_stopexport), -1, 1);
            new Thread() {
                @Override
                public void run() {
                    exitRequested = true;
                    try {
                        Thread.sleep(2000);
                        exitRequested = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Completes one result: in background mode it posts a 100% notification, then sets the bar to
     * 100, stops polling and picks resultPath by editType. It closes the dialog while the activity
     * is alive and then calls the listener. In single mode it runs only while progressTask is
     * non-null, so only the first finish counts. An exception while closing the dialog shows an
     * out-of-memory toast.
     */
    private void handleExportFinish(final boolean success, int batchIndex) {
        if (batchTotal != 0 || progressTask != null) {
            if (isInBackground && ExportConfig.backgroundExportEnabled && notifier != null) {
                ExportNotifyBean bean = new ExportNotifyBean();
                bean.title = activity.getResources().getString(com.kyleduo.switchbutton.R.string.app_name);
                bean.progress = 100;
                bean.speedStr = "";
                bean.exportInfo = "";
                if (exportAction.equals("compress")) {
                    bean.tip = activity
                            .getString(R.string.compress_successfully);
                } else if (exportAction.equals("convert")) {
                    bean.tip = activity.getString(R.string.convert_successfully);
                }

                bean.clsName = "activity.MyStudioActivity";
                notifier.updateNotification(bean, false);
            }
            progressBar.setProgress(100);

            cancelProgressTimer();
            // editData must be set and must hold the list for its type: editType 0 or 5 reads
            // trimFilePath, 1 reads splitOutputFilePath and anything else mergeOutputFilePath,
            // each taking entry 0.
            if (editData.editType == 0) {
                resultPath = editData.trimFilePath.get(0);
            } else if (editData.editType == 5) {
                com.umeng.a.b_2.a(activity,
                        "Ultracut_success_save");
                resultPath = editData.trimFilePath.get(0);
            } else if (editData.editType == 1) {
                resultPath = editData.splitOutputFilePath.get(0);
            } else {
                resultPath = editData.mergeOutputFilePath.get(0);
            }
            // Leaves the cancel window open, so a stopExport or stopBatchExport call after this
            // point goes straight to the stop path without the confirmation toast.
            exitRequested = true;
            try {
                if (activity != null && !activity.isFinishing()) {
                    if (!VideoEditorApplication.isActivityDestroyed(activity)) {
                        if (this.exportDialog.isShowing()) {
                            exportDialog.dismiss();
                            if (null != animationDrawable) {
                                animationDrawable.stop();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ToastUtil.show(activity.getResources().getString(R.string.export_outofmemory), -1, 1);
            }
            LogUtil.info("cxs", "dialog.dismiss handleFinish");

            // The listener receives the mediaDatabase given to the constructor.
            if (listener != null) {
                listener.onExportFinish(resultPath, success, batchIndex, mediaDatabase);
            }
        }
    }

    /**
     * Removes the background notification, and only when background mode was chosen and a notifier
     * exists.
     */
    public void releaseNotifier() {
        if (isInBackground && null != notifier) {
            notifier.updateNotification(null, true);
        }
    }

    /**
     * <p>Debug模式下弹出相关导出信息</p>.
     *
     * @param freeSize
     * @param needSize
     * @param width
     * @param height
     * @param orignSize
     */
    public static void showExportInfoToast(long freeSize, long needSize, int width, int height, long orignSize) {
        // Only debuggable builds show anything. Each size is multiplied by 1024 through a left
        // shift of 10, so 2048 becomes 2,097,152. A non-zero output width selects the text with
        // dimensions; otherwise a non-zero orignSize adds the original size line. The text goes to
        // a long toast and, with newlines turned into spaces, to the log.
        if (!isDebuggable(VideoEditorApplication.getInstance())) {
            return;
        }
        freeSize <<= 10;
        needSize <<= 10;
        orignSize <<= 10;
        String sInfo = "";
        if (width != 0) {
            sInfo = "Export Video Info:" + "\n" + "outPutWidth:" + width
                    + "\n" + "outPutHeight:" + height + "\n" + "freeSize:"
                    + FileUtil.formatSize(freeSize, 1073741824L) + "\n" + "needSize:"
                    + FileUtil.formatSize(needSize, 1073741824L);
        } else {
            if (orignSize != 0) {
                sInfo = "Export Video Info:" + "\n" + "orignSize:"
                        + FileUtil.formatSize(orignSize, 1073741824L) + "\n" + "freeSize:"
                        + FileUtil.formatSize(freeSize, 1073741824L) + "\n" + "needSize:"
                        + FileUtil.formatSize(needSize, 1073741824L);
            } else {
                sInfo = "Export Video Info:" + "\n" + "freeSize:"
                        + FileUtil.formatSize(freeSize, 1073741824L) + "\n" + "needSize:"
                        + FileUtil.formatSize(needSize, 1073741824L);
            }
        }
        Toast.makeText(VideoEditorApplication.getInstance(), sInfo, Toast.LENGTH_LONG).show();
        sInfo = sInfo.replaceAll("\n", " ");
        LogUtil.info("Tools", sInfo);
    }

    /**
     * <p>根据选择获取前一帧或临帧或后一帧的时间位点</p>.
     *
     * @param path
     * @param time
     * @param mode mode_pre代表前一帧，mode_next代表后一帧，mode_closer代表临帧
     * @return time不大于0时返回0，查找失败时返回time
     */
    public static int getVideoKeyFrameTime(String path, int time, ExportMode mode) {
        int ret = 0;

        if (time > 0) {
            LogUtil.info("Tools", "Tools.getVideoKeyFrameTime findTime:" + time + " mode:" + mode + " path:" + path);
            if (mode == ExportMode.mode_pre) {
                ret = VideoProvider.getRealTrimSpotPrev(path, time);
            } else if (mode == ExportMode.mode_next) {
                ret = VideoProvider.getRealTrimSpotFwd(path, time);
            } else if (mode == ExportMode.mode_closer) {
                int keyFrameTimePre = VideoProvider.getRealTrimSpotPrev(path, time);
                int keyFrameTimeNext = VideoProvider.getRealTrimSpotFwd(path, time);
                LogUtil.info("Tools", "Tools.getVideoKeyFrameTime keyFrameTimePre:" + keyFrameTimePre
                        + " keyFrameTimeNext:" + keyFrameTimeNext);

                // mode_closer compares the two distances and prefers the earlier key frame on a
                // tie. Time 5000 with frames at 4000 and 6500 gives 4000, since 1000 is at most
                // 1500; frames at 4000 and 6000 also give 4000.
                if ((time - keyFrameTimePre) <= (keyFrameTimeNext - time)) {
                    ret = keyFrameTimePre;
                } else {
                    ret = keyFrameTimeNext;
                }
            }
            LogUtil.info("Tools", "Tools.getVideoKeyFrameTime keyFrameTime:" + ret);
            // Only the chosen result is checked. A negative value falls back to the requested time
            // and is recorded as a failed search, while any other value is returned as found.
            if (ret < 0) {
                ret = time;
                com.umeng.a.b_2.a(VideoEditorApplication.getInstance(), "FIND_VIDEO_SPECIFY_TIME_KEY_FRAME_FAILED");
                LogUtil.info("Tools", "Tools.getVideoKeyFrameTime FIND_VIDEO_SPECIFY_TIME_KEY_FRAME_FAILED");
            } else {
                com.umeng.a.b_2.a(VideoEditorApplication.getInstance(), "FIND_VIDEO_SPECIFY_TIME_KEY_FRAME_SUCCESSFUL");
                LogUtil.info("Tools", "Tools.getVideoKeyFrameTime FIND_VIDEO_SPECIFY_TIME_KEY_FRAME_SUCCESSFUL");
            }
        }
        return ret;
    }


}
