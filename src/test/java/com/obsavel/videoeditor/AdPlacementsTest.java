/*
 * Robolectric tests of the ad placements. Each test feeds an AdHandle a chosen channel list, then
 * checks which network singleton loaded and what the screen shows. load() sets the channels, runs
 * initAd and drains the main looper, so the waterfall has finished when it returns. The handles
 * and networks are shared singletons, so tests clear isLoaded flags before and after each step to
 * keep an earlier network from being picked later. The asserts expect a loaded test ad to show its
 * id as its text.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.obsavel.billing.core.BillingManager;
import com.obsavel.videoeditor.activity.BuyRemoveAdActivity;
import com.obsavel.videoeditor.activity.ConvertActivity;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.MyStudioActivity;
import com.obsavel.videoeditor.activity.ShareResultActivity;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.activity.TrimActivity;
import com.obsavel.videoeditor.ads.AdItem;
import com.obsavel.videoeditor.ads.AdUtil;
import com.obsavel.videoeditor.ads.AdmobAdvancedNAdForMyVideo;
import com.obsavel.videoeditor.ads.AdmobBannerAdForCompress;
import com.obsavel.videoeditor.ads.AdmobInterstitialAdForHome;
import com.obsavel.videoeditor.ads.BaiDuAdMaterialDialog;
import com.obsavel.videoeditor.ads.BaiDuNativeAdShareDialog;
import com.obsavel.videoeditor.ads.BaiduAdExitHome;
import com.obsavel.videoeditor.ads.BaiduNativeAdForShare;
import com.obsavel.videoeditor.ads.BatMobiBannerForCompress;
import com.obsavel.videoeditor.ads.BatMobiForMyVideo;
import com.obsavel.videoeditor.ads.BatMobiForExitHome;
import com.obsavel.videoeditor.ads.BatMobiForShare;
import com.obsavel.videoeditor.ads.BatMobiInterstitialForHome;
import com.obsavel.videoeditor.ads.FaceBookAdMaterialDialog;
import com.obsavel.videoeditor.ads.FaceBookBannerAdForCompress;
import com.obsavel.videoeditor.ads.FaceBookNativeAdShareDialog;
import com.obsavel.videoeditor.ads.FacebookAdExitHome;
import com.obsavel.videoeditor.ads.PingStartAdMaterialDialog;
import com.obsavel.videoeditor.ads.PingStartNativeAdForMyStudio;
import com.obsavel.videoeditor.ads.PingStartNativeAdShareDialog;
import com.obsavel.videoeditor.ads.PingStartUtilAdShare;
import com.obsavel.videoeditor.ads.handle.AdHandle;
import com.obsavel.videoeditor.ads.handle.CompressBannerAdHandle;
import com.obsavel.videoeditor.ads.handle.ExitAdHandle;
import com.obsavel.videoeditor.ads.handle.ExportingAdHandle;
import com.obsavel.videoeditor.ads.handle.HomeInterstitialAdHandle;
import com.obsavel.videoeditor.ads.handle.IncentiveAdHandle;
import com.obsavel.videoeditor.ads.handle.MaterialStoreIncentiveAdHandle;
import com.obsavel.videoeditor.ads.handle.MyStudioAdHandle;
import com.obsavel.videoeditor.ads.handle.ShareAdHandle;
import com.video.convert.vidcompact.videocompressor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** The ad placements: the waterfall, home's interstitial then the remove-ads offer, the exit dialog on Back, the
 * export dialog, the compress banner, My Studio, the incentive and exit networks; none once ads are removed. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {
    @After
    public void settle() throws Exception {
        // Runs after each test, since the singletons and static flags set here outlive a single
        // test.
        AppHost.settle();
    }


    @Test
    public void waterfall_firstChannelLoads_aFailingOneHandsOver_aUsedUpListLoadsNone() {
        BatMobiForShare batMobi = BatMobiForShare.getInstance();
        // Cleared first, because an earlier test may have left this singleton loaded.
        batMobi.setIsLoaded(false);
        // a PingStart slot of 0 fails and nothing follows it
        ShareAdHandle.getInstance().setAdChannel(Arrays.asList(new AdItem("PINGSTART", "0")));
        // initAd starts at the list's first channel; idling the main looper lets the failure and
        // any handover finish before the asserts.
        ShareAdHandle.getInstance().initAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither network loaded: a list with no channel left ends the waterfall quietly.
        assertFalse(PingStartUtilAdShare.getInstace().isLoaded());
        assertFalse(batMobi.isLoaded());
        // the same failure hands over to the next channel, whose ad is then shown
        ShareAdHandle.getInstance().setAdChannel(Arrays.asList(new AdItem("PINGSTART", "0"), new AdItem("BATMOBI", "batmobi_share")));
        ShareAdHandle.getInstance().initAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(batMobi.isLoaded());
        // The same intent is used again below to build a second share screen.
        Intent result = new Intent(RuntimeEnvironment.getApplication(), ShareResultActivity.class).putExtra("isBatchCompress", true);
        Activity share = Robolectric.buildActivity(ShareResultActivity.class, result).setup().get();
        // The container's only text is BatMobi's id, so its ad, not PingStart's, filled the slot.
        assertEquals(Arrays.asList("batmobi_share"), AppHost.texts(share.findViewById(R.id.fl_ad_container)));
        // with Baidu the share network that loaded, the container holds its image
        batMobi.setIsLoaded(false);
        // BatMobi is cleared first, so the share screen falls through to the Baidu ad loaded here.
        load(ShareAdHandle.getInstance(), new AdItem("PINGSTART", "0"), new AdItem("BAIDU", "204"));
        share = Robolectric.buildActivity(ShareResultActivity.class, result).setup().get();
        ViewGroup ad = (ViewGroup) ((ViewGroup) share.findViewById(R.id.fl_ad_container)).getChildAt(0);
        // The screen has already taken its ad, so Baidu's flag is cleared here to keep it from
        // being picked in later tests.
        BaiduNativeAdForShare.getInstance().setIsLoaded(false);
        // getCreatedFromResId names the drawable resource the ad's first image was built from.
        assertEquals(R.drawable.exit_empty_photo, shadowOf(((ImageView) ad.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void exportDialogShowsTheLoadedExportAd() {
        // Ads are switched back on in case an earlier test removed them.
        VideoEditorApplication.isAdsRemoved = false;
        ExportingAdHandle.getInstance().setAdChannel(Arrays.asList(new AdItem("BATMOBI", "batmobi_exporting")));
        ExportingAdHandle.getInstance().initAd();
        shadowOf(Looper.getMainLooper()).idle();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Tools is built with a compress job only so that showExportDialog can be called on it.
        Tools tools = new Tools(act, 0, null, "", "compress", null, 1);
        tools.cancelProgressTimer();
        tools.showExportDialog(act);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A visible rl_ad_view shows that the loaded BatMobi export ad was put into the dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_ad_view).getVisibility());
    }

    @Test
    public void homeInterstitialThenRemoveAdsOffer_exitDialogOnBack() throws Exception {
        AppHost.grantStorage();
        // Home fetches its ad lists from AppHost's server, so the server is started before the
        // activity.
        AppHost.startServer();
        VideoEditorApplication.isAdsRemoved = false;
        final Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the fetched lists have loaded both the home interstitial and the exit ad.
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AdmobInterstitialAdForHome.getInstance().isLoaded() && FacebookAdExitHome.getInstance().isLoaded();
            }
        });
        // the interstitial (first channel of mainAdList) shows itself; closing it offers the removal of ads
        Dialog interstitial = ShadowDialog.getShownDialogs().get(0);
        // Dismissing the interstitial brings up the remove-ads offer a little later, hence the
        // wait below.
        interstitial.dismiss();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The offer is recognised as the latest dialog that has an OK button.
                return ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
        // getNextStartedActivity reads the intent that the OK tap made home start.
        assertEquals(BuyRemoveAdActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back: the exit dialog of the first exit channel; its empty area dismisses it and home stays
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // ll_empty_view is the dialog's blank area; tapping it dismisses the dialog but must not
        // finish home.
        exit.findViewById(R.id.ll_empty_view).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // with BatMobi the exit network that loaded, the dialog shows its ad's title
        FacebookAdExitHome.getInstance().setIsLoaded(false);
        // Facebook is cleared first, so Back picks the BatMobi exit ad loaded after PingStart's 0
        // fails.
        load(ExitAdHandle.getInstance(), new AdItem("PINGSTART", "0"), new AdItem("BATMOBI", "batmobi_exit"));
        home.onBackPressed();
        // showAdNametitle gives the title text the dialog should contain for this ad.
        String title = AdUtil.showAdNametitle(home, "batmobi_exit", "BM", "batmobi_exit");
        Dialog batMobiExit = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(batMobiExit.getWindow().getDecorView()).contains(title));

        // with Baidu, its own dialog shows its image and the Exit button
        BatMobiForExitHome.getInstance().setIsLoaded(false);
        // Same again with Baidu, BatMobi having been cleared just before.
        load(ExitAdHandle.getInstance(), new AdItem("PINGSTART", "0"), new AdItem("BAIDU", "205"));
        home.onBackPressed();
        // Cleared right after Back, once the dialog holds its ad, so Baidu is not picked again
        // later.
        BaiduAdExitHome.getInstance().setIsLoaded(false);
        exit = ShadowDialog.getLatestDialog();
        // Baidu gets its own dialog, not BatMobi's dialog refilled.
        assertNotSame(batMobiExit, exit);
        ImageView image = (ImageView) exit.findViewById(R.id.iv_big_ad);
        assertEquals(R.drawable.exit_empty_photo, shadowOf(image.getDrawable()).getCreatedFromResId());
        // isShown also needs every parent to be visible, so the Exit button is really on screen.
        assertTrue(exit.isShowing() && exit.findViewById(R.id.exit_confirmation).isShown());

        // once home is gone, Back on a new home shows the exit dialog in the new home's window
        exit.dismiss();
        home.finish();
        Activity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Marked loaded by hand so Back on the new home has an exit ad without running a
        // waterfall, and cleared right after.
        BaiduAdExitHome.getInstance().setIsLoaded(true);
        next.onBackPressed();
        BaiduAdExitHome.getInstance().setIsLoaded(false);
        // The dialog's context wraps the activity it was built for, and its base has to be the new
        // home, not the finished one.
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void withAdsRemovedNoneLoadsOrShows() throws Exception {
        AppHost.grantStorage();
        AppHost.startServer();
        // A purchase is recorded while the flag starts false, so the assert below shows that home
        // sets isAdsRemoved from billing.
        BillingManager.getInstance().recordPurchase(RuntimeEnvironment.getApplication(), "vidcompact.remove.ads");
        VideoEditorApplication.isAdsRemoved = false;
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.follow(home, 3000);
        assertTrue(VideoEditorApplication.isAdsRemoved);
        // No interstitial, offer or other dialog was shown.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        home.onBackPressed();
        // With ads removed there is no exit dialog, so Back finishes home at once.
        assertTrue(home.isFinishing());
    }

    /** Sets a placement's channel list and runs its waterfall. */
    private static void load(AdHandle handle, AdItem... channels) {
        // Replaces any earlier list; idling drains the main looper, so loads and handovers have
        // finished when this returns.
        handle.setAdChannel(Arrays.asList(channels));
        handle.initAd();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeInterstitialBatMobiChannelShowsItsAd() {
        VideoEditorApplication.isAdsRemoved = false;
        // Cleared first, so the assert shows that this load set the flag.
        BatMobiInterstitialForHome.getInstance().setIsLoaded(false);
        load(HomeInterstitialAdHandle.getInstance(), new AdItem("BATMOBI", "batmobi_main"));
        assertTrue(BatMobiInterstitialForHome.getInstance().isLoaded());
        // The interstitial's dialog shows the channel id as its text.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("batmobi_main"));
    }

    @Test
    public void incentiveNetworksLoad() {
        FaceBookNativeAdShareDialog.getInstace().setLoaded(false);
        FaceBookAdMaterialDialog.getInstace().setLoaded(false);
        // Each run uses a one-channel list, so each network is tried on its own and their flags
        // add up.
        load(IncentiveAdHandle.getInstance(), new AdItem("BAIDU", "201"));
        load(IncentiveAdHandle.getInstance(), new AdItem("FACEBOOK", "fb_share"));
        load(IncentiveAdHandle.getInstance(), new AdItem("PINGSTART", "101"));
        // All three share-dialog networks have to be loaded after the three runs.
        assertTrue(BaiDuNativeAdShareDialog.getInstance().isLoaded() && FaceBookNativeAdShareDialog.getInstace().isLoaded()
                && PingStartNativeAdShareDialog.getInstace().isLoaded());
        // The same for the material-store placement, which has its own three networks.
        load(MaterialStoreIncentiveAdHandle.getInstance(), new AdItem("BAIDU", "202"));
        load(MaterialStoreIncentiveAdHandle.getInstance(), new AdItem("FACEBOOK", "fb_material"));
        load(MaterialStoreIncentiveAdHandle.getInstance(), new AdItem("PINGSTART", "103"));
        assertTrue(BaiDuAdMaterialDialog.getInstance().isLoaded() && FaceBookAdMaterialDialog.getInstace().isLoaded()
                && PingStartAdMaterialDialog.getInstace().isLoaded());
    }

    @Test
    public void compressBannerShowsOnConvertAndTrim() throws Exception {
        AppHost.grantStorage();
        VideoEditorApplication.isAdsRemoved = false;
        // The other banner networks are cleared, so the AdMob banner is the one placed.
        FaceBookBannerAdForCompress.getInstance().setIsLoaded(false);
        BatMobiBannerForCompress.getInstance().setIsLoaded(false);
        load(CompressBannerAdHandle.getInstance(), new AdItem("ADMOB", "admob_compress"));
        // One banner view moves between screens; its parent shows which screen holds it now.
        View banner = AdmobBannerAdForCompress.getInstance().adView;
        int[] size = {320, 240, 0, 1000, 1};
        Activity convert = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ConvertActivity.class)
                .putExtra("path", "/a.mp4").putExtra("video_size", size));
        // After Convert starts, the banner sits in Convert's container.
        assertEquals(convert.findViewById(R.id.ll_banner_ad_container), banner.getParent());
        ArrayList<String> playlist = new ArrayList<String>(Arrays.asList("/a.mp4"));
        Activity trim = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TrimActivity.class)
                .putExtra("editor_type", "compress").putExtra("video_size", size).putExtra("playlist", playlist)
                .putExtra("selected", 0).putExtra("path", "/a.mp4").putExtra("name", "a.mp4"));
        // Starting Trim moves the same view into Trim's container.
        assertEquals(trim.findViewById(R.id.ll_banner_ad_container), banner.getParent());
        // After BatMobi loads, a new Convert screen has to show only BatMobi's id.
        load(CompressBannerAdHandle.getInstance(), new AdItem("BATMOBI", "batmobi_compress"));
        String batMobiId = BatMobiBannerForCompress.getInstance().mBatMobiID;
        convert = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ConvertActivity.class)
                .putExtra("path", "/a.mp4").putExtra("video_size", size));
        assertEquals(Arrays.asList(batMobiId), AppHost.texts(convert.findViewById(R.id.ll_banner_ad_container)));
    }

    /** The view above My Studio's list. */
    private static View studioAd() throws Exception {
        Activity studio = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyStudioActivity.class));
        // The ad is the first child of the list's parent, placed above the list.
        return ((ViewGroup) studio.findViewById(R.id.lv_video_list).getParent()).getChildAt(0);
    }

    @Test
    public void myStudioShowsTheLoadedChannelsNativeAdAboveItsList() throws Exception {
        AppHost.grantStorage();
        VideoEditorApplication.isAdsRemoved = false;
        load(MyStudioAdHandle.getInstance(), new AdItem("ADMOB", "admob_studio"));
        View admob = studioAd();
        // AdMob's native ad comes as an install-ad view whose only text is its placement id.
        assertTrue(admob instanceof NativeAppInstallAdView);
        assertEquals(Arrays.asList(AdmobAdvancedNAdForMyVideo.getInstance().mPalcementId), AppHost.texts(admob));
        // AdMob is cleared so the next list's BatMobi ad is the one shown.
        AdmobAdvancedNAdForMyVideo.getInstance().setIsLoaded(false);
        // PingStart's 0 fails and hands over to BatMobi.
        load(MyStudioAdHandle.getInstance(), new AdItem("PINGSTART", "0"), new AdItem("BATMOBI", "batmobi_studio"));
        assertEquals(Arrays.asList(BatMobiForMyVideo.getInstance().mBatMobiID), AppHost.texts(studioAd()));
        // Drains work queued by the studio screen before the next load.
        shadowOf(Looper.getMainLooper()).idle();
        // BatMobi is cleared so PingStart's ad, loaded next, is the one shown.
        BatMobiForMyVideo.getInstance().setIsLoaded(false);
        load(MyStudioAdHandle.getInstance(), new AdItem("PINGSTART", "105"));
        // PingStart's ad shows its slot id as its text.
        assertEquals(Arrays.asList("105"), AppHost.texts(studioAd()));
        PingStartNativeAdForMyStudio.getInstace().setIsLoaded(false);
        load(MyStudioAdHandle.getInstance(), new AdItem("BAIDU", "203"));
        // Baidu's ad appears as a bare image above the list.
        assertTrue(studioAd() instanceof ImageView);
    }
}
