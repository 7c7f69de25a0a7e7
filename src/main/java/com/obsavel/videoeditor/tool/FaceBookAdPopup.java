/*
 * Builds a vertical layout in code from the native ad's fields and sizes the popup to four fifths
 * of the screen width. It registers the whole layout with the ad, so the ad library handles taps
 * on it. The action button forwards its click to the layout, so both lead to the same ad click.
 */
package com.obsavel.videoeditor.tool;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.video.convert.vidcompact.videocompressor.R;

/**
 * The home screen's featured-apps popup: shows a loaded Facebook native ad (icon, title, text,
 * cover and its action); a tap on it goes to the ad, a tap outside closes the popup.
 */
public class FaceBookAdPopup extends PopupWindow {

    public FaceBookAdPopup(Activity activity, NativeAd nativeAd) {
        super(activity);
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);
        int padding = DensityUtil.dip2px(activity, 12);
        layout.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(activity);
        int iconSize = DensityUtil.dip2px(activity, 48);
        layout.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        // The ad library fetches the image and sets it on the view itself.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), icon);

        TextView title = new TextView(activity);
        title.setTextColor(activity.getResources().getColor(R.color.text_dark));
        title.setText(nativeAd.getAdTitle());
        layout.addView(title);

        TextView body = new TextView(activity);
        body.setTextColor(activity.getResources().getColor(R.color.text_grey));
        body.setText(nativeAd.getAdBody());
        layout.addView(body);

        // For example, a 1080 px wide screen gives 864 px; the cover is then 864 minus both
        // paddings wide and 432 px high.
        int width = VideoEditorApplication.screenWidth * 4 / 5;
        ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(cover, new LinearLayout.LayoutParams(width - 2 * padding, width / 2));
        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), cover);

        Button action = new Button(activity);
        String callToAction = nativeAd.getAdCallToAction();
        // An empty or null call-to-action falls back to the app's install string.
        action.setText(TextUtils.isEmpty(callToAction) ? activity.getString(R.string.install) : callToAction);
        layout.addView(action);

        // Registered after all the children are added, so the button's click, forwarded to the
        // layout next, counts as an ad click.
        nativeAd.registerViewForInteraction(layout);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.performClick();
            }
        });
        setContentView(layout);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable lets outside touches dismiss the popup on older platform versions,
        // and focusable lets it take touches and the back key.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
