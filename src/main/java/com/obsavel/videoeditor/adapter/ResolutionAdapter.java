/*
 * Binds compress presets to single-choice rows. Each row shows the preset's name, size text and
 * ratio, and is checked when its name equals the selected name. The selection is tracked by name
 * rather than position.
 */
package com.obsavel.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.obsavel.videoeditor.tool.CompressOption;

import java.util.ArrayList;

/**
 * The batch compress presets: each row shows the preset, its estimated total size and the change
 * against the originals ("480P  12.3MB  -75%"), checked when it is the selected one.
 */
public class ResolutionAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<CompressOption> options;
    /**
     * Matched by name, so the check follows the preset even if the list order changes.
     */
    private String selectedName;

    public ResolutionAdapter(Context context, ArrayList<CompressOption> options, String selectedName) {
        this.context = context;
        this.options = options;
        this.selectedName = selectedName;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        // This does not redraw the rows; the caller must notify the adapter for the checks to
        // move.
        this.selectedName = selectedName;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the platform single-choice row is a CheckedTextView, which is why the
            // cast below holds.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CompressOption option = options.get(position);
        CheckedTextView row = (CheckedTextView) convertView;
        // Four spaces separate the fields; for example, a preset named 480P with "12.3MB" and
        // "-75%" shows "480P    12.3MB    -75%".
        row.setText(option.name + "    " + option.sizeText + "    " + option.ratio);
        // With a null selectedName, equals is false for every row, so nothing is checked.
        row.setChecked(option.name.equals(selectedName));
        return convertView;
    }
}
