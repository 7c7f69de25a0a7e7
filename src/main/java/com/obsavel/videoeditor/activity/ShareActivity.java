/*
 * Reads the job from the intent, builds a Tools exporter with mode 1 and shows its export dialog.
 * The export listener and the dialog's dismiss both end in finish, which the override records in
 * the public finished flag. Values the result screen needs are copied into final locals because
 * the listener runs after onCreate returns.
 */
package com.obsavel.videoeditor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.database.SerializeEditData;

/**
 * The export screen: runs one export job in Tools' export dialog and, when it succeeds, opens the
 * result screen. The job comes either as a trim_bundle (tag 2, from TrimActivity and
 * ConvertActivity) that Tools.prepareVideoExport turns into the edit data, or as ready edit data
 * under "date" (tag 1, from Tools.startVideoExport). A failed or cancelled export closes the
 * screen.
 */
public class ShareActivity extends BaseActivity {
    /**
     * Points at the live export screen; onDestroy clears it only while it still refers to this
     * one.
     */
    public static ShareActivity instance;
    /** Set once the screen is finishing, so callers do not finish it twice. */
    public boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        final Intent intent = getIntent();
        final String fromType = intent.getStringExtra("fromType");
        // These defaults stay in place for the tag 1 path, so its result screen gets a null
        // oldPath and an editTypeNew of 0.
        String oldPath = null;
        int editTypeNew = 0;
        String outputPath;
        SerializeEditData editData;
        // A missing tag reads as 1, so any job that is not explicitly tag 2 must carry ready edit
        // data.
        if (intent.getIntExtra("tag", 1) == 2) {
            Bundle bundle = intent.getBundleExtra("trim_bundle");
            outputPath = bundle.getString("outputPath");
            oldPath = bundle.getString("oldPath");
            editTypeNew = bundle.getInt("editTypeNew");
            // The bundle's editType (0 keep the range, 3 cut it out) is Tools' export type.
            editData = Tools.prepareVideoExport(this, bundle.getInt("editType"),
                    bundle.getStringArrayList("inputPathList"), outputPath,
                    bundle.getString("outputPath2"), bundle.getInt("startTime"),
                    bundle.getInt("endTime"), bundle.getInt("compressWidth"),
                    bundle.getInt("compressHeight"), intent.getIntExtra("new_video_duration", 0));
            if (editData == null) {
                // prepareVideoExport has shown its toast and finished this screen.
                return;
            }
        } else {
            // The edit data travels as a Serializable under the key "date".
            outputPath = intent.getStringExtra("path");
            editData = (SerializeEditData) intent.getSerializableExtra("date");
        }
        // Final copies, because the anonymous listener can only capture final locals.
        final String resultOldPath = oldPath;
        final int resultEditType = editTypeNew;
        // Tools gets "compress" when no fromType was sent, while the result intent below still
        // carries the raw value, which may be null.
        Tools tools = new Tools(this, 1, null, editData, outputPath, fromType != null ? fromType : "compress");
        tools.showExportDialog(this);
        tools.setExportListener(new Tools.ExportListener() {
            @Override
            public void onExportFinish(String path, boolean success, int index, MediaDatabase mediaDatabase) {
                if (success) {
                    Intent result = new Intent(ShareActivity.this, ShareResultActivity.class);
                    result.putExtra("path", path);
                    result.putExtra("oldPath", resultOldPath);
                    result.putExtra("fromType", fromType);
                    result.putExtra("editTypeNew", resultEditType);
                    result.putExtra("exportduration", intent.getIntExtra("exportduration", 0));
                    result.putExtra("export2share", intent.getBooleanExtra("export2share", false));
                    startActivity(result);
                }
                // The screen finishes whether or not the export succeeded; only success opens the
                // result screen first.
                finish();
            }
        });
        // Dismissing the dialog also finishes the screen, so this path and the listener can both
        // reach finish.
        tools.exportDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The flag is set before the real finish, so it already reads true while the screen is
        // closing.
        finished = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
