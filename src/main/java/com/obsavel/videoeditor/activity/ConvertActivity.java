/*
 * Shows one source video passed in the launching intent, with its name, container format, size and
 * duration, and lets the user pick a trim range and an output resolution before handing the export
 * to ShareActivity. onCreate restores any saved trim state; initViews then reads the intent
 * extras, fills videoSize, origin_width and the trim fields, and wires the click handlers. The
 * time picker and the resolution dialog update those fields and the tv_resolution text. The export
 * menu item reads that text back, and startExport turns it into output dimensions, checks free
 * storage, builds the output path and calls startShareActivity, which packs everything into the
 * intent. An mEndTime of 0 means "to the end of the video" and is turned back into mLength in
 * several places.
 */
package com.obsavel.videoeditor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.a.b_2;
import com.umeng.message.PushAgent;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.AdmobBannerAdForCompress;
import com.obsavel.videoeditor.ads.BatMobiBannerForCompress;
import com.obsavel.videoeditor.ads.FaceBookBannerAdForCompress;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.obsavel.videoeditor.util.StringUtil;
import hl.productor.fxlib.ExportConfig;

import java.io.File;
import java.util.ArrayList;

import org.stagex.danmaku.helper.SystemUtility;

public class ConvertActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener {

    private FrameLayout mVideoView;

    private Context mContext;

    private LinearLayout ll_banner_ad_container;
    private Button vp_prev;

    /**
     * Replaced in initViews by the "editor_type" intent extra, which is null when the extra is
     * absent, and forwarded unchanged to the share screen.
     */
    private String editorType = "compress";
    /**
     * Points at the most recently created instance; set in onCreate, cleared in its onDestroy.
     */
    public static ConvertActivity activeInstance = null;


    private TextView tv_name;
    private TextView tv_format;
    private TextView tv_size;
    private TextView tv_duration;

    private RelativeLayout rl_duration;
    private RelativeLayout rl_resolution;
    private ImageView iv_resolution_arrow;

    private TextView tv_resolution;
    /**
     * Upper-cased extension of mPath, left empty when the path has no dot or ends with one;
     * startExport uses it only to choose an event name.
     */
    private String container_format = "";

    private TextView text_start;
    private TextView text_end;

    /**
     * Holds the shorter side of the source (the smaller of videoSize[0] and videoSize[1]), not
     * necessarily its width. A nonzero value is also what onCreate requires before it trusts saved
     * state.
     */
    private int origin_width;
    private Toolbar toolbar;
    /**
     * Stays -1 until onCreate restores it or initViews copies the source duration from
     * videoSize[3].
     */
    private int mLength = -1;

    /**
     * Trim bounds, in the same unit as the duration in videoSize[3]; startExport divides their
     * span by 1000 to get seconds.
     */
    private int mStartTime;
    private int mEndTime;
    private String mPath;

    /**
     * Set by startExport just before startShareActivity puts it in the bundle.
     */
    private String outFilePath = null;
    private String mName;
    /**
     * initViews appends mPath once per instance, so startShareActivity's get(0) reads the source
     * path.
     */
    private ArrayList<String> mPathArray = new ArrayList<String>();
    /**
     * Rebuilt each time the resolution dialog opens.
     */
    private ArrayList<String> mQualityOfARatio = null;


    /**
     * Set to true only by the time picker listener and never set back to false; it is sent to the
     * share screen as "isConvertTrim".
     */
    private boolean isTrimmed = false;
    /**
     * Indices 0 and 1 are the two frame dimensions and index 3 is the duration; no other index is
     * read here.
     */
    private int[] videoSize;

    File outputDir;

    private final String TAG = "ConvertActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.loadFfmpegLibrary();
        setContentView(R.layout.activity_convert);

        mContext = this;
        activeInstance = this;
        // Saved state is used only when the stored width is nonzero and the size array exists.
        // Otherwise mLength stays -1, and initViews resets the range to the whole video.
        if (savedInstanceState != null
                && savedInstanceState.getInt("video_orignWidth") != 0
                && savedInstanceState.getIntArray("videoSize") != null
                ) {
            origin_width = savedInstanceState.getInt("video_orignWidth");
            mEndTime = savedInstanceState.getInt("trim_end");
            mStartTime = savedInstanceState.getInt("trim_start");
            mLength = savedInstanceState.getInt("mLength");
            videoSize = savedInstanceState.getIntArray("videoSize");
        }
        // Must run before the banner code below, because ll_banner_ad_container is assigned at the
        // end of initViews.
        initViews();
        PushAgent.getInstance(mContext).onAppStart();

        // Three banner sources are tried in order and the first loaded one is shown; if none is
        // loaded, the container is hidden. Debuggable builds also toast the placement id.
        if (!VideoEditorApplication.isAdsRemoved) {
            if (FaceBookBannerAdForCompress.getInstance().isLoaded()) {
                if (Tools.isDebuggable(mContext)) {
                    ToastUtil.show("FaceBook横幅广告加载成功--AdId=" + FaceBookBannerAdForCompress.getInstance().mPalcementId, Toast.LENGTH_LONG);
                }
                // Only this branch sets the container visible; the other branches leave the
                // visibility the layout gives it.
                ll_banner_ad_container.setVisibility(View.VISIBLE);
                // This source is shown as a plain TextView holding the ad title, registered so the
                // ad receives its clicks.
                TextView bannerAd = new TextView(mContext);
                bannerAd.setText(FaceBookBannerAdForCompress.getInstance().mNativeAd.getAdTitle());
                FaceBookBannerAdForCompress.getInstance().mNativeAd.registerViewForInteraction(bannerAd);
                if (ll_banner_ad_container != null) {
                    ll_banner_ad_container.addView(bannerAd);
                }
            } else if (BatMobiBannerForCompress.getInstance().isLoaded()) {
                if (Tools.isDebuggable(mContext)) {
                    ToastUtil.show("BatMobi横幅广告加载成功--AdId=" + BatMobiBannerForCompress.getInstance().mBatMobiID, Toast.LENGTH_LONG);
                }
                // getNextBannerAd can return null, in which case nothing is added.
                View bannerAd = BatMobiBannerForCompress.getInstance().getNextBannerAd();
                if (bannerAd != null) {
                    ll_banner_ad_container.addView(bannerAd);
                }

            } else if (AdmobBannerAdForCompress.getInstance().isLoaded()) {
                if (Tools.isDebuggable(mContext)) {
                    ToastUtil.show("AdMob横幅广告加载成功--AdId=" + AdmobBannerAdForCompress.getInstance().mPalcementId, Toast.LENGTH_LONG);
                }
                // the banner view is reused, so it leaves the screen that showed it before
                View bannerAd = AdmobBannerAdForCompress.getInstance().adView;
                if (bannerAd.getParent() != null) {
                    ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
                }
                ll_banner_ad_container.addView(bannerAd);
            } else {
                ll_banner_ad_container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the trim range and video size across recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones onCreate reads back.
        outState.putInt("video_orignWidth", origin_width);
        outState.putInt("trim_end", mEndTime);
        outState.putInt("trim_start", mStartTime);
        outState.putInt("mLength", mLength);
        outState.putIntArray("videoSize", videoSize);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoring happens in onCreate, because initViews needs the values before the views are
        // filled.
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * editType and editTypeNew go into the trim bundle under those keys. startExport always
     * passes 0 and 1.
     */
    protected void startShareActivity(int editType, int editTypeNew,
                                      final int compressWidth, final int compressHeight,
                                      int startTime, int endTime
    ) {

        // An unfinished share screen is closed first, so only one is open at a time.
        if (ShareActivity.instance != null && !ShareActivity.instance.finished) {
            ShareActivity.instance.finish();
        }

        Intent intent = new Intent();
        intent.setClass(mContext, ShareActivity.class);

        intent.putExtra("old_video_duration", videoSize[3]);

        // An endTime of 0 means the range runs to the end. For example, mLength 60000 and
        // startTime 5000 give a new duration of 55000.
        if (endTime == 0) {
            intent.putExtra("new_video_duration", mLength - startTime);
        } else {
            intent.putExtra("new_video_duration", endTime - startTime);
        }

        intent.putExtra("fromType", "convert");
        String resolution = tv_resolution.getText().toString().trim();
        intent.putExtra("resolution", resolution);
        intent.putExtra("editor_type", editorType);
        intent.putExtra("exporttype", "1");
        //导出时长为0
        intent.putExtra("exportduration", 0);
        intent.putExtra("tag", 2);
        intent.putExtra("isConvertTrim", isTrimmed);
        intent.putExtra("enableads", true);
        intent.putExtra("export2share", true);
        // The bundle carries the actual export parameters: input list, output path, range and
        // target size.
        Bundle trimBundle = new Bundle();
        trimBundle.putInt("editType", editType);
        trimBundle.putStringArrayList("inputPathList", mPathArray);
        trimBundle.putString("outputPath", outFilePath);
        trimBundle.putString("outputPath2", "");
        trimBundle.putInt("startTime", startTime);
        trimBundle.putInt("endTime", endTime);
        trimBundle.putInt("compressWidth", compressWidth);
        trimBundle.putInt("compressHeight", compressHeight);
        trimBundle.putInt("editTypeNew", editTypeNew);
        // Reads the first source path; mPathArray is filled once in initViews.
        trimBundle.putString("oldPath", mPathArray.get(0));
        intent.putExtra("trim_bundle", trimBundle);
        // The application-wide export state is reset to 0 before the share screen starts.
        VideoEditorApplication.exportState = 0;
        mContext.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trim_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home arrow goes through onBackPressed, which hands off to
        // VideoEditorApplication.goBack.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_video_export) {
            b_2.a(mContext, "CLICK_CONVERT_ACTIVITY");
            // The quality comes from the visible label, so startExport only recognises labels such
            // as "720P". The "W*H" text shown for sources under 240 matches no branch there, and
            // both output dimensions stay 0.
            String quality = tv_resolution.getText().toString().trim();
            startExport(quality);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }


    public void initViews() {
        mName = getIntent().getStringExtra("name");
        mPath = getIntent().getStringExtra("path");
        editorType = getIntent().getStringExtra("editor_type");
        videoSize = getIntent().getIntArrayExtra("video_size");
        // With no "video_size" extra, the size and duration are read from the file itself.
        if (videoSize == null) {
            videoSize = Tools.getVideoRealWidthHeight(mPath);
            // Both branches keep the shorter side. For example, 1920x1080 gives 1080 and 720x1280
            // gives 720.
            if (videoSize[0] > videoSize[1]) {
                origin_width = videoSize[1];
            } else {
                origin_width = videoSize[0];
            }

        } else {
            if (videoSize[0] > videoSize[1]) {
                origin_width = videoSize[1];
            } else {
                origin_width = videoSize[0];
            }
        }
        mPathArray.add(mPath);
        // The output folder is created up front; startExport checks it again before exporting.
        outputDir = new File(ExportPathUtil.getVideoDir(3));
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.convert);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        mVideoView = (FrameLayout) findViewById(R.id.fl_video);
        tv_name = (TextView) findViewById(R.id.tv_video_name);
        tv_name.setText(FileUtil.getFileBaseName(mName));
        tv_resolution = (TextView) findViewById(R.id.tv_resolution_convert);
        tv_format = (TextView) findViewById(R.id.tv_video_convert_format);
        String duration = SystemUtility.getTimeMinSecFormt(videoSize[3]);
        // The file size is formatted with a divisor of 1048576, the number of bytes in a mebibyte.
        String size = FileUtil.formatSize(FileUtil.getFileSize(mPath), 1048576L);
        text_start = (TextView) findViewById(R.id.tx_trim_1);
        text_end = (TextView) findViewById(R.id.tx_trim_2);
        // A range restored in onCreate is kept.
        if (mLength == -1) {
            mStartTime = 0;
            mEndTime = videoSize[3];
            mLength = videoSize[3];
        }

        String start = SystemUtility.getTimeMinSecFormt(mStartTime);
        text_start.setText(start);
        // An end of 0 is shown as the full length.
        text_end.setText(SystemUtility.getTimeMinSecFormt(mEndTime == 0 ? mLength : mEndTime));
        // For example, "clip.mkv" gives "MKV". For "clip" or "clip." the format label keeps its
        // layout text.
        int dotIndex = mPath.lastIndexOf('.');
        if (dotIndex != -1 && (dotIndex + 1) != mPath.length()) {
            container_format = mPath.substring(dotIndex + 1).toUpperCase();
            tv_format.setText(String.format(mContext.getString(R.string.video_convert_format), container_format));
        }
        tv_size = (TextView) findViewById(R.id.tv_video_convert_size);
        tv_size.setText(String.format(mContext.getString(R.string.video_convert_size), size));
        tv_duration = (TextView) findViewById(R.id.tv_video_convert_duration);
        tv_duration.setText(String.format(mContext.getString(R.string.video_convert_duration), duration));
        rl_duration = (RelativeLayout) findViewById(R.id.rl_duration_selection);
        rl_duration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b_2.a(mContext, "CLICK_CONVERT_SETTIME");
                showTimeSelector();
            }
        });
        rl_resolution = (RelativeLayout) findViewById(R.id.rl_resolution_selection);
        rl_resolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b_2.a(mContext, "CLICK_CONVERT_RESOLUTION");
                showResolutionDialog();
            }
        });
        iv_resolution_arrow = (ImageView) findViewById(R.id.iv_resolution_selection);
        vp_prev = (Button) findViewById(R.id.img_video);

        vp_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is refused with a toast if the source was deleted after this screen
                // opened.
                File file = new File(mPath);
                if (!file.exists()) {
                    ToastUtil.show(R.string.the_video_has_been_deleted);
                    return;
                }

                b_2.a(mContext, "CLICK_FORMAT_PLAY");
                String fileName = FileUtil.getFileName(mPath);
                fileName = Uri.encode(fileName);
                String newPath = FileUtil.getParentPath(mPath) + '/' + fileName;

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + newPath),
                        "video/*");
                mContext.startActivity(intent);

            }
        });

        // The starting label comes from the shorter side through resolutionLabelFor.
        applyResolution(resolutionLabelFor(origin_width));
        // Looked up last in initViews; onCreate fills it right after this method returns.
        ll_banner_ad_container = (LinearLayout) findViewById(R.id.ll_banner_ad_container);
    }

    private void applyResolution(String label) {
        // "LESS240P" is the marker from resolutionLabelFor. buildResolutionOptions returns no
        // choices below 240, so the source's own size is shown and the selector is disabled.
        if (label.equals("LESS240P")) {
            final int videoHeight;
            final int videoWidth;

            // Shown as larger side * smaller side
            if (videoSize[0] > videoSize[1]) {
                // For example, 320x180 is shown as "320*180", and 180x320 is shown the same way.
                videoHeight = videoSize[1];
                videoWidth = videoSize[0];
            } else {
                videoHeight = videoSize[0];
                videoWidth = videoSize[1];
            }
            tv_resolution.setText(videoWidth + "*" + videoHeight);
            rl_resolution.setEnabled(false);
            iv_resolution_arrow.setEnabled(false);
        } else {
            tv_resolution.setText(label);
        }
    }

    /**
     * Puts the shorter side into the largest bucket whose lower bound it reaches. For example, 700
     * gives "640P", 720 gives "720P", 1080 gives "960P" and 1088 or more gives "1080P".
     */
    private String resolutionLabelFor(int dimension) {
        if (dimension < 240) return "LESS240P";
        if (dimension < 320) return "240P";
        if (dimension < 360) return "320P";
        if (dimension < 480) return "360P";
        if (dimension < 640) return "480P";
        if (dimension < 720) return "640P";
        if (dimension < 960) return "720P";
        if (dimension < 1088) return "960P";
        return "1080P";
    }

    /**
     * Adds labels cumulatively from string resources up to the shorter side. For example, 500
     * yields the 240, 320, 360 and 480 entries, and anything under 240 yields an empty list. The
     * last step uses 1080 as its threshold.
     */
    private ArrayList<String> buildResolutionOptions(int dimension) {
        ArrayList<String> options = new ArrayList<String>();
        if (dimension < 240) return options;
        options.add(getString(R.string.compress_p240));
        if (dimension < 320) return options;
        options.add(getString(R.string.compress_p320));
        if (dimension < 360) return options;
        options.add(getString(R.string.compress_p360));
        if (dimension < 480) return options;
        options.add(getString(R.string.compress_p480));
        if (dimension < 640) return options;
        options.add(getString(R.string.compress_p640));
        if (dimension < 720) return options;
        options.add(getString(R.string.compress_p720));
        if (dimension < 960) return options;
        options.add(getString(R.string.compress_p960));
        if (dimension < 1080) return options;
        options.add(getString(R.string.compress_p1080));
        return options;
    }


    private void startExport(String quality) {
        int outWidth = 0;
        int outHeight = 0;
        // An end of 0 stands for the full length, so it is expanded before the span is measured.
        if (mEndTime == 0) {
            mEndTime = mLength;
        }
        // A span of 100 units or less is refused with a toast and nothing is exported.
        if (mEndTime - mStartTime <= 100) {
            ToastUtil.show(mContext.getResources().getString(R.string.invalid_param), -1, 1);
        } else {
            // Each branch sets the shorter side to the chosen value and scales the longer side to
            // keep the aspect ratio. For example, 1920x1080 at "720P" gives 720 high and
            // round(1920*720/1080) = 1280 wide. Portrait 1080x1920 at "480P" gives 480 wide and
            // round(1920*480/1080) = 853 high.
            if (quality.equalsIgnoreCase("240P")) {
                if (videoSize[0] > videoSize[1]) {
                    outHeight = 240;
                    outWidth = Math.round((float) videoSize[0] * outHeight / videoSize[1]);
                } else {
                    outWidth = 240;
                    outHeight = Math.round((float) videoSize[1] * outWidth / videoSize[0]);
                }
            } else if (quality.equalsIgnoreCase("320P")) {
                if (videoSize[0] > videoSize[1]) {
                    outHeight = 320;
                    outWidth = Math.round((float) videoSize[0] * outHeight / videoSize[1]);
                } else {
                    outWidth = 320;
                    outHeight = Math.round((float) videoSize[1] * outWidth / videoSize[0]);
                }
            } else if (quality.equalsIgnoreCase("360P")) {
                if (videoSize[0] > videoSize[1]) {
                    outHeight = 360;
                    outWidth = Math.round((float) videoSize[0] * outHeight / videoSize[1]);
                } else {
                    outWidth = 360;
                    outHeight = Math.round((float) videoSize[1] * outWidth / videoSize[0]);
                }
            } else if (quality.equalsIgnoreCase("480P")) {
                if (videoSize[0] > videoSize[1]) {
                    outHeight = 480;
                    outWidth = Math.round((float) videoSize[0] * outHeight / videoSize[1]);
                } else {
                    outWidth = 480;
                    outHeight = Math.round((float) videoSize[1] * outWidth / videoSize[0]);
                }

            } else if (quality.equalsIgnoreCase("640P")) {
                if (videoSize[0] > videoSize[1]) {
                    outHeight = 640;
                    outWidth = Math.round((float) videoSize[0] * outHeight / videoSize[1]);
                } else {
                    outWidth = 640;
                    outHeight = Math.round((float) videoSize[1] * outWidth / videoSize[0]);
                }
            } else if (quality.equalsIgnoreCase("720P")) {
                if (videoSize[0] > videoSize[1]) {
                    outHeight = 720;
                    outWidth = Math.round((float) videoSize[0] * outHeight / videoSize[1]);
                } else {
                    outWidth = 720;
                    outHeight = Math.round((float) videoSize[1] * outWidth / videoSize[0]);
                }
            } else if (quality.equalsIgnoreCase("960P")) {
                // A 1920x1088 source is treated as 1080 on its short side
                if (videoSize[0] > videoSize[1]) {
                    // The change is written into videoSize itself, so later reads, including
                    // onSaveInstanceState, see 1080. For 1920x1088 the width becomes
                    // round(1920*960/1080) = 1707.
                    if (videoSize[0] * videoSize[1] == 2088960) {
                        videoSize[1] = 1080;
                    }
                    outHeight = 960;
                    outWidth = Math.round((float) videoSize[0] * outHeight / videoSize[1]);
                } else {
                    if (videoSize[0] * videoSize[1] == 2088960) {
                        videoSize[0] = 1080;
                    }
                    outWidth = 960;
                    outHeight = Math.round((float) videoSize[1] * outWidth / videoSize[0]);
                }
            } else if (quality.equalsIgnoreCase("1080P")) {
                // Same rule as the other branches, with the target held in tempsize.
                int tempsize = 1080;
                if (videoSize[0] > videoSize[1]) {
                    outHeight = tempsize;
                    outWidth = Math.round((float) videoSize[0] * tempsize / videoSize[1]);
                } else {
                    outHeight = Math.round((float) videoSize[1] * tempsize / videoSize[0]);
                    outWidth = tempsize;
                }
            }

            // Align both dimensions down to a multiple of 8
            outWidth = outWidth - outWidth % 8;
            // For example, 1707 becomes 1704 and 853 becomes 848.
            outHeight = outHeight - outHeight % 8;

            // The estimate is width times height times seconds, divided by 1024 below. For
            // example, 1280x720 for 10 s gives 9216000, which is 9000 KB, or 4500 KB when
            // encodeMode is 1.
            long needSpace = 0;
            if (ExportConfig.encodeMode == 1) {
                // The size estimate is halved in this mode
                needSpace = (long) (outWidth * outHeight * ((mEndTime - mStartTime) / 1000.0f) / 2);
            } else {
                needSpace = (long) (outWidth * outHeight * ((mEndTime - mStartTime) / 1000.0f));
            }
            //转换成KB
            needSpace = needSpace / 1024;
            // Index 1 is the default storage and index 2 is used when the second storage is
            // selected; free space is read for that index.
            int defaultStorageIndex = 1;
            if (VideoEditorApplication.isSecondStorageSelected()) {
                defaultStorageIndex = 2;
            }
            long freeSpace = Tools.getFreeSizeKb(defaultStorageIndex);
            Tools.showExportInfoToast(freeSpace, needSpace, outWidth, outHeight, 0L);
            // With one storage the export stops here. With two, the other storage's free space is
            // checked, and the export stops only if that space is too small as well.
            if (needSpace > freeSpace) {
                if (!VideoEditorApplication.hasTwoStorages) {
                    String strTip = "Only one sd card~" + getResources().getString(R.string.noenough_space_ex) + "," + getResources().getString(R.string.noenough_space_ex_need)
                            + " " + needSpace + " KB, " + getResources().getString(R.string.noenough_space_ex_cur) + " " + freeSpace + " KB ";
                    b_2.a(mContext, "NOT_ENOUGHSPACE_EX", "model:" + Build.MODEL + ":" + strTip);
                    ToastUtil.show(strTip, -1, 6000);
                    return;
                } else {
                    //在双卡情况下，换一张卡的可用空间来代替当前卡的可用空间
                    long freeSpaceOther = 0;
                    //换一张卡的提示
                    int toast_show_tip_string_id = R.string.export_not_enough_space_change_config_tip_sd_udisk;
                    if (defaultStorageIndex == 1) {
                        freeSpaceOther = Tools.getFreeSizeKb(2);
                        toast_show_tip_string_id = R.string.export_not_enough_space_change_config_tip_sd_udisk;
                        defaultStorageIndex = 1;
                    } else {
                        freeSpaceOther = Tools.getFreeSizeKb(1);
                        toast_show_tip_string_id = R.string.export_not_enough_space_change_config_tip_udisk_sd;
                        defaultStorageIndex = 0;
                    }
                    if (needSpace >= freeSpaceOther) {
                        String strTip = "Have two sd card~" + getResources().getString(R.string.noenough_space_ex) + "," + getResources().getString(R.string.noenough_space_ex_need) + " " + needSpace + " KB, " + getResources().getString(R.string.noenough_space_ex_cur) + " " + freeSpaceOther + " KB ";
                        b_2.a(mContext, "NOT_ENOUGHSPACE_EX", "model:" + Build.MODEL + ":" + strTip);
                        ToastUtil.show(strTip, -1, 6000);
                        return;
                    } else {
                        // This does not return, so execution goes on to the export below while the
                        // tip is shown.
                        EditorActivity.showStorageChangeTip(this, toast_show_tip_string_id, defaultStorageIndex);
                    }
                }
            }

            // The folder is checked again in case it was removed after initViews created it.
            outputDir = new File(ExportPathUtil.getVideoDir(3));
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            // Use the original name for the output file when it is available
            if (StringUtil.isNotEmpty(FileUtil.getFileBaseName(mName))) {
                outFilePath = outputDir + "/"
                        + ExportPathUtil.buildFileName(mContext, ".mp4", mName, 0);
            } else {
                outFilePath = outputDir + "/"
                        + ExportPathUtil.buildFileName(mContext, ".mp4", "");
            }

            LogUtil.d("FileManager", "1069outFilePath = " + outFilePath);

            b_2.a(mContext, "OUTPUT_COMPRESS_" + outWidth);

            // The locals keep the chosen range. When it covers the whole video, mEndTime is set to
            // 0 so the share screen receives "to the end". For example, start 0 and end equal to
            // mLength 60000 send endTime 0 and a new duration of 60000. onResume later sets it
            // back to mLength.
            int startTime = mStartTime;
            int endTime = mEndTime;

            if (startTime == 0 && endTime == 0) {
                mEndTime = 0;
            }
            if (startTime == 0 && endTime == mLength) {
                mEndTime = 0;
            }
            // An event is sent only for the listed extensions; any other format sends none here.
            if (container_format.equals("AVI")) {
                b_2.a(mContext, "CONVERT_FORMAT_AVI");
            } else if (container_format.equals("MKV")) {
                b_2.a(mContext, "CONVERT_FORMAT_MKV");
            } else if (container_format.equals("FLV")) {
                b_2.a(mContext, "CONVERT_FORMAT_FLV");
            } else if (container_format.equals("WMV")) {
                b_2.a(mContext, "CONVERT_FORMAT_WMV");
            } else if (container_format.equals("RMVB")) {
                b_2.a(mContext, "CONVERT_FORMAT_RMVB");
            } else if (container_format.equals("MPG")) {
                b_2.a(mContext, "CONVERT_FORMAT_MPG");
            } else if (container_format.equals("MOV")) {
                b_2.a(mContext, "CONVERT_FORMAT_MOV");
            } else if (container_format.equals("3GP")) {
                b_2.a(mContext, "CONVERT_FORMAT_3GP");
            } else if (container_format.equals("MTS")) {
                b_2.a(mContext, "CONVERT_FORMAT_MTS");
            }
            // editType 0 and editTypeNew 1 are written into the trim bundle under those keys.
            startShareActivity(0, 1, outWidth, outHeight, mStartTime, mEndTime);
        }
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String musicPath = "";
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            musicPath = bundle.getString("path");
                            String startTimeString = bundle
                                    .getString("starttime");
                            String endTimeString = bundle.getString("endtime");
                            LogUtil.d("cxs", "musicPath=" + musicPath
                                    + "---startTimeString=" + startTimeString
                                    + "---endTimeString=" + endTimeString);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the b_2 call in onResume.
        b_2.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the 0 that startExport may have set, so after returning from the share screen the
        // range again ends at mLength.
        if (mEndTime == 0) {
            mEndTime = mLength;
        }
        b_2.b(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    private void showTimeSelector() {
        final View.OnClickListener timeListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker puts the chosen range in the view's tag as {start, end}.
                int[] index = (int[]) v.getTag();
                if (index[0] != mStartTime) {
                    mStartTime = index[0];
                    // Only the start is moved to a nearby key frame, and the label shows the moved
                    // value rather than the picked one. The end is kept exactly as picked.
                    mStartTime = Tools.getVideoKeyFrameTime(mPath, mStartTime, Tools.ExportMode.mode_closer);
                    String startString = SystemUtility.getTimeMinSecFormt(mStartTime);
                    text_start.setText(startString);
                }
                if (index[1] != mEndTime) {
                    mEndTime = index[1];
                    String endString = SystemUtility.getTimeMinSecFormt(mEndTime);
                    text_end.setText(endString);
                }
                // Marks the video as trimmed once the range differs from the whole video in either
                // bound.
                if (mStartTime != 0 || mEndTime != mLength) {
                    isTrimmed = true;
                }
            }
        };
        // A 0 end is expanded first so the picker receives a real end point alongside the total
        // length mLength.
        if (mEndTime == 0) {
            mEndTime = mLength;
        }
        DialogUtil.showTrimTimePicker(mContext, timeListener, null, mLength, 0, mStartTime, mEndTime);
    }

    /**
     * shorterSide is the same value as origin_width.
     */
    private void showResolutionDialog() {
        int shorterSide;
        if (videoSize[0] > videoSize[1]) {
            shorterSide = videoSize[1];
        } else {
            shorterSide = videoSize[0];
        }

        mQualityOfARatio = new ArrayList<String>();

        mQualityOfARatio.addAll(buildResolutionOptions(shorterSide));
        int size = mQualityOfARatio.size();
        // indexOf returns -1 when the shown label matches none of the options, and that -1 is
        // passed as the default choice.
        int defaultIndex = mQualityOfARatio.indexOf(tv_resolution.getText().toString().trim());
        // The list is built a second time for the array; it has the same size as mQualityOfARatio
        // because the input is the same.
        showChoiceDialog(buildResolutionOptions(shorterSide).toArray(new String[size]), defaultIndex);
    }

    private void showChoiceDialog(final String[] items, int defaultItem) {
        DialogUtil.showSingleChoiceDialog(mContext, mContext.getResources().getString(R.string.video_setting_ratio),
                items, defaultItem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The chosen item's text becomes the label that startExport later reads
                        // back.
                        applyResolution(items[which]);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        VideoEditorApplication.goBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the banner from the container, so a banner view reused by the next screen is
        // detached from this one.
        ll_banner_ad_container.removeAllViews();
        // Cleared only if no newer instance has replaced it since this one was created.
        if (activeInstance == this) {
            activeInstance = null;
        }
    }

}
