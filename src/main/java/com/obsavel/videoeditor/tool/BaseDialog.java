/*
 * A Dialog that only fixes the theme at construction. showDialog works on the dialog passed in,
 * which need not be this one, and applies the outside-touch rule before showing it.
 */
package com.obsavel.videoeditor.tool;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialog, in one of its dialog themes.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Shows dialog; a touch outside it closes it when cancelOnTouchOutside is set. */
    public void showDialog(Dialog dialog, boolean cancelOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }
}
