/*
 * Lists the videos chosen for batch compression, offers target resolutions no larger than the
 * smallest short side among them, and then compresses the videos one at a time. loadData probes
 * each video once to get its short side, duration and default output path. For every offered
 * resolution it sums a per-video size estimate from computeOutputSize, which also stores each
 * video's target width and height under that resolution's index. startCompress checks free storage
 * against the chosen estimate and starts the first video. runConversion builds the shared Tools
 * object and its finish listener, and the Handler moves to the next video on each success (what 0)
 * or failure (what 1) message, while what 2 adds compressed sizes. The video list comes in through
 * the static selectedImages field, which loadData reads once.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.a.b_2;
import com.umeng.message.PushAgent;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.adapter.ResolutionAdapter;
import com.obsavel.videoeditor.media.MediaScanner;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.obsavel.videoeditor.tool.CompressOption;
import com.obsavel.videoeditor.tool.ImageDetailInfo;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.obsavel.videoeditor.util.StringUtil;
import hl.productor.fxlib.ExportConfig;

import java.io.File;
import java.util.ArrayList;

import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.database.SerializeEditData;

/**
 * 批量压缩方案选择
 */
public class TrimBatchCompress extends BaseActivity implements AdapterView.OnItemClickListener {
    private final String TAG = "TrimBatchCompress";
    /**
     * Set in onCreate and never cleared in this class, so it keeps pointing at the most recently
     * created screen even after that screen finishes.
     */
    public static TrimBatchCompress instance = null;
    /**
     * Filled in by the launching code before this activity starts. loadData keeps a reference to
     * it in mediaInfos, and onDestroy nulls only this static field, so mediaInfos still holds the
     * list.
     */
    public static ArrayList<ImageDetailInfo> selectedImages = null;
    private Context context;
    private Toolbar toolbar;
    private TextView descText;
    private ListView resolutionList;
    private Button compressButton;
    private SwitchButton deleteOriginalSwitch = null;
    private ResolutionAdapter resolutionAdapter;
    /**
     * Set from the default name in loadData and from taps in onItemClick. startCompress does
     * nothing while it is null.
     */
    private CompressOption selectedOption;
    /**
     * Built from ExportPathUtil.getVideoDir(3). Each video's default outputPath is placed inside
     * it, and its path is passed on to the result screen as base_path.
     */
    private File outputDir;
    private ArrayList<ImageDetailInfo> mediaInfos = new ArrayList<ImageDetailInfo>();
    /**
     * Combined source size, read from the intent's total_size extra. It is the 100% base for each
     * option's ratio text and must be non-zero, because that step divides by it.
     */
    private long totalSize = 0;

/**
 * Grows through Handler message 2 and through the last-index branch of the export listener, and is
 * sent to the result screen as compress_export_total_size.
 */
private long compressedTotalSize;

    /**
     * 所选视频中的最小分辨率
     */
    private int minSide = 0;
    /**
     * Scratch value that holds the short side of the video currently being probed in loadData's
     * loop.
     */
    private int currentSide = 0;
    /**
     * One probe array per video, at the same index as in mediaInfos. computeOutputSize reads
     * indexes 0, 1 and 3, and for 960P it may rewrite one side in place.
     */
    private ArrayList<int[]> sizeList = new ArrayList<int[]>();
    private ArrayList<String> resolutionNames;
    /**
     * Parallel to resolutionNames: option i holds the summed estimate for name i. The
     * selectedIndex found by name in startCompress indexes both lists and each video's dstWidths
     * and dstHeights.
     */
    private ArrayList<CompressOption> resolutionOptions = new ArrayList<CompressOption>();
    /**
     * True only when more than three names are offered. In that case the 480 name becomes the
     * default instead of the first, largest name.
     */
    private boolean manyResolutions = false;
    /**
     * This field is set only in startCompress. The local variable with the same name in loadData
     * shadows it.
     */
    private String selectedName = "";
    /**
     * Stays 0 unless startCompress finds a later name that matches.
     */
    private int selectedIndex = 0;
    /**
     * Created in runConversion for the first video and reused by startTask for every later
     * position. Position 0 must therefore be started first.
     */
    private Tools tools;
    /**
     * exportType and editorType go both to the Tools constructor and to the result intent.
     */
    private int exportType = 1;
    private String editorType = "compress";
    /**
     * Set in startCompress. The Handler stops chaining at totalCount-1, and the export listener
     * treats that index as the last video.
     */
    private int totalCount;
    private int successCount = 0;
    private int failCount = 0;
    /**
     * When true, the source path is passed along with each exported file so that it can be
     * removed.
     */
    private boolean deleteOriginal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before loadData, which probes every video through Tools.getVideoRealWidthHeight.
        Tools.loadFfmpegLibrary();
        setContentView(R.layout.trim_batch_compress);
        // Published before initViews and loadData run, so code that reaches
        // TrimBatchCompress.instance sees this screen even if loadData finishes it.
        instance = this;
        context = this;
        initViews();
        loadData();
        // 开启友盟消息推送
        PushAgent.getInstance(context).onAppStart();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.compress_select_resolution);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        descText = (TextView) findViewById(R.id.tv_video_compress_des);
        resolutionList = (ListView) findViewById(R.id.lv_resolution_list);
        resolutionList.setOnItemClickListener(this);
        compressButton = (Button) findViewById(R.id.btn_compress_now);
        //设置延时，避免跳转过程中，多次点击
        compressButton.setEnabled(false);
        // handler is a field initialized during construction, so it can already be posted to here
        // in onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                compressButton.setEnabled(true);
            }
        }, 1000);
        compressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that isFastClick reports as too close together are ignored, so a double tap
                // cannot start two batches.
                if (!VideoEditorApplication.getInstance().isFastClick()) {
                    b_2.a(context, "CLICK_BATCH_COMPRESS_TRIMACTIVITY");
                    startCompress();
                }
            }
        });

        //记录批量压缩选择自动删除原始视频的个数
        b_2.a(context, "BATCH_COMPRESS_AUTODELETE_SELETED");
        deleteOriginalSwitch = (SwitchButton) findViewById(R.id.bt_delete_original_switch);
        // The switch and the flag both start at false, and the listener keeps them matched
        // afterwards.
        deleteOriginalSwitch.setChecked(false);
        deleteOriginal = false;
        deleteOriginalSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                deleteOriginal = isChecked;
                // Turning the switch off also shows a message dialog. Turning it on only passes an
                // event name to b_2.a.
                if (!isChecked) {
                    b_2.a(context, "BATCH_COMPRESS_AUTODELETE_DISSELETED");
                    String msg = getString(R.string.compress_no_delele_original_video);
                    DialogUtil.showMessageDialog(context,"",msg,false,true,null,null,null,true);
                } else {
                    b_2.a(context, "BATCH_COMPRESS_AUTODELETE_SELETED");
                }
            }
        });
    }

    private void loadData() {
        outputDir = new File(ExportPathUtil.getVideoDir(3));
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        // Replaces the initial empty list. If selectedImages is null, the whole block below is
        // skipped, so no options are built and the description keeps its layout text.
        mediaInfos = selectedImages;
        Intent intent = getIntent();
        // A missing extra gives 0.
        totalSize = intent.getLongExtra("total_size", 0);
        if (null != mediaInfos) {
            for (int i = 0; i < mediaInfos.size(); i++) {
                ImageDetailInfo imageDetailInfo = mediaInfos.get(i);
                // Indexes 0 and 1 are width and height, and index 3 is the duration. The smaller of
                // width and height is this video's short side.
                int[] videoInfos = Tools.getVideoRealWidthHeight(imageDetailInfo.path);
                if (videoInfos[0] > videoInfos[1]) {
                    currentSide = videoInfos[1];
                } else {
                    currentSide = videoInfos[0];
                }
                // 0 means no video has been probed yet, so the first short side seeds minSide and
                // the check below lowers it. Example: short sides 1080, 720, 1080 give minSide
                // 720.
                if (minSide == 0) {
                    minSide = currentSide;
                }
                // Stored at the same index as the video, for the per-resolution loop below.
                sizeList.add(videoInfos);
                if (minSide > currentSide) {
                    minSide = currentSide;
                }
                //记录视频时长
                imageDetailInfo.duration = videoInfos[3];
                //设置默认输出路径
                if (StringUtil.isNotEmpty(FileUtil.getFileName(imageDetailInfo.name))) {
                    imageDetailInfo.outputPath = outputDir + "/"
                            + ExportPathUtil.buildFileName(context, ".mp4", imageDetailInfo.name, 0);
                } else {
                    imageDetailInfo.outputPath = outputDir + "/"
                            + ExportPathUtil.buildFileName(context, ".mp4", "");

                }
            }
            // Example: minSide 720 gives five names, 640P down to 240P. minSide 240 or less gives
            // none.
            resolutionNames = buildResolutionList(minSide);
            int size = resolutionNames.size();
            // Without any name there is nothing to choose, so the screen closes.
            if (size == 0) {
                finish();
                return;
            }
            if (0 < resolutionNames.size()) {
                //记录分辨率是否超过3个
                if (resolutionNames.size() > 3) {
                    manyResolutions = true;
                }
            }
            for (int i = 0; i < resolutionNames.size(); i++) {
                String resolutionName = resolutionNames.get(i);
                CompressOption option = new CompressOption();
                long totalResolutionSize = 0;
                for (int j = 0; j < mediaInfos.size(); j++) {
                    ImageDetailInfo imageDetailInfo = mediaInfos.get(j);
                    // Each call also writes the option's width and height, so after the inner loop
                    // the option keeps the dimensions of the last video in mediaInfos.
                    long resultSize = computeOutputSize(resolutionName,
                            sizeList.get(j), imageDetailInfo.fileSize,
                            imageDetailInfo, option, i);
                    totalResolutionSize = totalResolutionSize + resultSize;
                }
                option.name = resolutionName;
                option.size = totalResolutionSize;
                option.sizeText = FileUtil.formatSize(totalResolutionSize, 1024 * 1024L);
                // Integer percent of the source total, truncated. Example: an estimate of 30 MB
                // against 100 MB gives 30 and the text "-70%". An estimate of 120 MB gives "20%",
                // without a plus sign.
                long percentage = (100 * totalResolutionSize / totalSize);
                if (percentage > 100) {
                    option.ratio = "" + (percentage - 100) + "%";
                } else {
                    option.ratio = "-" + (100 - percentage) + "%";
                }

                resolutionOptions.add(option);
            }
            String selectedName = "";
            //分辨率超过3个，默认选择480
            if (manyResolutions) {
                selectedName = getString(R.string.compress_p480);
            } else {
                selectedName = resolutionNames.get(0);
            }
            // Every list with more than three names contains the 480 name, and every non-empty
            // list has a first name, so this loop always finds a match.
            for (CompressOption resolutionOption : resolutionOptions) {
                if (resolutionOption.name.equals(selectedName)) {
                    selectedOption = resolutionOption;
                    break;
                }
            }
            // The adapter keeps its own selected name, which onItemClick compares and updates.
            resolutionAdapter = new ResolutionAdapter(context, resolutionOptions, selectedName);
            resolutionList.setAdapter(resolutionAdapter);
            // The description is filled with the video count and the total size formatted in
            // megabyte units.
            String videoDes = String.format(getString(R.string.compress_video_description), mediaInfos.size(), FileUtil.formatSize(totalSize, 1024 * 1024L));
            descText.setText(videoDes);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows only the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through the same back handling as the hardware key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        VideoEditorApplication.goBack(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the static list is cleared. Fields of this instance keep their references.
        selectedImages = null;

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Updated on every tap, even on the row that is already selected. The adapter is refreshed
        // only when the name actually changes.
        selectedOption = resolutionOptions.get(position);
        String name = selectedOption.name;
        if (!resolutionAdapter.getSelectedName().equals(name)) {
            //这里增加相应的视频统计
            if (name.equalsIgnoreCase("240P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_240P");
            } else if (name.equalsIgnoreCase("320P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_320P");
            } else if (name.equalsIgnoreCase("360P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_360P");
            } else if (name.equalsIgnoreCase("480P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_480P");
            } else if (name.equalsIgnoreCase("640P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_640P");
            } else if (name.equalsIgnoreCase("720P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_720P");
            } else if (name.equalsIgnoreCase("960P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_960P");
            } else if (name.equalsIgnoreCase("1080P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_1080P");
            }
            // Updating the adapter's name and calling notifyDataSetChanged moves the highlight to
            // the tapped row.
            resolutionAdapter.setSelectedName(name);
            resolutionAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 构建可支持的分辨率列表
     *
     * @param side 所选视频的最小边长
     * @return 可选分辨率名称列表
     */
    private ArrayList<String> buildResolutionList(int side) {
        ArrayList<String> list = new ArrayList<String>();
        // A side of 240 or less yields an empty list. In every band, the top name sits below the
        // band's lower bound. For example, side 720 falls in the (640, 720] band and tops out at
        // 640P, and side 1080 tops out at 960P.
        if (side > 240) {
            if (side <= 320) {
                list.add(getString(R.string.compress_p240));
            } else if (side <= 360) {
                list.add(getString(R.string.compress_p320));
                list.add(getString(R.string.compress_p240));
            } else if (side <= 480) {
                list.add(getString(R.string.compress_p360));
                list.add(getString(R.string.compress_p320));
                list.add(getString(R.string.compress_p240));
            } else if (side <= 640) {
                list.add(getString(R.string.compress_p480));
                list.add(getString(R.string.compress_p360));
                list.add(getString(R.string.compress_p320));
                list.add(getString(R.string.compress_p240));
            } else if (side <= 720) {
                list.add(getString(R.string.compress_p640));
                list.add(getString(R.string.compress_p480));
                list.add(getString(R.string.compress_p360));
                list.add(getString(R.string.compress_p320));
                list.add(getString(R.string.compress_p240));
            } else if (side <= 960) {
                list.add(getString(R.string.compress_p720));
                list.add(getString(R.string.compress_p640));
                list.add(getString(R.string.compress_p480));
                list.add(getString(R.string.compress_p360));
                list.add(getString(R.string.compress_p320));
                list.add(getString(R.string.compress_p240));
            } else if (side <= 1088) {
                list.add(getString(R.string.compress_p960));
                list.add(getString(R.string.compress_p720));
                list.add(getString(R.string.compress_p640));
                list.add(getString(R.string.compress_p480));
                list.add(getString(R.string.compress_p360));
                list.add(getString(R.string.compress_p320));
                list.add(getString(R.string.compress_p240));
            } else {
                list.add(getString(R.string.compress_p1080));
                list.add(getString(R.string.compress_p960));
                list.add(getString(R.string.compress_p720));
                list.add(getString(R.string.compress_p640));
                list.add(getString(R.string.compress_p480));
                list.add(getString(R.string.compress_p360));
                list.add(getString(R.string.compress_p320));
                list.add(getString(R.string.compress_p240));
            }
        }
        return list;
    }

    /**
     * 根据每个分辨率计算最后输出文件大小
     *
     * @param resolution      分辨率
     * @param sizeInfo        分辨率信息
     * @param originSize      原始文件大小
     * @param imageDetailInfo 文件信息
     * @param option          当前分辨率选项
     * @param index           当前分辨率index
     * @return 预计输出大小
     */
    private long computeOutputSize(String resolution, int[] sizeInfo, long originSize, ImageDetailInfo imageDetailInfo, CompressOption option, int index) {
        // Every branch works the same way: the short side becomes the target value, and the long
        // side is scaled by the same ratio, rounded, then cut down to a multiple of 8.
        int dstWidth = 0;
        int dstHeight = 0;
        // Names are compared with these literals, so a branch matches only when the string
        // resources read like them. A name that matches none leaves both sides 0, which makes the
        // estimate 0.
        if (resolution.equalsIgnoreCase("240P")) {
            // Example for 480P with a 1920x1080 landscape source: the height becomes 480,
            // round(1920*480/1080) gives 853, and 853 % 8 = 5, so the width is 848.
            if (sizeInfo[0] > sizeInfo[1]) {
                dstHeight = 240;
                dstWidth = Math.round((float) sizeInfo[0] * 240 / sizeInfo[1]);
                //取8的倍数
                int reduceNum = dstWidth % 8;
                dstWidth -= reduceNum;
            } else {
                dstWidth = 240;
                dstHeight = Math.round((float) sizeInfo[1] * 240 / sizeInfo[0]);
                //取8的倍数
                int reduceNum = dstHeight % 8;
                dstHeight -= reduceNum;
            }

        } else if (resolution.equalsIgnoreCase("320P")) {
            if (sizeInfo[0] > sizeInfo[1]) {
                dstHeight = 320;
                dstWidth = Math.round((float) sizeInfo[0] * 320 / sizeInfo[1]);
                int reduceNum = dstWidth % 8;
                dstWidth -= reduceNum;
            } else {
                dstWidth = 320;
                dstHeight = Math.round((float) sizeInfo[1] * 320 / sizeInfo[0]);
                int reduceNum = dstHeight % 8;
                dstHeight -= reduceNum;
            }

        } else if (resolution.equalsIgnoreCase("360P")) {
            if (sizeInfo[0] > sizeInfo[1]) {
                dstHeight = 360;
                dstWidth = Math.round((float) sizeInfo[0] * 360 / sizeInfo[1]);
                int reduceNum = dstWidth % 8;
                dstWidth -= reduceNum;
            } else {
                dstWidth = 360;
                dstHeight = Math.round((float) sizeInfo[1] * 360 / sizeInfo[0]);
                int reduceNum = dstHeight % 8;
                dstHeight -= reduceNum;
            }
        } else if (resolution.equalsIgnoreCase("480P")) {
            if (sizeInfo[0] > sizeInfo[1]) {
                dstHeight = 480;
                dstWidth = Math.round((float) sizeInfo[0] * 480 / sizeInfo[1]);
                int reduceNum = dstWidth % 8;
                dstWidth -= reduceNum;
            } else {
                dstWidth = 480;
                dstHeight = Math.round((float) sizeInfo[1] * 480 / sizeInfo[0]);
                int reduceNum = dstHeight % 8;
                dstHeight -= reduceNum;
            }

        } else if (resolution.equalsIgnoreCase("640P")) {
            if (sizeInfo[0] > sizeInfo[1]) {
                dstHeight = 640;
                dstWidth = Math.round((float) sizeInfo[0] * 640 / sizeInfo[1]);
                int reduceNum = dstWidth % 8;
                dstWidth -= reduceNum;
            } else {
                dstWidth = 640;
                dstHeight = Math.round((float) sizeInfo[1] * 640 / sizeInfo[0]);
                int reduceNum = dstHeight % 8;
                dstHeight -= reduceNum;
            }
        } else if (resolution.equalsIgnoreCase("720P")) {
            if (sizeInfo[0] > sizeInfo[1]) {
                dstHeight = 720;
                dstWidth = Math.round((float) sizeInfo[0] * 720 / sizeInfo[1]);
                int reduceNum = dstWidth % 8;
                dstWidth -= reduceNum;
            } else {
                dstWidth = 720;
                dstHeight = Math.round((float) sizeInfo[1] * 720 / sizeInfo[0]);
                int reduceNum = dstHeight % 8;
                dstHeight -= reduceNum;
            }
        } else if (resolution.equalsIgnoreCase("960P")) {
            if (sizeInfo[0] > sizeInfo[1]) {
                //特殊1080 1920
                if (sizeInfo[0] * sizeInfo[1] == 2088960) {
                    // sizeInfo is the same array that is stored in sizeList, so the rewrite
                    // persists. Resolutions computed after 960P for this video (720P and below)
                    // use 1080 as well, and the product test no longer matches on later calls.
                    sizeInfo[1] = 1080;
                }
                dstHeight = 960;
                dstWidth = Math.round((float) sizeInfo[0] * 960 / sizeInfo[1]);
                int reduceNum = dstWidth % 8;
                dstWidth -= reduceNum;
            } else {
                //特殊1080 1920
                if (sizeInfo[0] * sizeInfo[1] == 2088960) {
                    sizeInfo[0] = 1080;
                }
                dstWidth = 960;
                dstHeight = Math.round((float) sizeInfo[1] * 960 / sizeInfo[0]);
                int reduceNum = dstHeight % 8;
                dstHeight -= reduceNum;
            }
        } else if (resolution.equalsIgnoreCase("1080P")) {
            if (sizeInfo[0] > sizeInfo[1]) {
                dstHeight = 1080;
                dstWidth = Math.round((float) sizeInfo[0] * 1080 / sizeInfo[1]);
                int reduceNum = dstWidth % 8;
                dstWidth -= reduceNum;
            } else {
                dstWidth = 1080;
                dstHeight = Math.round((float) sizeInfo[1] * 1080 / sizeInfo[0]);
                int reduceNum = dstHeight % 8;
                dstHeight -= reduceNum;
            }
        }
        // Index 3 is the duration that loadData also copied into imageDetailInfo.duration.
        float duration = sizeInfo[3];
        long estimatedSize = 0;
        // The estimate is source duration (ms) times output pixel count divided by 1000. Any
        // encodeMode other than 0 scales it further by 7/32. The source resolution plays no part
        // here, only its duration.
        switch (ExportConfig.encodeMode) {
            case 0: {
                // Example: a duration of 10000 with an 848x480 output gives 10000*407040/1000 =
                // 4,070,400. The default branch scales this to 890,400.
                estimatedSize = (long) (duration * (dstWidth * dstHeight) / 1000f);
                break;
            }
            default: {
                estimatedSize = (long) (duration * (dstWidth * dstHeight) / 1000f * 7f / 32f);
                break;
            }
        }

        // Overwritten for each video, so the option ends up holding the dimensions computed for
        // the last video.
        option.width = dstWidth;
        option.height = dstHeight;
        //记录当前文件各个分辨率
        imageDetailInfo.dstWidths[index] = dstWidth;
        imageDetailInfo.dstHeights[index] = dstHeight;
        return estimatedSize;
    }

    private void startCompress() {
        if (null != selectedOption) {
            // A fixed margin of 51200 plus the estimate divided by 1024 is compared with
            // Tools.getFreeSizeKb. Example: an estimate of 209715200 needs 204800 + 51200 =
            // 256000.
            long needSize = 50 * 1024 + selectedOption.size / 1024;
            // Type 2 is queried when the second storage is selected, and type 1 otherwise.
            int exportStorageType = VideoEditorApplication.isSecondStorageSelected() ? 2 : 1;
            long freeSize = Tools.getFreeSizeKb(exportStorageType);
            // The toast with free space, need and output size appears before the space check
            // decides anything.
            Tools.showExportInfoToast(freeSize, needSize, selectedOption.width, selectedOption.height, 0L);
            if (needSize > freeSize) {
                if (VideoEditorApplication.hasTwoStorages) {
                    long otherFreeSize;
                    int resId;
                    int toStorageType;
                    if (exportStorageType == 1) {
                        otherFreeSize = Tools.getFreeSizeKb(2);
                        resId = R.string.export_not_enough_space_change_config_tip_sd_udisk;
                        toStorageType = 1;
                    } else {
                        otherFreeSize = Tools.getFreeSizeKb(1);
                        resId = R.string.export_not_enough_space_change_config_tip_udisk_sd;
                        toStorageType = 0;
                    }
                    // When neither storage has enough space, the batch is not started.
                    if (needSize >= otherFreeSize) {
                        ToastUtil.show(R.string.compress_tips_exporting_low_memory, - 1, 1);
                        return;
                    }
                    // After the tip is shown the method does not return, so compression still
                    // starts below.
                    EditorActivity.showStorageChangeTip(this, resId, toStorageType);
                } else {
                    ToastUtil.show(R.string.compress_tips_exporting_low_memory, - 1, 1);
                    return;
                }
            }

            // The event name carries the chosen option's width, which is the last video's width.
            b_2.a(context, "OUTPUT_COMPRESS_" + selectedOption.width);
            selectedName = selectedOption.name;
            // Finds the chosen name's position, which compressItem then uses to pick each video's
            // precomputed size.
            for (int i = 0; i < resolutionNames.size(); i++) {
                String name = resolutionNames.get(i);
                if (selectedName.equals(name)) {
                    selectedIndex = i;
                    break;
                }
            }
            // Must be set before compressItem(0), because runConversion passes it to Tools and the
            // Handler bounds the chain with it.
            totalCount = mediaInfos.size();
            //开始执行压缩处理
            compressItem(0);
            // compressItem(0) only posts the Tools setup to the handler, so this reset takes
            // effect before Tools is created.
            VideoEditorApplication.exportProgress = 0;
            if (selectedName.equalsIgnoreCase("240P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_240P_EXPORT");
            } else if (selectedName.equalsIgnoreCase("320P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_320P_EXPORT");
            } else if (selectedName.equalsIgnoreCase("360P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_360P_EXPORT");
            } else if (selectedName.equalsIgnoreCase("480P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_480P_EXPORT");
            } else if (selectedName.equalsIgnoreCase("640P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_640P_EXPORT");
            } else if (selectedName.equalsIgnoreCase("720P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_720P_EXPORT");
            } else if (selectedName.equalsIgnoreCase("960P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_960P_EXPORT");
            } else if (selectedName.equalsIgnoreCase("1080P")) {
                b_2.a(context, "BATCH_COMPRESS_SELECT_1080P_EXPORT");
            }
        }
    }

    /**
     * 按顺序压缩每一个视频
     *
     * @param position 当前视频的位置
     */
    private void compressItem(int position) {
        // The whole clip is exported, from time 0 to the probed duration, at the size stored for
        // this video under selectedIndex.
        ImageDetailInfo imageDetailInfo = mediaInfos.get(position);
        ArrayList<String> srcpaths = new ArrayList<String>();
        srcpaths.add(imageDetailInfo.path);
        //开始压缩处理
        startTask(0, 1, 0, imageDetailInfo.duration, imageDetailInfo.outputPath, srcpaths, imageDetailInfo.dstWidths[selectedIndex], imageDetailInfo.dstHeights[selectedIndex], position);
    }


    /**
     * 开始添加导出任务
     */
    private void startTask(int export, int editType, int startTime, int endTime, String outputPath, ArrayList<String> paths, int dstWidth, int dstHeight, int position) {
        // The export data is built synchronously here for every position. Only the way it is
        // handed to Tools differs by position.
        SerializeEditData serializeEditData = Tools.prepareVideoExport(this, export, paths, outputPath, "", startTime, endTime, dstWidth, dstHeight, 0);
        // Later positions need the tools field that runConversion creates for position 0.
        if (position > 0) {
            tools.startBatchCompress(serializeEditData, position);
        } else {
            //第一个视频时创建导出工具并开始导出
            runConversion(serializeEditData, editType);
        }
    }

    /**
     * 添加导出任务
     */
    private void runConversion(SerializeEditData serializeEditData, final int editType) {
        // Posted to the handler, so the Tools setup runs after startCompress has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The handler and totalCount given here are what Tools uses for this batch.
                tools = new Tools(TrimBatchCompress.this, exportType, null, editorType, "compress", handler, totalCount);
                tools.startBatchCompress(serializeEditData, 0);
                // If Tools is not active, an error toast is shown and the screen finishes, but the
                // listener below is still attached.
                if (tools.isActive) {
                    tools.showExportDialog(TrimBatchCompress.this);
                } else {
                    b_2.a(context, "OUTPUT_CONVERTVIDEO_FAIL");
                    ToastUtil.show(context.getResources().getString(R.string.export_output_faild), -1, 1);
                    finish();
                }
                tools.setExportListener(new Tools.ExportListener() {
                    @Override
                    public void onExportFinish(String path, boolean exportSuccess, int index, MediaDatabase mediaDatabase) {
                        if (selectedName.equalsIgnoreCase("240P")) {
                            b_2.a(context, "BATCH_COMPRESS_SUCCESS_240P");
                        } else if (selectedName.equalsIgnoreCase("320P")) {
                            b_2.a(context, "BATCH_COMPRESS_SUCCESS_320P");
                        } else if (selectedName.equalsIgnoreCase("360P")) {
                            b_2.a(context, "BATCH_COMPRESS_SUCCESS_360P");
                        } else if (selectedName.equalsIgnoreCase("480P")) {
                            b_2.a(context, "BATCH_COMPRESS_SUCCESS_480P");
                        } else if (selectedName.equalsIgnoreCase("640P")) {
                            b_2.a(context, "BATCH_COMPRESS_SUCCESS_640P");
                        } else if (selectedName.equalsIgnoreCase("720P")) {
                            b_2.a(context, "BATCH_COMPRESS_SUCCESS_720P");
                        } else if (selectedName.equalsIgnoreCase("960P")) {
                            b_2.a(context, "BATCH_COMPRESS_SUCCESS_960P");
                        } else if (selectedName.equalsIgnoreCase("1080P")) {
                            b_2.a(context, "BATCH_COMPRESS_SUCCESS_1080P");
                        }


                        //按压缩的视频个数统计
                        if (mediaInfos.size() > 5) {
                            b_2.a(context, "OUTPUT_COMPRESS_DURATION_6_10");
                        } else {
                            b_2.a(context, "OUTPUT_COMPRESS_DURATION_1_5");
                        }



                        // Only the call for the last index records stats, and it records them for
                        // the last item in mediaInfos. Example: with totalCount 3, only index 2
                        // updates that item.
                        if (index== totalCount-1) {

                            ImageDetailInfo imageDetailInfo = mediaInfos.get(mediaInfos.size() - 1);

                            if (exportSuccess) {
                                long destFileSize = FileUtil.getFileSize(path);
                                compressedTotalSize+=destFileSize;
                                imageDetailInfo.compressedSize = destFileSize;
                                imageDetailInfo.compressState = 0;
                                String srcPath = null;
                                if(deleteOriginal){
                                    srcPath = imageDetailInfo.path;
                                }
                                // A non-null srcPath is passed only when deleteOriginal is set, so
                                // the source is handed over together with the new file.
                                VideoEditorApplication.getInstance().handleExportedVideo(path, false, 0, 0, null, srcPath);
                                // Creating the MediaScanner for the new file is all this step does
                                // with it.
                                new MediaScanner(context, new File(path));
                                successCount += 1;
                            }else{
                                imageDetailInfo.compressState = 1;
                                failCount+=1;
                            }

                        }


                        // Whatever the index, the code below builds the result intent and finishes
                        // this screen.
                        MainActivity.listsChanged = true;
                        Intent intent = new Intent();
                        intent.setClass(context, ShareResultActivity.class);
                        intent.putExtra("export2share", true);
                        intent.putExtra("trimOrCompress", true);
                        intent.putExtra("exporttype", exportType);
                        intent.putExtra("editor_type", editorType);
                        intent.putExtra("editTypeNew", editType);
                        intent.putExtra("date", mediaDatabase);
                        intent.putExtra("isBatchCompress", true);
                        intent.putExtra("total_size", totalSize);
                        //总的压缩后的大小
                        intent.putExtra("compress_export_total_size", compressedTotalSize);
                        // The result screen gets the same list object, including each item's
                        // compressState and compressedSize.
                        ShareResultActivity.batchList = mediaInfos;
                        intent.putExtra("success_count", successCount);
                        // Recomputed from successCount, so the counter kept by the Handler is
                        // overwritten here. Example: 5 videos with 4 successes give 1.
                        failCount = totalCount - successCount;
                        intent.putExtra("fail_count", failCount);
                        intent.putExtra("base_path", outputDir.getPath());
                        intent.putExtra("isDeleteOriginal", deleteOriginal);
                        context.startActivity(intent);
                        // The previous batch-selection screen is closed only when it still exists
                        // and is not already finishing.
                        if (null != EditorChooseBatchCompress.instance && !EditorChooseBatchCompress.instance.isFinishing()) {
                            EditorChooseBatchCompress.instance.finish();
                        }
                        ((Activity) context).finish();

                    }
                });
            }
        });

    }

    /**
     * Built during construction on the activity's thread, so messages run there. This handler is
     * passed to Tools and to handleExportedVideo. what 0 and 1 carry the video position in obj,
     * what 2 carries a long size in obj and the position in arg1, and what 3 re-enables the
     * button.
     */
    private Handler handler = new Handler() {
        //处理子线程给我们发送的消息。
        @Override
        public void handleMessage(Message msg) {
            int position;
            switch (msg.what) {
                case 0:
                    //成功的
                    successCount++;

                    // obj must be a boxed Integer position. Any other type makes this cast throw.
                    position = (int) msg.obj;
                    ImageDetailInfo successInfo =mediaInfos.get(position);
                    successInfo.compressState=0;
                    String outPath = successInfo.outputPath;
                    String needDelePath=null;
                    if(deleteOriginal){
                        needDelePath= successInfo.path;
                    }
                    // The handler and position are passed along with the output and optional
                    // source path.
                    VideoEditorApplication.getInstance().handleExportedVideo(outPath, false, 0, position, handler,needDelePath);
                    // Each success starts the next video. The last position does not chain, so the
                    // batch ends here.
                    if(position<totalCount-1){
                        compressItem(position+1);
                    }


                    break;
                case 1:
                    //压缩失败的
                    failCount++;
                    position = (int) msg.obj;

                    ImageDetailInfo failInfo=mediaInfos.get(position);
                    failInfo.compressState=1;
                    //还有下一个视频则继续压缩
                    if(position<totalCount-1){
                        compressItem(position+1);
                    }
                    break;
                case 2:
                    //压缩后的总大小
                    long dataSize=(long)msg.obj;
                    compressedTotalSize+=dataSize;
                    int pos = msg.arg1;
                    ImageDetailInfo imageDetailInfo =mediaInfos.get(pos);
                    imageDetailInfo.compressedSize=dataSize;
                    break;
                case 3:
                    //超过720P时按钮禁用更久
                    if (selectedOption.width <= 720 && selectedOption.height <= 720) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                compressButton.setEnabled(true);
                            }
                        }, 2000);
                    } else {
                        compressButton.setEnabled(false);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                compressButton.setEnabled(true);
                            }
                        }, 3000);
                    }
                    break;
            }
        }
    };
}
