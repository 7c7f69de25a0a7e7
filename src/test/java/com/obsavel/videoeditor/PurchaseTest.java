/*
 * Checks that both purchase screens refuse while nothing has been bought and succeed once
 * BillingManager holds a recorded product id. Recording the Pro id also lets the convert picker
 * open a clip above the 4K limit. The same static flags and the same picker are checked before and
 * after the purchases are recorded, so the steps only hold in the order written.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.obsavel.billing.core.BillingManager;
import com.obsavel.videoeditor.activity.BuyRemoveAdActivity;
import com.obsavel.videoeditor.activity.BuyVipActivity;
import com.obsavel.videoeditor.activity.ConvertActivity;
import com.obsavel.videoeditor.activity.ConvertChooseActivity;
import com.video.convert.vidcompact.videocompressor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The remove-ads and Pro purchase screens: unpaid, then with a purchase that the test records. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Opens the screen and presses purchase. Returns true only if the screen is finishing and the
     * latest toast is purchase_done. When it returns false, the failure toast stays readable to
     * the caller.
     */
    private static boolean buy(Class<? extends Activity> screenClass) throws Exception {
        Activity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screenClass));
        screen.findViewById(R.id.bt_purchase).performClick();
        return screen.isFinishing() && ShadowToast.getTextOfLatestToast().equals(screen.getString(R.string.purchase_done));
    }

    /** Taps a video over the 4K limit (shorter side 1120 > 1088) in the convert picker; the screen it opens, if any. */
    private static Intent convertOver4kLimit() throws Exception {
        Activity picker = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ConvertChooseActivity.class));
        ListView list = (ListView) picker.findViewById(R.id.lv_video_list);
        // Clicks row 0 with a null view. Afterwards the picker has either started nothing or
        // started the convert screen, and that is what gets returned.
        list.performItemClick(null, 0, 0);
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void unpaidThenRecorded_adsOffAndProLiftsThe4kLimit() throws Exception {
        AppHost.grantStorage();
        // A 1280x1120 clip puts its shorter side above the limit, so without Pro no convert screen
        // opens.
        TestVideos.make(new File(Environment.getExternalStorageDirectory(), "big.mp4"), 1, "-s", "1280x1120");
        assertNull(convertOver4kLimit());
        // Set explicitly so the unpaid checks do not depend on a value left behind by another
        // test.
        VideoEditorApplication.isAdsRemoved = false;
        assertFalse(buy(BuyRemoveAdActivity.class));
        // A refused purchase leaves purchase_not_completed as the latest toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(buy(BuyVipActivity.class));
        assertFalse(VideoEditorApplication.isAdsRemoved);
        assertFalse(VideoEditorApplication.isProUser());

        // After recordPurchase stores the remove-ads id, the same buy call succeeds and turns
        // isAdsRemoved on. The screen's result therefore follows the recorded purchase, not the
        // button press alone.
        BillingManager.getInstance().recordPurchase(RuntimeEnvironment.getApplication(), "vidcompact.remove.ads");
        assertTrue(buy(BuyRemoveAdActivity.class));
        assertTrue(VideoEditorApplication.isAdsRemoved);
        BillingManager.getInstance().recordPurchase(RuntimeEnvironment.getApplication(), "vidcompact.pro");
        assertTrue(buy(BuyVipActivity.class));
        assertTrue(VideoEditorApplication.isProUser());
        // With Pro recorded, the same over-limit clip now opens ConvertActivity.
        assertEquals(ConvertActivity.class.getName(), convertOver4kLimit().getComponent().getClassName());
    }
}
