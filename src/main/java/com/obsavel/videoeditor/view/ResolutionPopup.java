/*
 * Shows a list of items in a white popup, one row per item with its toString text, and hands taps
 * to the caller's listener. The popup stays open after a tap unless that listener dismisses it.
 */
package com.obsavel.videoeditor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A drop-down list of choices (the resolutions of TrimActivity). A tap goes to the given listener;
 * a tap outside closes the list.
 */
public class ResolutionPopup<T> extends PopupWindow {

    public ResolutionPopup(Context context, ArrayList<T> items, AdapterView.OnItemClickListener listener) {
        super(context);
        ListView list = new ListView(context);
        // The ArrayAdapter wraps the caller's list, so each row shows that item's toString().
        list.setAdapter(new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(listener);
        setContentView(list);
        // Only the height is set here; the width is left for the caller to set.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable and outside-touchable together make a tap outside the list, or Back, close the
        // popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
