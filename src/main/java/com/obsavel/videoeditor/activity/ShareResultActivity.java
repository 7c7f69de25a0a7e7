/*
 * Shows the result screen after a video is compressed, converted or trimmed, in one of two modes
 * chosen by the "isBatchCompress" extra. In single mode, loadIntentData reads the output and
 * original paths from the launching intent, fills in the path, duration, size and thumbnail, and
 * shows a before/after size comparison when the output is not larger. In batch mode it reads
 * totals and counts from extras and takes the item list from the static batchList. The size bars
 * are scaled once layout has run, and deleting originals goes through a confirm dialog; batch
 * deletion runs on a worker thread and reports back through resultHandler.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.a.b_2;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ad.AdFragment;
import com.obsavel.videoeditor.image.BitmapCache;
import com.obsavel.videoeditor.media.MediaScanner;
import com.obsavel.videoeditor.message.EventDispatcher;
import com.obsavel.videoeditor.message.MessageEvent;
import com.obsavel.videoeditor.message.MessageListener;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.obsavel.videoeditor.tool.ImageDetailInfo;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.stagex.danmaku.helper.SystemUtility;
import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.project.EditorProject;

/**
 * 视频压缩后的提示视频大小信息,支持一键删除压缩前的视频
 */
public class ShareResultActivity extends BaseActivity {

    private Toolbar toolbar;

    /**
     * onCreate sets this to 1 before initViews; modes 1 and 4 show shareExLayout and take the
     * thumbnail from outputPath, and other modes load it from the first clip of mediaDatabase.
     */
    int shareMode = 0;

    private Context activityContext;

    private ImageView sharePreviewButton;

    private MediaDatabase mediaDatabase;

    private String videoLength;

    private BitmapCache imageLoader;

    private LinearLayout shareExLayout;

    private LinearLayout lessVideoSizeLayout;

    private LinearLayout exportSizeLayout;

    private LinearLayout shareVideoRootLayout;

    private RelativeLayout shareVideoLayout;

    private ImageView shareVideoFrame;

    private TextView videoTimeSizeText;

    private int screenWidth;

    private int screenHeight;

    private int editType = 0;

    private String storagePath;

    /**
     * Starts as "" and loadIntentData swaps a null extra for "", so the size lookups and the
     * delete call on this path never receive null.
     */
    private String oldPath = ""; // 压缩前的视频的路径

    String outputPath;

    private TextView videoSizeBar;

    private TextView exportSizeBar;

    private TextView videoSizeText;

    private TextView exportSizeText;

    private View oldVideoDeleteButton;

    private TextView oldVideoSizeText;

    private TextView fromTypeText;

    private TextView congratulationText;

    private MediaScannerConnection mediaScanner = null;

    private File outputFile = null;

    private int shareChannel = 0;

    /**
     * Set on creation and again in onNewIntent; onWindowFocusChanged clears it after sizing the
     * bars, so they are sized once per result.
     */
    private boolean pendingWidthUpdate = true;

    private String fromType = "compress";

    private boolean trimOrCompress;

    private boolean exportToShare;

    private boolean isBatchCompress = false;

    private boolean deleteOriginal = false;

    /**
     * Batch mode only: bytes before compression, which stands for the full width of videoSizeBar
     * when exportSizeBar is scaled.
     */
    private long totalSize = 0;
    private long compressExportTotalSize;
    private int successCount = 0;
    private int failCount = 0;
    private String basePath;

    private LinearLayout batchCompressLayout;
    private TextView batchSaveSpaceText;
    private TextView batchExportSuccessText;
    private TextView batchExportFailText;
    private TextView outputDirText;

    private EditorProject editorProject;

    /**
     * Handoff from the caller: it is assigned before this activity starts, and loadIntentData
     * copies the reference into batchItems.
     */
    public static ArrayList<ImageDetailInfo> batchList = null;
    private ArrayList<ImageDetailInfo> batchItems;

    /**
     * Registered for event 10 in onCreate and only logs when called.
     */
    private MessageListener messageListener = new MessageListener() {
        @Override
        public void onMessage(MessageEvent event) {
            LogUtil.d("myIMsgListener", "ok");
        }
    };

    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Built as a field while the activity is constructed on the main thread, so the message posted
     * from deleteBatchFiles' worker thread is handled where a dialog can be shown. Message what 0
     * carries the freed byte count as a boxed Long, which is unboxed by the cast.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    long clearSize = (long) msg.obj;
                    String toastMessage = String.format(getString(R.string.clean_up_size), FileUtil.formatSize(clearSize, 1024 * 1024 * 1024));
                    DialogUtil.showMessageDialog(activityContext, toastMessage, null, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_result_activity);
        editorProject = VideoEditorApplication.getInstance().getEditorProject();
        // Extra "date" may be absent, leaving null; it is only passed back to MyStudioActivity on
        // back press and used for a thumbnail when shareMode is not 1 or 4.
        mediaDatabase = (MediaDatabase) getIntent().getSerializableExtra("date");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        activityContext = this;
        imageLoader = new BitmapCache(activityContext);
        // A nonzero exitCode finishes at once, and none of the views are looked up.
        if (VideoEditorApplication.exitCode != 0) {
            finish();
        } else {
            storagePath = AppInfoUtil.getStoragePath(activityContext);
            shareMode = 1;
            // initViews and findBatchViews must run before loadIntentData, which sets text and
            // visibility on the views they look up.
            initViews();
            findBatchViews();
            EventDispatcher.getInstance().register(10, messageListener);
            VideoEditorApplication.refreshState();
            loadIntentData();
            trackAndShowAd();
        }
    }

    private void findBatchViews() {
        batchCompressLayout = (LinearLayout) findViewById(R.id.layout_batch_compress);
        batchSaveSpaceText = (TextView) findViewById(R.id.tv_batch_sava_space);
        batchExportSuccessText = (TextView) findViewById(R.id.tv_batch_export_success);
        batchExportFailText = (TextView) findViewById(R.id.tv_batch_export_fail);
        outputDirText = (TextView) findViewById(R.id.tv_batch_compress_video_path);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes loadIntentData's getIntent calls read the new extras, and resetting the
        // flag lets the bars be resized for the new result.
        setIntent(intent);
        pendingWidthUpdate = true;
        loadIntentData();
        trackAndShowAd();
    }

    private void trackAndShowAd() {
        String currentLanguage = VideoEditorApplication.systemLanguage;
        // Ads are shown only when the system language is not "zh-CN".
        if (!currentLanguage.equals("zh-CN")) {
            b_2.a(activityContext, "INTO_SHARE_RESULTPAGE");
            showAdFragment();
        }
    }

    private void showAdFragment() {
        boolean isProVersion = VideoEditorApplication.isProUser();
        if (!isProVersion) {
            LogUtil.d("ADSShare", "enter share result");
            AdFragment ad = AdFragment.newInstance();
            // replace rather than add, so a second call from onNewIntent swaps the fragment in the
            // container instead of stacking another one.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_ad_container, ad).commit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // batchList is static and is filled by the caller before this activity starts. It is
        // cleared here unless the activity is only being recreated, but batchItems keeps the list
        // it captured in loadIntentData.
        if (!isChangingConfigurations()) {
            batchList = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (pendingWidthUpdate && videoSizeText.getWidth() != 0) {
            LogUtil.d("setWidth", "" + videoSizeBar.getWidth());
            if (isBatchCompress) {
                // Bar widths can only be read once layout has run, so this waits for window focus;
                // the flag makes it run once per result, and a zero text width means layout is not
                // done yet.
                double scale = (double) (totalSize == 0 ? 1 : totalSize) / videoSizeBar.getWidth();
                // Worked example: totalSize 100 MB and a 500 px bar give scale = 100 MB / 500
                // bytes per pixel, so an export total of 40 MB becomes 200 px. A zero total is
                // replaced by 1 so the scale stays nonzero.
                double exportSize = compressExportTotalSize / scale;
                exportSizeBar.setWidth((int) exportSize);
            } else {
                // Single mode scales by the ratio of file sizes: an original of 80 MB, an output
                // of 20 MB and a 400 px bar give 20/80 × 400 = 100 px. An original of size 0 is
                // divided as 1.
                double oldLen = FileUtil.getFileSize(oldPath);
                double newLen = FileUtil.getFileSize(outputPath);
                LogUtil.d("setWidth", "" + videoSizeBar.getWidth());
                exportSizeText.setText(FileUtil.formatSize(FileUtil.getFileSize(outputPath),
                        1024 * 1024 * 1024));
                exportSizeBar.setWidth((int) (newLen / (oldLen == 0 ? 1 : oldLen)
                        * videoSizeBar.getWidth()));
            }
            // The flag is cleared only inside the check, so while the text width is still 0 the
            // sizing is retried on the next focus change.
            pendingWidthUpdate = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes every activity of the trim, convert and compress flow that is still open, then
        // reopens MyStudioActivity with the output path, channel, trimOrCompress flag and
        // mediaDatabase.
        MyStudioActivity.returnFromShare = true;
        if (TrimActivity.instance != null) {
            TrimActivity.instance.finish();
        }
        if (ConvertActivity.activeInstance != null) {
            ConvertActivity.activeInstance.finish();
        }
        if (MyStudioActivity.instance != null) {
            MyStudioActivity.instance.finish();
        }
        // TrimBatchCompress is skipped when it is already finishing.
        if (TrimBatchCompress.instance != null && !TrimBatchCompress.instance.isFinishing()) {
            TrimBatchCompress.instance.finish();
        }
        Intent intent = new Intent();
        intent.setClass(activityContext, MyStudioActivity.class);
        intent.putExtra("shareChannel", shareChannel);
        intent.putExtra("export2share", true);
        intent.putExtra("path", outputPath);
        intent.putExtra("trimOrCompress", trimOrCompress);
        intent.putExtra("date", mediaDatabase);
        activityContext.startActivity(intent);
        ((Activity) activityContext).finish();
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Toolbar title comes from a resource, and the home arrow is routed to onBackPressed in
        // onOptionsItemSelected.
        toolbar.setTitle(getResources().getText(R.string.share_result));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        videoTimeSizeText = (TextView) findViewById(R.id.tv_video_time_size);
        congratulationText = (TextView) findViewById(R.id.tv_congratulation);
        shareExLayout = (LinearLayout) findViewById(R.id.ln_share_ex);
        sharePreviewButton = (ImageView) findViewById(R.id.bt_share_pre);
        lessVideoSizeLayout = (LinearLayout) findViewById(R.id.ll_less_video_size);
        exportSizeLayout = (LinearLayout) findViewById(R.id.layout_video_exprot_size);
        videoSizeBar = (TextView) findViewById(R.id.bar_video_size);
        videoSizeText = (TextView) findViewById(R.id.tv_video_size);
        exportSizeBar = (TextView) findViewById(R.id.bar_video_export_size);
        exportSizeText = (TextView) findViewById(R.id.tv_video_export_size);
        oldVideoDeleteButton = findViewById(R.id.img_video_old_delect);
        oldVideoSizeText = (TextView) findViewById(R.id.tv_old_video_size);
        fromTypeText = (TextView) findViewById(R.id.tv_from_type);
        // 设置删除按钮
        oldVideoDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b_2.a(ShareResultActivity.this, "TRIM_SHARE_RESILT_DELETE_NUMBER");

                DialogUtil.showConfirmDialog(activityContext,
                        activityContext.getString(R.string.sure_delete),
                        activityContext.getString(R.string.share_result_video_size_content), false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isBatchCompress) {
                                    deleteBatchFiles();
                                } else {
                                    b_2.a(ShareResultActivity.this, "TRIM_SHARE_RESILT_DELETE_SUCCESE_NUMBER");
                                    FileUtil.deleteFile(oldPath);
                                    new MediaScanner(activityContext, new File(oldPath));
                                    // The button is hidden after deleting, so the same original
                                    // cannot be deleted again from this screen.
                                    oldVideoDeleteButton.setVisibility(View.INVISIBLE);

                                    // The message reuses oldVideoSizeText, which loadIntentData
                                    // filled with the original size minus the output size, so it
                                    // reports the space saved rather than the full original size.
                                    String toastMessage = String.format(getString(R.string.clean_up_size),
                                            oldVideoSizeText.getText().toString().trim());
                                    DialogUtil.showMessageDialog(activityContext, toastMessage, null, null);
                                }
                            }
                        });
            }
        });
        // 设置预览按钮
        sharePreviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 播放器打开：Tools.getMediaType(outputPath)判断视频或音频
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String type = "video/*";
                // A nonzero result from Tools.getMediaType is treated as audio and 0 as video; the
                // same rule picks the type for sharing below.
                if (Tools.getMediaType(outputPath) != 0) {
                    type = "audio/*";
                }
                intent.setDataAndType(Uri.parse("file://" + outputPath), type);
                activityContext.startActivity(intent);
            }
        });

        findViewById(R.id.bt_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType(Tools.getMediaType(outputPath) != 0 ? "audio/*" : "video/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + outputPath));
                activityContext.startActivity(Intent.createChooser(intent, getString(R.string.share)));
            }
        });

        // shareMode is always 1 by the time this runs from onCreate, and loadIntentData sets this
        // visibility again for each mode.
        if (1 == shareMode || 4 == shareMode) {
            shareExLayout.setVisibility(View.VISIBLE);
        } else {
            shareExLayout.setVisibility(View.GONE);
        }

        shareVideoRootLayout = (LinearLayout) findViewById(R.id.share_video_root_lay);
        shareVideoLayout = (RelativeLayout) findViewById(R.id.share_video_lay);
        shareVideoFrame = (ImageView) findViewById(R.id.share_video_frame);

        // This local screenWidth shadows the field and comes from Tools.getScreenInfo instead of
        // the display metrics read in onCreate.
        int screenWidth = (int) Tools.getScreenInfo(this)[0];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth * 5 / 7,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        int marginTop = getResources().getDimensionPixelSize(R.dimen.share_act_margintop);
        lp.topMargin = marginTop;
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth * 5 / 7,
                screenWidth * 5 / 7);
        lp1.gravity = Gravity.CENTER;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow behaves like the back key.
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 加载跳转接收到的intent跳转数据
     */
    private void loadIntentData() {
        // 获取跳转的intent
        Intent intent = getIntent();
        // Called from onCreate and onNewIntent, so every field read here is overwritten for each
        // result shown.
        videoLength = intent.getStringExtra("videoLength");
        shareChannel = intent.getIntExtra("shareChannel", 0);
        editType = intent.getIntExtra("editTypeNew", 0);

        trimOrCompress = intent.getBooleanExtra("trimOrCompress", false);
        exportToShare = intent.getBooleanExtra("export2share", false);
        isBatchCompress = intent.getBooleanExtra("isBatchCompress", false);
        if (isBatchCompress) {
            // deleteBatchFiles walks batchItems, not batchList.
            batchItems = batchList;
            totalSize = intent.getLongExtra("total_size", 0);
            compressExportTotalSize = intent.getLongExtra("compress_export_total_size", 0);
            successCount = intent.getIntExtra("success_count", 0);
            failCount = intent.getIntExtra("fail_count", 0);
            basePath = intent.getStringExtra("base_path");
            // The default is true, so the delete button is shown only when the caller explicitly
            // says the originals were kept.
            deleteOriginal = intent.getBooleanExtra("isDeleteOriginal", true);

            shareExLayout.setVisibility(View.GONE);
            batchCompressLayout.setVisibility(View.VISIBLE);

            // Space saved is total minus exported: 500 MB in and 350 MB out shows 150 MB.
            batchSaveSpaceText.setText(FileUtil.formatSize(totalSize - compressExportTotalSize, 1024 * 1024 * 1024));
            videoSizeText.setText(FileUtil.formatSize(totalSize, 1024 * 1024 * 1024));
            exportSizeText.setText(FileUtil.formatSize(compressExportTotalSize, 1024 * 1024 * 1024));
            batchExportSuccessText.setText(getString(R.string.compress_after_video_success_count) + successCount);
            batchExportFailText.setText(getString(R.string.compress_after_video_fail_count) + failCount);
            outputDirText.setText(getString(R.string.file_path) + basePath);

            if (!deleteOriginal) {
                oldVideoDeleteButton.setVisibility(View.VISIBLE);
            } else {
                oldVideoDeleteButton.setVisibility(View.GONE);
            }
        } else {
            shareExLayout.setVisibility(View.VISIBLE);
            batchCompressLayout.setVisibility(View.GONE);

            oldPath = intent.getStringExtra("oldPath");
            if (oldPath == null) {
                oldPath = "";
            }
            // A null fromType, or a value other than "compress" or "convert", leaves fromTypeText
            // as it was.
            fromType = getIntent().getStringExtra("fromType");
            if (fromType != null) {
                if (fromType.equals("compress")) {
                    fromTypeText.setText(R.string.share_result_video_compressed);
                } else if (fromType.equals("convert")) {
                    fromTypeText.setText(R.string.share_result_video_converted);
                }
            }
            outputPath = intent.getStringExtra("path");
            LogUtil.d(null, "视频路径--->" + outputPath);
            // showResultInfo reads outputPath, so it must run after the path is set.
            showResultInfo();

            if (1 == shareMode || 4 == shareMode) {
                if (outputPath != null) {
                    // createVideoThumbnail returns null when no frame can be extracted, and the
                    // image view then keeps whatever it showed before.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(outputPath, MediaStore.Video.Thumbnails.MINI_KIND);
                    if (bitmap != null) {
                        shareVideoFrame.setImageBitmap(bitmap);
                    }
                }
            } else if (mediaDatabase != null) {
                imageLoader.loadBitmap(mediaDatabase.getClipArray().get(0).path, shareVideoFrame,
                        "hsview_big");
            }

            // The comparison is shown only for a nonzero editType when the original is at least as
            // large as the output. For example, 100 MB in and 60 MB out shows 40 MB saved.
            // Otherwise the layouts are hidden and the duration and size line is shown instead.
            if (editType != 0 && FileUtil.getFileSize(oldPath) >= FileUtil.getFileSize(outputPath)) {// 裁剪后的视频大小小于原始视频
                b_2.a(this, "TRIM_SHARE_RESILT_NUMBER");
                lessVideoSizeLayout.setVisibility(View.VISIBLE);
                exportSizeLayout.setVisibility(View.VISIBLE);
                videoTimeSizeText.setVisibility(View.GONE);
                oldVideoSizeText.setText(FileUtil.formatSize(FileUtil.getFileSize(oldPath)
                        - FileUtil.getFileSize(outputPath), 1024 * 1024 * 1024));
                videoSizeText.setText(FileUtil.formatSize(FileUtil.getFileSize(oldPath), 1024 * 1024 * 1024));
                exportSizeText.setText(FileUtil.formatSize(FileUtil.getFileSize(outputPath), 1024 * 1024 * 1024));
            } else {
                lessVideoSizeLayout.setVisibility(View.GONE);
                exportSizeLayout.setVisibility(View.GONE);
                videoTimeSizeText.setVisibility(View.VISIBLE);
                b_2.a(activityContext, "COMPRESS_VIDEO_FAIL_FOR_LARGER");
            }
        }
    }

    /**
     * 展示压缩视频信息
     */
    private void showResultInfo() {
        if (shareChannel == 1) {
            congratulationText.setText(getResources().getText(
                    R.string.export_or_share_video_success));
        } else {
            congratulationText.setText(getResources().getText(
                    R.string.export_or_share_video_success));
        }
        if (outputPath != null) {
            // Index 1 is used as the second storage root only when at least two roots are
            // returned, and an output under it triggers the SD-card event.
            String[] storageRoots = ExportPathUtil.getStorageRoots(this);
            if (storageRoots.length >= 2) {
                if (storageRoots[1] != null && outputPath.startsWith(storageRoots[1])) {
                    b_2.a(this, "OUTPUT_SAVED_IN_SD_CARD");
                }
            }
            TextView pathText = (TextView) findViewById(R.id.tv_video_path);
            pathText.setText(getResources().getString(R.string.file_path) + outputPath);
            String videoInfos = "";
            // For .mp3 output the duration comes from the "exportduration" extra. Other files use
            // element 3 of Tools.getVideoRealWidthHeight, which is passed as the duration.
            if (outputPath.endsWith(".mp3")) {
                videoInfos = SystemUtility.getTimeMinSecFormt(getIntent().getIntExtra("exportduration", 0))
                        + "(" + FileUtil.formatSize(FileUtil.getFileSize(outputPath), 1024 * 1024 * 1024)
                        + " )";
            } else {
                videoInfos = SystemUtility.getTimeMinSecFormt(Tools.getVideoRealWidthHeight(outputPath)[3]) + "("
                        + FileUtil.formatSize(FileUtil.getFileSize(outputPath), 1024 * 1024 * 1024)
                        + " )";
            }
            videoTimeSizeText.setText(videoInfos);
            // After building the info text, it constructs a MediaScanner for the output file and
            // marks MainActivity's lists as changed with an empty pendingValue.
            new MediaScanner(activityContext, new File(outputPath));
            MainActivity.listsChanged = true;
            MainActivity.pendingValue = "";
        }
    }

    /**
     * Runs on a worker thread. Only items with compressState 0 and a non-empty path are deleted. The
     * freed total counts only info.fileSize of files whose delete returned true. The total goes to
     * resultHandler as what 0. If an exception is thrown, it is printed and no message is sent, so
     * no dialog appears.
     */
    private void deleteBatchFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long clearSize = 0;
                    // Items with compressState 0 are the ones deleted; each delete is followed by
                    // a MediaScanner for the removed path, as in single mode.
                    for (ImageDetailInfo info: batchItems) {
                        if (info.compressState == 0) {
                            String filePath = info.path;
                            if (filePath == null || filePath.equals("")) {
                                continue;
                            }
                            boolean result = FileUtil.deleteFile(filePath);
                            if (result) {
                                b_2.a(activityContext, "BATCH_COMPRESS_DELETE_SUCCESS");
                                new MediaScanner(activityContext, new File(filePath));
                                clearSize += info.fileSize;
                            } else {
                                b_2.a(activityContext, "BATCH_COMPRESS_DELETE_FAILED");
                            }
                        }
                    }
                    // The message is sent even when nothing was freed, so the dialog can report a
                    // zero size.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = clearSize;
                    resultHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
