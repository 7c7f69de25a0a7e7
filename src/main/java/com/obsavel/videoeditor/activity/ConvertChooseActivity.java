/*
 * Lists the device's videos with the same scan and list helpers as the compress picker. A tap
 * loads the ffmpeg library, probes the file and rejects it when the probe returns zeros, or when
 * it is larger than maxResolution and the user is not Pro. Otherwise ConvertActivity opens the
 * video in compress mode.
 */
package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.video.convert.vidcompact.videocompressor.R;

import java.io.File;
import java.util.ArrayList;

import hl.productor.fxlib.ExportConfig;

/**
 * The convert picker: the videos on the device, newest first. A tapped video is probed and checked
 * as the home screen checks one to convert (readable, within the 4K limit without Pro) before
 * ConvertActivity opens it.
 */
public class ConvertChooseActivity extends BaseActivity {
    /**
     * The same list the adapter shows, so a tapped position is the index of its file.
     */
    private ArrayList<File> videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setTitle(R.string.home_convert);
        // The scan runs on the main thread while the screen is created, so a very large storage
        // makes opening the screen slower.
        videos = EditorChooseActivityTab.findVideos(this);
        EditorChooseActivityTab.showFiles(this, videos).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                convertVideo(videos.get(position));
            }
        });
    }

    private void convertVideo(File file) {
        // Loaded before probing, because getVideoRealWidthHeight depends on it.
        Tools.loadFfmpegLibrary();
        int[] videoWH = Tools.getVideoRealWidthHeight(file.getPath());
        // If the entry at index 0, 1 or 4 of the probe is zero, the file is rejected as one that
        // cannot be converted.
        if (videoWH[0] == 0 || videoWH[1] == 0 || videoWH[4] == 0) {
            ToastUtil.show(R.string.convert_wrong_type_tip);
        } else if (!VideoEditorApplication.isProUser()
                && Math.min(videoWH[0], videoWH[1]) > ExportConfig.maxResolution) {
            ToastUtil.show(R.string.convert_4k_not_support_tip, -1, 1);
        } else {
            Intent intent = new Intent(this, ConvertActivity.class);
            // Passes on the probed array with the name and path; editor_type is always "compress"
            // here.
            intent.putExtra("video_size", videoWH);
            intent.putExtra("editor_type", "compress");
            intent.putExtra("name", file.getName());
            intent.putExtra("path", file.getPath());
            startActivity(intent);
        }
    }
}
