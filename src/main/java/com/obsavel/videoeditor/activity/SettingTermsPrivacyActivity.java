/*
 * Shows the terms and privacy text in the shared single-text page layout under its own title; it
 * has no other behaviour.
 */
package com.obsavel.videoeditor.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.video.convert.vidcompact.videocompressor.R;

/**
 * The terms of use and the privacy policy page.
 */
public class SettingTermsPrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.setting_terms_privacy);
        ((TextView) findViewById(R.id.tv_page_text)).setText(R.string.setting_terms_privacy_content);
    }
}
