/*
 * Puts a full-size ListView inside a SwipeRefreshLayout and passes an adapter and the spinner
 * colours through to them.
 */
package com.obsavel.videoeditor.util.superlistviewandgridview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list under a pull-to-refresh spinner. No screen reloads on a pull, so the spinner goes away
 * at once.
 */
public class VSContestSuperListview extends SwipeRefreshLayout {
    private final ListView listView;

    public VSContestSuperListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is built in code, not inflated, so a layout only places the wrapper and
        // setAdapter is the only way to fill the list.
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the spinner off as soon as a pull starts it, so it never stays on screen.
                setRefreshing(false);
            }
        });
    }

    /** The spinner's colours. */
    public void setRefreshColors(int color1, int color2, int color3, int color4) {
        // Takes exactly four colours, which the spinner cycles through while it is shown.
        setColorSchemeColors(color1, color2, color3, color4);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }
}
