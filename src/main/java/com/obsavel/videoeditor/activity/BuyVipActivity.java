/*
 * Screen for the Pro purchase: it shows the Pro tip, and the button checks billing's recorded Pro
 * purchase. It closes with a done toast when Pro is found and stays open with a not-completed
 * toast otherwise.
 */
package com.obsavel.videoeditor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.video.convert.vidcompact.videocompressor.R;

/**
 * Offers the Pro purchase. The button asks billing for it and reports the answer.
 */
public class BuyVipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        setTitle(R.string.app_pro_version);
        ((TextView) findViewById(R.id.tv_purchase_tip)).setText(R.string.buy_pro_tip_content_new);
        findViewById(R.id.bt_purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isProUser asks billing again on every tap, so a purchase made meanwhile shows up
                // here.
                if (VideoEditorApplication.isProUser()) {
                    ToastUtil.show(R.string.purchase_done);
                    finish();
                } else {
                    ToastUtil.show(R.string.purchase_not_completed);
                }
            }
        });
    }
}
