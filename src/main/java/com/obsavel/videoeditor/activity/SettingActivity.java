/*
 * Builds and runs the settings screen. onCreate reads the channel value from the manifest metadata
 * and calls initViews, which finds every row and shows or hides it by version flags, language,
 * login state, device capability and channel. initViews also wires click, touch and switch
 * listeners. Most option rows share one listener that stores the tapped row's type in the static
 * sSettingType and then calls showOptionDialog; that method builds a single-choice dialog and, on
 * selection, saves the chosen index through AdRemovalChecker and refreshes the row subtitles. A
 * receiver registered in onResume and removed in onPause closes the screen when the language
 * broadcast arrives, including the one this screen sends after a language choice.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.a.b_2;
import com.umeng.message.PushAgent;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.report.ReportInfo;
import com.obsavel.videoeditor.AdCacheUtil;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.adapter.ChangelogAdapter;
import com.obsavel.videoeditor.tool.AboutDialog;
import com.obsavel.videoeditor.tool.AdRemovalChecker;
import com.obsavel.videoeditor.tool.BaseDialog;
import com.obsavel.videoeditor.tool.DensityUtil;
import com.obsavel.videoeditor.tool.LanguageUtil;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.obsavel.videoeditor.util.UserUtil;
import hl.productor.fxlib.ExportConfig;

import java.util.ArrayList;
import java.util.Locale;

import org.xvideo.videoeditor.database.ConfigServer;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tag for the log lines written when the changelog is read.
	 */
	final String TAG = "SettingActivity";

	/**
	 * Setting type codes. One of them is stored in sSettingType, and showOptionDialog switches on
	 * it twice: once to build the dialog's title and options, and again inside the radio listener
	 * to decide which preference to write. They are compile-time constants, so they can serve as
	 * case labels.
	 */
	public final int EDITOR_MODE = 1, LOAD_PATH = 2, SET_LANGUAGE = 3,
			PUSH = 4, SQUARE = 5, WATERMARK = 6, VIDEO_BACKGROUND = 7,
			EXPORT_MODE = 8;
	/**
	 * Row that opens the store search; its badge is updateBadge.
	 */
	private RelativeLayout updateLayout;
	private LinearLayout evaluateLayout, aboutLayout, rateLayout,
			feedbackLayout, buyProLayout, guideLayout, tipsLayout,
			languageLayout, helpLayout, termsLayout,
			changelogLayout, shareAppLayout, signOutLayout, pathLayout,
			wipeWatermarkLayout, groupBuyLayout, editGuideLayout,
			editorLayout, squareModeLayout, watermarkLayout,
			videoBackgroundLayout, pushLayout, hwAccLayout,exportModeLayout;

	/**
	 * Social follow buttons. Half are shown for the zh-CN app language and the other half
	 * otherwise. All of them are routed to this activity's onClick.
	 */
	private Button followFacebook, followTwitter, followInstagram,
			followYoutube, followQq, followWechat, followSina, followYouku;
	/**
	 * Built in code rather than in the layout: a transparent 56dp square added to the toolbar that
	 * shows device details after a double tap.
	 */
	private Button deviceInfoButton;
	private TextView proBetaText;
	TextView placeholderText = null;
	private SwitchButton pushSwitch, hwAccSwitch, fileScanSwitch;
	boolean pendingFlag = false;
	private Toolbar toolbar;
	/**
	 * Channel name from the manifest metadata. It stays null if the package lookup fails, and it
	 * is compared at the end of initViews.
	 */
	String channel;
	private ImageView updateBadge;
	private Context context;
	private TextView qualitySubtitle, exportSubtitle;
	/**
	 * Static, so it is shared by every instance and keeps the last tapped row type between
	 * dialogs. It starts as 1, which is EDITOR_MODE.
	 */
	private static int sSettingType = 1;

	/**
	 * Purchase states for payType: stateOne for the free version, stateTwo for beta, stateThree
	 * for pro, stateIdle otherwise. showUpgradeDialog acts only on stateOne and stateTwo.
	 */
	final int stateIdle = 0;
	final int stateOne = 1;
	final int stateTwo = 2;
	final int stateThree = 3;
	int payType = stateIdle;

	private Handler handler;
	/**
	 * Time of the previous tap on deviceInfoButton. 0 means there has been no earlier tap.
	 */
	private long lastTapTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		handler = new Handler();
		context = this;

		// The push agent is told the app has started before any views are built.
		PushAgent.getInstance(context).onAppStart();
		try {
			// If the package lookup throws NameNotFoundException, the stack trace is printed and
			// channel stays null.
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Runs last, so context and channel are already set when the listeners and the channel
		// check in initViews use them.
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.b(this);
		try {
			// This registers the receiver for the language broadcast on each resume; onPause
			// unregisters it. Any exception from registering is swallowed.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("SETTING_LANGUAGE_BROADER");
			registerReceiver(finishReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.a(this);
		// Paired with the registerReceiver call in onResume, so the receiver is only active while
		// the screen is in the foreground.
		unregisterReceiver(finishReceiver);
	}

	@Override
	public void onBackPressed() {
		// When the stored flag reads "false", MainActivity is started before this screen finishes,
		// so the user lands on it. Any other value just finishes and returns to the previous
		// screen.
		if (AdRemovalChecker.getMainActivityFlag(context).equals("false")) {
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		int itemId = item.getItemId();
		// The toolbar's up arrow takes the same path as the back key, including the possible jump
		// to MainActivity.
		if (itemId == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@SuppressWarnings("deprecation")
	public void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getResources().getText(R.string.setting));
		setSupportActionBar(toolbar);
		// Enabling home-as-up makes the toolbar arrow arrive as android.R.id.home, which
		// onOptionsItemSelected handles.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationIcon(R.drawable.ic_back_white);
		deviceInfoButton = new Button(context);
		deviceInfoButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 56.0F), DensityUtil.dip2px(context, 56.0F));
		buttonParam.gravity = Gravity.RIGHT;
		toolbar.addView(deviceInfoButton, buttonParam);

		// 两秒内连续点击两次显示设备信息
		deviceInfoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap within 2000 ms of the recorded tap shows the info; any other tap just
				// records its time. Example: first tap at t=1000 stores 1000, second at t=2500
				// gives 1500 <= 2000 and shows the toast. lastTapTime is not reset after showing,
				// so a third tap before t=3000 shows it again.
				if (lastTapTime > 0
						&& System.currentTimeMillis() - lastTapTime <= 2000) {
					// The whole report is built inside one try block. If any part throws, the
					// exception is swallowed and no toast appears.
					try {
						String deviceInfo = "";
						deviceInfo += "umeng:"
								+ FileUtil.getMetaData(context, "UMENG_CHANNEL",
										"GOOGLEPLAY");
						deviceInfo += "\npackagename:"
								+ AppInfoUtil.getPackageName(context);
						deviceInfo += "\nphoneModel:" + AppInfoUtil.getPhoneModel()
								+ "\nProduct:" + AppInfoUtil.getProduct();
						deviceInfo += "\nbrandHW:" + AppInfoUtil.getBrand();
						deviceInfo += "\nAndroidId:"
								+ AppInfoUtil.getAndroidId(context);
						deviceInfo += "\nAndroidOS:" + AppInfoUtil.getOsVersion()
								+ "(" + AppInfoUtil.getSdkVersion()
								+ ")";

						// Screen width or height may still be 0 if nothing has measured them yet.
						// In that case they are initialized before the widthHeight line reads
						// them.
						if (VideoEditorApplication.getScreenSize(context, false) == 0
								|| VideoEditorApplication.getScreenSize(context, true) == 0) {
							AppInfoUtil.initScreenSize(context);
						}
						deviceInfo += "\nwidthHeight="
								+ VideoEditorApplication.getScreenSize(context, true) + "*"
								+ VideoEditorApplication.getScreenSize(context, false);
						deviceInfo += "\ncurCpuName:"
								+ AppInfoUtil.getCpuName() + "\ncoreNum:"
								+ AppInfoUtil.getCpuCoreCount();
						deviceInfo += "\ncommand="
								+ AppInfoUtil.getCpuCommand() + "\nmaxCpu:"
								+ AppInfoUtil.getMaxCpuFreq() + "\nminCpu:"
								+ AppInfoUtil.getMinCpuFreq() + "\ncurCpu:"
								+ AppInfoUtil.getCurCpuFreq();
						deviceInfo += ReportInfo.getDeviceInfo(context);
						deviceInfo += "\nphoneNet="
								+ AppInfoUtil.getNetworkType(context) + "\n";
						ToastUtil.show(deviceInfo, -1, 10000);
					} catch (Exception e) {
					}
				} else {
					lastTapTime = System.currentTimeMillis();
				}
			}
		});
		groupBuyLayout = (LinearLayout) findViewById(R.id.ln_setting_group_buy);
		buyProLayout = (LinearLayout) findViewById(R.id.ln_setting_buyprobeta);
		proBetaText = (TextView) findViewById(R.id.tex_setting_probeta);
		wipeWatermarkLayout = (LinearLayout) findViewById(R.id.ln_wipeoff_watermark);
		watermarkLayout = (LinearLayout) findViewById(R.id.ln_setting_watermark);
		videoBackgroundLayout = (LinearLayout) findViewById(R.id.ln_setting_video_background);
		// Language code used by several branches below. It is final so the anonymous listeners can
		// read it later.
		final String store = AppInfoUtil.getLanguage();
		// The checks run in order free, beta, pro. hideProEntries hides the group-buy and buy-pro
		// rows whatever its argument, so those rows end up hidden in every branch. The branches
		// differ only in payType and in the label set on proBetaText.
		if (VideoEditorApplication.isFreeVersion()) {
			payType = stateOne;
			proBetaText.setText(R.string.setting_pay);
			hideProEntries(!store.equals("zh-CN"));
		} else if (VideoEditorApplication.isBetaVersion()) {
			payType = stateTwo;
			proBetaText
					.setText(R.string.setting_updateto_normal_version);
			hideProEntries(false);

		} else if (VideoEditorApplication.isProUser()) {
			payType = stateThree;
			hideProEntries(false);
		} else {
			hideProEntries(false);
		}
		// The watermark-removal row is hidden unconditionally here, and again for one channel at
		// the end.
		wipeWatermarkLayout.setVisibility(View.GONE);
		editGuideLayout = (LinearLayout) findViewById(R.id.ln_setting_edit_guide);
		editorLayout = (LinearLayout) findViewById(R.id.ln_setting_editor);
		exportModeLayout = (LinearLayout) findViewById(R.id.ln_setting_export_mode);
		// The export mode row stays visible if either the config flag is set or background export
		// is supported; it is hidden only when both are false.
		if (!ExportConfig.exportModeEnabled && !ExportConfig.isBackgroundExportSupported(this)) {
			exportModeLayout.setVisibility(View.GONE);
		}
		qualitySubtitle = (TextView) findViewById(R.id.tv_setting_quality_subtitle);
		exportSubtitle = (TextView) findViewById(R.id.tv_setting_export_subtitle);
		String[] values = new String[] {
				getString(R.string.export_mode_manual),
				getString(R.string.export_mode_fast),
				getString(R.string.export_mode_hd),
				getString(R.string.export_mode_1080p) };
		// The stored quality index (default 0) picks one of four labels. The dialog writes only 0
		// to 3, which matches this array's length.
		qualitySubtitle.setText(values[
				AdRemovalChecker.getExportQuality(context, 0)]);

		pathLayout = (LinearLayout) findViewById(R.id.ln_setting_path);

		String[] pathNames = getResources().getStringArray(
				R.array.set_path_list);
		// The stored path index (default 0) indexes the set_path_list resource, the same array the
		// path dialog offers.
		exportSubtitle.setText(pathNames[
				AdRemovalChecker.getOutputPathIndex(context, 0)]);

		languageLayout = (LinearLayout) findViewById(R.id.ln_setting_language);
		rateLayout = (LinearLayout) findViewById(R.id.ln_setting_rate);
		updateLayout = (RelativeLayout) findViewById(R.id.ln_setting_update);
		updateBadge = (ImageView) findViewById(R.id.iv_need_update_setting);
		evaluateLayout = (LinearLayout) findViewById(R.id.ln_setting_evaluate);
		aboutLayout = (LinearLayout) findViewById(R.id.ln_setting_about);
		
		squareModeLayout = (LinearLayout) findViewById(R.id.ln_square_mode);
		pushLayout = (LinearLayout) findViewById(R.id.ln_setting_push_z);

		// Debuggable builds only. A long press on this text flips the static
		// ConfigServer.isConnRelUrl and toasts the new state. Returning false leaves the long
		// press unconsumed.
		if (Tools.isDebuggable(VideoEditorApplication.getInstance())) {
			TextView openConnRelUrl = (TextView) findViewById(R.id.setting_open_conn_rel_url);
			openConnRelUrl
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							ConfigServer.isConnRelUrl = !ConfigServer.isConnRelUrl;
							if (ConfigServer.isConnRelUrl) {
								ToastUtil.show("Release URL Open!");
							} else {
								ToastUtil.show("Release URL Close!");
							}

							return false;
						}
					});
		}
		
		// Debuggable builds only. A long press on the about text flips the stored ad-blocked flag
		// and toasts which mode is now active.
		if (Tools.isDebuggable(VideoEditorApplication.getInstance())) {
			TextView infoText = (TextView) findViewById(R.id.text_about);
			infoText
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							
							if(AdCacheUtil.isFacebookAdBlocked(context)){
								AdCacheUtil.setFacebookAdBlocked(context, false);
								ToastUtil.show("展示facebook广告，获取不到时再展示solo广告");
							}else{
								AdCacheUtil.setFacebookAdBlocked(context, true);
								ToastUtil.show("屏蔽facebook广告，只展示solo广告");
							}

							return false;
						}
					});
		}

		pushSwitch = (SwitchButton) findViewById(R.id.bt_setting_push_switch);
		fileScanSwitch = (SwitchButton) findViewById(R.id.bt_setting_file_scan);
		hwAccLayout = (LinearLayout) findViewById(R.id.rl_setting_hardware_acceleration);
		hwAccSwitch = (SwitchButton) findViewById(R.id.bt_setting_hardware_acceleration);

		followFacebook = (Button) findViewById(R.id.setting_follow_facebook);
		followTwitter = (Button) findViewById(R.id.setting_follow_twitter);
		followInstagram = (Button) findViewById(R.id.setting_follow_instagram);
		followYoutube = (Button) findViewById(R.id.setting_follow_youtube);
		followQq = (Button) findViewById(R.id.setting_follow_qq);
		followWechat = (Button) findViewById(R.id.setting_follow_wechat);
		followSina = (Button) findViewById(R.id.setting_follow_sina);
		followYouku = (Button) findViewById(R.id.setting_follow_youku);

		// The app language decides which four follow buttons are visible: zh-CN shows the second
		// group and hides the first three, any other language does the reverse. The YouTube button
		// is handled separately further down.
		if ("zh-CN".equals(AppInfoUtil.getAppLanguage(this))) {
			followFacebook.setVisibility(View.GONE);
			followTwitter.setVisibility(View.GONE);
			followInstagram.setVisibility(View.GONE);

			followQq.setVisibility(View.VISIBLE);
			followWechat.setVisibility(View.VISIBLE);
			followSina.setVisibility(View.VISIBLE);
			followYouku.setVisibility(View.VISIBLE);
		} else {
			followFacebook.setVisibility(View.VISIBLE);
			followTwitter.setVisibility(View.VISIBLE);
			followInstagram.setVisibility(View.VISIBLE);

			followQq.setVisibility(View.GONE);
			followWechat.setVisibility(View.GONE);
			followSina.setVisibility(View.GONE);
			followYouku.setVisibility(View.GONE);
		}
		
		shareAppLayout = (LinearLayout) findViewById(R.id.ln_setting_sendapp);
		signOutLayout = (LinearLayout) findViewById(R.id.ln_setting_sign_out);

		guideLayout = (LinearLayout) findViewById(R.id.ln_setting_guide);
		feedbackLayout = (LinearLayout) findViewById(R.id.ln_setting_feekback);
		tipsLayout = (LinearLayout) findViewById(R.id.ln_setting_tips);
		helpLayout = (LinearLayout) findViewById(R.id.ln_setting_help);
		termsLayout = (LinearLayout) findViewById(R.id.ln_setting_terms_privacy);
		changelogLayout = (LinearLayout) findViewById(R.id.ln_setting_changelog);

		// With login state 0 the sign-out row is hidden. The share row's divider is also made
		// invisible, so the last visible row shows no trailing divider.
		if(UserUtil.getLoginState() == 0){
			shareAppLayout.findViewById(R.id.split_line).setVisibility(View.INVISIBLE);
			signOutLayout.setVisibility(View.GONE);
		}else{
			signOutLayout.setVisibility(View.VISIBLE);
		}
		signOutLayout.findViewById(R.id.split_line).setVisibility(View.INVISIBLE);
		signOutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After logout, the row and divider are set to the same state initViews gives a
				// logged-out user.
				UserUtil.logout();
				ToastUtil.show(getResources().getString(R.string.user_logout));
				shareAppLayout.findViewById(R.id.split_line).setVisibility(View.INVISIBLE);
				signOutLayout.setVisibility(View.GONE);
			}
		});
		
		buyProLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// payType was fixed earlier in initViews from the version checks, so the dialog
				// content depends on the build type.
				showUpgradeDialog(payType);

			}
		});
		editGuideLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				b_2.a(
						context, "SETTING_CLICK_EDIT_TIPS");
				SettingNavigator.open(context,
						GuideActivity.class);
			}
		});

		// Share App
		shareAppLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The invitation link depends on the device language. The text sent is the invite
				// prefix string followed by that link, offered through a chooser.
				String share_url = "";
				if(AppInfoUtil.getLanguage().equals("zh-CN")){
					share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.obsavel.videoeditor";
				}else{
					share_url = "http://sampleapp.example/get";
				}
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								getString(R.string.invite_friend_prefix)+share_url);
				startActivity(Intent.createChooser(
						sendIntent,
						getString(R.string.setting_recommend_to_friend)));
			}
		});
		feedbackLayout.setVisibility(View.GONE);

		// One listener serves the option rows. It maps the clicked row id to a setting type,
		// stores it in sSettingType and then opens showOptionDialog. The type must be stored
		// first, because the dialog reads it both while building and again when a choice is made.
		// The push id only sets PUSH and returns without a dialog. The language row gets this
		// listener only when language setting is enabled.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((v.getId() == R.id.ln_square_mode) || (v.getId() == R.id.ln_setting_editor)
						 || (v.getId() == R.id.ln_setting_export_mode)
						|| (v.getId() == R.id.ln_setting_watermark)
						|| (v.getId() == R.id.ln_setting_video_background)
						|| (v.getId() == R.id.ln_setting_path)) {
					if (v.getId() == R.id.ln_square_mode) {
						sSettingType = SQUARE;
					} else if (v.getId() == R.id.ln_setting_editor) {
						sSettingType = EDITOR_MODE;
					} else if (v.getId() == R.id.ln_setting_export_mode) {
						sSettingType = EXPORT_MODE;
					} else if (v.getId() == R.id.ln_setting_watermark) {
						sSettingType = WATERMARK;
					} else if (v.getId() == R.id.ln_setting_video_background) {
						sSettingType = VIDEO_BACKGROUND;
					} else if (v.getId() == R.id.ln_setting_path) {
						sSettingType = LOAD_PATH;
					}
					showOptionDialog();
				} else if (v.getId() == R.id.ln_setting_language) {
					sSettingType = SET_LANGUAGE;
					showOptionDialog();
				} else if(v.getId() == R.id.ln_setting_push_z) {
					sSettingType = PUSH;
					return;
				}
			}
		};

		editorLayout.setOnClickListener(listener);
		exportModeLayout.setOnClickListener(listener);
		watermarkLayout.setOnClickListener(listener);
		videoBackgroundLayout.setOnClickListener(listener);
		pathLayout.setOnClickListener(listener);
		squareModeLayout.setOnClickListener(listener);

		// The stored value is applied before the listener is attached, so this initial setChecked
		// does not reach the listener or write the preference back.
		pushSwitch.setChecked(AdRemovalChecker.isPushEnabled(this));

		pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AdRemovalChecker.setPushEnabled(context, isChecked);
			}

		});

		// 硬件加速开关
		int maxVideoArea = 0;
		// The hardware-acceleration row is shown only when the SDK is at least 18, the max video
		// area is at least 640*600 = 384000, and the screen area either exceeds 384000 or differs
		// from the max video area. For example, a max video size of 1280x720 (921600) on a
		// 1080x1920 screen (2073600) shows the row. If maxVideoSize is null or has fewer than two
		// entries, maxVideoArea stays 0 and the row is hidden.
		if (VideoEditorApplication.maxVideoSize != null
				&& VideoEditorApplication.maxVideoSize.length >= 2) {
			maxVideoArea = VideoEditorApplication.maxVideoSize[0]
					* VideoEditorApplication.maxVideoSize[1];
		}
		// Screen area is width times height, using the same getScreenSize calls as the device info
		// toast.
		int screenArea = VideoEditorApplication.getScreenSize(context, true)
				* VideoEditorApplication.getScreenSize(context, false);

		if ((screenArea > (640 * 600) || screenArea != maxVideoArea)
				&& maxVideoArea >= (640 * 600)
				&& AppInfoUtil.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			hwAccLayout.setVisibility(View.VISIBLE);

			// When the hardware-acceleration preset flag is set, the ExportConfig encode flag wins
			// and is also saved as the preference. Otherwise the saved preference decides the
			// switch. The switch listener is attached only afterwards, so neither setChecked
			// triggers it.
			if (ExportConfig.hwAccelerationPreset) {
				hwAccSwitch.setChecked(ExportConfig.hwEncodeEnabled);
				AdRemovalChecker.setHwAccelerationEnabled(context,
						ExportConfig.hwEncodeEnabled);
			} else {
				hwAccSwitch.setChecked(AdRemovalChecker.isHwAccelerationEnabled(this));
			}
		} else {
			hwAccLayout.setVisibility(View.GONE);
		}

		hwAccSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// One switch drives the stored preference and both the encode and decode flags, so
				// all three always hold the same value after a toggle.
				AdRemovalChecker.setHwAccelerationEnabled(context, isChecked);
				ExportConfig.hwEncodeEnabled = isChecked;
				ExportConfig.hwDecodeEnabled = isChecked;
				if (isChecked) {
					ToastUtil.show(R.string.setting_hw_acc_toast_2);
				} else {
					ToastUtil.show(R.string.setting_hw_acc_toast_1);
				}
			}

		});

		// 文件列表自动扫描开关
		int fileScanValue = AdRemovalChecker.getFileScanMode(this);
		// The stored mode means: 0 hides the row, 1 shows the switch on, and any other value shows
		// it off. The switch writes 1 or 2 and never 0, so a visible row cannot hide itself.
		LinearLayout rlFileScan = (LinearLayout) findViewById(R.id.rl_setting_file_scan);
		if (fileScanValue == 0) {
			rlFileScan.setVisibility(View.GONE);
		} else {
			fileScanSwitch.setChecked(fileScanValue == 1);
			fileScanSwitch
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(
								CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								AdRemovalChecker.setFileScanMode(context, 1);
							} else {
								AdRemovalChecker.setFileScanMode(context, 2);
							}
						}
					});
		}
		if(LanguageUtil.isLanguageSettingEnabled()){
			languageLayout.setOnClickListener(listener);
		}else{
			languageLayout.setVisibility(View.GONE);
		}
		

		// Sends a plain share intent with subject, text and title taken from string resources,
		// through a chooser titled "Share Text".
		rateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				b_2.a(context, "TELL_A_FRIEND");
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/*");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT,
						context.getResources()
								.getString(R.string.settingg_share_friend_title));
				sendIntent.putExtra(
						Intent.EXTRA_TEXT,
						context.getResources()
								.getString(R.string.settingg_share_friend_text));
				sendIntent
						.putExtra(
								Intent.EXTRA_TITLE,
								context.getResources()
										.getString(R.string.settingg_share_friend_title));
				context.startActivity(Intent.createChooser(sendIntent,
						"Share Text"));
			}

		});

		SharedPreferences configUpdateversion = context
				.getSharedPreferences("update_info", Context.MODE_PRIVATE);
		if (store.equals("zh-CN")) {
			configUpdateversion.getString("app_down_url",
					ConfigServer.SERVER_URL
							+ "/download/X-VideoEditor_latest.apk");
		} else {
			configUpdateversion.getString("app_down_url",
					VideoEditorApplication.marketUrl);
		}
		// The badge is shown when the stored need_update flag is true. With no stored value the
		// default is false and the badge keeps its layout visibility.
		boolean needUpdate = configUpdateversion.getBoolean("need_update",
				false);
		if (needUpdate) {
			updateBadge.setVisibility(View.VISIBLE);
		}

		updateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens a store search for this app's package name through the market URI scheme.
				String url = "market://search?q=pname:"
						+ VideoEditorApplication.appPackageName;
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(url));
				startActivity(intent);
			}
		});

		evaluateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				b_2.a(
						SettingActivity.this,
						"CLICK_SETTING_EVALUATE");
				// The first listener handles the dialog's feedback choice. The second builds an
				// intent for this app's store page.
				DialogUtil.showEvaluateDialog(SettingActivity.this, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						b_2.a(SettingActivity.this,
								"CLICK_SETTING_EVALUATE_DIALOG_FEEDBACK");

					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						b_2.a(SettingActivity.this,
								"CLICK_SETTING_EVALUATE_DIALOG_EVALUATE");
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						// For zh-CN, the market details URI with the package name is used.
						// Otherwise, if the store app is installed the intent targets its activity
						// with marketUrl; if not, the market details URI is used.
						if (store.equals("zh-CN")) {
							intent.setData(Uri.parse("market://details?id="
									+ VideoEditorApplication.getInstance().getApplicationContext()
											.getPackageName()));
						} else {
							if (VideoEditorApplication.isGooglePlayInstalled()) {
								intent.setClassName("com.android.vending",
										"com.android.vending.AssetBrowserActivity");
								intent.setData(Uri
										.parse(VideoEditorApplication.marketUrl));
							} else {
								intent.setData(Uri.parse("market://details?id="
										+ VideoEditorApplication.getInstance().getApplicationContext()
												.getPackageName()));
							}
						}
						// If no activity on the device resolves the intent, its data is replaced
						// with marketUrl before starting.
						if (intent.resolveActivity(getPackageManager()) == null) {
							intent.setData(Uri
									.parse(VideoEditorApplication.marketUrl));
						}
						startActivity(intent);

					}
				});

			}
		});

		aboutLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AboutDialog(context, R.style.fade_dialog_style).show();
			}
		});

		followFacebook.setOnClickListener(this);
		followTwitter.setOnClickListener(this);
		followInstagram.setOnClickListener(this);
		followYoutube.setOnClickListener(this);
		followQq.setOnClickListener(this);
		followWechat.setOnClickListener(this);
		followSina.setOnClickListener(this);
		followYouku.setOnClickListener(this);
		guideLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every listed tip key is set back to true so the guide tips show again. Each key
				// gets its own edit and commit. MainActivity is then started with
				// FLAG_ACTIVITY_CLEAR_TOP.
				SharedPreferences preferences_set = VideoEditorApplication
						.getTipsPreferences();
				preferences_set.edit().putBoolean("main_menu", true).commit();
				preferences_set.edit().putBoolean("choose_menu", true).commit();
				preferences_set.edit().putBoolean("choose_menu_new", true)
						.commit();
				preferences_set.edit().putBoolean("choose_menu_new_one", true)
						.commit();
				preferences_set.edit().putBoolean("editop_menu", true).commit();
				preferences_set.edit().putBoolean("editop_trim", true).commit();
				preferences_set.edit().putBoolean("editop_text", true).commit();
				preferences_set.edit().putBoolean("editor_voice", true)
						.commit();
				preferences_set.edit().putBoolean("editor_voice_set", true)
						.commit();
				preferences_set.edit().putBoolean("editop_music", true).commit();
				preferences_set.edit().putBoolean("editop_fx", true).commit();
				preferences_set.edit()
						.putBoolean(
								"editor_text",
								true).commit();
				LogUtil.d("dev", "--------------");

				Intent intent = new Intent();
				intent.setClass(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		// Empty handler on a row that is hidden on the next line.
		tipsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		tipsLayout.setVisibility(View.GONE);

		changelogLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Reads the changelog from the file chosen with the false flag. If that text is
				// empty, it retries with the true flag. The result is parsed into a list for
				// ChangelogAdapter and shown in a list dialog.
				String filename = Tools.getChangelogFileName(context, false);
				LogUtil.d(TAG, "filePath======" + filename);
				String changelog = Tools.readChangelog(context, filename);
				if ("".equals(changelog)) {
					filename = Tools.getChangelogFileName(context, true);
					changelog = Tools.readChangelog(context, filename);
				}
				ArrayList infs = Tools
						.parseAppInfoList(changelog);
				LogUtil.d(TAG, "infs======" + infs.size());
				ChangelogAdapter adapter = new ChangelogAdapter(context, infs);
				BaseDialog changelogDialog = DialogUtil.createListDialog(
						context, getString(R.string.changelog_setting),
						adapter, null);
				changelogDialog.showDialog(changelogDialog, false);
			}
		});

		helpLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				b_2.a(context, "SETTING_CLICK_FAQ");
				Intent intent = new Intent();
				intent.setClass(context, SettingHelpActivity.class);
				startActivity(intent);
			}
		});
		// 长按15秒以上切换测试服务器，否则打开条款和隐私页
		termsLayout.setOnTouchListener(new View.OnTouchListener() {
			// ACTION_DOWN stores the press time in touchDownTime. ACTION_UP measures the hold:
			// 15000 ms or more opens the server confirm dialog, anything shorter opens the terms
			// page. Example: down at 0 and up at 16000 gives 16000 >= 15000, so the dialog opens.
			// Both up branches reset touchDownTime to 0 and return true. Every other action
			// returns false.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean handled = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchDownTime = System.currentTimeMillis();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (System.currentTimeMillis() - touchDownTime >= 15 * 1000) {
						String connPrivacyTest = "";
						// The prompt text depends on whether the release server is currently
						// selected, and the current server URL is appended. One dialog button
						// stores false and the other stores true.
						if (AdCacheUtil.isReleaseServer(SettingActivity.this)) {
							connPrivacyTest = "是否连接测试服务器";
						} else {
							connPrivacyTest = "已连接";
						}
						DialogUtil.showConfirmDialog(SettingActivity.this, "", connPrivacyTest
								+ "==" + AdCacheUtil.getServerUrl(SettingActivity.this),
								false, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										AdCacheUtil.setReleaseServer(SettingActivity.this, false);
									}
								}, new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										AdCacheUtil.setReleaseServer(SettingActivity.this, true);
									}
								});
						touchDownTime = 0;
						handled = true;
					} else {
						touchDownTime = 0;
						b_2.a(context,
								"SETTING_CLICK_TERMS_PRIVACY");
						Intent intent = new Intent();
						intent.setClass(context,
								SettingTermsPrivacyActivity.class);
						startActivity(intent);
						handled = true;
					}
				}
				return handled;
			}
		});
		// Both branches hide the YouTube button, so it is hidden whatever the language.
		if (store.equals("zh-CN")) {
			followYoutube.setVisibility(View.GONE);
		} else {
			followYoutube.setVisibility(View.GONE);
		}

		// Runs last so the channel rule overrides the visibility set earlier for the
		// watermark-removal and purchase rows.
		if (channel.equals("CHUANYIN")) {
			wipeWatermarkLayout.setVisibility(View.GONE);
			hideProEntries(false);
		}

	}

	private void hideProEntries(boolean setBuy) {
		// Only these two rows are changed; the boolean parameter is not read.
		groupBuyLayout.setVisibility(View.GONE);
		buyProLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示提示升级和购买Pro版本窗
	 */
	private void showUpgradeDialog(final int type) {
		// Title, message and OK text stay empty for any type other than stateOne or stateTwo, so
		// the dialog still opens but without content. The OK button text is set after the dialog
		// is returned, and the cancel button gets its own color.
		String message = "";
		String title = "";
		String okText = "";
		switch (type) {
		case stateOne:
			b_2.a(this,
					"SETTING_BUY_PRO_VERSION");
			okText = getString(R.string.setting_purchase);
			title = getString(R.string.app_pro_version);
			message = getString(R.string.buy_pro_tip_content_new);
			break;
		case stateTwo:
			b_2.a(this,
					"SETTING_UPDATE_TO_NORMAL_VERSION");
			okText = getString(R.string.setting_updateto_normal_version_ok);
			title = getString(R.string.setting_updateto_normal_version_title);
			message = getString(R.string.setting_updateto_normal_version_content);
		default:
			break;
		}
		Dialog dial = DialogUtil.showConfirmDialog(this,
				title, message, true, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// OK on the free version opens the pro purchase flow with a source tag. OK
						// on beta opens marketUrl through openMarketUrl.
						switch (type) {
						case stateOne:
							b_2.a(
									SettingActivity.this,
									"SETTING_BUY_PRO_VERSION_OK");
							VideoEditorApplication.openProPurchase(context,
									"utm_source%3Dsetting_pro");
							break;
						case stateTwo:
							b_2.a(
									SettingActivity.this,
									"SETTING_UPDATE_TO_NORMAL_VERSION_OK");
							openMarketUrl(VideoEditorApplication.marketUrl);
						default:
							break;
						}

					}
				});
		Button ok = (Button) dial.findViewById(R.id.bt_dialog_ok);
		ok.setText(okText);
		Button cancel = (Button) dial.findViewById(R.id.bt_dialog_cancel);
		cancel.setTextColor(getResources().getColor(
				R.color.bt_dialog_cancel_color));
	}

	/** 前往应用商店 */
	private void openMarketUrl(String url) {
		// A null url does nothing. When the store app is installed the intent targets its
		// activity. Any exception from starting the activity is swallowed.
		if (null != url) {
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				if (VideoEditorApplication.isGooglePlayInstalled()) {
					intent.setClassName("com.android.vending",
							"com.android.vending.AssetBrowserActivity");
				}
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	private void showOptionDialog() {
		// The listener reads sSettingType when a choice is made, not when the dialog is created,
		// so it acts on whichever row was tapped last. Radio ids rb_0 to rb_3 map to indexes 0 to
		// 3, and an id outside a case leaves the preference unchanged.
		final RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (sSettingType) {
				case EDITOR_MODE:
					switch (checkedId) {
					case R.id.rb_0:
						AdRemovalChecker.setExportQuality(context, 0);
						break;
					case R.id.rb_1:
						AdRemovalChecker.setExportQuality(context, 1);
						break;
					case R.id.rb_2:
						AdRemovalChecker.setExportQuality(context, 2);
						break;
					case R.id.rb_3:
						AdRemovalChecker.setExportQuality(context, 3);
						break;
					default:
						break;
					}

					// After saving, the subtitle is rebuilt from the stored value, so it shows
					// exactly what was written.
					String[] values = new String[] {
							getString(R.string.export_mode_manual),
							getString(R.string.export_mode_fast),
							getString(R.string.export_mode_hd),
							getString(R.string.export_mode_1080p) };
					qualitySubtitle.setText(values[
							AdRemovalChecker.getExportQuality(context, 0)]);
					break;
				case EXPORT_MODE:
					switch (checkedId) {
					case R.id.rb_0:
						AdRemovalChecker.setExportMode(context, 0);
						break;
					case R.id.rb_1:
						AdRemovalChecker.setExportMode(context, 1);
						break;
					case R.id.rb_2:
						AdRemovalChecker.setExportMode(context, 2);
						break;
					}
					break;
				case LOAD_PATH:
					switch (checkedId) {
					case R.id.rb_0:
						AdRemovalChecker.setOutputPathIndex(context, 0);
						break;
					case R.id.rb_1:
						AdRemovalChecker.setOutputPathIndex(context, 1);
						break;
					case R.id.rb_2:
						AdRemovalChecker.setOutputPathIndex(context, 2);
						break;
					}
					// The steps run in order: reset the output path, rebuild the output
					// directories, then save the directory AppInfoUtil now reports. Reading the
					// directory before the rebuild would save the old location.
					VideoEditorApplication.getInstance().resetOutputPath();
					((VideoEditorApplication) getApplicationContext())
							.initOutputDirs();
					
					AdRemovalChecker.updateOutputPath(context, false, AppInfoUtil.getOutputDir(context));

					String[] pathNames = getResources().getStringArray(
							R.array.set_path_list);
					exportSubtitle.setText(pathNames[
							AdRemovalChecker.getOutputPathIndex(context, 0)]);
					break;
				case SET_LANGUAGE:
					switch (checkedId) {
					case R.id.rb_0:
						LanguageUtil.setLanguage(context, 0);
						break;
					case R.id.rb_1:
						LanguageUtil.setLanguage(context, 1);
						reportLanguage();
						break;
					default:
						break;
					}
					// The broadcast is sent for any choice. Its action matches the receiver
					// registered in onResume, so this screen finishes itself after a language
					// change.
					sendBroadcast(new Intent("SETTING_LANGUAGE_BROADER"));
					break;
				case SQUARE:
					switch (checkedId) {
					case R.id.rb_0:
						AdRemovalChecker.setSquareMode(context, 0);
						b_2.a(context, "SETTING_SQUARE_MODE_MANUALLY");
						break;
					case R.id.rb_1:
						AdRemovalChecker.setSquareMode(context, 1);
						b_2.a(context, "SETTING_SQUARE_MODE_ON");
						break;
					case R.id.rb_2:
						AdRemovalChecker.setSquareMode(context, 2);
						b_2.a(context, "SETTING_SQUARE_MODE_OFF");
						break;
					default:
						break;
					}
					break;
				case PUSH:
					switch (checkedId){
						case R.id.rb_0:
							AdRemovalChecker.setPushEnabled(context, true);
							b_2.a(context, "SETTING_RECEIVE_NOTIFICATIONS_ON");
							break;
						case R.id.rb_1:
							AdRemovalChecker.setPushEnabled(context, false);
							b_2.a(context, "SETTING_RECEIVE_NOTIFICATIONS_OFF");
							break;
						default:
							break;
					}
					break;
				case WATERMARK:
					//水印
					switch (checkedId){
						case R.id.rb_0:
							AdRemovalChecker.setWatermarkMode(context, 0);
							b_2.a(context, "SETTING_WATERMARK_ON");
							break;
						case R.id.rb_1:
							AdRemovalChecker.setWatermarkMode(context, 1);
							b_2.a(context, "SETTING_WATERMARK_OFF");
							break;
						default:
							break;
					}
					break;
				case VIDEO_BACKGROUND:
					// 1.白色 2.黑色 3.模糊背景
					switch (checkedId) {
						case R.id.rb_0:
							// The stored value is the option index plus one, and it is copied into
							// ExportConfig.videoBackgroundType. Only the third option sets
							// blurBackground to true.
							AdRemovalChecker.setVideoBackground(context, 1);
							ExportConfig.blurBackground = false;
							ExportConfig.videoBackgroundType = 1;
							b_2.a(context, "SETTING_VIDEO_BACKGROUND_WHITE");
							break;
						case R.id.rb_1:
							AdRemovalChecker.setVideoBackground(context, 2);
							ExportConfig.blurBackground = false;
							ExportConfig.videoBackgroundType = 2;
							b_2.a(context, "SETTING_VIDEO_BACKGROUND_BLACK");
							break;
						case R.id.rb_2:
							AdRemovalChecker.setVideoBackground(context, 3);
							ExportConfig.blurBackground = true;
							ExportConfig.videoBackgroundType = 3;
							b_2.a(context, "SETTING_VIDEO_BACKGROUND_GAUSE");
							break;
						default:
							break;
					}
					break;
				}

			}
		};

		// Defaults are an empty title, index 0 and an empty option list. The PUSH case keeps the
		// empty list.
		String dialogTitle = "";
		int checkedIndex = 0;
		String[] contentList = new String[] {};

		switch (sSettingType) {
		case EXPORT_MODE:
			dialogTitle = getString(R.string.set_export_mode);
			checkedIndex = AdRemovalChecker.getExportMode(
					this, 0);
			contentList = new String[] {
					getString(R.string.export_mode_background),
					getString(R.string.export_mode_foreground) };
			break;
		case WATERMARK:
			dialogTitle = "";
			checkedIndex = AdRemovalChecker.getWatermarkMode(this);
			contentList = new String[] {
					getString(R.string.setting_watermark_on),
					getString(R.string.setting_watermark_off) };
			break;
		case VIDEO_BACKGROUND:
			dialogTitle = "";
			// The video background dialog always preselects the first option, whatever value is
			// stored.
			checkedIndex = 0;
			contentList = new String[] {
					getString(R.string.setting_video_background_white),
					getString(R.string.setting_video_background_black),
					getString(R.string.setting_video_background_blur) };
			break;
		case EDITOR_MODE:
			dialogTitle = getString(R.string.set_quality_info1);
			checkedIndex = AdRemovalChecker.getExportQuality(this,
					0);
			// The 1080p option is offered only when the support flag is set, the device is high
			// end, and the shorter screen side is at least 1080. Example: 1080x1920 gives a
			// minimum of 1080 and four options; 720x1280 gives 720 and three options.
			if (ExportConfig.support1080p && VideoEditorApplication.isHighEndDevice()
					&& Math.min(VideoEditorApplication.screenWidth,
							VideoEditorApplication.screenHeight) >= 1080) {
				contentList = new String[] {
						getString(R.string.export_mode_manual),
						getString(R.string.export_mode_fast),
						getString(R.string.export_mode_hd),
						getString(R.string.export_mode_1080p) };
			} else {
				contentList = new String[] {
						getString(R.string.export_mode_manual),
						getString(R.string.export_mode_fast),
						getString(R.string.export_mode_hd) };
			}
			break;
		case LOAD_PATH:
			dialogTitle = getString(R.string.export_output_set);
			checkedIndex = AdRemovalChecker.getOutputPathIndex(this,
					0);
			contentList = getResources().getStringArray(R.array.set_path_list);
			// With a single storage, or a one-entry array, the list shrinks to its first entry and
			// the selection is forced to 0. This keeps the saved index inside the shown list.
			if (!VideoEditorApplication.hasTwoStorages || contentList.length == 1) {
				contentList = new String[] { contentList[0] };
				checkedIndex = 0;
			}
			break;
		case SET_LANGUAGE:
			dialogTitle = getString(R.string.setting_language);
			// Two language choices. Choosing rb_1 also calls reportLanguage before the broadcast.
			checkedIndex = LanguageUtil
					.getLanguageIndex(this);
			contentList = new String[] {
					getString(R.string.setting_language_auto),
					getString(R.string.setting_language_english), };
			break;
		case SQUARE:
			dialogTitle = getString(R.string.setting_edit_mode);
			checkedIndex = AdRemovalChecker.getSquareMode(this);
			contentList = new String[] {
					getString(R.string.setting_edit_mode_manually),
					getString(R.string.setting_edit_mode_crop),
					getString(R.string.setting_edit_mode_fit) };
			break;
		case PUSH:
			dialogTitle = "";
			checkedIndex = 0;
			break;
		}

		DialogUtil.showSingleChoiceDialog(this, dialogTitle, contentList, checkedIndex,
				listener);
	}

	private void reportLanguage() {
		// Joins the default locale's language and country with an underscore, for example "en" and
		// "US" become "en_US".
		String appCountry = Locale.getDefault().getCountry();
		String appLanguage = Locale.getDefault().getLanguage();
		b_2.a(context, "SETTING_LANGUAGE_DEFAULT",
				appLanguage + "_" + appCountry);
	}

	/**
	 * 打开网页
	 * 
	 * @param url
	 */
	private void openWebUrl(String url) {
		// A null url is ignored. Otherwise the url is opened with a plain VIEW intent and no
		// specific target app.
		if (null != url) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only logs the request code, result code and intent; nothing else is done with the
		// result.
		LogUtil.info("onActivityResult", "onActivityResult(" + requestCode + ","
				+ resultCode + "," + data);
	}

	/**
	 * Finishes the activity on any broadcast it receives. It is registered only for the language
	 * action.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Time of the last ACTION_DOWN on the terms row, compared on ACTION_UP against the 15-second
	 * threshold. It is reset to 0 after each up.
	 */
	private long touchDownTime = 0;

	@Override
	public void onClick(View v) {
		// Handles the follow buttons wired in initViews. The YouTube button has no case and falls
		// to default.
		switch (v.getId()) {
		case R.id.setting_follow_facebook:
			// First tries a page link in the app's own URI scheme. If starting that throws, the
			// mobile web page is opened instead.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "100000000000000"));
				startActivity(intent);
			}catch (Exception e){
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/sampleapp"));
				startActivity(intent);
			}
			break;
		case R.id.setting_follow_instagram:
			openWebUrl("https://www.instagram.com/sampleapp");
			break;
		case R.id.setting_follow_twitter:
			openWebUrl("https://twitter.com/sampleapp");
			break;
		case R.id.setting_follow_sina:
			openWebUrl("http://www.weibo.com/u/1000000000");
			break;
		case R.id.setting_follow_qq:
			// The group key and number fill the join_qq_group_way format string, shown in a
			// message dialog. The WeChat case works the same way with one value.
			String key = AdRemovalChecker.getQqGroupKey();
			String qq = AdRemovalChecker.getQqGroupNumber();
			String qqsay = String.format(getString(R.string.join_qq_group_way),
					key, qq);
			DialogUtil.showMessageDialog(context, qqsay, true);
			break;
		case R.id.setting_follow_wechat:
			String wechat = AdRemovalChecker.getWechatAccount();
			String wechatsay = String.format(
					getString(R.string.join_wechat_way), wechat);
			DialogUtil.showMessageDialog(context, wechatsay, true);
			break;
		case R.id.setting_follow_youku:
			openWebUrl("http://i.youku.com/sampleapp");
			break;
		default:
			break;
		}

	}

}
