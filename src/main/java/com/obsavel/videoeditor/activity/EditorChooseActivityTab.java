/*
 * Compress picker. It scans every storage root for video files, skipping hidden names, and lists
 * them newest first. A tapped file is checked in this order: size, format, 4K without Pro, short
 * side over 240. Only a file that passes every check reaches TrimActivity. findVideos,
 * sortNewestFirst and showFiles are also used by ConvertChooseActivity, so a change to them
 * changes both screens.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.video.convert.vidcompact.videocompressor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import hl.productor.fxlib.ExportConfig;
import org.stagex.danmaku.helper.SystemUtility;

/**
 * The compress picker: the videos on the device's storage, newest first. A tapped video is probed
 * and checked as the home screen checks a picked MP4 (size, format, the 4K limit without Pro, a
 * short side over 240) before TrimActivity opens it in the mode of the "editortype" extra.
 */
public class EditorChooseActivityTab extends BaseActivity {
    /** Set by the home screen when a video picked in another app goes to conversion. */
    public static boolean isConvertStarted = false;

    /**
     * The same list the adapter shows, so a tapped position is the index of its file.
     */
    private ArrayList<File> videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setTitle(R.string.home_compress);
        videos = findVideos(this);
        ListView list = showFiles(this, videos);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openVideo(videos.get(position));
            }
        });
    }

    private void openVideo(File file) {
        String path = file.getPath();
        // The size check runs first, before the ffmpeg library is loaded and the file probed, so a
        // file that is too big is turned away without that work.
        if (!AppInfoUtil.isVideoSizeSupported(path)) {
            ToastUtil.show(R.string.too_big_video, -1, 1);
            return;
        }
        Tools.loadFfmpegLibrary();
        int[] videoWH = Tools.getVideoRealWidthHeight(path);
        // The format check uses the probed size array as well as the path.
        if (!SystemUtility.isSupportVideoEnFormat(path, videoWH)) {
            ToastUtil.show(getString(R.string.unregnizeformat), -1, 1);
        } else if (!VideoEditorApplication.isProUser()
                && Math.min(videoWH[0], videoWH[1]) > ExportConfig.maxResolution) {
            // The confirm button opens the Pro store page with an encoded 4K-banner referrer; the
            // null second listener leaves cancel with no action.
            DialogUtil.showConfirmDialog(this, getString(R.string.choose_4k_buypro_title),
                    getString(R.string.app_pro_version), true, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoEditorApplication.openProPurchase(EditorChooseActivityTab.this,
                                    "utm_source%3D4kbanner%26utm_medium%3Dbanner");
                        }
                    }, null);
        } else if (Math.min(videoWH[0], videoWH[1]) <= 240) {
            ToastUtil.show(R.string.outer_mp4_convert_less_than_240p_tip);
        } else {
            // A one-item playlist, with "selected" 0 pointing at that item.
            ArrayList<String> playlist = new ArrayList<String>();
            playlist.add(path);
            Intent intent = new Intent(this, TrimActivity.class);
            intent.putExtra("video_size", videoWH);
            // Passes this screen's own "editortype" extra under a different key; it is null when
            // the caller set none.
            intent.putExtra("editor_type", getIntent().getStringExtra("editortype"));
            intent.putExtra("selected", 0);
            intent.putExtra("playlist", playlist);
            intent.putExtra("name", file.getName());
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

    /** The video files on the device's storage cards, newest first. */
    static ArrayList<File> findVideos(Context context) {
        ArrayList<File> files = new ArrayList<File>();
        // Every root is scanned and null roots are skipped, so the results from all cards are
        // joined before sorting.
        for (String root : ExportPathUtil.getStorageRoots(context)) {
            if (root != null) {
                collectVideos(new File(root), files);
            }
        }
        sortNewestFirst(files);
        return files;
    }

    private static void collectVideos(File dir, ArrayList<File> out) {
        // listFiles returns null for a folder that cannot be read, so that branch is skipped and
        // the scan goes on.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Hidden folders are skipped too, so nothing inside them is scanned.
            if (child.getName().startsWith(".")) {
                continue;
            }
            // Recursion goes as deep as the folders are nested.
            if (child.isDirectory()) {
                collectVideos(child, out);
            } else if (Tools.isVideoFile(child.getName())) {
                out.add(child);
            }
        }
    }

    static void sortNewestFirst(ArrayList<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b before a gives descending order; Long.compare avoids the overflow that
                // subtracting two long times and casting to int could cause.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
    }

    /**
     * Shows files in the screen's list, each with its name over its size and date, or the empty
     * view when there are none; returns the list.
     */
    static ListView showFiles(Activity activity, List<File> files) {
        ListView list = (ListView) activity.findViewById(R.id.lv_video_list);
        // The list shows tv_empty instead when the adapter has no items.
        list.setEmptyView(activity.findViewById(R.id.tv_empty));
        // simple_list_item_2 gives each row two text lines; text1 is also passed as the field that
        // ArrayAdapter fills itself.
        list.setAdapter(new ArrayAdapter<File>(activity, android.R.layout.simple_list_item_2,
                android.R.id.text1, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super fills text1 with the file's toString, which is its path, and reuses
                // convertView; the lines below overwrite both texts.
                View row = super.getView(position, convertView, parent);
                File file = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(file.getName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(
                        FileUtil.formatSize(file.length(), 1024 * 1024 * 1024L) + "  "
                                + DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
                return row;
            }
        });
        return list;
    }
}
