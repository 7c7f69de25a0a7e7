/*
 * Builds the share ad by checking the share networks in a fixed order and using only the first one
 * that has loaded. The first network shows a placeholder image; the others put the next ad's title
 * into a TextView and register that view with the network. The result is always a FrameLayout,
 * which stays empty when nothing is available.
 */
package com.obsavel.videoeditor.ad;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mnt.Ad;
import com.mobvista.msdk.out.Campaign;
import com.obsavel.videoeditor.ads.BaiduNativeAdForShare;
import com.obsavel.videoeditor.ads.BatMobiForShare;
import com.obsavel.videoeditor.ads.MobVistaNativeAdForShare;
import com.obsavel.videoeditor.ads.PingStartUtilAdShare;
import com.video.convert.vidcompact.videocompressor.R;

/**
 * The share placement's ad on the result screen, put into its fl_ad_container.
 */
public class AdFragment extends Fragment {

    public static AdFragment newInstance() {
        return new AdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A frame is always returned, so the container always gets a view even when no ad is
        // shown.
        FrameLayout layout = new FrameLayout(inflater.getContext());
        TextView title = new TextView(inflater.getContext());
        // The next ad of the share network that has loaded; with none loaded the container stays empty.
        if (BaiduNativeAdForShare.getInstance().isLoaded()) {
            // a DU ad is shown as this image, as My Studio shows one
            ImageView image = new ImageView(inflater.getContext());
            // This network shows only the placeholder image; the title stays empty and is not
            // added.
            image.setImageResource(R.drawable.exit_empty_photo);
            layout.addView(image);
        } else if (BatMobiForShare.getInstance().isLoaded()) {
            Ad ad = BatMobiForShare.getInstance().getNextNativeAd();
            // A loaded network whose next ad is null leaves the title empty, and later networks
            // are not tried.
            if (ad != null) {
                title.setText(ad.getName());
                BatMobiForShare.getInstance().mBatNativeAd.registerView(title, ad);
            }
        } else if (MobVistaNativeAdForShare.getInstace().isLoaded()) {
            Campaign campaign = MobVistaNativeAdForShare.getInstace().getNextAd();
            if (campaign != null) {
                // The campaign's app name is used as the ad's title.
                title.setText(campaign.getAppName());
                MobVistaNativeAdForShare.getInstace().mNativeHandler.registerView(title, campaign);
            }
        } else if (PingStartUtilAdShare.getInstace().isLoaded()) {
            com.pingstart.adsdk.model.Ad ad = PingStartUtilAdShare.getInstace().getNextNativeAd();
            if (ad != null) {
                title.setText(ad.getTitle());
                PingStartUtilAdShare.getInstace().nativeAdsManager.registerNativeView(ad, title);
            }
        }
        // The title is added only when a network filled it; for example, a null next ad leaves its
        // length at 0 and the frame empty.
        if (title.length() > 0) {
            layout.addView(title);
        }
        return layout;
    }
}
