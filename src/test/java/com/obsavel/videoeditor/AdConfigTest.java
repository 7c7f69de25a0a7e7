/*
 * Starts the home screen with AppHost's server running and checks that the ad configuration it
 * fetches reaches the ad singletons and the screen. The test seeds static fields with values
 * unlike the expected answers, waits until everything is loaded, then asserts the chosen ids and
 * flags.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.ads.AppWallTrafficControl;
import com.obsavel.videoeditor.ads.BatMobiForExport;
import com.obsavel.videoeditor.ads.handle.ExportingAdHandle;
import com.video.convert.vidcompact.videocompressor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The server's ad configuration read at the start of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    @After
    public void settle() throws Exception {
        // Runs after each test, since the ad singletons and static flags touched here outlive a
        // single test.
        AppHost.settle();
    }


    @Test
    public void theShuffleListsReachTheDrivers_theFeaturedSlotAndTheProDotFollowTheAnswers() throws Exception {
        AppHost.grantStorage();
        AppHost.startServer();
        // Seeded with values unlike the expected ones, so the asserts below show that the
        // configuration overwrote them.
        VideoEditorApplication.appFeaturedStatus = -1;
        VideoEditorApplication.appFeaturedAdType = 1;
        ExportingAdHandle.getInstance().isLoaded = false;
        final Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The configuration arrives in the background, so the test waits for three signs together:
        // the export ad loaded, the app wall given a channel, and the Pro dot visible.
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ExportingAdHandle.getInstance().isLoaded && AppWallTrafficControl.getInstace().getmAppWallResponse().getChannelName() != null
                        && home.findViewById(R.id.iv_pro_read).getVisibility() == View.VISIBLE;
            }
        });
        // the exporting list's first channel, BATMOBI, loaded with its id
        assertEquals("batmobi_exporting", BatMobiForExport.getInstance().mBatMobiID);
        // featured: MOBPOWER app wall, app_featured_status 0
        assertEquals(2, VideoEditorApplication.appFeaturedAdType);
        assertEquals(0, VideoEditorApplication.appFeaturedStatus);
        assertEquals("MOBPOWER", AppWallTrafficControl.getInstace().getmAppWallResponse().getChannelName());
    }
}
