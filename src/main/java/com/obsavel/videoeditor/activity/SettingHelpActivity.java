/*
 * Shows the help text in the shared single-text page layout under the help title; it has no other
 * behaviour.
 */
package com.obsavel.videoeditor.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.video.convert.vidcompact.videocompressor.R;

/**
 * The help page: the app's questions and answers.
 */
public class SettingHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.setting_help);
        ((TextView) findViewById(R.id.tv_page_text)).setText(R.string.setting_help_content);
    }
}
