/*
 * Shows an intro guide: a pager of intro pages with a page indicator, plus close, changelog and
 * start buttons. The launchFlag intent extra only changes the start button's label. Close and
 * start both end the activity through finish, which adds a zoom exit animation. The changelog
 * button reads a local changelog text, parses it into AppInfo entries and shows them in a list
 * dialog.
 */
package com.obsavel.videoeditor.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.appcompat.R;
import android.view.View;
import android.widget.Button;

import com.obsavel.videoeditor.adapter.ChangelogAdapter;
import com.obsavel.videoeditor.adapter.IntroPagerAdapter;
import com.obsavel.videoeditor.listener.IndicatorPageListener;
import com.obsavel.videoeditor.tool.BaseDialog;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.view.CustomIndicator;

import java.util.ArrayList;

import org.xvideo.videoeditor.database.AppInfo;

public class GuideActivity extends BaseActivity implements View.OnClickListener{

    private CustomIndicator indicator;
    private ViewPager viewPager;

    /**
     * Read once in onCreate from the intent and false when the extra is absent; initViews uses it,
     * so it must be set before initViews runs.
     */
    private boolean launchFlag;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_template_icon_group);
        launchFlag = getIntent().getBooleanExtra("launchFlag", false);
        initViews();
    }

    private void initViews(){
        indicator = (CustomIndicator)findViewById(com.video.convert.vidcompact.videocompressor.R.id.guide_indicator);
        viewPager = (ViewPager)findViewById(com.video.convert.vidcompact.videocompressor.R.id.guide_viewpager);
        // The pager has 6 pages; the indicator follows page changes through
        // IndicatorPageListener.
        IntroPagerAdapter adapter = new IntroPagerAdapter(this,getSupportFragmentManager(),6);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new IndicatorPageListener(this,indicator));

        Button btn = (Button)findViewById(com.video.convert.vidcompact.videocompressor.R.id.guide_btn_close);
        btn.setOnClickListener(this);
        btn = (Button)findViewById(com.video.convert.vidcompact.videocompressor.R.id.guide_changelog);
        btn.setOnClickListener(this);
        btn = (Button)findViewById(com.video.convert.vidcompact.videocompressor.R.id.guide_start);
        // Without launchFlag the button reads as a plain OK, and with it as the guide start label;
        // either way onClick just closes the guide.
        if(!launchFlag){
            btn.setText(com.video.convert.vidcompact.videocompressor.R.string.ok);
        }else{
            btn.setText(com.video.convert.vidcompact.videocompressor.R.string.guide_start);
        }
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        BaseDialog dialog;
        switch (view.getId()){
            case com.video.convert.vidcompact.videocompressor.R.id.guide_changelog:
                // First reads the changelog file chosen with false; an empty result falls back to
                // the file chosen with true.
                String localTxt = Tools.readChangelog(this, Tools.getChangelogFileName(this, false));
                if ("".equals(localTxt)) {
                    localTxt = Tools.readChangelog(this, Tools.getChangelogFileName(this, true));
                }
                ArrayList<AppInfo> changeLogs = Tools.parseAppInfoList(localTxt);
                ChangelogAdapter arrayAdapter = new ChangelogAdapter(this,changeLogs);
                // No click listener is passed, so the dialog only lists the entries.
                dialog = DialogUtil.createListDialog(this,
                        getString(com.video.convert.vidcompact.videocompressor.R.string.changelog_setting),
                        arrayAdapter, null);

                dialog.showDialog(dialog,false);
                break;
            // Start falls through to the close case, so both buttons leave the guide the same way.
            case com.video.convert.vidcompact.videocompressor.R.id.guide_start:
            case com.video.convert.vidcompact.videocompressor.R.id.guide_btn_close:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so this zoom pair replaces the default exit transition;
        // every path that closes the guide goes through here and gets it.
        overridePendingTransition(com.video.convert.vidcompact.videocompressor.R.anim.anim_zoom_in,
                com.video.convert.vidcompact.videocompressor.R.anim.anim_zoom_out);
    }
}
