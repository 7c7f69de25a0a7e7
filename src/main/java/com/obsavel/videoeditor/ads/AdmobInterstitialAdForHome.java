/*
 * Loads one interstitial ad for the home screen and shows it the moment loading finishes, unless
 * the current activity is BuyRemoveAdActivity or ads are marked removed. initInterstitialAd
 * resolves the ad unit id, builds the InterstitialAd, attaches the listener and starts the
 * request; everything after that is driven by the listener callbacks. A failed load clears
 * isLoaded and hands control to HomeInterstitialAdHandle.getInstance().initAd(). When the ad
 * closes and AdRemovalChecker reports ads still active, a dialog offers to open
 * BuyRemoveAdActivity. The callbacks read and write the shared statics
 * BaseActivity.currentActivity, VideoEditorApplication.isAdsRemoved and
 * VideoEditorApplication.isAdShown.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.a.b_2;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.activity.BaseActivity;
import com.obsavel.videoeditor.activity.BuyRemoveAdActivity;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.ads.handle.HomeInterstitialAdHandle;
import com.obsavel.videoeditor.tool.AdRemovalChecker;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.DialogUtil;

public class AdmobInterstitialAdForHome {
    private static final String TAG = "AdmobInterstitialAdForHome";
    private static AdmobInterstitialAdForHome sAdmobInterstitialAdForHome;
    private String PLACEMENT_ID_NORMAL = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    private boolean isLoaded = false;
    Context mContext;
    /**
     * The first non-empty value resolved is kept. Later initInterstitialAd calls reuse it and
     * ignore their str argument.
     */
    public String mPalcementId = "";
    private InterstitialAd mInterstitialAd;

    public static AdmobInterstitialAdForHome getInstance() {
        if (sAdmobInterstitialAdForHome == null) {
            sAdmobInterstitialAdForHome = new AdmobInterstitialAdForHome();
        }
        return sAdmobInterstitialAdForHome;
    }

    public void initInterstitialAd(Context context, String str) {
        mContext = context;
        // Example: a first call with str "" stores PLACEMENT_ID_NORMAL. A second call with "xyz"
        // leaves that id unchanged.
        mPalcementId = mPalcementId.equals("") ? getAdId(str, PLACEMENT_ID_NORMAL) : mPalcementId;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(mPalcementId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                b_2.a(mContext, "ADS_SCREEN_CLOSE_SUCCESS");
                // BaseActivity.currentActivity serves as both the dialog host and the launcher, so
                // it must be non-null when the ad closes.
                if (!AdRemovalChecker.isAdRemoved(mContext)) {
                    DialogUtil.showMessageDialog(BaseActivity.currentActivity, "", BaseActivity.currentActivity.getString(R.string.remove_ads_dialog_tips), false, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Skips the launch when the purchase screen is already in front, so a
                            // second copy is not stacked on top of it.
                            if (!(BaseActivity.currentActivity instanceof BuyRemoveAdActivity)) {
                                BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, BuyRemoveAdActivity.class));
                            }
                        }
                    }, null, null, true);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                setIsLoaded(false);
                LogUtil.d("AdmobInterstitialAdForHome", "=======onAdFailedToLoad=======");
                b_2.a(mContext, "ADS_SCREEN_ADMOB_SHOW_FAILD");
                HomeInterstitialAdHandle.getInstance().initAd();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                b_2.a(mContext, "ADS_SCREEN_ADMOB_CLICK");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The toast appears only when Tools.isDebuggable returns true for the context.
                if (Tools.isDebuggable(mContext)) {
                    ToastUtil.show("AdMob插屏广告加载成功--AdId=" + mPalcementId, Toast.LENGTH_LONG);
                }
                LogUtil.d("AdmobInterstitialAdForHome", "=======onAdLoaded=======");
                b_2.a(mContext, "ADS_SCREEN_ADMOB_SHOW_SUCCESS");
                setIsLoaded(true);
                // The ad is shown here, right after it loads, not in a separate call. isLoaded is
                // already true even when the purchase screen or removed ads block the show.
                // isAdShown is set only when show() is actually called.
                if (!(BaseActivity.currentActivity instanceof BuyRemoveAdActivity) && !VideoEditorApplication.isAdsRemoved) {
                    b_2.a(mContext, "ADS_SCREEN_ADMOB_DISPLAY_SUCCESS");
                    mInterstitialAd.show();
                    VideoEditorApplication.isAdShown = true;
                }
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd() {

    }

    /**
     * Gives the last load outcome: true after onAdLoaded, false after onAdFailedToLoad, and false
     * before any result arrives.
     */
    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }


    /**
     * Falls back to defaultId when str is null or empty.
     */
    private String getAdId(String str, String defaultId) {
        if (str == null || str.equals("")) {
            return defaultId;
        } else {
            return str;
        }
    }

}
