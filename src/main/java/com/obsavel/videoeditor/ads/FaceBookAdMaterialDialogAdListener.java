/*
 * Click handling shared by the material native ads. It marks the owning FaceBookAdMaterialDialog
 * as clicked and passes one of two event keys to b_2.a, chosen by
 * VideoEditorApplication.isIncentiveMaterial.
 */
package com.obsavel.videoeditor.ads;

import android.content.Intent;
import android.os.Build;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.service.AdsService;

class FaceBookAdMaterialDialogAdListener extends AbstractAdListener {
    final FaceBookAdMaterialDialog dialog;

    FaceBookAdMaterialDialogAdListener(FaceBookAdMaterialDialog faceBookAdMaterialDialog) {
        this.dialog = faceBookAdMaterialDialog;
    }

    @Override
    public void onAdClicked(Ad ad) {
        super.onAdClicked(ad);
        dialog.isOnClicked = true;
        if (VideoEditorApplication.isIncentiveMaterial) {
            b_2.a(dialog.mContext, "INCENTIVE_AD_MATERIA_CLICK_FACEBOOK");
        } else {
            b_2.a(dialog.mContext, "INCENTIVE_AD_MATERIA_VIEW_CLICK_FACEBOOK");
        }
        // Only below API 23 does a click also start AdsService.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent mIntent = new Intent(dialog.mContext, AdsService.class);
            dialog.mContext.startService(mIntent);
        }
    }
}
