/*
 * Screen for the remove-ads purchase: it shows the purchase tip, and the button checks whether the
 * removal is already recorded. If it is, the app-wide flag is set, a done toast shows and the
 * screen closes. Otherwise a not-completed toast shows and the screen stays open.
 */
package com.obsavel.videoeditor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.AdRemovalChecker;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.video.convert.vidcompact.videocompressor.R;

/**
 * Offers the remove-ads purchase. The button asks billing for the purchase and reports the
 * answer; once it is bought, the ads are off for every placement.
 */
public class BuyRemoveAdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        ((TextView) findViewById(R.id.tv_purchase_tip)).setText(R.string.remove_ads_dialog_tips);
        findViewById(R.id.bt_purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks again on every tap, so a purchase finished while the screen was open is
                // noticed.
                if (AdRemovalChecker.isAdRemoved(BuyRemoveAdActivity.this)) {
                    // Sets the flag read at start-up, so the rest of the app stops loading ads
                    // without a restart.
                    VideoEditorApplication.isAdsRemoved = true;
                    ToastUtil.show(R.string.purchase_done);
                    finish();
                } else {
                    // The screen stays open, so the user can tap again after finishing the
                    // purchase.
                    ToastUtil.show(R.string.purchase_not_completed);
                }
            }
        });
    }
}
