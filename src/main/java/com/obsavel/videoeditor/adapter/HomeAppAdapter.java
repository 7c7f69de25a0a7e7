/*
 * Keeps its own copy of the house-app list, refreshed by setData, and binds each row's icon, name,
 * description and button. The button label follows the server's install_app flag. The click first
 * records the package with AdMySelfControl, then tries a launch intent and falls back to the
 * download URL.
 */
package com.obsavel.videoeditor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.AdMySelfControl;
import com.obsavel.videoeditor.bean.MySelfAdResponse;
import com.video.convert.vidcompact.videocompressor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the "more apps" list: icon, name and description of a house app, and a button that
 * opens the app when it is installed (install_app 1) or its download page when not. The package
 * of the tapped app is recorded, so that its install broadcast refreshes the list.
 */
public class HomeAppAdapter extends BaseAdapter {
    private final Context context;
    /**
     * setData copies into this list, so later changes to the caller's list do not reach the rows
     * until setData is called again.
     */
    private final List<MySelfAdResponse.HomeAppListBean> apps = new ArrayList<MySelfAdResponse.HomeAppListBean>();

    public HomeAppAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MySelfAdResponse.HomeAppListBean> list) {
        apps.clear();
        // A null list clears the rows.
        if (list != null) {
            apps.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_app, parent, false);
        }
        final MySelfAdResponse.HomeAppListBean app = apps.get(position);
        // The icon is loaded from its URL into the row's image view by the application's shared
        // image loader.
        VideoEditorApplication.getImageLoader().displayImage(app.getIcon_url(),
                (ImageView) convertView.findViewById(R.id.iv_app_icon));
        ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(app.getName());
        ((TextView) convertView.findViewById(R.id.tv_app_description)).setText(app.getDescription());
        Button button = (Button) convertView.findViewById(R.id.btn_install);
        // The label reflects the install_app flag from the server, not a check of what is actually
        // installed.
        button.setText(app.getInstall_app() == 1 ? R.string.open : R.string.install);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package is recorded on every click, for both opening and downloading.
                AdMySelfControl.getInstace().setHoemClickPackageName(app.getPackage_name());
                Intent intent = null;
                if (app.getInstall_app() == 1) {
                    // getLaunchIntentForPackage returns null when the package is absent or has no
                    // launcher entry; for example, install_app 1 for an app that has been removed
                    // falls through to the download page.
                    intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackage_name());
                }
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getDownload_url()));
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
