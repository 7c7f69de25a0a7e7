/*
 * Loads a single 320x200 native ad for the exit dialog and fills the views of BaseExitHomeAds with
 * it. initAds(Context, String) starts the load with a BatMobiExitHomeAdListener. On success that
 * listener calls the base initAds(Context), which in turn calls fillAds here. This class keeps its
 * own loaded flag by overriding the base accessors, and shares mContext, mBatNativeAd and
 * ad_number with the listener.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mnt.Ad;
import com.mnt.MntAdType;
import com.mnt.MntBuild;
import com.mnt.MntLib;
import com.mnt.MntNative;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.ImageOptionsUtil;
import com.video.convert.vidcompact.videocompressor.R;

public class BatMobiForExitHome extends BaseExitHomeAds{

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static BatMobiForExitHome sBatMobiForExitHome;
    private static final String TAG = "BatMobiForExitHome";

    Context mContext;
    public String mBatMobiID = "";
    public MntNative mBatNativeAd;
    private boolean isLoaded=false;
    /**
     * Size of the last non-empty batch, set by the listener.
     */
    int ad_number = 0;
    private boolean isShow =false;

    public static BatMobiForExitHome getInstance(){
        if(sBatMobiForExitHome == null){
            sBatMobiForExitHome = new BatMobiForExitHome();
        }
        return sBatMobiForExitHome;
    }


    /**unit_id*/
    public static final String ID_NORMAL = "11316_39083";

    /**
     * Resolves the id and starts the load. The dialog view is built later by the listener
     * through initAds(Context), which reads mContext set here.
     */
    public void initAds(Context mContext, String unitId) {
        try {
            this.mContext = mContext;
            LogUtil.d("video_show_ad_log", "batMobi导出结果页广告初始化并加载物料");
            // The id is resolved on the first call only. Later unitId values are logged but not
            // used.
            mBatMobiID = mBatMobiID.equals("") ? getAdId(unitId, ID_NORMAL) : mBatMobiID;
            LogUtil.d(TAG,unitId+"== BatMobi init = " + mBatMobiID);
            // Asks for one ad per request with 320x200 creatives, the same size fillAds reads
            // back.
            MntLib.load(new MntBuild.Builder(mContext, mBatMobiID, MntAdType.NATIVE.getType(), new BatMobiExitHomeAdListener(this)).setAdsNum(1).setCreatives("320x200").build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty adId gives defaultId. Any other string is used unchanged.
     */
    private String getAdId(String adId, String defaultId) {
        String id = defaultId;
        try {
            if (adId == null || adId.equals("")) {
                id = defaultId;
            } else {
                id = adId;
            }
        } catch (Exception e) {
        }
        return id;
    }


    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void setIsLoaded(boolean isLoaded){
        this.isLoaded = isLoaded;
    }

    @Override
    protected void fillAds(ImageView ivBigAd, ImageView ivAppIcon,
        TextView appDescription, TextView tvAppName, Button btnInstall, FrameLayout adContainer) {
        // Does nothing until a batch has loaded; its first ad fills the dialog.
        if (mBatNativeAd != null && mBatNativeAd.getAds().size() > 0) {
            // Only the first ad is shown, matching setAdsNum(1) in the request.
            Ad ad = mBatNativeAd.getAds().get(0);
            // The first 320x200 creative becomes the big image.
            VideoEditorApplication.getImageLoader().displayImage((String) ad.getCreatives("320x200").get(0), ivBigAd,
                    ImageOptionsUtil.buildOptions(R.drawable.exit_empty_photo, true, true, true));
            VideoEditorApplication.getImageLoader().displayImage(ad.getIcon(), ivAppIcon,
                    ImageOptionsUtil.buildOptions(R.drawable.empty_photo, true, true, true));
            tvAppName.setText(AdUtil.showAdNametitle(mContext, ad.getName(), "BM", mBatMobiID));
            appDescription.setText(ad.getDescription());
            btnInstall.setText(ad.getAppType() == 2 ? "Install" : "Check");
            mBatNativeAd.registerView(adContainer, ad);
        }
    }
}
