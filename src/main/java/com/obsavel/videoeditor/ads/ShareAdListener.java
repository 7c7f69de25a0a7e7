/*
 * Handles clicks on the share-dialog native ad and serves as the base that
 * FaceBookNativeAdShareDialog extends for its load and error callbacks. A click sets the dialog's
 * isOnClicked flag and consumes whichever incentive-share source flag on VideoEditorApplication is
 * set. On Android versions before M it also starts AdsService.
 */
package com.obsavel.videoeditor.ads;

import android.content.Intent;
import android.os.Build;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.service.AdsService;

class ShareAdListener extends AbstractAdListener {

    final FaceBookNativeAdShareDialog dialog;

    ShareAdListener(FaceBookNativeAdShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClicked(Ad ad) {
        super.onAdClicked(ad);
        dialog.isOnClicked = true;
        // Only the first set flag is handled and cleared, editor before export quality, so each
        // click is counted for one source and the next click is not tied to it again.
        if (VideoEditorApplication.isIncentiveShareFromEditor) {
            VideoEditorApplication.isIncentiveShareFromEditor =false;
            b_2.a(dialog.mContext,"INCENTIVE_AD_SHARE_CLICK_FACEBOOK_IN_EDITORACTIVITY");
        }else if (VideoEditorApplication.isIncentiveShareFromExportQuality){
            VideoEditorApplication.isIncentiveShareFromExportQuality =false;
            b_2.a(dialog.mContext,"INCENTIVE_AD_SHARE_CLICK_FACEBOOK_IN_EXPORT_QUALITY_DIALOG");
        }
        // Build.VERSION_CODES.M is API level 23, so AdsService starts only on API 22 and lower.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            dialog.mContext.startService(new Intent(dialog.mContext, AdsService.class));
        }

    }
}
