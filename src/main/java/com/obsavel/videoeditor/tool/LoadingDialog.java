/*
 * Wraps a bare ProgressBar in a fade-styled dialog, built only through create(), which returns it
 * unshown; callers must call show().
 */
package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.widget.ProgressBar;

import com.video.convert.vidcompact.videocompressor.R;

/**
 * A spinner shown while something loads.
 */
public class LoadingDialog extends BaseDialog {

    private LoadingDialog(Context context) {
        super(context, R.style.fade_dialog_style);
        setContentView(new ProgressBar(context));
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }
}
