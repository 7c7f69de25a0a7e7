/*
 * Two one-method callbacks that the guide overlay calls after it is shown and after it is removed.
 */
package com.obsavel.videoeditor.view.guide.callback;

/**
 * Listeners of the guide overlay: told when it is shown and when it is taken away.
 */
public interface GuideCallbacks {

    interface GuideShowListener {
        void onShow();
    }

    interface GuideHideListener {
        void onHide();
    }
}
