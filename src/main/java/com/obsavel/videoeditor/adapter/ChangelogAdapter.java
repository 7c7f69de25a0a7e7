/*
 * Adapts a list of AppInfo entries to two-line rows, with the title in text1 and the body in
 * text2. Views are recycled through convertView, and a null list gives zero rows.
 */
package com.obsavel.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.xvideo.videoeditor.database.AppInfo;

import java.util.ArrayList;

/**
 * Rows of the changelog dialog: a version's title over its text. The parsed list may hold null
 * entries (an empty block); they show as empty rows.
 */
public class ChangelogAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppInfo> list;

    public ChangelogAdapter(Context context, ArrayList<AppInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the dialog shows empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // A null entry keeps its row but shows empty text in both lines.
        AppInfo info = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info == null ? "" : info.title);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(info == null ? "" : info.info);
        return convertView;
    }
}
