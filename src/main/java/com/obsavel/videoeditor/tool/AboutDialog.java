/*
 * Builds its whole content in the constructor as one padded TextView on white, with the app name
 * above the version name. The caller supplies the theme, and a tap on the text or outside it
 * closes the dialog.
 */
package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obsavel.videoeditor.util.AppInfoUtil;
import com.video.convert.vidcompact.videocompressor.R;

/**
 * The app's name and version; a tap closes it.
 */
public class AboutDialog extends BaseDialog {

    public AboutDialog(Context context, int themeResId) {
        super(context, themeResId);
        TextView text = new TextView(context);
        // 24 dp is converted to pixels for this screen's density.
        int padding = DensityUtil.dip2px(context, 24);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundResource(R.color.white);
        text.setTextColor(context.getResources().getColor(R.color.text_dark));
        text.setText(context.getString(R.string.app_name) + "\n" + AppInfoUtil.getVersionName(context));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
