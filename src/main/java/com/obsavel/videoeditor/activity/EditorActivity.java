/*
 * Editor screen class whose static helper lets the export screens move exports to the other
 * storage. The helper shows a tip and saves the new output storage.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;

import com.obsavel.videoeditor.tool.AdRemovalChecker;
import com.obsavel.videoeditor.tool.ToastUtil;

/**
 * The multi-clip editor screen. The export screens use its storage switch.
 */
public class EditorActivity extends BaseActivity {

    /**
     * When the chosen storage is short of space and the other has room: shows the tip tipRes and
     * makes the other one the export storage, 1 the second storage (SD card), 0 the phone's.
     */
    public static void showStorageChangeTip(Activity activity, int tipRes, int toStorage) {
        // The caller decides when to switch; this only shows the tip and saves the index.
        ToastUtil.show(tipRes, -1, 1);
        // Saved before the next export, so isSecondStorageSelected reports the new choice from now
        // on.
        AdRemovalChecker.setOutputPathIndex(activity, toStorage);
    }
}
