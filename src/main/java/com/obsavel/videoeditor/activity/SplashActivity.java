/*
 * Launch screen: it closes at once when the task is only brought to the front, and otherwise picks
 * a layout by screen size, shows a logo chosen by language and checks storage permission. If write
 * access is already granted, it opens MainActivity through SettingNavigator after 1.5 s. If not,
 * it requests both storage permissions, and onRequestPermissionsResult does one of three things:
 * starts a pending intent held by the application, opens MainActivity after 0.1 s, or shows a
 * non-cancelable dialog whose OK button also opens MainActivity. The static flags isPickAction and
 * firstLaunch make a later pick launch finish instead of navigating.
 */
package com.obsavel.videoeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.appcompat.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.BaseDialog;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.PermissionUtil;

/**
 * 欢迎界面
 */
public class SplashActivity extends BaseActivity {

    /**
     * Set to true when the launch action is ACTION_PICK; this class never sets it back to false.
     */
    public static boolean isPickAction = false;

    private ImageView logoView;

    /**
     * Static, so it lasts across instances; it is cleared on the first navigation, after which a
     * pick launch just finishes.
     */
    private static boolean firstLaunch = true;

    public final int firstState = 1;

    public final int secondState = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flags = getIntent().getFlags();
        // A launch that only brings the existing task forward closes the splash instead of running
        // it again.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            int screenResolution = VideoEditorApplication.getScreenSize(this, true);
            // Resolutions under 720 get a layout from the appcompat R imported above, and larger
            // ones get the app's own activity_main.
            if (screenResolution < 720) {
                setContentView(R.layout.notification_template_part_time);
            } else {
                setContentView(com.video.convert.vidcompact.videocompressor.R.layout.activity_main);
            }
            if (Intent.ACTION_PICK.equals(getIntent().getAction())) {
                isPickAction = true;
            }
            logoView = (ImageView) findViewById(com.video.convert.vidcompact.videocompressor.R.id.iv_logo_splash);
            if ("zh-CN".equals(VideoEditorApplication.systemLanguage)) {
                logoView.setImageResource(com.video.convert.vidcompact.videocompressor.R.drawable.bg_logo_splash_zh_cn);
            } else {
                logoView.setImageResource(com.video.convert.vidcompact.videocompressor.R.drawable.bg_logo_splash);
            }
            // The read-permission result is ignored; only the write check decides between
            // navigating and requesting.
            PermissionUtil.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (isPickAction && !firstLaunch) {
                    finish();
                } else {
                    firstLaunch = false;
                    // After 1.5 s it opens MainActivity with a fade transition and finishes, so
                    // the splash is not left on the back stack.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    SettingNavigator.open(SplashActivity.this, MainActivity.class);
                                    SplashActivity.this.overridePendingTransition(com.video.convert.vidcompact.videocompressor.R.anim.anim_alpha_in,
                                            com.video.convert.vidcompact.videocompressor.R.anim.anim_alpha_out);
                                    SplashActivity.this.finish();
                                }
                            }, 1500);
                }
            } else {
                // Request code 1 is the case handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d(null,
            "onRequestPermissionsResult requestCode:" + requestCode
                + " permissions:" + LogUtil.formatStrings(permissions)
                + " grantResults:" + LogUtil.formatInts(grantResults));
        switch (requestCode) {
            case 1:
                // Only grantResults[0] is checked, which is write access because it comes first in
                // the requested array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    VideoEditorApplication.getInstance().onStoragePermissionGranted();
                    // The pending intent is started and then cleared, so it is used once and takes
                    // the place of the MainActivity navigation.
                    if (VideoEditorApplication.pendingStartIntent != null) {
                        startActivity(VideoEditorApplication.pendingStartIntent);
                        VideoEditorApplication.pendingStartIntent = null;
                        finish();
                    } else {
                        if (isPickAction && !firstLaunch) {
                            finish();
                        } else {
                            firstLaunch = false;
                            new Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            SettingNavigator.open(SplashActivity.this, MainActivity.class);
                                            SplashActivity.this.overridePendingTransition(com.video.convert.vidcompact.videocompressor.R.anim.anim_alpha_in,
                                                    com.video.convert.vidcompact.videocompressor.R.anim.anim_alpha_out);
                                            SplashActivity.this.finish();
                                        }
                                    }, 100);
                        }
                    }
                } else {
                    // On denial the dialog is shown with a title and no cancel button.
                    showPermissionDialog(this, getString(com.video.convert.vidcompact.videocompressor.R.string.user_permission_title_tip),
                            getString(com.video.convert.vidcompact.videocompressor.R.string.user_permission_msg_tip), true, false);
                }
                break;
        }
    }

    public Dialog showPermissionDialog(Context context,
                                       String titleStr, String msgTipStr, boolean showTitle,
                                       boolean showCancel) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(com.video.convert.vidcompact.videocompressor.R.layout.dialog_tips, null);
        final Dialog dialog = new BaseDialog(context, com.video.convert.vidcompact.videocompressor.R.style.fade_dialog_style);
        dialog.setContentView(dialogView);
        // Not cancelable, so back or an outside touch cannot dismiss it and OK is the only way on.
        dialog.setCancelable(false);
        TextView tvTitle = (TextView) dialog.findViewById(com.video.convert.vidcompact.videocompressor.R.id.dialog_title);
        tvTitle.setText(titleStr);
        if (showTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        TextView tvMsgTip = (TextView) dialog.findViewById(com.video.convert.vidcompact.videocompressor.R.id.dialog_content_tip);
        tvMsgTip.setText(msgTipStr);
        Button btnok = (Button) dialog.findViewById(com.video.convert.vidcompact.videocompressor.R.id.bt_dialog_ok);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // OK continues to MainActivity even though the permission was denied.
                SettingNavigator.open(SplashActivity.this, MainActivity.class);
                SplashActivity.this.overridePendingTransition(com.video.convert.vidcompact.videocompressor.R.anim.anim_alpha_in,
                        com.video.convert.vidcompact.videocompressor.R.anim.anim_alpha_out);
                SplashActivity.this.finish();
            }
        });
        Button btncancel = (Button) dialog.findViewById(com.video.convert.vidcompact.videocompressor.R.id.bt_dialog_cancel);
        // showCancel is false from the permission path, so the cancel button is hidden and OK is
        // the only exit.
        if (showCancel) {
            btncancel.setVisibility(View.VISIBLE);
        } else {
            btncancel.setVisibility(View.GONE);
        }
        // The dialog is shown only while the activity is alive; context is cast to Activity, so
        // callers must pass an Activity. It is returned even when not shown.
        if (context != null && !((Activity) context).isFinishing() &&
            !VideoEditorApplication.isActivityDestroyed((Activity) context) && dialog != null) {
            dialog.show();
        }
        return dialog;
    }
}
