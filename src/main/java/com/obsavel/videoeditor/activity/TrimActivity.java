/*
 * Runs a screen that previews one video, lets the user pick a time range on a trim seek bar, and
 * starts one of three exports chosen by the editor_type extra: a trim, an MP3 extraction, or a
 * compression to a chosen resolution. Playback uses an AbsMediaPlayer bound to one of two
 * SurfaceViews. The surface that becomes visible creates the player in its callback, most player
 * callbacks become Handler messages, and a 50 ms Timer task reports the position and stops
 * playback at the range end. trimStart, trimEnd and mediaLength, all in milliseconds, are shared
 * by the seek bar listener, the timer thread, the size estimates and the export methods. Each
 * export first compares an estimated size in KB with free storage, then builds an output path and
 * either opens ShareActivity with a bundle or calls Tools.startVideoExport.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.umeng.a.b_2;
import com.umeng.message.PushAgent;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.AdmobBannerAdForCompress;
import com.obsavel.videoeditor.ads.BatMobiBannerForCompress;
import com.obsavel.videoeditor.ads.FaceBookBannerAdForCompress;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.obsavel.videoeditor.tool.AdRemovalChecker;
import com.obsavel.videoeditor.tool.DensityUtil;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.obsavel.videoeditor.util.StringUtil;
import com.obsavel.videoeditor.view.ResolutionPopup;
import com.obsavel.videoeditor.view.TrimToolSeekBar;

import hl.productor.fxlib.ExportConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.stagex.danmaku.helper.SystemUtility;
import org.stagex.danmaku.player.AbsMediaPlayer;
import org.stagex.danmaku.player.DefMediaPlayer;
import org.stagex.danmaku.player.VlcMediaPlayer;
import org.stagex.danmaku.player.VlcMediaPlayerv6;

/**
 * The activity implements the player listener interfaces itself. Each player callback except
 * onProgressUpdate only packs its arguments into a Message for the handler. The view and SeekBar
 * listener methods are empty, because the views get their own anonymous listeners in initViews and
 * initEditorViews.
 */
public class TrimActivity extends BaseActivity implements OnClickListener,
		OnTouchListener, OnSeekBarChangeListener,
		AbsMediaPlayer.OnBufferingUpdateListener,
		AbsMediaPlayer.OnCompletionListener, AbsMediaPlayer.OnErrorListener,
		AbsMediaPlayer.OnInfoListener, AbsMediaPlayer.OnPreparedListener,
		AbsMediaPlayer.OnProgressUpdateListener,
		AbsMediaPlayer.OnVideoSizeChangedListener {

	private final String tag = "TrimActivity";
	/**
	 * Intent extra key for the input file path, read in initViews and used for the seek bar, the
	 * file size and key frame lookups.
	 */
	private static String PATH_KEY = "path";
	private Button playButton = null;
	private Button durationButton = null;
	private TrimToolSeekBar seekBar;

	/**
	 * Holds "trim", "mp3", "compress" or "compress_send". It picks both the toolbar title and the
	 * export action; any other value leaves the title unset and the export menu item doing
	 * nothing.
	 */
	private String editorType;

	private LinearLayout resolutionLayout;
	private TextView resolutionText;
	private ResolutionPopup<String> resolutionPopup;
	/**
	 * Resolution labels offered in the popup, built once by initResolutionList from the short
	 * side. The prepared handler also reads index 3 as the default label when the list has more
	 * than three entries.
	 */
	private ArrayList<String> resolutionList;
	// 视频真实宽度和高度，即原分辨率，用于计算压缩后的文件大小
	private int[] videoSize;
	private TextView compressSizeText;
	private TextView compressRateText;

	private LinearLayout adContainer;
	private LinearLayout bottomLayout;
	private FrameLayout playerContainer;
	private Toolbar toolbar;
	private Context context;
	/**
	 * Gets the input path added once in initViews. launchShare and exportMp3 pass the whole list
	 * on, and launchShare reads element 0 as the "oldPath" bundle value.
	 */
	private ArrayList<String> inputPaths = new ArrayList<String>();

	/**
	 * Rebuilt from ExportPathUtil.getVideoDir(3) and created if missing before each video export,
	 * so a directory removed while the screen is open is recreated.
	 */
	File cacheDir;
	File outputDir;
	private String outputPath;
	private String outputMp3Path;
	private String inputPath;

	/** 剪切开始 */
	private int trimStart;
	/** 剪切结束 */
	private int trimEnd;
	/** 导出时偏移 */
	private int exportOffset;
	/** 导出时长 */
	private int exportDuration;
	/**
	 * Display name from the "name" extra. When its base name is empty, outputs get a generic file
	 * name; otherwise the name is passed to ExportPathUtil.buildFileName.
	 */
	private String videoName;

	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
	 * still points at that same activity.
	 */
	public static TrimActivity instance = null;

	private boolean progressDragging = false;
	/**
	 * Null until a surface is created and again after that surface is destroyed. The timer thread
	 * reads this field too, which is why the task copies it to a local before use.
	 */
	private AbsMediaPlayer mediaPlayer = null;
	private ArrayList<String> playlist = null;
	/**
	 * Stays -1 until initIntentData sets it from the intent; the surfaces then use it to index the
	 * playlist.
	 */
	private int selectedIndex = -1;
	/**
	 * Set by the prepared message only for a known player class; startPlayback needs it together
	 * with a non-null player.
	 */
	private boolean prepared = false;
	/**
	 * Lets startPlayback start the player and the timer once per player; onRestart clears it when
	 * a new player is about to be built.
	 */
	private boolean started = false;
	/**
	 * Last position, in ms, that the timer task read from the player; -1 until the first tick.
	 */
	private int playPosition = -1;
	/**
	 * Total length in ms: -1 until the prepared message supplies it or a saved state restores it.
	 * The timer task also treats 0 as unknown.
	 */
	private int mediaLength = -1;
	/**
	 * Passed to adjustVideoLayout as the scaling mode. Nothing in this class changes it, so mode
	 * 0, the video's own aspect ratio, is the one used.
	 */
	private int displayMode = 0;

	private Handler handler;

	/**
	 * True from the prepared message until the first progress tick, which then pauses at trimStart
	 * instead of updating progress.
	 */
	private Boolean readyFlag = false;

	/**
	 * True only between onRestart and the next first progress tick. It makes the prepared message
	 * keep the resolution label already shown, and makes that tick restore the progress position.
	 */
	private Boolean firstLoad = false;

	// 显示视频的两种播放器
	private SurfaceHolder vlcSurfaceHolder;
	private SurfaceHolder defSurfaceHolder;
	private SurfaceView vlcSurfaceView;
	private SurfaceView defSurfaceView;

	private TextView startTimeLabel;
	private TextView endTimeLabel;
	/**
	 * Makes the end time label get the real length once, from whichever comes first: the prepared
	 * message or a progress tick.
	 */
	private boolean durationLabelSet;

	/**
	 * Thumb pressed at ACTION_DOWN, 0 for the start and 1 for the end, read again at ACTION_UP or
	 * ACTION_CANCEL to know which label and seek to finish.
	 */
	private int seekThumb;
	/**
	 * Latest play or trim position in ms, handed to the time picker as the current position.
	 */
	private int seekPosition;
	/**
	 * True only when a drag began on a thumb, so a release without a thumb press does no final
	 * seek.
	 */
	private boolean seeking;

	private TextView touchTipView;

	/**
	 * Makes onWindowFocusChanged size the player area only on the first focus change.
	 */
	private boolean layoutAdjusted = false;

	/**
	 * Period of the position timer in ms, also used as the tolerance for "at the range end"
	 * checks.
	 */
	private final int playTimerPeriod = 50;
	/**
	 * Last thumb fractions that were acted on; onRangeChanged compares new fractions to these
	 * against seekThreshold.
	 */
	private float lastMinValue = 0.0f;
	private float lastMaxValue = 0.0f;
	// smallest thumb change that is handled
	private final float seekThreshold = 0.005f;

	/**
	 * Nothing happens when the resolution popup closes; the choice is handled by
	 * itemClickListener.
	 */
	private OnDismissListener dismissListener = new OnDismissListener() {

		@Override
		public void onDismiss() {

		}
	};
	/**
	 * Closes the popup and recomputes the estimate for the chosen label. updateSizeInfo writes the
	 * label into resolutionText, which compressVideo later reads back as the target resolution.
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			resolutionPopup.dismiss();
			updateSizeInfo(calcResolutionInfo(resolutionList.get(position)));
		}
	};

	/**
	 * Order matters: initEditorViews finds the seek bar that initViews calls setVideoPath on,
	 * initResolutionList needs videoSize from initViews, and the handler exists before any surface
	 * callback can lead to a player message.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tools.loadFfmpegLibrary();
		setContentView(com.video.convert.vidcompact.videocompressor.R.layout.trim_activity);
		context = this;
		TrimActivity.instance = this;
		// Restores the trim range and length only when the saved bundle holds a non-zero short
		// side and a size array, the same keys onSaveInstanceState writes.
		if (savedInstanceState != null
				&& savedInstanceState.getInt("video_orignWidth") != 0
				&& savedInstanceState.getIntArray("videoSize") != null) {
			this.originalShortSide = savedInstanceState.getInt("video_orignWidth");
			this.trimEnd = savedInstanceState.getInt("trim_end");
			this.trimStart = savedInstanceState.getInt("trim_start");
			this.mediaLength = savedInstanceState.getInt("mLength");
			this.videoSize = savedInstanceState.getIntArray("videoSize");
		}
		initEditorViews();
		initViews();
		initResolutionList();
		this.initHandler();
		this.initIntentData();
		// initIntentData calls finish when there is no playlist; returning here keeps initSurfaces
		// and playlist.get from running on an empty list.
		if (isFinishing()) {
			return;
		}
		// Only a visible SurfaceView gets a surface, so updateSurfaceVisibility decides which of
		// the two callbacks prepares the player.
		this.initSurfaces();
		String uri = playlist.get(selectedIndex);
		LogUtil.d("cxs", "uri="+uri);
		this.updateSurfaceVisibility(uri, false);
		PushAgent.getInstance(context).onAppStart();
		// ad banner

		if (VideoEditorApplication.isAdsRemoved) {
			adContainer.setVisibility(View.GONE);
		} else {
			if (FaceBookBannerAdForCompress.getInstance().isLoaded()) {

				b_2.a(context,"ADS_BANNER_FACEBOOK_DISPLAY_SUCCESS");
				if (Tools.isDebuggable(context)) {
					ToastUtil.show("FaceBook横幅广告加载成功--AdId="
									+ FaceBookBannerAdForCompress.getInstance().mPalcementId,1);
				}

				adContainer.setVisibility(View.VISIBLE);
				// This source gives no view of its own: a TextView showing the ad title is
				// registered for interaction and added.
				TextView mAdView = new TextView(context);
				mAdView.setText(FaceBookBannerAdForCompress.getInstance().mNativeAd.getAdTitle());
				FaceBookBannerAdForCompress.getInstance().mNativeAd.registerViewForInteraction(mAdView);
				if (mAdView != null) {

					adContainer.addView(mAdView);
				}
			} else if (BatMobiBannerForCompress.getInstance().isLoaded()) {

				b_2.a(context,"ADS_BANNER_BATMOBI_DISPLAY_SUCCESS");
				if (Tools.isDebuggable(context)) {
					ToastUtil.show("BatMobi横幅广告加载成功--AdId="
									+ BatMobiBannerForCompress.getInstance().mBatMobiID,1);
				}

				// The next banner view may be null, and it is added only when present.
				View mAdView = BatMobiBannerForCompress.getInstance().getNextBannerAd();
				if (mAdView != null) {
					adContainer.addView(mAdView);
				}
			} else if (AdmobBannerAdForCompress.getInstance().isLoaded()) {

				b_2.a(context,"ADS_BANNER_ADMOB_DISPLAY_SUCCESS");
				if (Tools.isDebuggable(context)) {
					ToastUtil.show("AdMob横幅广告加载成功--AdId="
									+ AdmobBannerAdForCompress.getInstance().mPalcementId,1);
				}
				// the banner view is reused, so it leaves the screen that showed it before
				View mAdView = AdmobBannerAdForCompress.getInstance().adView;
				if (mAdView.getParent() != null) {
					((ViewGroup) mAdView.getParent()).removeView(mAdView);
				}
				adContainer.addView(mAdView);

			} else {
				adContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Writes the keys onCreate reads back; trim_end 0 still means the range end is not chosen yet.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("video_orignWidth", originalShortSide);
		outState.putInt("trim_end", trimEnd);
		outState.putInt("trim_start", trimStart);
		outState.putInt("mLength", mediaLength);
		outState.putIntArray("videoSize", videoSize);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * A trimEnd of 0 means the end of the video. For example start 5000 with end 0 on a 60000 ms
	 * video becomes 5000 to 60000. A start at or after the end only shows a toast.
	 */
	private void showTrimOptions() {
		if (trimEnd == 0)
			trimEnd = mediaLength;
		if (trimStart >= trimEnd) {
			ToastUtil.show(context.getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.invalid_param), -1, 1);
			return;
		}

		final String[] operations = context
				.getResources()
				.getStringArray(
						com.video.convert.vidcompact.videocompressor.R.array.trim_option_dialog_message);

		// The dialog only stores the chosen option through AdRemovalChecker; checkSpaceAndExport
		// reads it back. An id other than the two radio buttons leaves whatever option was stored
		// before.
		DialogUtil.showSingleChoiceDialog(this, "", operations, -1,
				new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						switch (checkedId) {
						case com.video.convert.vidcompact.videocompressor.R.id.rb_0:
							// keep the selected part
							AdRemovalChecker.setTrimOption(context, 0);
							break;
						case com.video.convert.vidcompact.videocompressor.R.id.rb_1:
							// delete the selected part
							AdRemovalChecker.setTrimOption(context, 1);
							break;
						}
						checkSpaceAndExport();

					}

				});
	}

	/**
	 * Option 0 keeps the selected range and option 1 deletes it; any other stored value does
	 * nothing. Both cases check space, build an .mp4 path in the video directory and hand off to
	 * launchShare.
	 */
	private void checkSpaceAndExport(){
		int option = AdRemovalChecker.getTrimOption(context);
		switch (option) {
		case 0: {
			long fileSize = FileUtil.getFileSize(inputPath);
			// Estimate is 1.1 times the selected share of the file. For example a 104857600-byte
			// file, 30000 of 60000 ms selected: 1.1 * 104857600 * 0.5 = 57671680 bytes, or 56320
			// KB.
			long needSapce = (long) (1.1 * fileSize * ((trimEnd - trimStart) * 1.0f / mediaLength)) / 1024;//KB
			// Storage index 1 by default, 2 when the application reports the second storage as
			// selected; free space comes back from Tools.getFreeSizeKb in KB.
			int path = 1;
			if(VideoEditorApplication.isSecondStorageSelected()){
				path=2;
			}
			long size = Tools.getFreeSizeKb(path);
			Tools.showExportInfoToast(size, needSapce, 0, 0, fileSize / 1024);
			// When space is short: with a single storage a tip is logged and shown and the export
			// stops. With two storages the other one is checked; if it has room a storage change
			// tip is shown and the export continues, otherwise it stops.
			if (needSapce>size) {
				boolean isDoubleSdcard = VideoEditorApplication.hasTwoStorages;
				if (!isDoubleSdcard) {
					String noSpaceTip = "Only one sd card" + "~"
							+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex)
							+ "," + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_need)
							+ " " + needSapce + " KB, "
							+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_cur)
							+ " " + size + " KB ";
					b_2.a(
							context, "NOT_ENOUGHSPACE_EX", "model:" + Build.MODEL + ":"
									+ noSpaceTip
									);
					ToastUtil.show(noSpaceTip,-1,6000);
					return;
				} else {
					//如果是双存储位置
					long otherSpace = 0;
					int otherTip = 0;
					boolean isUdiskPath = false;
					if (path == 1) {
						path = 2;
						otherSpace = Tools.getFreeSizeKb(path);
						otherTip = com.video.convert.vidcompact.videocompressor.R.string.export_not_enough_space_change_config_tip_sd_udisk;
						isUdiskPath = true;
					} else {
						path = 1;
						otherSpace = Tools.getFreeSizeKb(path);
						otherTip = com.video.convert.vidcompact.videocompressor.R.string.export_not_enough_space_change_config_tip_udisk_sd;
						isUdiskPath = false;
					}
					if (needSapce>=otherSpace) {
						String noSpaceTip = "Have two sd card"+"~" + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex)
								+ "," + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_need)
								+ " " + needSapce + " KB, "
								+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_cur)
								+ " " + otherSpace + " KB ";
						b_2.a(
								context, "NOT_ENOUGHSPACE_EX", "model:" + Build.MODEL + ":"
										+ noSpaceTip
										);
						ToastUtil.show(noSpaceTip,-1,6000);
						return;
					} else{
						EditorActivity.showStorageChangeTip(this, otherTip, isUdiskPath ? 1 : 0);
					}
				}
			}
			cacheDir = new File(ExportPathUtil.getVideoDir(3));
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// An empty base name gives a generic name; otherwise the video name goes into the file
			// name with mode 0.
			if (!StringUtil.isNotEmpty(FileUtil.getFileBaseName(videoName))) {
				outputPath = cacheDir + "/"
						+ ExportPathUtil.buildFileName(context, ".mp4", "");
			} else {
				outputPath = cacheDir
						+ "/"
						+ ExportPathUtil.buildFileName(context, ".mp4", videoName,0);
			}

			LogUtil.d("FileManager", "410outFilePath = " + outputPath);
			b_2.a(context,
					"OUTPUT_QUICK_TRIM_TO_SAVE_SELECTED");
			LogUtil.d("TRIM_DEBUG",
					"111 $$ readyForVideoExport start:" + trimStart
							+ ",trim_end:" + trimEnd);
			// exportDuration is filled from the range only while it is still 0, so a value set
			// earlier is kept.
			if (exportDuration == 0) {
				exportDuration = trimEnd - trimStart;
			}
			if (exportOffset < 0) {
				exportOffset = 0;
			}
			// editType 0 with no compress size; the range goes through as chosen, so ShareActivity
			// gets new_video_duration = trimEnd - trimStart.
			launchShare(0, 0, 0, 0, trimStart,trimEnd);

			break;
		}

		case 1: {
			long fileSize = FileUtil.getFileSize(inputPath);
			// Deleting keeps the rest of the video, so the estimate uses the unselected share with
			// a 2.2 factor. With the same 104857600-byte file and 30000 of 60000 ms selected: 2.2
			// * 104857600 * 0.5 = 115343360 bytes, or 112640 KB.
			long needSapce = (long) (2.2 * fileSize * ((mediaLength - (trimEnd - trimStart)) * 1.0f / mediaLength)) / 1024;//KB
			int path = 1;
			if(VideoEditorApplication.isSecondStorageSelected()){
				path=2;
			}
			long size = Tools.getFreeSizeKb(path);
			Tools.showExportInfoToast(size, needSapce, 0, 0, fileSize / 1024);
			if (needSapce>size) {
				boolean isDoubleSdcard = VideoEditorApplication.hasTwoStorages;
				if (!isDoubleSdcard) {
					String noSpaceTip = "Only one sd card" + "~"
							+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex)
							+ "," + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_need)
							+ " " + needSapce + " KB, "
							+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_cur)
							+ " " + size + " KB ";
					b_2.a(
							context, "NOT_ENOUGHSPACE_EX", "model:" + Build.MODEL + ":"
									+ noSpaceTip
									);
					ToastUtil.show(noSpaceTip,-1,6000);
					return;
				} else {
					//如果是双存储位置
					long otherSpace = 0;
					int otherTip = 0;
					boolean isUdiskPath = false;
					if (path == 1) {
						path = 2;
						otherSpace = Tools.getFreeSizeKb(path);
						otherTip = com.video.convert.vidcompact.videocompressor.R.string.export_not_enough_space_change_config_tip_sd_udisk;
						isUdiskPath = true;
					} else {
						path = 1;
						otherSpace = Tools.getFreeSizeKb(path);
						otherTip = com.video.convert.vidcompact.videocompressor.R.string.export_not_enough_space_change_config_tip_udisk_sd;
						isUdiskPath = false;
					}
					if (needSapce>=otherSpace) {
						String noSpaceTip = "Have two sd card"+"~" + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex)
								+ "," + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_need)
								+ " " + needSapce + " KB, "
								+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_cur)
								+ " " + otherSpace + " KB ";
						b_2.a(
								context, "NOT_ENOUGHSPACE_EX", "model:" + Build.MODEL + ":"
										+ noSpaceTip
										);
						ToastUtil.show(noSpaceTip,-1,6000);
						return;
					} else{
						EditorActivity.showStorageChangeTip(this, otherTip, isUdiskPath ? 1 : 0);
					}
				}
			}
			cacheDir = new File(ExportPathUtil.getVideoDir(3));
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			if (!StringUtil.isNotEmpty(FileUtil.getFileBaseName(videoName))) {
				outputPath = cacheDir + "/"
						+ ExportPathUtil.buildFileName(context, ".mp4", "");
			} else {
				outputPath = cacheDir
						+ "/"
						+ ExportPathUtil.buildFileName(context, ".mp4", videoName,0);
			}

			LogUtil.d("FileManager", "536outFilePath = " + outputPath);
			b_2.a(context,
					"OUTPUT_QUICK_TRIM_TO_DELETE_SELECTED");

			if (exportDuration == 0) {
				exportDuration = trimEnd - trimStart;
			}
			// editType 3 marks the delete-selection export; the bundle still carries the selected
			// start and end.
			launchShare(3, 0, 0, 0, trimStart,trimEnd);
			break;
		}

		}
	}
	/**
	 * Any ShareActivity that is still open is finished first, so only one handles an export at a
	 * time. Export parameters travel in a Bundle under "trim_bundle", and exportState is reset to
	 * 0 before the new screen starts.
	 */
	protected void launchShare(int editType,int editTypeNew,int compressWidth,int compressHeight,int startTime,int endTime) {
		if (ShareActivity.instance != null && !ShareActivity.instance.finished) {
			ShareActivity.instance.finish();
		}
		Intent intent = new Intent();
		intent.setClass(context, ShareActivity.class);
		// Index 3 of videoSize must exist here, whether the array came from the intent or from
		// Tools.getVideoRealWidthHeight.
		intent.putExtra("old_video_duration", videoSize[3]);
		intent.putExtra("new_video_duration", endTime - startTime);
		intent.putExtra("fromType", "compress");
		intent.putExtra("resolution", this.resolutionText.getText().toString().trim());
		intent.putExtra("editor_type", editorType);
		intent.putExtra("exporttype", "1");
		intent.putExtra("exportduration", 0);
		intent.putExtra("tag", 2);
		intent.putExtra("enableads", true);
		intent.putExtra("export2share", true);
		Bundle bundle = new Bundle();
		bundle.putInt("editType", editType);
		bundle.putStringArrayList("inputPathList", inputPaths);
		bundle.putString("outputPath", outputPath);
		bundle.putString("outputPath2", "");
		bundle.putInt("startTime", startTime);
		bundle.putInt("endTime", endTime);
		bundle.putInt("compressWidth", compressWidth);
		bundle.putInt("compressHeight", compressHeight);
		bundle.putInt("editTypeNew", editTypeNew);
		bundle.putString("oldPath", this.inputPaths.get(0));
		intent.putExtra("trim_bundle", bundle);
		VideoEditorApplication.exportState = 0;
		context.startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.video.convert.vidcompact.videocompressor.R.menu.menu_trim_activity, menu);
		return true;
	}

	/**
	 * Home goes through onBackPressed to VideoEditorApplication.goBack. The export item dispatches
	 * on editorType, and compression takes its target from the label currently shown in
	 * resolutionText.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isSelect = true;
		int id = item.getItemId();
		if (id == android.R.id.home) {
			this.onBackPressed();
		} else if (id == R.id.action_video_export) {
			if (editorType.equals("trim")) {
				exportTrimVideo();
			} else if (editorType.equals("mp3")) {
				exportMp3();
			} else if (editorType.equals("compress") || editorType.equals("compress_send")) {
				b_2.a(context, "CLICK_COMPRESS_TRIMACTIVITY");
				compressVideo(resolutionText.getText().toString().trim());
			}
		} else {
			isSelect = super.onOptionsItemSelected(item);
		}
		return isSelect;
	}

	/**
	 * Shorter side of the source frame. The prepared message uses it for the default estimate when
	 * the resolution list has at most three entries, and it is saved with the instance state.
	 */
	private int originalShortSide = 0;

	/**
	 * Reads the extras, fills videoSize from the intent or from the file, prepares output
	 * directories, sets the toolbar and wires the duration, player area and play buttons.
	 */
	public void initViews() {
		videoName = getIntent().getStringExtra("name");
		inputPath = getIntent().getStringExtra(PATH_KEY);
		editorType = getIntent().getStringExtra("editor_type");
		// videoSize must hold at least width and height, and launchShare also reads index 3 as
		// old_video_duration. originalShortSide takes the shorter side.
		videoSize = getIntent().getIntArrayExtra("video_size");
		if (videoSize == null) {
			videoSize = Tools.getVideoRealWidthHeight(inputPath);
			// Whichever side is smaller becomes originalShortSide: 1920 x 1080 gives 1080, and 720
			// x 1280 gives 720.
			if (videoSize[0] > videoSize[1])
				originalShortSide = videoSize[1];
			else
				originalShortSide = videoSize[0];
		} else {
			if (videoSize[0] > videoSize[1])
				originalShortSide = videoSize[1];
			else
				originalShortSide = videoSize[0];
		}
		seekBar.setVideoPath(inputPath);
		inputPaths.add(inputPath);
		createProgressDialog(this,
				getString(com.video.convert.vidcompact.videocompressor.R.string.editor_triming));
		// Both the video and audio output directories are created up front; the export methods
		// create them again before writing.
		cacheDir = new File(ExportPathUtil.getVideoDir(3));
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		outputDir = new File(ExportPathUtil.getAudioDir(3));
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}
		toolbar = (Toolbar) findViewById(com.video.convert.vidcompact.videocompressor.R.id.toolbar);
		// Title follows editorType; "compress" and "compress_send" share one title.
		if (editorType.equals("trim")) {
			toolbar.setTitle(getResources().getText(
					com.video.convert.vidcompact.videocompressor.R.string.editor_trim));
		} else if (editorType.equals("mp3")) {
			toolbar.setTitle(getResources().getText(
					com.video.convert.vidcompact.videocompressor.R.string.main_mp3));
		} else if (editorType.equals("compress")
				|| editorType.equals("compress_send")) {
			toolbar.setTitle(getResources().getText(
					com.video.convert.vidcompact.videocompressor.R.string.editor_compress));
		}
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationIcon(com.video.convert.vidcompact.videocompressor.R.drawable.ic_back_white);
		resolutionLayout = (LinearLayout) findViewById(R.id.ll_resolution_compresss);

		resolutionLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showResolutionPopup(resolutionList, videoSize);
			}
		});

		resolutionText = (TextView) findViewById(R.id.tv_resolution);
		compressSizeText = (TextView) findViewById(R.id.tv_video_compress_size);
		compressRateText = (TextView) findViewById(R.id.tv_video_compress_rate);

		durationButton = (Button) findViewById(R.id.bt_duration_selection);
		// Pauses running playback so the picker opens on a still frame. showTrimPicker itself does
		// nothing until a length is known.
		durationButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					seekBar.setTriming(true);
					playButton.setVisibility(View.VISIBLE);
					durationButton.setVisibility(View.VISIBLE);
				}
				showTrimPicker();
			}
		});

		playerContainer = (FrameLayout) findViewById(R.id.fm_editor);
		// A tap on the video area only pauses. The play button is disabled for the platform's
		// short animation duration, so it cannot restart playback right away.
		playerContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					playButton.setVisibility(View.VISIBLE);
					playButton.setEnabled(false);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							playButton.setEnabled(true);
						}
					}, getResources().getInteger(
							android.support.v7.appcompat.R.integer.abc_config_activityShortDur));
					mediaPlayer.pause();
					seekBar.setTriming(true);
					durationButton.setVisibility(View.VISIBLE);
				}
			}
		});

		playButton = (Button) findViewById(R.id.img_video);
		// Toggles playback. A pause puts the seek bar back into trimming mode and shows both
		// buttons; a start hides them.
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer != null) {

					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						seekBar.setTriming(true);

						playButton.setVisibility(View.VISIBLE);
						durationButton.setVisibility(View.VISIBLE);

					} else if (mediaPlayer != null) {
						LogUtil.d("TrimActivity",
								"bt_start onClick getCurrentPosition:"
										+ mediaPlayer.getCurrentPosition()
										+ " trim_end:" + trimEnd);
						// A position within 50 ms of the range end restarts from trimStart. For
						// example with trimEnd 10000 and a position of 9970, playback seeks to
						// trimStart before starting.
						if (Math.abs(mediaPlayer.getCurrentPosition()
								- trimEnd) <= playTimerPeriod) {
							mediaPlayer.seekTo(trimStart);
						}
						mediaPlayer.start();
						// startPlayback does nothing once started is set, so after the first start
						// only mediaPlayer.start resumes playback while the timer keeps running.
						startPlayback();
						seekBar.setTriming(false);
						playButton.setVisibility(View.GONE);
						durationButton.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Index 0 is the label shown in the resolution row, index 1 the formatted size put into the
	 * video_compress_size string, and index 2 the change-in-size text.
	 */
	private void updateSizeInfo(String[] sizeInfo) {
		resolutionText.setText(sizeInfo[0]);
		compressSizeText.setText(String
				.format(context
						.getString(com.video.convert.vidcompact.videocompressor.R.string.video_compress_size),
						sizeInfo[1]));
		compressRateText.setText(sizeInfo[2]);
	}

	/**
	 * Maps a label to target dimensions, with the short side set to the label's number and the
	 * long side scaled and rounded down to a multiple of 8. It then estimates the output size from
	 * those dimensions and the selected duration. A label that matches no branch leaves both sides
	 * 0. A trimEnd of 0 is also set to mediaLength here as a side effect.
	 */
	private String[] calcResolutionInfo(String resolution) {
		String[] infos = new String[3];
		infos[0] = resolution;

		int cw = 0;
		int ch = 0;

		// calc compress width & height
		if (resolution.equalsIgnoreCase("240P")) {
			if (videoSize[0] > videoSize[1]) {
				ch = 240;
				// For 1920 x 1080 at 480P: 480 * 1920 / 1080 = 853.3 rounds to 853, and 853 - 853
				// % 8 = 848, giving 848 x 480. A 1080 x 1920 portrait frame gives 480 x 848.
				cw = Math.round((float) 240 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 240;
				ch = Math.round((float) 240 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (resolution.equalsIgnoreCase("320P")) {
			if (videoSize[0] > videoSize[1]) {
				ch = 320;
				cw = Math.round((float) 320 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 320;
				ch = Math.round((float) 320 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (resolution.equalsIgnoreCase("360P")) {
			if (videoSize[0] > videoSize[1]) {
				ch = 360;
				cw = Math.round((float) 360 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 360;
				ch = Math.round((float) 360 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (resolution.equalsIgnoreCase("480P")) {
			if (videoSize[0] > videoSize[1]) {
				ch = 480;
				cw = Math.round((float) 480 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 480;
				ch = Math.round((float) 480 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (resolution.equalsIgnoreCase("640P")) {
			if (videoSize[0] > videoSize[1]) {
				ch = 640;
				cw = Math.round((float) 640 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 640;
				ch = Math.round((float) 640 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (resolution.equalsIgnoreCase("720P")) {
			if (videoSize[0] > videoSize[1]) {
				ch = 720;
				cw = Math.round((float) 720 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 720;
				ch = Math.round((float) 720 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (resolution.equalsIgnoreCase("960P")) {
			if (videoSize[0] > videoSize[1]) {
				// For one exact frame area this branch writes 1080 into the shared videoSize
				// array, so every later calculation and launchShare see the changed side.
				if (videoSize[0] * videoSize[1] == 2088960)
					videoSize[1] = 1080;
				ch = 960;
				cw = Math.round((float) 960 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				if (videoSize[0] * videoSize[1] == 2088960)
					videoSize[0] = 1080;
				cw = 960;
				ch = Math.round((float) 960 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (resolution.equalsIgnoreCase("1080P")) {
			// At 1080P the long side is computed before the short side is fixed, with the same
			// multiple-of-8 rounding.
			if (videoSize[0] > videoSize[1]) {
				cw = Math.round((float) 1080 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
				ch = 1080;
			} else {
				ch = Math.round((float) 1080 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
				cw = 1080;
			}
		}

		// file original size
		long originalSize = FileUtil.getFileSize(inputPath);
		// file compress size
		if (trimEnd == 0)
			trimEnd = mediaLength;
		long compressSize = (long) cw
				* ch
				* (((trimEnd - trimStart) * 100 / mediaLength))
				/ (videoSize[0] * videoSize[1]) * originalSize / 100;

		// encodeMode 0 estimates cw*ch bytes per second of selection; other encode types take 7/32
		// of that. For example, 848 * 480 over 10000 ms gives 4070400 bytes, or 890400 with the
		// factor.
		if (ExportConfig.encodeMode == 0) {
			compressSize = (long) ((float) (cw * ch) * (trimEnd - trimStart) / 1000.0f);
		} else {
			compressSize = (long) ((float) (cw * ch) * (trimEnd - trimStart)
					/ 1000.0f * 7.0f / 32.0f);
		}
		// The byte estimate is formatted with a divisor of 1024 * 1024, so it is shown in
		// megabytes.
		infos[1] = FileUtil.formatSize(compressSize, 1024 * 1024);

		// file compress rate, ratio formula is 100*.((originalsize-
		// compresssize)/originalSize)
		int ratio = (100 - (int) (100 * compressSize / originalSize));
		// For an 890400-byte estimate of a 4000000-byte file, 100 * 890400 / 4000000 = 22, so
		// ratio is 78 and the text is "-78%". A 5000000-byte estimate gives 125 - 100, shown as
		// "25%", and an equal size gives "0%".
		if (ratio > 0) {
			infos[2] = "-" + ratio + "%";
		} else {
			infos[2] = (int) (100 * compressSize / originalSize) - 100 + "%";
		}

		return infos;
	}

	/**
	 * Chooses the label from a pixel size instead of a name. Each bucket maps to the label one
	 * step below its upper bound: 720 gives "640P", 1080 gives "960P" and 480 gives "360P". The
	 * size and ratio steps match calcResolutionInfo.
	 */
	private String[] calcResolutionInfoByHeight(int height) {
		String[] infos = new String[3];

		int cw = 0;
		int ch = 0;

		// calc compress width & height by specified frame height
		if (height <= 320) {
			infos[0] = "240P";
			if (videoSize[0] > videoSize[1]) {
				ch = 240;
				cw = Math.round((float) 240 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 240;
				ch = Math.round((float) 240 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (height <= 360) {
			infos[0] = "320P";
			if (videoSize[0] > videoSize[1]) {
				ch = 320;
				cw = Math.round((float) 320 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 320;
				ch = Math.round((float) 320 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (height <= 480) {
			infos[0] = "360P";
			if (videoSize[0] > videoSize[1]) {
				ch = 360;
				cw = Math.round((float) 360 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 360;
				ch = Math.round((float) 360 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (height <= 640) {
			infos[0] = "480P";
			if (videoSize[0] > videoSize[1]) {
				ch = 480;
				cw = Math.round((float) 480 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 480;
				ch = Math.round((float) 480 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (height <= 720) {
			infos[0] = "640P";
			if (videoSize[0] > videoSize[1]) {
				ch = 640;
				cw = Math.round((float) 640 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 640;
				ch = Math.round((float) 640 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (height <= 960) {
			infos[0] = "720P";
			if (videoSize[0] > videoSize[1]) {
				ch = 720;
				cw = Math.round((float) 720 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				cw = 720;
				ch = Math.round((float) 720 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else if (height <= 1088) {
			// Values from 961 through 1088 land here, so a 1080-pixel short side gets "960P".
			infos[0] = "960P";
			if (videoSize[0] > videoSize[1]) {
				if (videoSize[0] * videoSize[1] == 2088960)
					videoSize[1] = 1080;
				ch = 960;
				cw = Math.round((float) 960 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
			} else {
				if (videoSize[0] * videoSize[1] == 2088960)
					videoSize[0] = 1080;
				cw = 960;
				ch = Math.round((float) 960 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
			}
		} else {
			// Only sizes above 1088 get "1080P".
			infos[0] = "1080P";
			if (videoSize[0] > videoSize[1]) {
				cw = Math.round((float) 1080 * videoSize[0] / videoSize[1]);
				cw = cw - cw % 8;
				ch = 1080;
			} else {
				ch = Math.round((float) 1080 * videoSize[1] / videoSize[0]);
				ch = ch - ch % 8;
				cw = 1080;
			}
		}

		// file original size
		long originalSize = FileUtil.getFileSize(inputPath);
		// file compress size
		if (trimEnd == 0)
			trimEnd = mediaLength;
		long compressSize = (long) cw
				* ch
				* (((trimEnd - trimStart) * 100 / mediaLength))
				/ (videoSize[0] * videoSize[1]) * originalSize / 100;

		if (ExportConfig.encodeMode == 0) {
			compressSize = (long) ((float) (ch * cw) * (trimEnd - trimStart) / 1000.0f);
		} else {
			compressSize = (long) ((float) (ch * cw) * (trimEnd - trimStart)
					/ 1000.0f * 7.0f / 32.0f);
		}
		infos[1] = FileUtil.formatSize(compressSize, 1024 * 1024);

		// file compress rate, ratio formula is 100*.((originalsize-
		// compresssize)/originalSize)
		int ratio = (100 - (int) (100 * compressSize / originalSize));
		if (ratio > 0) {
			infos[2] = "-" + ratio + "%";
		} else {
			infos[2] = (int) (100 * compressSize / originalSize) - 100 + "%";
		}

		return infos;
	}

	/**
	 * 获取压缩分辨率
	 */
	private ArrayList<String> getResolutionOptions(int width) {
		// The input is the short side. It returns no entries at 240 or below, and one more label
		// per bucket above that: for example 720 gives five labels, up to the 640 one, and 1080
		// gives seven, up to the 960 one, because 1080 is within 1088.
		ArrayList<String> list = new ArrayList<String>();
		if (width > 240) {
			if (width <= 320) {
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p240));
			} else if (width <= 360) {
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p240));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p320));
			} else if (width <= 480) {
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p240));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p320));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p360));
			} else if (width <= 640) {
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p240));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p320));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p360));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p480));
			} else if (width <= 720) {
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p240));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p320));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p360));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p480));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p640));
			} else if (width <= 960) {
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p240));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p320));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p360));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p480));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p640));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p720));
			} else if (width <= 1088) {
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p240));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p320));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p360));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p480));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p640));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p720));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p960));
			} else {
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p240));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p320));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p360));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p480));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p640));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p720));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p960));
				list.add(getString(com.video.convert.vidcompact.videocompressor.R.string.compress_p1080));
			}
		}
		return list;
	}

	/**
	 * Turns the chosen label into output dimensions with the same rounding to multiples of 8 as
	 * calcResolutionInfo, checks space, builds the output path and hands off to launchShare as a
	 * compress export.
	 */
	private void compressVideo(String resolution) {
		// Get change video resolution size.
		int vw = 240;
		int vh = 0;

		// The short side must be above 240 for any compress option to exist; a smaller video only
		// gets a tip. The 100 ms minimum range check only runs on the other branch.
		if ((videoSize[0] > videoSize[1] ? videoSize[1] : videoSize[0]) <= 240) {
			ToastUtil.show(com.video.convert.vidcompact.videocompressor.R.string.outer_mp4_convert_less_than_240p_tip);
			return;
		} else {
			// 开始时间不能大于或者等于结束时间
			if (trimEnd == 0)
				trimEnd = mediaLength;
			if (trimEnd - trimStart <= 100) {
				ToastUtil.show(context.getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.invalid_param), -1,
						1);
				return;
			}
		}

		// Labels are compared without case, so "480p" matches the 480P branch.
		if (resolution.equalsIgnoreCase("240P")) {
			if (videoSize[0] > videoSize[1]) {
				vw = Math.round((float) videoSize[0] * 240 / videoSize[1]);
				vw = vw - vw % 8;
				vh = 240;
			} else {
				vw = 240;
				vh = Math.round((float) videoSize[1] * 240 / videoSize[0]);
				vh = vh - vh % 8;
			}
		} else if (resolution.equalsIgnoreCase("320P")) {
			if (videoSize[0] > videoSize[1]) {
				vw = Math.round((float) videoSize[0] * 320 / videoSize[1]);
				vw = vw - vw % 8;
				vh = 320;
			} else {
				vw = 320;
				vh = Math.round((float) videoSize[1] * 320 / videoSize[0]);
				vh = vh - vh % 8;
			}
		} else if (resolution.equalsIgnoreCase("360P")) {
			if (videoSize[0] > videoSize[1]) {
				vw = Math.round((float) videoSize[0] * 360 / videoSize[1]);
				vw = vw - vw % 8;
				vh = 360;
			} else {
				vw = 360;
				vh = Math.round((float) videoSize[1] * 360 / videoSize[0]);
				vh = vh - vh % 8;
			}
		} else if (resolution.equalsIgnoreCase("480P")) {
			if (videoSize[0] > videoSize[1]) {
				vw = Math.round((float) videoSize[0] * 480 / videoSize[1]);
				vw = vw - vw % 8;
				vh = 480;
			} else {
				vw = 480;
				vh = Math.round((float) videoSize[1] * 480 / videoSize[0]);
				vh = vh - vh % 8;
			}
		} else if (resolution.equalsIgnoreCase("640P")) {
			if (videoSize[0] > videoSize[1]) {
				vw = Math.round((float) videoSize[0] * 640 / videoSize[1]);
				vw = vw - vw % 8;
				vh = 640;
			} else {
				vw = 640;
				vh = Math.round((float) videoSize[1] * 640 / videoSize[0]);
				vh = vh - vh % 8;
			}
		} else if (resolution.equalsIgnoreCase("720P")) {
			if (videoSize[0] > videoSize[1]) {
				vw = Math.round((float) videoSize[0] * 720 / videoSize[1]);
				vw = vw - vw % 8;
				vh = 720;
			} else {
				vw = 720;
				vh = Math.round((float) videoSize[1] * 720 / videoSize[0]);
				vh = vh - vh % 8;
			}
		} else if (resolution.equalsIgnoreCase("960P")) {
			if (videoSize[0] > videoSize[1]) {
				if (videoSize[0] * videoSize[1] == 2088960) {
					videoSize[1] = 1080;
				}
				vw = Math.round((float) videoSize[0] * 960 / videoSize[1]);
				vw = vw - vw % 8;
				vh = 960;
			} else {
				if (videoSize[0] * videoSize[1] == 2088960) {
					videoSize[0] = 1080;
				}
				vw = 960;
				vh = Math.round((float) videoSize[1] * 960 / videoSize[0]);
				vh = vh - vh % 8;
			}
		} else if (resolution.equalsIgnoreCase("1080P")) {
			if (videoSize[0] > videoSize[1]) {
				vw = Math.round((float) videoSize[0] * 1080 / videoSize[1]);
				vw = vw - vw % 8;
				vh = 1080;
			} else {
				vh = Math.round((float) videoSize[1] * 1080 / videoSize[0]);
				vh = vh - vh % 8;
				vw = 1080;
			}
		} else {
			// An unmatched label sends 0 x 0 onward, which also makes the space estimate 0 KB.
			vw = 0;
			vh = 0;
		}
		// Space estimate: width * height bytes per second of selection, times 1.2. For 848 x 480
		// over 10000 ms: 407040 * 10 * 1.2 = 4884480 bytes, or 4770 KB.
		long needSapce = (long) (vw * vh * ((trimEnd - trimStart) / 1000.0f) * 1.2) / 1024;//KB
		int path = 1;
		if(VideoEditorApplication.isSecondStorageSelected()){
			path=2;
		}
		long size = Tools.getFreeSizeKb(path);
		Tools.showExportInfoToast(size, needSapce, vw, vh, 0);
		if (needSapce>size) {
			boolean isDoubleSdcard = VideoEditorApplication.hasTwoStorages;
			if (!isDoubleSdcard) {
				String noSpaceTip = "Only one sd card" + "~"
						+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex)
						+ "," + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_need)
						+ " " + needSapce + " KB, "
						+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_cur)
						+ " " + size + " KB ";
				b_2.a(
						context, "NOT_ENOUGHSPACE_EX", "model:" + Build.MODEL + ":"
								+ noSpaceTip
								);
				ToastUtil.show(noSpaceTip,-1,6000);
				return;
			} else {
				//如果是双存储位置
				long otherSpace = 0;
				int otherTip = 0;
				boolean isUdiskPath = false;
				if (path == 1) {
					path = 2;
					otherSpace = Tools.getFreeSizeKb(path);
					otherTip = com.video.convert.vidcompact.videocompressor.R.string.export_not_enough_space_change_config_tip_sd_udisk;
					isUdiskPath = true;
				} else {
					path = 1;
					otherSpace = Tools.getFreeSizeKb(path);
					otherTip = com.video.convert.vidcompact.videocompressor.R.string.export_not_enough_space_change_config_tip_udisk_sd;
					isUdiskPath = false;
				}
				if (needSapce>=otherSpace) {
					String noSpaceTip = "Have two sd card"+"~" + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex)
							+ "," + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_need)
							+ " " + needSapce + " KB, "
							+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_cur)
							+ " " + otherSpace + " KB ";
					b_2.a(
							context, "NOT_ENOUGHSPACE_EX", "model:" + Build.MODEL + ":"
									+ noSpaceTip
									);
					ToastUtil.show(noSpaceTip,-1,6000);
					return;
				} else{
					EditorActivity.showStorageChangeTip(this, otherTip, isUdiskPath ? 1 : 0);
				}
			}
		}
		cacheDir = new File(ExportPathUtil.getVideoDir(3));
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		if (!StringUtil.isNotEmpty(FileUtil.getFileBaseName(videoName))) {
			outputPath = cacheDir + "/"
					+ ExportPathUtil.buildFileName(context, ".mp4", "");
		} else {
			outputPath = cacheDir
					+ "/"
					+ ExportPathUtil.buildFileName(context, ".mp4", videoName,0);
		}

		LogUtil.d("FileManager", "1069outFilePath = " + outputPath);
		b_2.a(context, "OUTPUT_COMPRESS_"+vw);
		if (trimStart == 0 && trimEnd == 0) {
			trimEnd = 0;
		}

		// A selection that covers the whole video is sent with end 0, so launchShare reports
		// new_video_duration 0 - 0 = 0 for it.
		if (trimStart == 0 && trimEnd == mediaLength) {
			trimEnd = 0;
		}
		if (exportDuration == 0) {
			exportDuration = trimEnd - trimStart;
		}
		if (exportOffset < 0) {
			exportOffset = 0;
		}
		// editType 0 with editTypeNew 1 and the computed width and height marks this as a compress
		// export rather than a plain trim.
		launchShare(0, 1, vw, vh, trimStart,trimEnd);
	}

	/**
	 * A new popup is built on each click and sized to the resolution row. The negative y offset
	 * lifts it by one 50 dp row per entry plus one more: five labels lift it by 300 dp, placing
	 * the list above the row.
	 */
	private void showResolutionPopup(ArrayList<String> resolutionList, int[] videoSize) {
		resolutionPopup = new ResolutionPopup<String>(this,
				resolutionList, itemClickListener);
		resolutionPopup.setOnDismissListener(dismissListener);
		resolutionPopup.setWidth(this.resolutionLayout.getWidth());
		resolutionPopup.showAsDropDown(this.resolutionLayout, 0,
				-(DensityUtil.dip2px(context, 50.0f) * resolutionList.size() + DensityUtil
						.dip2px(context, 50.0f)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.b(this);
	}

	@Override
	protected void onRestart() {
		// surfaceDestroyed releases and nulls the player when the activity is hidden. The surfaces'
		// callbacks stay registered and prepare a new player when the surfaces come back, and
		// firstLoad marks the restart.
		super.onRestart();
		if (mediaPlayer == null) {
			started = false;
			firstLoad = true;

			// 初始化SurfaceView
			this.initSurfaces();
			String uri = playlist.get(selectedIndex);
			LogUtil.d("cxs", "uri=" + uri);
			this.updateSurfaceVisibility(uri, false);
		}
	}

	/**
	 * Listeners are attached before prepareAsync so the prepared callback cannot be missed. reset,
	 * setDisplay and setDataSource run in that order on the fresh player, and preparation ends in
	 * the onPrepared message.
	 */
	protected void prepareMediaPlayer(boolean isDefault, String uri,
			SurfaceHolder holder) {

		// isDefault picks the player kind; isDefPlayer and isVlcPlayer later tell the instances
		// apart by exact class name.
		mediaPlayer = AbsMediaPlayer.getMediaPlayer(isDefault);

		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnProgressUpdateListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);

		mediaPlayer.reset();
		mediaPlayer.setDisplay(holder);
		mediaPlayer.setDataSource(uri);
		mediaPlayer.prepareAsync();
		// also set grab mode here
		mediaPlayer.setFrameGrabMode(0);
	}

	protected void initSurfaces() {
		if (defSurfaceHolder != null) {
			return; // registered once; a second callback would build a second player
		}
		// The second-kind surface prepares a non-default player when it is created, rebinds the
		// display on each size change and releases only its own kind of player on destruction.
		// surfaceChanged assumes a player already exists.
		this.vlcSurfaceView = (SurfaceView) findViewById(com.video.convert.vidcompact.videocompressor.R.id.player_surface_vlc);

		// VLC surface
		vlcSurfaceHolder = vlcSurfaceView.getHolder();
		vlcSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		vlcSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				prepareMediaPlayer(false,
						playlist.get(selectedIndex),
						vlcSurfaceHolder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				if (vlcSurfaceView.getVisibility() == View.VISIBLE) {
				}
				mediaPlayer.setDisplay(holder);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				LogUtil.error("emmaplayer", "destroyMediaPlayer\n");
				destroyMediaPlayer(false);
			}
		});
		vlcSurfaceView.setOnTouchListener(this);

		// DEF surface
		this.defSurfaceView = (SurfaceView) findViewById(com.video.convert.vidcompact.videocompressor.R.id.player_surface_def);
		defSurfaceView.setOnTouchListener(this);

		defSurfaceHolder = defSurfaceView.getHolder();
		defSurfaceHolder
				.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Mirror of the surface above for the default player, which uses push buffers.
		defSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				prepareMediaPlayer(true, playlist.get(selectedIndex),
						defSurfaceHolder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				mediaPlayer.setDisplay(holder);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				destroyMediaPlayer(true);
			}
		});
	}

	@Override
	public void onBufferingUpdate(AbsMediaPlayer mp, int percent) {
		// The Handler was built with no Looper argument inside onCreate, so it runs on the main
		// thread and every view change made for these messages happens there.
		Message msg = new Message();
		msg.obj = mp;
		msg.what = 16385; // buffering update
		msg.arg1 = percent;
		handler.sendMessage(msg);
	}

	@Override
	public void onCompletion(AbsMediaPlayer mp) {
		Message msg = new Message();
		msg.obj = mp;
		msg.what = 16386; // playback completed
		handler.sendMessage(msg);
	}

	@Override
	public boolean onError(AbsMediaPlayer mp, int what, int extra) {
		Message msg = new Message();
		msg.obj = mp;
		msg.what = 16387; // player error
		msg.arg1 = what;
		msg.arg2 = extra;
		handler.sendMessage(msg);
		// Returning true reports the error as handled; the handler then shows a toast and closes
		// the screen.
		return true;
	}

	@Override
	public boolean onInfo(AbsMediaPlayer mp, int what, int extra) {
		Message msg = new Message();
		msg.obj = mp;
		msg.what = 16388; // player info
		msg.arg1 = what;
		msg.arg2 = extra;
		handler.sendMessage(msg);
		return true;
	}

	@Override
	public void onPrepared(AbsMediaPlayer mp) {
		Message msg = new Message();
		msg.obj = mp;
		msg.what = 16389; // player prepared
		// The duration in arg2 is what the prepared message uses as the real length when
		// mediaLength is still unknown.
		msg.arg2 = mp.getDuration();
		handler.sendMessage(msg);
	}

	/**
	 * Only logs; on-screen progress comes from PositionTimerTask instead.
	 */
	@Override
	public void onProgressUpdate(AbsMediaPlayer mp, int percent, int duration) {
		LogUtil.d("TrimActivity", "onProgressUpdate time:" + percent
				+ " length:" + duration);

	}

	@Override
	public void onVideoSizeChangedListener(AbsMediaPlayer mp, int width,
			int height) {
		Message msg = new Message();
		msg.obj = mp;
		msg.what = 16391; // video size changed
		msg.arg1 = width;
		msg.arg2 = height;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * The timer stop flag is set on whatever player exists, but only a player of the matching kind
	 * is released and cleared. A surface of the other kind going away leaves the current player
	 * working.
	 */
	protected void destroyMediaPlayer(boolean defPlayer) {
		LogUtil.d("TEST", "$$$ destroyMediaPlayer");
		if (mediaPlayer != null) {

			mediaPlayer.setTimerStop(true);

			// only release the player that belongs to this surface
			if (defPlayer == isDefPlayer(mediaPlayer)) {

				mediaPlayer.setDisplay(null);
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * An exact class name comparison, so a subclass of DefMediaPlayer does not count as the
	 * default player.
	 */
	private static boolean isDefPlayer(Object mp) {
		return mp.getClass().getName()
				.compareTo(DefMediaPlayer.class.getName()) == 0;
	}

	/**
	 * A VIEW intent plays its data string as a one-item list at index 0; any other intent supplies
	 * "playlist" and "selected" extras, with index 0 by default.
	 */
	protected void initIntentData() {
		// Get playlist and selected index from intent
		Intent intent = getIntent();
		String action = intent.getAction();
		if (action != null && action.equals("android.intent.action.VIEW")) {
			String uriString = intent.getDataString();
			selectedIndex = 0;
			playlist = new ArrayList<String>();
			playlist.add(uriString);
		} else {
			selectedIndex = intent.getIntExtra("selected", 0);
			playlist = intent.getStringArrayListExtra("playlist");
		}

		// 如果没有播放列表，退出
		if (playlist == null || playlist.size() == 0) {
			// A missing or empty playlist closes the screen; onCreate checks isFinishing right
			// after this call and stops.
			finish();
		}
	}

	private PositionTimerTask timerTask = null;
	private Timer timer = null;

	/**
	 * One daemon Timer is kept and purged on reuse. Any earlier task is cancelled before a new one
	 * is scheduled at once and then every 50 ms, so only one task reports progress.
	 */
	private void startProgressTimer() {
		if (this.timer != null) {
			this.timer.purge();
		} else {
			this.timer = new Timer(true);
		}

		// cancel last timer
		if (this.timerTask != null) {
			try {
				this.timerTask.cancel();
				this.timerTask = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		this.timerTask = new PositionTimerTask();
		this.timer.schedule(this.timerTask, 0, playTimerPeriod);
	}

	/**
	 * Runs on the Timer thread every 50 ms while the player is playing. It records the position,
	 * fills a missing length or range end, and pauses back at trimStart near the range end. Each
	 * tick sends a progress message to the handler.
	 */
	private class PositionTimerTask extends TimerTask {
		// just update progress.
		@Override
		public void run() {
			try {
				boolean reachEnd = false;
				// read once: the main thread may release the player and null the field meanwhile
				AbsMediaPlayer mediaPlayer = TrimActivity.this.mediaPlayer;
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					int time = mediaPlayer.getCurrentPosition();
					LogUtil.d("TrimActivity", "getCurrentPosition:" + time
							+ " trim_start:" + trimStart + " trim_end:"
							+ trimEnd);
					// A zero length is filled from the player so the range end below has a value.
					if (mediaLength == 0) {
						mediaLength = mediaPlayer.getDuration();
					}
					// A negative position is replaced by trimStart, or 0 when that is negative
					// too.
					if (time < 0) {
						if (trimStart >= 0) {
							time = trimStart;
						} else {
							time = 0;
						}
					}
					TrimActivity.this.playPosition = time;
					TrimActivity.this.seekPosition = TrimActivity.this.playPosition;
					LogUtil.d("TrimActivity", "VideoPlayerTimerTask time:"
							+ time);
					if (trimEnd <= 0) {
						trimEnd = mediaLength;
						LogUtil.d("TrimActivity",
								"VideoPlayerTimerTask trim_end:" + trimEnd);
					}

					// The end counts as reached up to one period early. With trimEnd 10000, a
					// position of 9960 gives 9960 + 50 = 10010, so playback returns to trimStart
					// and pauses.
					if (time + playTimerPeriod >= trimEnd) {
						LogUtil.d("TrimActivity",
								"VideoPlayerTimerTask reach trim_end:"
										+ trimEnd + " seekto trim_start:"
										+ trimStart);
						mediaPlayer.seekTo(trimStart);
						mediaPlayer.pause();
						reachEnd = true;
					}

					Message msg = new Message();
					// obj carries the end-reached flag, which the progress message uses to show
					// the buttons and reset the bar.
					msg.obj = reachEnd;
					msg.what = 16390; // playing progress
					msg.arg1 = time;
					msg.arg2 = mediaLength;
					handler.sendMessage(msg);

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	protected void initHandler() {
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message 10 only redraws the seek bar; this handler is passed to
				// seekBar.loadThumbnails in the prepared message.
				case 10:
					seekBar.invalidate();
					break;

				case 16385: // buffering update: nothing to do
					break;

				// On completion the view returns to the range start, with both buttons shown and
				// the tip showing the selected duration.
				case 16386: // playback completed
					playButton.setVisibility(View.VISIBLE);
					durationButton.setVisibility(View.VISIBLE);
					touchTipView.setText(SystemUtility
							.getTimeMinSecFormt(trimEnd - trimStart));
					if (mediaPlayer != null) {
						mediaPlayer.seekTo(trimStart);
					}
					seekBar.setProgress(0.0f);
					seekBar.setTriming(true);
					break;

				case 16387: // player error
					ToastUtil.show(getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.openvideo_error), -1,1);

					finish();
					break;

				// The length and range are filled only when the length is still unknown, so a
				// restored or already known length skips thumbnail loading and the range reset.
				// startPlayback then starts the player so the next progress tick can pause it at
				// trimStart.
				case 16389: { // player prepared
					if (isDefPlayer(msg.obj) || isVlcPlayer(msg.obj)) {
						prepared = true;
					}
					int realLength = msg.arg2;
					if (mediaLength <= 0 && realLength > 0) {
						seekBar.loadThumbnails(realLength, handler);
						mediaLength = realLength;
						if (trimEnd == 0) {
							trimEnd = mediaLength;
						}
						if (!durationLabelSet) {
							// set the real length to display
							endTimeLabel.setText(SystemUtility
									.getTimeMinSecFormt(mediaLength));
							durationLabelSet = true;

						}
						touchTipView.setText(SystemUtility
								.getTimeMinSecFormt(mediaLength));

						seekBar.setTrimRange(trimStart,
								trimEnd, mediaLength);
					}

					startPlayback();
					readyFlag = true;
					seekBar.setTriming(false);
					// After a restart the label the user already chose is kept. On the first load
					// the default is index 3 of the list, or a label derived from the short side
					// when the list is shorter.
					if (firstLoad) {
						String[] sizeInfo = calcResolutionInfo(resolutionText.getText().toString().trim());
						updateSizeInfo(sizeInfo);
					} else {
						if (resolutionList != null && resolutionList.size() > 3) {
							String[] sizeInfo = calcResolutionInfo(resolutionList.get(3));
							updateSizeInfo(sizeInfo);
						} else {
							// For a 480-pixel short side the list has three entries, so the
							// default becomes "360P" through calcResolutionInfoByHeight.
							String[] sizeInfo = calcResolutionInfoByHeight(originalShortSide);
							updateSizeInfo(sizeInfo);
						}
					}
				}
					break;
				case 16390: { // playing progress

					// The first tick after preparing pauses at trimStart and shows both buttons,
					// so the screen opens paused even though startPlayback began playback.
					if (readyFlag) {
						readyFlag = false;
						playButton.setVisibility(View.VISIBLE);
						durationButton.setVisibility(View.VISIBLE);

						if (mediaPlayer != null) {
							mediaPlayer.pause();
							mediaPlayer.seekTo(trimStart);
						}
						// After a restart the bar goes back to where playback was inside the
						// range; on a first load it starts at 0 with the full length in the tip.
						if (firstLoad) {
							firstLoad = false;
							touchTipView.setText(SystemUtility
									.getTimeMinSecFormt(trimEnd - trimStart));

							if ((playPosition - trimStart) >= 0
									&& (trimEnd - trimStart) > 0) {
								seekBar.setProgress((float) (playPosition - trimStart)
										/ (trimEnd - trimStart));
							}
							
						} else {
							touchTipView.setText(SystemUtility
									.getTimeMinSecFormt(mediaLength));
							seekBar.setProgress(0);
						}

						seekBar.setTriming(true);
						break;
					}

					if (!durationLabelSet) {
						// set the real length to display
						endTimeLabel.setText(SystemUtility
								.getTimeMinSecFormt(mediaLength));
						seekBar.setTrimRange(trimStart,
								trimEnd, mediaLength);
						durationLabelSet = true;

					}

					// Progress is the played share of the range. For example start 2000, end 12000
					// and position 4500 give (4500 - 2000) / 10000 = 0.25.
					if ((playPosition - trimStart) >= 0
							&& (trimEnd - trimStart) > 0) {
						// update video trim line
						if (!progressDragging) {
							touchTipView.setText(SystemUtility
									.getTimeMinSecFormt(playPosition));
						}

						seekBar.setProgress((float) (playPosition - trimStart)
								/ (trimEnd - trimStart));
					}
					Boolean isTrimFinish = (Boolean) msg.obj;
					if (isTrimFinish) {
						seekBar.setTriming(true);
						seekBar.setProgress(0);
						playButton.setVisibility(View.VISIBLE);
						durationButton.setVisibility(View.VISIBLE);
						touchTipView.setText(SystemUtility
								.getTimeMinSecFormt(trimEnd - trimStart));
					}
				}
					break;
				// The surface to resize is picked by the player's class, so the size change is
				// applied to the surface that is showing.
				case 16391: { // video size changed
					AbsMediaPlayer mp = (AbsMediaPlayer) msg.obj;
					SurfaceView surfaceView = isDefPlayer(mp) ? defSurfaceView
							: vlcSurfaceView;

					adjustVideoLayout(mp, surfaceView, displayMode);

					break;
				}

				}

			}

		};
	}

	/**
	 * A last-dot extension of .flv, .hlv, .m3u8, .mkv, .rm or .rmvb, in any case, uses the
	 * second-kind surface; every other path, including one without a dot, uses the default
	 * surface. For example "clip.MKV" becomes ".mkv". vlcPlayer set to true forces the second
	 * kind.
	 */
	protected void updateSurfaceVisibility(String uri, boolean vlcPlayer) {

		// 自动选择播放器
		boolean useDefPlayer = true;
		int dotIndex = uri.lastIndexOf('.');
		if (dotIndex != -1) {
			String ext = uri.substring(dotIndex).toLowerCase();
			if (ext.compareTo((".flv")) == 0
					|| ext.compareTo((".hlv")) == 0
					|| ext.compareTo((".m3u8")) == 0
					|| ext.compareTo((".mkv")) == 0
					|| ext.compareTo((".rm")) == 0
					|| ext.compareTo((".rmvb")) == 0) {
				useDefPlayer = false;
			}

		}
		if (vlcPlayer) {
			useDefPlayer = false;
		}

		// 根据播放器选择需要的SurfaceView
		if (useDefPlayer) {
			defSurfaceView.setVisibility(View.VISIBLE);
			vlcSurfaceView.setVisibility(View.GONE);
		} else {
			defSurfaceView.setVisibility(View.GONE);
			vlcSurfaceView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Two class names count as this kind, again by exact match.
	 */
	private static boolean isVlcPlayer(Object mp) {
		return (mp.getClass().getName()
				.compareTo(VlcMediaPlayer.class.getName()) == 0)
				|| (mp.getClass().getName()
						.compareTo(VlcMediaPlayerv6.class.getName()) == 0);
	}

	/**
	 * Starts at most once per player and needs both a prepared flag and a player. It is also the
	 * only place the position timer is started.
	 */
	protected void startPlayback() {
		if (!started) {
			if (prepared && mediaPlayer != null) {
				mediaPlayer.start();
				started = true;

				// start progress refresh
				startProgressTimer();
				playButton.setVisibility(View.GONE);
				durationButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fixes the surface buffer to the video size, then fits the view to the screen by mode,
	 * keeping the chosen aspect ratio and no taller than the surface's current height.
	 */
	protected void adjustVideoLayout(AbsMediaPlayer mp,
			SurfaceView surfaceView, int m) {
		int window_width = mp.getVideoWidth();
		int window_height = mp.getVideoHeight();

		if (window_width > 0 && window_height > 0) {
			surfaceView.getHolder().setFixedSize(window_width, window_height);

			// screen size
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screen_width = dm.widthPixels;
			int screen_height = dm.heightPixels;

			// my size
			int width = screen_width;
			int height = screen_height;
			// aspect ratio; a non-positive value keeps the size as it is
			int ratio_w = 16;
			int ratio_h;
			// Mode 0 uses the video's own ratio, 3 uses 4:3, 4 and 5 keep the 16 width for 16:9
			// and 16:10, 1 fills the screen, 2 uses the video's pixel size, and any other value
			// fills the screen.
			switch (m) {
			case 0:
				ratio_w = window_width;
				ratio_h = window_height;
				break;
			case 1:
				ratio_w = -1;
				ratio_h = -1;
				break;
			case 2:
				width = window_width;
				height = window_height;
				ratio_w = -1;
				ratio_h = -1;
				break;
			case 3:
				ratio_w = 4;
				ratio_h = 3;
				break;
			case 4:
				ratio_h = 9;
				break;
			case 5:
				ratio_h = 10;
				break;
			default:
				ratio_w = -1;
				ratio_h = -1;
				break;
			}

			// calculate aspect ratio
			if (ratio_w > 0 && ratio_h > 0) {
				// For a 1080 x 1920 screen and a 1920 x 1080 video, 0.5625 is not above 1.78, so
				// the height becomes 1080 * 1080 / 1920 = 607.
				if ((double) width / height > (double) ratio_w / ratio_h) {
					width = height * ratio_w / ratio_h;
				} else {
					height = width * ratio_h / ratio_w;
				}
			}

			ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

			int maxHeight = surfaceView.getBottom() - surfaceView.getTop();

			// When the surface is shorter, both sides shrink in proportion: with a 500 px limit,
			// 1080 x 607 becomes 1080 * 500 / 607 = 889 x 500.
			if (maxHeight < height) {
				// adjust width
				width = width * maxHeight / height;
				height = maxHeight;
			}

			lp.width = width;
			lp.height = height;
			surfaceView.setLayoutParams(lp);

			surfaceView.invalidate();
		}

	}

	/**
	 * Only reads and logs the path and times returned for request code 1 with RESULT_OK; nothing
	 * else changes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (1 == requestCode) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						String musicPath = bundle.getString("path");
						String starttime = bundle.getString("starttime");
						String endtime = bundle.getString("endtime");
						LogUtil.d("cxs", "musicPath=" + musicPath
								+ "---startTimeString=" + starttime
								+ "---endTimeString=" + endtime);

					}
				}

			}

		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The player area takes the screen height minus the toolbar, the bottom panel, the banner
		// and the status bar. Without a banner the bottom panel is fixed at 180 dp first, for
		// example 540 px at a density of 3.
		if (!layoutAdjusted) {
			layoutAdjusted = true;
			int screenHeight = VideoEditorApplication.getScreenSize(context, false);
			int playerHeight = 0;
			if (adContainer.getVisibility() == View.GONE) {
				int bottomLayoutHeight = (int) (180 * VideoEditorApplication.density);
				LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
						VideoEditorApplication.screenWidth,
						bottomLayoutHeight);
				bottomLayout.setLayoutParams(bottomLayoutParams);
				playerHeight = screenHeight
						- toolbar.getHeight()
						- bottomLayoutHeight
						- VideoEditorApplication.statusBarHeight;
			} else {
				playerHeight = screenHeight
						- toolbar.getHeight()
						- bottomLayout.getHeight()
						- adContainer.getHeight()
						- VideoEditorApplication.statusBarHeight;
			}
			LinearLayout.LayoutParams playerParams = new LinearLayout.LayoutParams(
					VideoEditorApplication.screenWidth, playerHeight);
			playerContainer.setLayoutParams(playerParams);
		}
	}

	/**
	 * Pausing here keeps the player alive; it is released only when its surface is destroyed or in
	 * onDestroy.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			seekBar.setTriming(true);
		}
	}

	/**
	 * Finds the labels and the seek bar and wires the seek bar: onSeek maps a position inside the
	 * range to the player, and onRangeChanged moves the range ends while a thumb is dragged.
	 */
	public void initEditorViews() {

		adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad_container);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_compress);
		startTimeLabel = (TextView) findViewById(R.id.tx_trim_1);
		endTimeLabel = (TextView) findViewById(R.id.tx_trim_2);
		touchTipView = (TextView) findViewById(R.id.tv_touch_tip);

		seekBar = (TrimToolSeekBar) findViewById(R.id.tool_video_seekbar);
		seekBar.setSeekBarListener(new TrimToolSeekBar.SeekBarListener() {
			// ACTION_DOWN = 0 start, ACTION_MOVE progress,
			// ACTION_UP=1,
			// ACTION_CANCEL 3

			@Override
			public void onSeek(TrimToolSeekBar bar, float virtualPos) {
				// virtualPos is a share of the selected range: start 2000, end 12000 and 0.25 give
				// 2000 + 10000 * 0.25 = 4500 ms.
				int seekPos = (int) (((trimEnd - trimStart) * virtualPos)) + trimStart;

				if (mediaPlayer != null) {
					mediaPlayer.seekTo(seekPos);
				}
			}

			@Override
			public void onRangeChanged(TrimToolSeekBar bar,
					float minValue, float maxValue, int pressedThumb,
					MotionEvent event) {
				if (mediaPlayer == null) {
					return;
				}

				if (pressedThumb == 0) {
					// Moves smaller than 0.005 of the length are ignored, 300 ms on a 60000 ms
					// video. The early return also skips the action switch, so such a small
					// ACTION_UP does no final seek.
					if (Math.abs(lastMinValue - minValue) < seekThreshold) {
						return;
					} else {
						LogUtil.d(null, "TrimActivity.initTrim.onSeekBar minValueLast:"
								+ lastMinValue + " minValue:" + minValue);
						lastMinValue = minValue;
					}

					// The start fraction becomes ms and then goes through
					// Tools.getVideoKeyFrameTime: 0.25 of 60000 is 15000 before that step. The end
					// below is used as computed.
					trimStart = (int) (mediaLength * minValue);

					trimStart = Tools.getVideoKeyFrameTime(inputPath,
							trimStart, Tools.ExportMode.mode_closer);

				} else {
					if (Math.abs(lastMaxValue - maxValue) < seekThreshold) {
						return;
					} else {
						LogUtil.d(null, "TrimActivity.initTrim.onSeekBar maxValueLast:"
								+ lastMaxValue + " maxValue:" + maxValue);
						lastMaxValue = maxValue;
					}
					trimEnd = (int) (mediaLength * maxValue);
				}
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					touchTipView.setText(SystemUtility
							.getTimeMinSecFormt(trimEnd - trimStart));

					// A press that is not on a thumb leaves seeking false; a thumb press pauses
					// running playback and remembers the thumb.
					if (pressedThumb == -1) {
						seeking = false;

					} else {
						if (mediaPlayer.isPlaying()) {
							seekBar.setProgress(0);
							mediaPlayer.pause();
							seekBar.setTriming(true);

							playButton.setVisibility(View.VISIBLE);
							durationButton.setVisibility(View.VISIBLE);

						}
						seekThumb = pressedThumb;
						seeking = true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					touchTipView.setText(SystemUtility
							.getTimeMinSecFormt(trimEnd - trimStart));
					if (pressedThumb == 0) {
						startTimeLabel.setText(SystemUtility
								.getTimeMinSecFormt(trimStart));
						mediaPlayer.seekTo(trimStart);
					} else if (pressedThumb == 1) {
						endTimeLabel.setText(SystemUtility
								.getTimeMinSecFormt(trimEnd));
						mediaPlayer.seekTo(trimEnd);
					}

					seekPosition = trimStart;
					LogUtil.d(
							"TRIM SEEK",
							"trim_start " + trimStart + ",trim_end "
									+ trimEnd);
					// The size estimate is recomputed on every move, so the shown size follows the
					// range while dragging.
					String[] infos = calcResolutionInfo(resolutionText
							.getText().toString().trim());
					updateSizeInfo(infos);
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// On release after a thumb drag, the label and the player position are set one
					// last time for the thumb pressed at ACTION_DOWN.
					if (seeking) {

						touchTipView.setText(SystemUtility
								.getTimeMinSecFormt(trimEnd - trimStart));

						if (seekThumb == 0) {
							startTimeLabel.setText(SystemUtility
									.getTimeMinSecFormt(trimStart));
							mediaPlayer.seekTo(trimStart);

						} else if (seekThumb == 1) {
							endTimeLabel.setText(SystemUtility
									.getTimeMinSecFormt(trimEnd));
							mediaPlayer.seekTo(trimEnd);

						}
						LogUtil.d("TRIM_DEBUG",
								"Start mediaplayer play. to get real timestamp after seek");
					}
					break;
				}

			}
		});

		seekBar.setProgress(0);

	}

	private void showTrimPicker() {
		// Needs a player and a known length, because the picker is given mediaLength as its upper
		// bound.
		if (mediaPlayer != null && mediaLength > 0) {
			if (mediaPlayer.isPlaying()) {
				seekBar.setProgress(0);
				mediaPlayer.pause();
				seekBar.setTriming(true);
				playButton.setVisibility(View.VISIBLE);
				durationButton.setVisibility(View.VISIBLE);
			}

			View.OnClickListener onPickerListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tstart = trimStart;
					int tend = trimEnd;
					int touched = 0;
					// The picker's view carries the chosen range as an int array of start and end
					// in ms. A changed start goes through the same key frame step as a dragged
					// start thumb.
					int[] trimset = (int[]) v.getTag();

					if (trimset[0] != tstart) {
						trimStart = trimset[0];
						trimStart = Tools.getVideoKeyFrameTime(inputPath,
								trimStart, Tools.ExportMode.mode_closer);
						touched++;
						startTimeLabel.setText(SystemUtility
								.getTimeMinSecFormt(trimStart)
								);
					}

					if (trimset[1] != tend) {
						trimEnd = trimset[1];
						touched++;
						endTimeLabel.setText(SystemUtility
								.getTimeMinSecFormt(trimEnd));
					}

					// Only a real change resets the bar, moves the player to the new start and
					// treats the start thumb as the last one used.
					if (touched != 0) {

						touchTipView.setText(SystemUtility
								.getTimeMinSecFormt(trimEnd - trimStart));
						seekBar.setTrimRange(trimStart,
								trimEnd, mediaLength);
						seekBar.setProgress(0);
						mediaPlayer.seekTo(trimStart);
						seekThumb = 0;
					}

				}
			};

			DialogUtil.showTrimTimePicker(context,
					onPickerListener, null,
					mediaLength, seekPosition,
					trimStart, trimEnd);

		}
	}

	/**
	 * Builds a cancelable horizontal dialog with its progress at 100 and returns it unshown; the
	 * caller decides when to show it.
	 */
	public static ProgressDialog createProgressDialog(Activity activity,
			String message) {
		ProgressDialog dialog = new ProgressDialog(activity);

		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("提示");
		dialog.setMessage(message);
		dialog.setIcon(android.R.drawable.ic_menu_upload);
		dialog.setIndeterminate(false);
		dialog.setProgress(100);

		dialog.setCancelable(true);
		return dialog;
	}

	private void exportTrimVideo() {
		// With no range chosen, meaning start 0 and the end unset or at the full length, only an
		// info toast appears. A range of 100 ms or less is rejected before any export choice.
		if (trimStart == 0 && (trimEnd == 0 || trimEnd == mediaLength)) {
			ToastUtil.show(context.getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.export_info), -1, 1);
		} else {
			if (trimEnd - trimStart <= 100) {
				ToastUtil.show(context.getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.invalid_param), -1,
						1);
				return;
			}
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				seekBar.setTriming(true);
			}
			showTrimOptions();
		}

	}

	private void exportMp3() {
		// Pauses first, treats an unset end as the full length and rejects ranges of 100 ms or
		// less. It then checks space the same way as the video exports and writes the .mp3 into
		// the audio directory.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			seekBar.setTriming(true);
		}
		if (trimEnd == 0) {
			trimEnd = mediaLength;
		}
		if (trimEnd - trimStart <= 100) {
			ToastUtil.show(context.getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.invalid_param), -1,
					1);
			return;
		}
		// Budget of 40 KB per second of range: 30000 ms gives 40 * 1024 * 30 = 1228800 bytes, or
		// 1200 KB.
		long needSapce = (long) (40 * 1024 * ((trimEnd - trimStart) / 1000.0f));
		needSapce = needSapce / 1024; // KB
		int path = 1;
		if(VideoEditorApplication.isSecondStorageSelected()){
			path=2;
		}
		long size = Tools.getFreeSizeKb(path);
		Tools.showExportInfoToast(size, needSapce, 0, 0, 0);
		if (needSapce>size) {
			boolean isDoubleSdcard = VideoEditorApplication.hasTwoStorages;
			if (!isDoubleSdcard) {
				String noSpaceTip = "Only one sd card" + "~"
						+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex)
						+ "," + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_need)
						+ " " + needSapce + " KB, "
						+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_cur)
						+ " " + size + " KB ";
				b_2.a(
						context, "NOT_ENOUGHSPACE_EX", "model:" + Build.MODEL + ":"
								+ noSpaceTip
								);
				ToastUtil.show(noSpaceTip,-1,6000);
				return;
			} else {
				//如果是双存储位置
				long otherSpace = 0;
				int otherTip = 0;
				boolean isUdiskPath = false;
				if (path == 1) {
					path = 2;
					otherSpace = Tools.getFreeSizeKb(path);
					otherTip = com.video.convert.vidcompact.videocompressor.R.string.export_not_enough_space_change_config_tip_sd_udisk;
					isUdiskPath = true;
				} else {
					path = 1;
					otherSpace = Tools.getFreeSizeKb(path);
					otherTip = com.video.convert.vidcompact.videocompressor.R.string.export_not_enough_space_change_config_tip_udisk_sd;
					isUdiskPath = false;
				}
				if (needSapce>=otherSpace) {
					String noSpaceTip = "Have two sd card"+"~" + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex)
							+ "," + getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_need)
							+ " " + needSapce + " KB, "
							+ getResources().getString(com.video.convert.vidcompact.videocompressor.R.string.noenough_space_ex_cur)
							+ " " + otherSpace + " KB ";
					b_2.a(
							context, "NOT_ENOUGHSPACE_EX", "model:" + Build.MODEL + ":"
									+ noSpaceTip
									);
					ToastUtil.show(noSpaceTip,-1,6000);
					return;
				} else{
					EditorActivity.showStorageChangeTip(this, otherTip, isUdiskPath ? 1 : 0);
				}
			}
		}
		outputDir = new File(ExportPathUtil.getAudioDir(3));
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}
		if (!StringUtil.isNotEmpty(FileUtil.getFileBaseName(videoName))) {
			outputMp3Path = outputDir + "/"
					+ ExportPathUtil.buildFileName(context, ".mp3", "");
		} else {
			// Audio names pass mode 1 to buildFileName, where the video exports pass 0.
			outputMp3Path = outputDir + "/"
					+ ExportPathUtil.buildFileName(context, ".mp3", videoName,1);
		}
		LogUtil.d("FileManager", "737music_outFilePath = " + outputMp3Path);
		b_2.a(context,
				"OUTPUT_QUICK_ONE_VIDEO_TRANS_MP3");
		// Duration is taken before a full-length range has its end set to 0, so a full 60000 ms
		// video still exports with trimDuration 60000 and trimEnd 0.
		int trimDuration = trimEnd - trimStart;
		if (trimDuration < 0) {
			trimDuration = 0;
		}
		if (trimStart == 0 && trimEnd == mediaLength) {
			trimEnd = 0;
		}
		if (exportDuration == 0) {
			exportDuration = trimEnd - trimStart;
		}
		if (exportOffset < 0) {
			exportOffset = 0;
		}
		// Unlike the video exports, this one starts Tools.startVideoExport from here instead of
		// going through ShareActivity.
		Tools.startVideoExport(this, 0, inputPaths, outputMp3Path,
				"", trimStart, trimEnd, 0, 0, trimDuration,
				editorType);
	}

	private void initResolutionList() {
		// Same short side as the field originalShortSide, computed again from videoSize; the list
		// is built once and reused for every popup.
		int originalShortSide = this.videoSize[0] > this.videoSize[1] ? this.videoSize[1]
				: this.videoSize[0];
		this.resolutionList = new ArrayList<String>();
		this.resolutionList.addAll(getResolutionOptions(originalShortSide));
	}

	@Override
	public void onBackPressed() {
		VideoEditorApplication.goBack(this);
	}

	/**
	 * The player is released before the timer is cancelled. Each tick reads the player once, so a
	 * later tick sees null and skips its work, and a tick already running catches the released
	 * player's error.
	 */
	@Override
	protected void onDestroy() {
		// Banner views are detached so that a reused banner view can be added to another screen's
		// container.
		adContainer.removeAllViews();
		// A newer instance may already have replaced the static handle, so it is cleared only
		// while it still points at this activity.
		if (instance == this) {
			instance = null;
		}
		try {
			// Everything after this runs inside one try, so a failure while releasing the seek bar
			// or the player also skips the timer cancelling that follows.
			if (seekBar != null) {
				seekBar.release();
			}
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}

			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}
}
