/*
 * Shared base for the home screen's fragments, giving them a hook for app-wall loading.
 */
package com.obsavel.videoeditor.activity;

import android.support.v4.app.Fragment;

/**
 * Base of the home screen's fragments. The hosting activity calls loadAppWall when the server
 * picks an app wall other than MobPower.
 */
public class BaseFragment extends Fragment {

    /**
     * Does nothing here; a fragment that shows a wall overrides it.
     */
    public void loadAppWall() {
    }
}
