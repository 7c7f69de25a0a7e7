/*
 * Funnels every overload into one method that shows a toast on the main thread with the
 * application context, so callers need no Activity.
 */
package com.obsavel.videoeditor.tool;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obsavel.videoeditor.VideoEditorApplication;

/**
 * Toasts through the application context, from any thread. gravity -1 keeps the default place;
 * duration 0 is short, 1 (or a time in ms) long.
 */
public class ToastUtil {

    public static void show(String msg) {
        show(msg, -1, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(resId, -1, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        show(msg, -1, duration);
    }

    public static void show(int resId, int gravity, int duration) {
        show(VideoEditorApplication.appContext.getString(resId), gravity, duration);
    }

    public static void show(final String msg, final int gravity, final int duration) {
        // Off the main thread, the same call is posted to the main looper and re-enters this
        // method there, where this check then passes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg, gravity, duration);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(VideoEditorApplication.appContext, msg,
                duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
