/*
 * Lists the device's videos as a multi-choice list of file names. On Next, it builds an
 * ImageDetailInfo for each ticked row and passes the batch to TrimBatchCompress through its static
 * selectedImages field, with a "total_size" extra. The names list is built in the same order as
 * videos, so list position i always refers to videos.get(i). The static instance points at the
 * live screen until that screen is destroyed.
 */
package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.obsavel.videoeditor.tool.ImageDetailInfo;
import com.video.convert.vidcompact.videocompressor.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The batch compress picker: the videos on the device, newest first, to tick. Next hands the
 * ticked ones to TrimBatchCompress (its selectedImages) with their total size in bytes.
 */
public class EditorChooseBatchCompress extends BaseActivity {
    /**
     * Cleared in onDestroy only while it still points at this screen, so an older screen being
     * destroyed does not unset a newer one.
     */
    public static EditorChooseBatchCompress instance;

    private ArrayList<File> videos;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_video_list);
        setTitle(R.string.home_batch_compress);
        // The order returned here is the row order; the names loop below keeps that order so
        // positions and files line up.
        videos = EditorChooseActivityTab.findVideos(this);
        ArrayList<String> names = new ArrayList<String>();
        for (File video : videos) {
            names.add(video.getName());
        }
        list = (ListView) findViewById(R.id.lv_video_list);
        list.setEmptyView(findViewById(R.id.tv_empty));
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button next = (Button) findViewById(R.id.bt_next);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBatch();
            }
        });
    }

    private void startBatch() {
        ArrayList<ImageDetailInfo> selected = new ArrayList<ImageDetailInfo>();
        long totalSize = 0;
        // Keyed by row position; a row that was never ticked reads false, so looping over every
        // video index is enough.
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < videos.size(); i++) {
            if (checked.get(i)) {
                File video = videos.get(i);
                ImageDetailInfo info = new ImageDetailInfo();
                info.path = video.getPath();
                info.name = video.getName();
                // Sizes are summed in bytes; for example, ticked files of 10485760 and 26214400
                // bytes give a totalSize of 36700160.
                info.fileSize = video.length();
                totalSize += info.fileSize;
                selected.add(info);
            }
        }
        // With nothing ticked, Next does nothing and no screen opens.
        if (selected.isEmpty()) {
            return;
        }
        // The static hand-off is set before startActivity, so the list is in place when the next
        // screen starts.
        TrimBatchCompress.selectedImages = selected;
        Intent intent = new Intent(this, TrimBatchCompress.class);
        intent.putExtra("total_size", totalSize);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
