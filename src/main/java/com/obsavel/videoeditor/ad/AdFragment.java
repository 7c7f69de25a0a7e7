package com.obsavel.videoeditor.ad;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The share placement's ad on the result screen, put into its fl_ad_container.
 */
public class AdFragment extends Fragment {

    public static AdFragment newInstance() {
        return new AdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
