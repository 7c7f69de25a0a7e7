package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obsavel.billing.core.BillingManager;
import com.obsavel.videoeditor.activity.BuyRemoveAdActivity;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.ShareResultActivity;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.ads.AdItem;
import com.obsavel.videoeditor.ads.AdmobInterstitialAdForHome;
import com.obsavel.videoeditor.ads.BatMobiForShare;
import com.obsavel.videoeditor.ads.FacebookAdExitHome;
import com.obsavel.videoeditor.ads.PingStartUtilAdShare;
import com.obsavel.videoeditor.ads.handle.ExportingAdHandle;
import com.obsavel.videoeditor.ads.handle.ShareAdHandle;
import com.video.convert.vidcompact.videocompressor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** The home screen's ads: the interstitial then the remove-ads offer, the exit dialog on Back; none once ads are removed. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {

    @Test
    public void waterfall_firstChannelLoads_aFailingOneHandsOver_aUsedUpListLoadsNone() {
        BatMobiForShare batMobi = BatMobiForShare.getInstance();
        batMobi.setIsLoaded(false);
        // a PingStart slot of 0 fails and nothing follows it
        ShareAdHandle.getInstance().setAdChannel(Arrays.asList(new AdItem("PINGSTART", "0")));
        ShareAdHandle.getInstance().initAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PingStartUtilAdShare.getInstace().isLoaded());
        assertFalse(batMobi.isLoaded());
        // the same failure hands over to the next channel, whose ad is then shown
        ShareAdHandle.getInstance().setAdChannel(Arrays.asList(new AdItem("PINGSTART", "0"), new AdItem("BATMOBI", "8106_31295")));
        ShareAdHandle.getInstance().initAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(batMobi.isLoaded());
        Intent result = new Intent(RuntimeEnvironment.getApplication(), ShareResultActivity.class).putExtra("isBatchCompress", true);
        Activity share = Robolectric.buildActivity(ShareResultActivity.class, result).setup().get();
        assertEquals(Arrays.asList("8106_31295"), AppHost.texts(share.findViewById(R.id.fl_ad_container)));
    }

    @Test
    public void exportDialogShowsTheLoadedExportAd() {
        VideoEditorApplication.isAdsRemoved = false;
        ExportingAdHandle.getInstance().setAdChannel(Arrays.asList(new AdItem("BATMOBI", "8106_1")));
        ExportingAdHandle.getInstance().initAd();
        shadowOf(Looper.getMainLooper()).idle();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Tools tools = new Tools(act, 0, null, "", "compress", null, 1);
        tools.cancelProgressTimer();
        tools.showExportDialog(act);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_ad_view).getVisibility());
    }

    @Test
    public void homeInterstitialThenRemoveAdsOffer_exitDialogOnBack() throws Exception {
        AppHost.grantStorage();
        AppHost.startServer();
        VideoEditorApplication.isAdsRemoved = false;
        final Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AdmobInterstitialAdForHome.getInstance().isLoaded() && FacebookAdExitHome.getInstance().isLoaded();
            }
        });
        // the interstitial (first channel of mainAdList) shows itself; closing it offers the removal of ads
        Dialog interstitial = ShadowDialog.getShownDialogs().get(0);
        interstitial.dismiss();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
        assertEquals(BuyRemoveAdActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back: the exit dialog of the first exit channel; its empty area dismisses it and home stays
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.ll_empty_view).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void withAdsRemovedNoneLoadsOrShows() throws Exception {
        AppHost.grantStorage();
        AppHost.startServer();
        BillingManager.getInstance().recordPurchase(RuntimeEnvironment.getApplication(), "vidcompact.remove.ads");
        VideoEditorApplication.isAdsRemoved = false;
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.follow(home, 3000);
        assertTrue(VideoEditorApplication.isAdsRemoved);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
