/*
 * Builds the home screen: it sizes the compress, batch compress, convert, studio, apps and tools
 * entries from the screen width, sends taps on them to the activities that handle them, and fills
 * a rotating advert banner. HomeAdvLoader delivers the advert list, which is posted to the UI
 * thread, turned into flipper pages by HomeAdvAdapter, and then moved by onTouch swipes, a timed
 * auto flip and indicator updates in onAnimationStart. Nearly every tap first passes
 * checkStoragePermission and does nothing further while storage access is missing. A picked video
 * that comes back to onActivityResult goes through format and resolution checks before
 * TrimActivity or ConvertActivity opens. When the fragment becomes visible, it schedules a
 * highlight guide over the three main entries.
 */
package com.obsavel.videoeditor.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.ads.NativeAd;
import com.mobpower.appwall.api.AppwallAd;
import com.mobpower.appwall.api.AppwallConfig;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvWallHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.a.b_2;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.activity.BaseFragment;
import com.obsavel.videoeditor.activity.BuyVipActivity;
import com.obsavel.videoeditor.activity.ConvertActivity;
import com.obsavel.videoeditor.activity.ConvertChooseActivity;
import com.obsavel.videoeditor.activity.EditorActivity;
import com.obsavel.videoeditor.activity.EditorChooseActivityTab;
import com.obsavel.videoeditor.activity.EditorChooseBatchCompress;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.MySelfAdsActivity;
import com.obsavel.videoeditor.activity.MyStudioActivity;
import com.obsavel.videoeditor.activity.SettingNavigator;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.activity.TrimActivity;
import com.obsavel.videoeditor.activity.HTML5Activity;
import com.obsavel.videoeditor.ads.FaceBookNativeAdPopHome;
import com.obsavel.videoeditor.advert.HomeAdvLoader;
import com.obsavel.videoeditor.advert.callback.HomeAdvCallback;
import com.obsavel.videoeditor.bean.HomeAdvViewBean;
import com.obsavel.videoeditor.image.BitmapCache;
import com.obsavel.videoeditor.message.EventDispatcher;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.obsavel.videoeditor.tool.AdRemovalChecker;
import com.obsavel.videoeditor.tool.DensityUtil;
import com.obsavel.videoeditor.tool.FaceBookAdPopup;
import com.obsavel.videoeditor.tool.HomeAdvDialog;
import com.obsavel.videoeditor.tool.ImageDetailInfo;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.obsavel.videoeditor.util.ImageOptionsUtil;
import com.obsavel.videoeditor.util.NetworkUtil;
import com.obsavel.videoeditor.util.PermissionUtil;
import com.obsavel.videoeditor.view.guide.GuideOverlayBuilder;
import com.obsavel.videoeditor.view.guide.callback.GuideCallbacks;
import com.obsavel.videoeditor.view.guide.position.GuideOffset;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hl.productor.fxlib.ExportConfig;
import org.stagex.danmaku.helper.SystemUtility;
import org.xvideo.videoeditor.database.MediaClip;
import org.xvideo.videoeditor.database.MediaDatabase;

public class HomeItemFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, Animation.AnimationListener {

    /**
     * entrance_type image/video
     */
    public static String mediaType = "";

    private ImageView toolsIcon;
    private ImageView compressIcon;
    private ImageView batchCompressIcon;
    private ImageView convertIcon;
    private ImageView studioIcon;

    private ImageView appsIcon;
    private ImageView settingReadIcon;
    private ImageView proReadIcon;
    private TextView featureAppsText;
    private AppwallAd appWallAd;
    private RelativeLayout settingLayout;
    private LinearLayout toolsIconLayout, appsIconLayout;
    private RelativeLayout helpNewLayout;

    private View rootView;
    private Dialog dialog;
    public Activity activity;
    /**
     * Static, so it stays true when the fragment is recreated and the saved recordPath is opened
     * in the editor at most once while the class stays loaded.
     */
    private static boolean recordHandled = false;

    /**
     * Written to the saved state in onSaveInstanceState and read back in onActivityCreated.
     * openEditorWithPath sets it to "" after the editor starts.
     */
    private String recordPath;
    /**
     * Read once in onCreateView. The tools click compares it with "zh-CN" to pick how the store
     * page is opened.
     */
    private String language;

    private LinearLayout operateLayout;
    private RelativeLayout convertLayout, compressLayout, batchCompressLayout, studioLayout;
    private RelativeLayout toolsLayout;
    private RelativeLayout appsLayout;
    private LinearLayout studioIconLayout;

    /**
     * The left pair animates a swipe to the previous page, the right pair a swipe to the next
     * page, and the auto pair the timed flip. All six are loaded in initAdvViews, so they stay
     * null until adverts arrive.
     */
    private Animation enterLeftAnim, exitLeftAnim, enterRightAnim, exitRightAnim, enterAutoAnim, exitAutoAnim;
    private List<HomeAdvViewBean> advList;
    private HomeAdvAdapter advAdapter;
    private ViewFlipper advFlipper;
    /**
     * X position of the last ACTION_DOWN on the banner. onTouch subtracts it from the ACTION_UP
     * position to tell a swipe from a tap.
     */
    private float touchStartX;
    private DisplayImageOptions imageOptions;
    private FrameLayout advContainer;
    private LinearLayout advIndicator;
    private final String tag = "HomeItemFragment";
    /**
     * onActivityResult acts only on results with this code. Its parameter has the same name, so it
     * reads this field as this.requestCode.
     */
    private final int requestCode = 1001;
    /**
     * Created together with the fragment, so posted runnables run on that thread's looper. Advert
     * views and the delayed guide are built through it.
     */
    private Handler handler = new Handler();

    /**
     * These four values are compared with HomeAdvViewBean.type in handleAdvClick. Only 1, 2 and 3
     * have a branch; any other type does nothing on tap.
     */
    private final int typeActivity = 1;
    private final int typeDialog = 2;
    private final int typeBrowser = 3;
    private final int typeUnused = 4;
    private int adIndex = 0;
    private boolean isBusy = false;

    /**
     * Set the first time showGuidance passes its checks, so each instance builds the guide at most
     * once even though every visible hint posts a new request.
     */
    private boolean guidanceShown = false;

    private boolean isLoading = false;


    private TranslateAnimation slideAnimation = null;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super runs, so the sizing code in onCreateView, the listeners and the
        // animation loading can use the activity as their Context.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        language = AppInfoUtil.getLanguage();
        rootView = inflater.inflate(R.layout.fragment_home_views, container, false);
        helpNewLayout = (RelativeLayout) rootView.findViewById(R.id.action_item_help_new);
        proReadIcon = (ImageView) rootView.findViewById(R.id.iv_pro_read);
        settingLayout = (RelativeLayout) rootView.findViewById(R.id.action_item_setting);
        settingReadIcon = (ImageView) rootView.findViewById(R.id.iv_setting_read);

        advContainer = (FrameLayout) rootView.findViewById(R.id.home_adv_view);
        // Padding on all four sides of the advert container, read from a dimension resource.
        int padding = getResources().getDimensionPixelSize(R.dimen.home_adview_padding);
        int adHeight = VideoEditorApplication.screenWidth / 2;

        int adHeight1 = adHeight;
        LogUtil.d(null, "TEST-AAA adHeight:" + adHeight);
        // Scales half the screen width by 9/16 and by the ratio of two getScreenSize results. The
        // value only feeds the adjusted height that is logged below.
        int tmpAdHeight = (int) (adHeight * 9 * VideoEditorApplication.getScreenSize(getActivity(), false) * 1.0f) / (VideoEditorApplication.getScreenSize(getActivity(), true) * 16);
        LogUtil.d(null, "TEST-AAA tmpAdHeight:" + tmpAdHeight);
        // Height over width. A 1080x1920 screen gives about 1.78, so the adjustment below is
        // skipped. A 1200x1600 screen gives 1.33 and takes it.
        float screenRatio = (VideoEditorApplication.screenHeight * 1.0f) / (VideoEditorApplication.screenWidth * 1.0f);
        if (screenRatio <= 1.5) {
            adHeight1 = adHeight + (int) ((adHeight - tmpAdHeight) * ((VideoEditorApplication.screenHeight * 9 * 1.0f) / (VideoEditorApplication.screenWidth * 16)) + 1.2);
        }
        // only logged, the ad area keeps half the screen width as its height
        LogUtil.d(null, "TEST-AAA adHeight2:" + adHeight1);

        // The banner is always half the screen width tall. For example, a screen 1080 px wide gets
        // a banner 540 px tall.
        int viewAdHeight = VideoEditorApplication.screenWidth / 2;
        LogUtil.d("HomeItemFragment", "===========VideoEditorApplication.width=" + VideoEditorApplication.screenWidth + "=======height==" + VideoEditorApplication.screenHeight + "====adHeight:" + viewAdHeight);

        LinearLayout.LayoutParams params_view_ad = new LinearLayout.LayoutParams(VideoEditorApplication.screenWidth, viewAdHeight);
        advContainer.setLayoutParams(params_view_ad);

        advContainer.setPadding(padding, padding, padding, padding);
        advFlipper = (ViewFlipper) rootView.findViewById(R.id.home_advFlipper);
        if (VideoEditorApplication.isAdsRemoved) {
            advFlipper.setBackgroundResource(R.drawable.home_adv_default);

        } else {
            advFlipper.setBackgroundResource(R.drawable.home_adv_default);
        }
        // Screen height minus 24 dp and minus the banner height.
        int homeHeight = getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(getActivity(), 24) - viewAdHeight;

        // Every size from here on scales a length designed for a 1080 px wide screen by the real
        // width, using integer division. For example, 887 becomes 887 on a 1080 px screen and 591
        // on a 720 px screen (720*887/1080 = 591.3, truncated).
        int operateWidth = ((VideoEditorApplication.screenWidth * 887) / 1080);
        LinearLayout.LayoutParams operateParam = new LinearLayout.LayoutParams(operateWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        operateParam.gravity = Gravity.CENTER;

        int margin = (VideoEditorApplication.screenWidth * 0) / 1080;
        // The three wide entries are 905x210 at 1080 px. At 720 px they are 603x140.
        int entryWidth = ((VideoEditorApplication.screenWidth * 905) / 1080);
        int entryHeight = ((VideoEditorApplication.screenWidth * 210) / 1080);
        LinearLayout.LayoutParams compressFrameparams = new LinearLayout.LayoutParams(entryWidth, entryHeight);
        compressFrameparams.gravity = Gravity.CENTER;
        // Only the compress entry gets a 17 dp top margin at this point. The batch and convert
        // params get margins later, and only on tall screens.
        int topMargin = DensityUtil.dip2px(activity, 17);
        compressFrameparams.setMargins(0, topMargin, 0, 0);

        LinearLayout.LayoutParams batchCompressFrameparams = new LinearLayout.LayoutParams(entryWidth, entryHeight);
        batchCompressFrameparams.gravity = Gravity.CENTER;

        entryWidth = ((VideoEditorApplication.screenWidth * 905) / 1080);
        entryHeight = ((VideoEditorApplication.screenWidth * 210) / 1080);
        LinearLayout.LayoutParams convertFrameparams = new LinearLayout.LayoutParams(entryWidth, entryHeight);
        convertFrameparams.gravity = Gravity.CENTER;

        // Default 250 px (at 1080) sizes for the studio, apps and tools boxes and their icon
        // holders. Short screens shrink them below.
        int studioW1 = (VideoEditorApplication.screenWidth * 250) / 1080;
        int appsW2 = (VideoEditorApplication.screenWidth * 350) / 1080;
        int studioW2 = (VideoEditorApplication.screenWidth * 250) / 1080;
        int h1 = (VideoEditorApplication.screenWidth * 250) / 1080;
        int sectionIconW = (VideoEditorApplication.screenWidth * 250) / 1080;
        int sectionIconH = (VideoEditorApplication.screenWidth * 250) / 1080;
        // testH is the height the full layout needs: 1712 px at 1080 plus 2 × 10 dp plus 20 dp. At
        // density 3 that is 1712 + 60 + 60 = 1832, so a 1080x1920 screen counts as tall and a
        // 1080x1800 screen does not.
        int adviewH = (VideoEditorApplication.screenWidth * 1712) / 1080;
        int h_padding = DensityUtil.dip2px(activity, 20);
        int testH = adviewH + DensityUtil.dip2px(activity, 10) * 2 + h_padding;
        boolean isTallScreen = VideoEditorApplication.screenHeight > testH;
        // Tall screens keep the large sizes and add 5 dp gaps: above the batch entry, and above
        // and below the convert entry.
        if (isTallScreen) {
            margin = (VideoEditorApplication.screenWidth * 0) / 1080;
            topMargin = DensityUtil.dip2px(activity, 5);
            batchCompressFrameparams.setMargins(margin, topMargin, margin, 0);
            convertFrameparams.setMargins(margin, topMargin, margin, topMargin);
        } else {
            studioW1 = (VideoEditorApplication.screenWidth * 220) / 1080;
            appsW2 = (VideoEditorApplication.screenWidth * 350) / 1080;
            studioW2 = (VideoEditorApplication.screenWidth * 220) / 1080;
            h1 = (VideoEditorApplication.screenWidth * 220) / 1080;
            sectionIconW = (VideoEditorApplication.screenWidth * 220) / 1080;
            sectionIconH = (VideoEditorApplication.screenWidth * 220) / 1080;
            // How many pixels the screen falls short of testH. With the density-3 example, a 1800
            // px screen is 32 short and keeps the 220 sizes. A 1500 px screen is 332 short, above
            // 300, so it switches to the compact layout.
            int offHeight = testH - VideoEditorApplication.screenHeight;
            if (offHeight > 300) {
                entryHeight = (VideoEditorApplication.screenWidth * 150) / 1080;
                int margin1 = (VideoEditorApplication.screenWidth * 0) / 1080;
                margin1 = 0;
                entryWidth = ((VideoEditorApplication.screenWidth * 905) / 1080);
                // The compact layout replaces the three entry params with 150 px tall ones.
                // Compress keeps its 17 dp top margin; batch and convert get no margins.
                compressFrameparams = new LinearLayout.LayoutParams(entryWidth, entryHeight);
                compressFrameparams.gravity = Gravity.CENTER;
                topMargin = DensityUtil.dip2px(activity, 17);
                compressFrameparams.setMargins(margin1, topMargin, margin1, 0);
                batchCompressFrameparams = new LinearLayout.LayoutParams(entryWidth, entryHeight);
                batchCompressFrameparams.gravity = Gravity.CENTER;


                entryWidth = ((VideoEditorApplication.screenWidth * 905) / 1080);
                entryHeight = ((VideoEditorApplication.screenWidth * 150) / 1080);
                convertFrameparams = new LinearLayout.LayoutParams(entryWidth, entryHeight);
                convertFrameparams.gravity = Gravity.CENTER;

                // In the compact layout the studio, tools and icon-holder boxes become 150 px and
                // the apps box 250 px (at 1080).
                studioW1 = (VideoEditorApplication.screenWidth * 150) / 1080;
                appsW2 = (VideoEditorApplication.screenWidth * 250) / 1080;
                studioW2 = (VideoEditorApplication.screenWidth * 150) / 1080;
                h1 = (VideoEditorApplication.screenWidth * 150) / 1080;
                sectionIconW = (VideoEditorApplication.screenWidth * 150) / 1080;
                sectionIconH = (VideoEditorApplication.screenWidth * 150) / 1080;

            }

        }
        // The bottom row puts studio at the left, apps in the center and tools at the right. Tools
        // reuses studioW1 as its width.
        RelativeLayout.LayoutParams studioFrameparams = new RelativeLayout.LayoutParams(studioW1, RelativeLayout.LayoutParams.WRAP_CONTENT);
        studioFrameparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams appLayoutParams = new RelativeLayout.LayoutParams(appsW2, RelativeLayout.LayoutParams.WRAP_CONTENT);
        appLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams toolLayoutParams = new RelativeLayout.LayoutParams(studioW1, RelativeLayout.LayoutParams.WRAP_CONTENT);
        toolLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


        // A single params object is given to both the studio and the tools icon holders, so the
        // two share the size studioW2 x h1.
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(studioW2, h1);
        LinearLayout.LayoutParams apps_layoutParams = new LinearLayout.LayoutParams(sectionIconW, sectionIconH);

        // The entry icons are 112 px square at 1080. They are centered vertically and inset from
        // the left by a dp count read from an integer resource.
        int imgW = (VideoEditorApplication.screenWidth * 112) / 1080;
        int imgH = (VideoEditorApplication.screenWidth * 112) / 1080;
        RelativeLayout.LayoutParams compressImageParams = new RelativeLayout.LayoutParams(imgW, imgH);
        compressImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int imageMargin = DensityUtil.dip2px(activity, getResources().getInteger(R.integer.home_view_item_image_margin_left));
        compressImageParams.setMargins(imageMargin, 0, 0, 0);

        // The studio, tools and apps icons are 120 px square at 1080 and centered in their
        // holders.
        int studioIconW = ((VideoEditorApplication.screenWidth * 120) / 1080);
        int studioIconH = ((VideoEditorApplication.screenWidth * 120) / 1080);
        LinearLayout.LayoutParams studioIconParams = new LinearLayout.LayoutParams(studioIconW, studioIconH);
        studioIconParams.gravity = Gravity.CENTER;

        operateLayout = (LinearLayout) rootView.findViewById(R.id.ll_home_opreate_layout);
        compressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_compress);
        batchCompressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_batch_compress);
        convertLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_convert);
        studioLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_studio);
        toolsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_tools);
        appsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_apps);
        featureAppsText = (TextView) rootView.findViewById(R.id.tv_home_feature_apps);


        studioIconLayout = (LinearLayout) rootView.findViewById(R.id.ll_home_studio);
        toolsIconLayout = (LinearLayout) rootView.findViewById(R.id.ll_home_tools);
        appsIconLayout = (LinearLayout) rootView.findViewById(R.id.ll_home_apps);

        compressIcon = (ImageView) rootView.findViewById(R.id.iv_home_compress);
        batchCompressIcon = (ImageView) rootView.findViewById(R.id.iv_home_batch_compress);
        convertIcon = (ImageView) rootView.findViewById(R.id.iv_home_convert);
        studioIcon = (ImageView) rootView.findViewById(R.id.iv_home_studio);
        toolsIcon = (ImageView) rootView.findViewById(R.id.iv_home_tools);
        appsIcon = (ImageView) rootView.findViewById(R.id.iv_home_apps);

        // The computed params are applied only after every view is looked up. This overrides
        // whatever sizes the layout XML declares.
        operateLayout.setLayoutParams(operateParam);
        studioIconLayout.setLayoutParams(imageParam);
        appsIconLayout.setLayoutParams(apps_layoutParams);
        toolsIconLayout.setLayoutParams(imageParam);
        compressLayout.setLayoutParams(compressFrameparams);
        batchCompressLayout.setLayoutParams(batchCompressFrameparams);
        convertLayout.setLayoutParams(convertFrameparams);
        studioLayout.setLayoutParams(studioFrameparams);
        appsLayout.setLayoutParams(appLayoutParams);
        toolsLayout.setLayoutParams(toolLayoutParams);

        compressIcon.setLayoutParams(compressImageParams);
        batchCompressIcon.setLayoutParams(compressImageParams);
        convertIcon.setLayoutParams(compressImageParams);
        studioIcon.setLayoutParams(studioIconParams);
        toolsIcon.setLayoutParams(studioIconParams);
        appsIcon.setLayoutParams(studioIconParams);


        // With ads off, the featured apps slot turns into a user guide entry. The touch handler
        // below opens HTML5Activity (the user guide page) for the same case.
        if (VideoEditorApplication.isAdsRemoved) {
            featureAppsText.setText(R.string.home_new_user_guide);
            appsIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_home_guide));
        }


        // These four entries go through onClick. The apps entry uses the touch listener below, and
        // the tools icon holder leads to MySelfAdsActivity.
        batchCompressLayout.setOnClickListener(this);
        convertLayout.setOnClickListener(this);
        compressLayout.setOnClickListener(this);
        studioLayout.setOnClickListener(this);


        toolsIconLayout.setOnClickListener(this);

        // Acts on ACTION_DOWN only and returns true to consume it. Returning false lets the touch
        // pass on, which happens when the permission is missing or appFeaturedStatus has no branch
        // here.
        appsLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!checkStoragePermission()) {
                        return false;
                    }
                    if (VideoEditorApplication.isAdsRemoved) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Intent guideIntent = new Intent(getActivity(), HTML5Activity.class);
                            startActivity(guideIntent);
                        }
                        return true;
                    }
                    // appFeaturedStatus picks the behaviour: 1 shows an app wall, -1 only checks
                    // the network, and 0 shows a native ad popup or falls back to the Pro purchase
                    // screen.
                    if (VideoEditorApplication.appFeaturedStatus == 1) {
                        b_2.a(activity, "UBA_HOMEPAGE_CLICK_FEATUREDAPPS");
                        // With ad type 2 the tap opens the AppwallAd built in initAppWall. Any
                        // other type only reports an event here and no wall is opened from this
                        // listener.
                        if (VideoEditorApplication.appFeaturedAdType == 2) {
                            if (appWallAd != null) {
                                appWallAd.show();
                                b_2.a(activity, "ADS_APPWALL_MOBPOWER_SHOW");
                            } else {
                                // appWallAd is normally set by the initAppWall call at the end of
                                // onCreateView. This rebuilds it when it is missing, so show() has
                                // an object to act on.
                                initAppWall();
                                appWallAd.show();
                            }
                        } else {
                            b_2.a(activity, "ADS_APPWALL_MOBVISTA_SHOW");
                        }
                    } else if (VideoEditorApplication.appFeaturedStatus == -1) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (!NetworkUtil.isNetworkAvailable(activity)) {
                                ToastUtil.show(R.string.network_bad, -1, 0);
                                return true;
                            }
                        }
                        return true;
                    } else if (VideoEditorApplication.appFeaturedStatus == 0) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Shows the next loaded native ad in a popup centered over the root
                            // view. When none is loaded, opens the Pro purchase screen instead.
                            if (FaceBookNativeAdPopHome.getInstace().isLoaded()) {
                                b_2.a(getActivity(), "UBA_HOMEPAGE_CLICK_FACEBOOK");
                                NativeAd nativeAd = FaceBookNativeAdPopHome.getInstace().getNextNativeAd();
                                FaceBookAdPopup faceBookAdPopup = new FaceBookAdPopup(getActivity(), nativeAd);
                                faceBookAdPopup.showAtLocation(rootView, Gravity.CENTER_VERTICAL, 0, 0);
                            } else {
                                b_2.a(getActivity(), "UBA_HOMEPAGE_CLICK_BUTPRO");
                                Intent buyProIntent = new Intent(getActivity(), BuyVipActivity.class);
                                startActivity(buyProIntent);
                            }


                        }
                        return true;

                    }

                }
                return false;
            }
        });


        //初始化广告位数据
        if (VideoEditorApplication.isAdsRemoved) {
            // Both branches build the same display options, with the default banner drawable as
            // the placeholder image.
            imageOptions = ImageOptionsUtil.buildOptions(R.drawable.home_adv_default,
                    true, true, true);
        } else {
            imageOptions = ImageOptionsUtil.buildOptions(
                    R.drawable.home_adv_default,
                    true, true, true);
        }
        // Requests the adverts asynchronously. Until some arrive, the banner shows only the
        // flipper background set above.
        loadHomeAdv(1, 5, rootView);

        settingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without storage permission the tap only triggers the permission request and
                // settings do not open.
                if (!checkStoragePermission()) {
                    return;
                }
                b_2.a(getActivity(),
                        "MAINACTIVITY_CLICK_SETTING");
                SettingNavigator.open(getActivity());

                // The dot is hidden and the update flag is saved only while the dot is visible, so
                // the save runs at most once per visible dot. The version code comes from the
                // "update_info" preferences and is 0 when none is stored.
                if (settingReadIcon.getVisibility() == View.VISIBLE) {
                    settingReadIcon.setVisibility(View.GONE);

                    int versionCode = getActivity()
                            .getSharedPreferences(
                                    "update_info",
                                    Activity.MODE_PRIVATE)
                            .getInt("version_code",
                                    0);
                    AdRemovalChecker.saveUpdateFlag(getActivity(), versionCode, false);
                }
            }
        });

        // The help entry is hidden and its click listener is empty.
        helpNewLayout.setVisibility(View.GONE);
        helpNewLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Builds the app wall up front, so the apps touch handler usually finds appWallAd ready.
        initAppWall();
        return rootView;
    }

    /**
     * 获取广告信息
     *
     * @param parent 父控件
     */
    private void loadHomeAdv(int typeId, int advert_place, View parent) {

        // The loader reports back through this callback. View work is posted to handler, so the
        // flipper is filled on the handler's thread and not in the callback.
        HomeAdvLoader.load(typeId, advert_place, new HomeAdvCallback() {
            @Override
            public void onSuccess(final Object result) {
                // Assumes the result is a list of HomeAdvViewBean. An empty list builds nothing,
                // so the banner keeps its background.
                advList = (List<HomeAdvViewBean>) result;
                if (advList.size() > 0) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            advAdapter = new HomeAdvAdapter(
                                    activity, advList);
                            initAdvViews(parent);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String message) {
                // On failure advList becomes an empty list rather than staying null, and no views
                // are built.
                advList = new ArrayList<HomeAdvViewBean>();
            }
        });

    }

    private boolean hasMultipleAds = false;

    /**
     * 初始化广告位数据
     */
    private void initAdvViews(View view) {

        // With a single advert there is no auto flip and no indicator, but the touch listener is
        // still set, so tapping still opens that advert.
        if (advList != null && advList.size() > 1) {
            hasMultipleAds = true;
        }
        // Each advert gets its own freshly inflated page. The adapter is used only as a view
        // factory here, not attached to a list.
        for (int i = 0; i < advList.size(); i++) {
            advFlipper.addView(advAdapter.getView(i, null, null));
        }

        advIndicator = (LinearLayout) view.findViewById(R.id.adv_ind);
        enterLeftAnim = AnimationUtils.loadAnimation(activity,
                R.anim.enter_lefttoright);
        exitLeftAnim = AnimationUtils.loadAnimation(activity,
                R.anim.exit_lefttoright);
        enterRightAnim = AnimationUtils.loadAnimation(activity,
                R.anim.enter_righttoleft);
        exitRightAnim = AnimationUtils.loadAnimation(activity,
                R.anim.exit_righttoleft);
        enterAutoAnim = AnimationUtils.loadAnimation(activity,
                R.anim.enter_righttoleft_auto);
        exitAutoAnim = AnimationUtils.loadAnimation(activity,
                R.anim.exit_righttoleft_auto);

        // Several adverts flip every 3000 ms with the auto animations. The in-animation reports to
        // this fragment, so onAnimationStart can move the indicator.
        if (hasMultipleAds) {
            advFlipper.setAutoStart(true);
            advFlipper.setInAnimation(enterAutoAnim);
            advFlipper.setOutAnimation(exitAutoAnim);
            advFlipper.getInAnimation().setAnimationListener(this);
            advFlipper.setFlipInterval(3000);
            advFlipper.setAnimationCacheEnabled(false);
            // Starts flipping only if auto start is set and it is not already flipping, which
            // avoids restarting a running flip.
            if (advFlipper.isAutoStart() && !advFlipper.isFlipping()) {
                advFlipper.startFlipping();
            }

            // One dot per page, with the dot for the currently displayed page selected.
            // onAnimationStart later reads the dots by the same index, so the two counts must
            // match.
            for (int i = 0; i < advFlipper.getChildCount(); i++) {
                // 新建一个指示器视图
                ImageView indView = new ImageView(activity);
                indView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (i == advFlipper.getDisplayedChild()) {
                    indView.setImageResource(R.drawable.home_adv_indictor_select);
                } else {
                    indView.setImageResource(R.drawable.home_adv_indictor_normal);
                }
                indView.setPadding(5, 0, 5, 0);
                advIndicator.addView(indView);
            }
        }
        // Set for any advert count. onTouch handles both swipes and taps on the banner.
        advFlipper.setOnTouchListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.d(tag, "onActivityCreated===>" + savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        // On re-creation, a saved non-empty recordPath is opened in the editor, but only if the
        // static recordHandled flag is still false.
        if (savedInstanceState != null) {
            recordPath = savedInstanceState.getString("recordPath");
            if (recordHandled == false && recordPath != null
                    && !"".equals(recordPath)) {
                openEditorWithPath(recordPath);
                savedInstanceState.putString("recordPath", "");
                recordHandled = true;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtil.d(tag, "onSaveInstanceState===>");
        super.onSaveInstanceState(outState);
        // Whatever recordPath holds is saved, including null or "". onActivityCreated ignores both
        // of those.
        outState.putString("recordPath", recordPath);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d(tag, "isVisibleToUser=" + isVisibleToUser);
        if (isVisibleToUser) {
            // The "INTO_MAINPAGE" event is reported unless the system language is exactly "zh-CN".
            if (!VideoEditorApplication.systemLanguage.equals(
                    "zh-CN")) {
                b_2.a(getActivity(),
                        "INTO_MAINPAGE");
            }
            if (isVisibleToUser) {
                // The guide is requested 300 ms after the page becomes visible. showGuidance's own
                // guard keeps repeated requests from showing it twice.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGuidance();

                    }
                }, 300L);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        LogUtil.d(tag, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.d(tag, "onResume");
        super.onResume();
        // Asks the wall SDK to preload on every resume.
        preloadAppWall();
    }

    /**
     * Adds the given clip to a new media database and opens the editor with it.
     *
     * @param path path of the clip
     */
    private void openEditorWithPath(String path) {
        // The database directory is created when missing, before MediaDatabase is built on it
        // together with the temp work directory.
        String srcDbPath = ExportPathUtil.getVideoDir(3);
        String workPath = VideoEditorApplication.getTempDirPath();
        File file = new File(srcDbPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        MediaDatabase mDatabase = new MediaDatabase(srcDbPath, workPath);
        // addClip's result chooses the outcome: 1 means too big; 2 and 3 mean an unrecognized
        // format; 4 means the clip limit is reached; 5 shows a format tip only for "image" or
        // "video" types; 6 offers Pro for 4K. Any other value opens the editor.
        int addResult = mDatabase.addClip(path, mediaType, true);
        switch (addResult) {
            case 1:
                ToastUtil.show(getResources()
                                .getString(R.string.too_big_video), -1,
                        1);
                break;
            case 2:
                ToastUtil.show(getResources()
                        .getString(R.string.unregnizeformat), -1, 1);
                break;
            case 3:
                ToastUtil.show(getResources()
                        .getString(R.string.unregnizeformat), -1,
                        1);
                break;
            case 4:
                ToastUtil.show(R.string.exceed_cliplimit, -1,
                        1);
                break;
            case 5:
                if ("image".equals(mediaType)) {
                    ToastUtil.show(R.string.add_video_format, -1,
                            1);
                } else if ("video"
                        .equals(mediaType)) {
                    ToastUtil.show(R.string.add_video_format, -1,
                            1);
                }
                break;
            case 6:
                show4kProDialog();
                break;
            default:
                // Start editor
                Intent intent = new Intent(getActivity(), EditorActivity.class);
                // The whole database goes into the intent as a Serializable. The playlist holds
                // the first clip's path when there is one, and index 0 is selected.
                Bundle bundle = new Bundle();
                bundle.putString("load_type",
                        mediaType);
                bundle.putString("editor_type", "editor_video");
                bundle.putSerializable("serializableImgData",
                        mDatabase);
                intent.putExtras(bundle);
                ArrayList<String> arrayList = new ArrayList<String>();
                if (mDatabase.getClipArray().size() > 0) {
                    MediaClip mClip = mDatabase.getClipArray().get(0);
                    arrayList.add(mClip.path);
                }
                intent.putExtra("selected", 0);
                intent.putExtra("playlist", arrayList);
                intent.putExtra("is_from_editor_choose", true);
                startActivity(intent);


                // Clearing the shared output URI and recordPath after launch means a later state
                // save stores "", which onActivityCreated treats as nothing to open.
                MainActivity.outputUri = null;
                recordPath = "";
                break;
        }

    }

    // Offers the Pro purchase for 4K videos
    public void show4kProDialog() {
        b_2.a(getActivity(),
                "EDITORCHOOSE_4KVIDEO_PRO_CLICK");
        String okString = getString(R.string.setting_purchase);
        String contentString = getString(R.string.choose_4k_buypro_title);
        String title = getString(R.string.app_pro_version);
        // Shows a cancelable confirm dialog whose OK action opens the Pro purchase with a fixed
        // referrer string. No action is passed for cancel.
        Dialog dialog = DialogUtil.showConfirmDialog(getActivity(),
                contentString, title, true, false,
                new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        b_2.a(getActivity(),
                                "EDITORCHOOSE_4KVIDEO_PRO_BUY");
                        VideoEditorApplication.openProPurchase(getActivity(),
                                "utm_source%3D4kbanner%26utm_medium%3Dbanner");
                    }
                }, null);

        // Relabels the OK button and recolors the cancel button. This relies on the dialog layout
        // having bt_dialog_ok and bt_dialog_cancel.
        Button btnOk = (Button) dialog
                .findViewById(R.id.bt_dialog_ok);
        btnOk.setText(okString);
        Button btnCancel = (Button) dialog
                .findViewById(R.id.bt_dialog_cancel);
        btnCancel
                .setTextColor(getResources()
                        .getColor(
                                R.color.bt_dialog_cancel_color));
    }

    @Override
    public void onClick(View view) {
        // One Intent is filled per case. Each case first checks storage permission and returns
        // without navigating when it is missing; the request has already been sent at that point.
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.rl_home_compress:
                if (!checkStoragePermission()) {
                    return;
                }
                b_2.a(activity, "UBA_HOMEPAGE_CLICK_COMPRESSVIDEO");
                // Single compress opens the tabbed chooser for videos with the bottom bar hidden
                // and editortype "compress".
                intent.setClass(activity, EditorChooseActivityTab.class);
                intent.putExtra("type", "input");
                intent.putExtra("load_type", "video");
                intent.putExtra("bottom_show", "false");
                intent.putExtra("editortype", "compress");

                startActivity(intent);

                break;
            case R.id.rl_home_batch_compress:
                if (!checkStoragePermission()) {
                    return;
                }
                b_2.a(activity, "UBA_HOMEPAGE_CLICK_BATCH_COMPRESSVIDEO");
                // Batch compress passes the same extras but opens the batch chooser.
                intent.setClass(activity, EditorChooseBatchCompress.class);
                intent.putExtra("type", "input");
                intent.putExtra("load_type", "video");
                intent.putExtra("bottom_show", "false");
                intent.putExtra("editortype", "compress");
                startActivity(intent);
                break;
            case R.id.rl_home_convert:
                if (!checkStoragePermission()) {
                    return;
                }
                b_2.a(activity, "UBA_HOMEPAGE_CLICK_CONVERTTOMP4");
                // Convert only marks the input and video type. It sets no editortype or
                // bottom_show.
                intent.setClass(activity, ConvertChooseActivity.class);
                intent.putExtra("type", "input");
                intent.putExtra("load_type", "video");
                startActivity(intent);
                break;
            case R.id.rl_home_studio:
                if (!checkStoragePermission()) {
                    return;
                }
                // The static mediaType and MainActivity.listsChanged change only when the type is
                // not already "image/video".
                if (!mediaType.equals("image/video")) {
                    mediaType = "image/video";
                    MainActivity.listsChanged = true;
                }
                b_2.a(activity, "UBA_HOMEPAGE_CLICK_MYVIDEO");
                intent.setClass(activity, MyStudioActivity.class);
                intent.putExtra("type", "input");
                intent.putExtra("load_type", mediaType);
                intent.putExtra("bottom_show", "true");
                intent.putExtra("editortype", "editor");
                // The studio launch uses the host activity's startActivity, while the other cases
                // use the fragment's.
                activity.startActivity(intent);

                break;
            case R.id.ll_home_tools:
                if (!checkStoragePermission()) {
                    return;
                }
                b_2.a(activity, "ADS_MY_SELF_ACTIVITY_CLICK");
                startActivity(new Intent(getActivity(), MySelfAdsActivity.class));
                break;
            case R.id.rl_home_tools:
                if (!checkStoragePermission()) {
                    return;
                }
                b_2.a(activity, "UBA_HOMEPAGE_CLICK_ADICON");
                // For "zh-CN", the store app is opened by its market scheme, and the web store
                // page is used when nothing resolves that scheme. Other languages go through
                // openMarketWithReferrer.
                if (language.equals("zh-CN")) {
                    Intent marketIntent = new Intent();
                    marketIntent.setAction(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=com.obsavel.videoeditor"));
                    if (marketIntent.resolveActivity(activity.getPackageManager()) == null) {
                        marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.obsavel.videoeditor&referrer=utm_source%3Dcompression_master"));
                    }
                    startActivity(marketIntent);
                } else {
                    VideoEditorApplication.openMarketWithReferrer(activity, "utm_source%3Dcompression_master");
                }
                break;
            default:
                break;
        }

    }


    /**
     * 广告滚动设置
     */
    @SuppressWarnings("static-access")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both DOWN and UP return true. Consuming DOWN is what makes the flipper receive the
        // matching UP.
        boolean handled = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handled = true;
            if (checkStoragePermission()) {
                touchStartX = event.getX();
                if (hasMultipleAds) {
                    // With several pages, stops the parent from taking over the horizontal move,
                    // so the swipe reaches ACTION_UP here.
                    advFlipper.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            handled = true;
            float touchEndX = event.getX();
            // Positive means a move to the right. For example, down at 500 and up at 380 gives
            // -120, which is past -100, so the next page slides in.
            float offset = touchEndX - touchStartX;

            // A swipe right of more than 100 px shows the previous page with the left animations.
            // Restarting the flip resets the 3-second timer, and the auto animations are put back
            // for later timed flips.
            if (hasMultipleAds && offset > 100) {
                advFlipper.setInAnimation(enterLeftAnim);
                advFlipper.setOutAnimation(exitLeftAnim);
                advFlipper.getInAnimation().setAnimationListener(this);
                advFlipper.showPrevious();
                advFlipper.stopFlipping();
                advFlipper.startFlipping();

                advFlipper.setInAnimation(enterAutoAnim);
                advFlipper.setOutAnimation(exitAutoAnim);
            } else if (hasMultipleAds && offset < -100) {
                advFlipper.setInAnimation(enterRightAnim);
                advFlipper.setOutAnimation(exitRightAnim);
                advFlipper.getInAnimation().setAnimationListener(this);
                advFlipper.showNext();
                advFlipper.stopFlipping();
                advFlipper.startFlipping();
                advFlipper.setInAnimation(enterAutoAnim);
                advFlipper.setOutAnimation(exitAutoAnim);
            }

            // Moves under 30 px in either direction count as a tap on the displayed advert. For
            // example, 500 to 510 gives 10. Moves between 30 and 100 px do nothing. Any exception
            // from looking up or handling the item is printed and dropped.
            if (Math.abs(offset) < 30) {
                try {
                    HomeAdvViewBean item = (HomeAdvViewBean) advAdapter
                            .getItem(advFlipper.getDisplayedChild());
                    handleAdvClick(item);
                    b_2.a(getActivity(), "CLICK_HOMEITEM_AD_" + (advFlipper.getDisplayedChild() + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return handled;
    }

    @Override
    public void onAnimationEnd(Animation animation) {


    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // By the time the in-animation starts, showNext or showPrevious has already changed the
        // displayed child, so the selected dot moves with the page. This listener is only attached
        // when the indicator was built.
        for (int i = 0; i < advFlipper.getChildCount(); i++) {
            ImageView indView = (ImageView) advIndicator.getChildAt(i);
            if (i == advFlipper.getDisplayedChild()) {
                indView.setImageResource(R.drawable.home_adv_indictor_select);
            } else {
                indView.setImageResource(R.drawable.home_adv_indictor_normal);
            }
        }

    }

    private void handleAdvClick(HomeAdvViewBean item) {
        // Type 1 opens an activity, 2 a dialog and 3 a URL. Other values are ignored.
        switch (item.type) {
            case typeActivity:
                openAdvActivity(item);
                break;
            case typeDialog:
                showAdvDialog(item);
                break;
            case typeBrowser:
                openAdvUrl(item);
                break;
            default:
                break;
        }
    }

    /**
     * 打开广告链接
     *
     * @param item
     */
    private void openAdvUrl(HomeAdvViewBean item) {
        try {
            // A null name or URL, or no app for the URI, raises an exception that is printed.
            // Nothing is shown to the user.
            b_2.a(activity, "CLICK_HOME_ADV_" + item.name.toUpperCase());
            // The URL is trimmed before parsing, so surrounding spaces in the advert data do not
            // break the URI.
            Uri uri = Uri.parse((item.advert_url).trim());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开广告对话框
     *
     * @param item
     */
    private void showAdvDialog(HomeAdvViewBean item) {
        // There is no catch here, so a null name throws into onTouch's catch and no dialog
        // appears.
        b_2.a(activity, "CLICK_HOME_ADV_" + item.name.toUpperCase());
        HomeAdvDialog advDialog = new HomeAdvDialog(activity, item);
        advDialog.show();
    }

    /**
     * 打开广告Activity
     *
     * @param item
     */
    private void openAdvActivity(HomeAdvViewBean item) {
        try {
            b_2.a(activity, "CLICK_HOME_ADV_" + item.name.toUpperCase());
            Intent intent = new Intent();
            // advert_activity holds a class name in the activity package, optionally followed by
            // "@" and a tag. For example, "EditorChooseActivityTab@feature" gives the class
            // com.obsavel.videoeditor.activity.EditorChooseActivityTab and the tag "feature".
            if (!TextUtils.isEmpty(item.advert_activity)) {
                String actStr[] = null;
                if (item.advert_activity.contains("@")) {
                    actStr = item.advert_activity.split("@");
                } else {
                    actStr = new String[1];
                    actStr[0] = item.advert_activity;
                }
                intent.setClassName(activity, "com.obsavel.videoeditor.activity." + actStr[0]);
                if (actStr.length > 1) {
                    Bundle bundle = new Bundle();
                    // For the "contest" and "feature" tags, languages other than "zh-CN" and not
                    // starting with "ar" dispatch event 11 or 12 and return without starting the
                    // activity. Those two languages fall through and start it.
                    if (actStr[1].equals("contest")) {
                        if (!AppInfoUtil.getLanguage().equals("zh-CN") &&
                                !AppInfoUtil.getLanguage().substring(0, 2).equals("ar")) {
                            EventDispatcher.getInstance().dispatch(11, null);
                            return;
                        }
                    } else if (actStr[1].equals("feature")) {
                        if (!AppInfoUtil.getLanguage().equals("zh-CN") &&
                                !AppInfoUtil.getLanguage().substring(0, 2).equals("ar")) {
                            EventDispatcher.getInstance().dispatch(12, null);
                            return;
                        }
                    }
                }
                // A target of MainActivity starts nothing. Every other resolved class is started
                // from the host activity.
                if (!actStr[0].equals("MainActivity")) {
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // An unknown class makes startActivity throw. The catch logs the class path that was
            // tried.
            LogUtil.error("devlog", "com.obsavel.videoeditor.activity." + item.advert_activity + " There is no(路径不存在)");
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (advAdapter != null) {
            // Frees the adapter's bitmap cache when the fragment is destroyed. No adapter exists
            // when no adverts were loaded.
            advAdapter.release();
        }
    }

    /**
     * An inner class, so getView can use the fragment's imageOptions and getResources. It serves
     * the flipper pages built in initAdvViews.
     */
    class HomeAdvAdapter extends BaseAdapter {

        int[] cachedSizes = null;
        private Context context;
        private List<HomeAdvViewBean> items;
        private BitmapCache imageCache;

        public HomeAdvAdapter(Context context, List<HomeAdvViewBean> items) {
            this.context = context;
            this.items = items;
            imageCache = new BitmapCache(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new page on every call and ignores convertView. initAdvViews calls it
            // once per advert.
            View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_home_adv_flipper, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.adv_image);

            HomeAdvViewBean item = items.get(position);
            // Adverts with a picture URL load it through the shared image loader using
            // imageOptions. Those without one show the default banner drawable.
            if (item.pic_url != null) {
                VideoEditorApplication.getImageLoader().displayImage(item.pic_url, imageView, imageOptions);
            } else if (VideoEditorApplication.isAdsRemoved) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.home_adv_default));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.home_adv_default));
            }
            return itemView;
        }

        private void clearCache() {
            if (imageCache != null) {
                imageCache.clear();
            }
        }

        public void release() {
            clearCache();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on results that carry data and use requestCode 1001. All others fall through
        // to the base class.
        if (data != null) {
            if (requestCode == this.requestCode) {
                ImageDetailInfo info = new ImageDetailInfo();
                Uri uri = data.getData();
                String path = FileUtil.getPathFromUri(activity, uri);
                // The resolved path must be non-empty and contain a separator, which filters out
                // URIs that did not map to a file path.
                if (!TextUtils.isEmpty(path) && path.indexOf(File.separator) >= 0) {
                    boolean isVideo = Tools.isVideoFile(path);
                    if (!isVideo) {
                        ToastUtil.show(R.string.convert_wrong_type_tip);
                        return;
                    }
                    String lowerPath = path.toLowerCase();


                    info.path = path;
                    // The name is whatever follows the last separator. For example,
                    // "/sdcard/DCIM/a.mp4" gives "a.mp4".
                    info.name = (path.substring(path.lastIndexOf(File.separator) + 1, path.length()));

                    // An MP4 of supported size opens the trim dialog flow. An MP4 of unsupported
                    // size, and every other format, goes straight to conversion and marks a
                    // conversion as started.
                    if (lowerPath.endsWith(".mp4")) {
                        if (AppInfoUtil.isVideoSizeSupported(info.path)) {
                            showMp4ConvertDialog(info);
                        } else {
                            convertVideo(info);
                            EditorChooseActivityTab.isConvertStarted = true;
                        }
                    } else {
                        convertVideo(info);
                        EditorChooseActivityTab.isConvertStarted = true;
                    }

                }
            }
        }
    }

    private void showMp4ConvertDialog(final ImageDetailInfo info) {


        final String message = getString(R.string.format_mp4_tip);
        // Kept in the dialog field so the 4K branch inside the click can dismiss it before opening
        // the Pro dialog.
        dialog = DialogUtil.showMessageDialog(activity, "", message,
                false, false,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The size is checked again at click time. An unsupported size gives a
                        // toast and an event, and nothing opens.
                        boolean sizeSupported = AppInfoUtil.isVideoSizeSupported(info.path);
                        if (!sizeSupported) {
                            ToastUtil.show(
                                    R.string.too_big_video,
                                    -1,
                                    1);
                            b_2
                                    .a(
                                            activity,
                                            "TRIM_ACTIVITY_ACTION_VIEW_FAIL",
                                            "VIDEO_IS_SUPPORTED_OR_NOTBMP_EDITORCHOOSE");
                        } else {
                            // The FFmpeg library is loaded before the real width and height are
                            // read. Those are then used for the format check and the resolution
                            // limits.
                            Tools.loadFfmpegLibrary();
                            int[] videoWH = Tools.getVideoRealWidthHeight(info.path);
                            if (!SystemUtility
                                    .isSupportVideoEnFormat(
                                            info.path,
                                            videoWH)) {
                                ToastUtil.show(
                                        getResources()
                                                .getString(
                                                        R.string.unregnizeformat),
                                        -1,
                                        1);
                            } else if (VideoEditorApplication.isProUser() == false &&
                                    Math.min(videoWH[0], videoWH[1]) > ExportConfig.maxResolution) {
                                // 4K
                                if (dialog != null && dialog.isShowing() && activity != null && !activity.isFinishing()) {
                                    dialog.dismiss();
                                }
                                show4kProDialog();
                                return;
                            } else {
                                // The shorter side must be above 240. For example, 426x240 gives
                                // 240 and is refused with a toast, while 640x360 gives 360 and
                                // goes on to TrimActivity.
                                int shortSide = Math.min(videoWH[0], videoWH[1]);
                                if (shortSide <= 240) {
                                    ToastUtil.show(R.string.outer_mp4_convert_less_than_240p_tip);
                                    return;
                                }


                                Intent intent = new Intent(activity, TrimActivity.class);
                                ArrayList<String> arrayList = new ArrayList<String>();
                                arrayList.add(info.path);
                                intent.putExtra("video_size", videoWH);

                                intent.putExtra("editor_type", "compress");
                                intent.putExtra("selected", 0);
                                intent.putExtra("playlist", arrayList);
                                intent.putExtra("name", info.name);
                                intent.putExtra("path", info.path);
                                startActivity(intent);
                            }
                        }

                    }
                }, null, null, true);
    }


    private void convertVideo(ImageDetailInfo info) {
        Tools.loadFfmpegLibrary();
        int[] videoWH = Tools.getVideoRealWidthHeight(info.path);
        // A zero width, height or fifth entry from the dimension lookup is treated as an
        // unreadable video, and the user sees the wrong-type tip.
        if (videoWH[0] == 0 || videoWH[1] == 0 || videoWH[4] == 0) {
            ToastUtil.show(R.string.convert_wrong_type_tip);
        } else {
            // Non-Pro users above maxResolution only get a toast. Otherwise ConvertActivity opens
            // with the same extras the trim path sends, minus the playlist.
            if (VideoEditorApplication.isProUser() == false &&
                    Math.min(videoWH[0], videoWH[1]) > ExportConfig.maxResolution) {
                ToastUtil.show(R.string.convert_4k_not_support_tip, -1, 1);
            } else {
                Intent intent = new Intent(activity, ConvertActivity.class);
                intent.putExtra("video_size", videoWH);
                intent.putExtra("editor_type", "compress");
                intent.putExtra("name", info.name);
                intent.putExtra("path", info.path);
                startActivity(intent);
            }
        }
    }

    /**
     * new compression user guide
     */
    public void showGuidance() {
        // Returns when the guide was already shown by this instance or AdRemovalChecker says not
        // to show it. The flag is set before building, so a second posted request stops here.
        if (guidanceShown || !AdRemovalChecker.isShowHomeGuide(activity)) {
            return;
        }
        guidanceShown = true;

        // Each highlight's click dismisses its step through dismissGuidance, which moves to the
        // next highlight or closes the overlay. Batch reports no event.
        View.OnClickListener compressClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                b_2.a(activity, "CLICK_GUIDANCEPOP_COMPRESS");
                dismissGuidance();
            }
        };

        View.OnClickListener batchCompressClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissGuidance();
            }
        };

        View.OnClickListener convertClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                b_2.a(activity, "CLICK_GUIDANCEPOP_CONVERT");
                dismissGuidance();
            }
        };

        // Adds three highlights, in order: compress, batch compress, convert. Each gets a text
        // resource, a click action and the same offset of -15.
        GuideOverlayBuilder builder = new GuideOverlayBuilder(activity)
                .autoRemove(false)
                .intercept(true)
                .enableNext()
                .addHighLight(compressLayout, R.string.compress_vdieo_get_small_size, compressClick, new GuideOffset(-15.0f), 2)
                .addHighLight(batchCompressLayout, R.string.compress_tips_batch_com_video, batchCompressClick, new GuideOffset(-15.0f), 2)
                .addHighLight(convertLayout, R.string.convert_multiple_formats_video_to_mp4, convertClick, new GuideOffset(-15.0f), 2)
                .setOnShowListener(new GuideCallbacks.GuideShowListener() {

                    @Override
                    public void onShow() {
                    }
                }).setOnHideListener(new GuideCallbacks.GuideHideListener() {

                    @Override
                    public void onHide() {
                    }
                });
        // Kept in MainActivity's static field, so dismissGuidance and other code can advance or
        // close the same overlay.
        MainActivity.overlayController = builder;
        MainActivity.overlayController.show();
    }

    private void dismissGuidance() {
        // Moves to the next highlight while the overlay is showing and has one. After the last
        // step, or when nothing is showing, it asks MainActivity to remove the overlay.
        if (MainActivity.overlayController != null && MainActivity.overlayController.isShowing() && MainActivity.overlayController.isNext()) {
            MainActivity.overlayController.next();
        } else {
            MainActivity.remove(null);
        }
    }

    private boolean checkStoragePermission() {
        //先判断有没有权限 ，没有就在这里进行权限的申请
        if (!PermissionUtil.checkPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Asks for both write and read storage with request code 1. The host activity receives
            // the answer, and the caller returns false at once, so the user has to tap again after
            // granting.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return false;
        } else {
            return true;
        }
    }

    private void initAppWall() {
        // Builds a new AppwallAd on each call, styles its title, tabs and download button from app
        // resources, and starts filling it. It is called from onCreateView and again when the apps
        // tap finds no wall.
        appWallAd = new AppwallAd(activity, "YOUR_APPWALL_PLACEMENT_ID");
        AppwallConfig config = new AppwallConfig();
        config.setmBackRes(R.drawable.ic_back_white);
        config.setmTitleBackgroundColor(R.color.theme_color);
        config.setmTitleText(R.string.mobpower_appwall_title);
        config.setmTitleColor(R.color.white);
        config.setmTabBackgroundColor(R.color.theme_color);
        config.setmTabTextColor(R.color.white);
        config.setmTabTextColorNormal(R.color.app_wall_text_bg_color);
        config.setmUnderLineColor(R.color.compress_next_color);
        config.setmDownloadColor(R.color.mobpower_appwall_download_btn_color);
        appWallAd.setConfig(config);

        appWallAd.fill();
    }

    @Override
    public void loadAppWall() {
        // With ads removed nothing is set up, because the apps entry has become the user guide.
        if (!VideoEditorApplication.isAdsRemoved) {
            appsIcon.setTag("imageview");

            // Starts from the wall's default properties for the configured unit id and overrides
            // its backgrounds, button and loading layout with app resources.
            Map<String, Object> properties = MvWallHandler.getWallProperties(VideoEditorApplication.mobVistaWallUnitId);
            properties.put("wall_title_background_id", R.drawable.actionbar_bgcolor);
            properties.put("wall_main_background_id", R.color.white);
            properties.put("wall_tab_background_id", R.color.theme_color);
            properties.put("wall_tab_line_background_id", R.color.mobvista_indicator_color);
            properties.put("wall_button_background_id", R.drawable.btn_download_material);
            properties.put("wall_load_id", R.layout.mobvista_wall_click_loading_custom);

            // The handler is bound to the apps entry layout, both at construction and as its
            // custom layout, before load starts.
            MvWallHandler mvHandler = new MvWallHandler(properties, activity, appsLayout);
            mvHandler.setHandlerCustomerLayout(appsLayout);
            mvHandler.load();
        }
    }

    private void preloadAppWall() {
        //---MobVista Preload
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();

        // The preload request carries layout type 3 and the same wall unit id that loadAppWall
        // uses.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("layout_type", 3);

        params.put("unit_id", VideoEditorApplication.mobVistaWallUnitId);

        sdk.preload(params);
    }
}
