/*
 * Builds a popup for one home banner item: a white vertical layout with the item's picture over
 * its name. The picture loads asynchronously through the application's image loader, and the
 * default banner drawable stands in until it arrives or when it fails. The constructor does not
 * show the dialog. A tap on it or outside it closes it.
 */
package com.obsavel.videoeditor.tool;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.bean.HomeAdvViewBean;
import com.obsavel.videoeditor.util.ImageOptionsUtil;
import com.video.convert.vidcompact.videocompressor.R;

/**
 * Shows a home banner item in a popup: its picture and its name. A tap closes it.
 */
public class HomeAdvDialog extends BaseDialog {

    public HomeAdvDialog(Activity activity, HomeAdvViewBean item) {
        super(activity, R.style.fade_dialog_style);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);
        // Four fifths of the screen width, with a picture half as tall: a 1080-pixel screen gives
        // 864 by 432. The width stays 0 until AppInfoUtil.initScreenSize has filled screenWidth,
        // and then the picture has no size.
        int width = VideoEditorApplication.screenWidth * 4 / 5;
        ImageView picture = new ImageView(activity);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(picture, new LinearLayout.LayoutParams(width, width / 2));
        VideoEditorApplication.getImageLoader().displayImage(item.pic_url, picture,
                ImageOptionsUtil.buildOptions(R.drawable.home_adv_default, true, true, true));
        TextView name = new TextView(activity);
        int padding = DensityUtil.dip2px(activity, 12);
        name.setPadding(padding, padding, padding, padding);
        name.setTextColor(activity.getResources().getColor(R.color.text_dark));
        name.setText(item.name);
        layout.addView(name);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }
}
