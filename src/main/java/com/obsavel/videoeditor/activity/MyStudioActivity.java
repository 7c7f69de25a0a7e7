/*
 * Shows the files found in the app's video and audio output folders for both storage cards. The
 * list is bound through EditorChooseActivityTab.showFiles to the shared files list, which
 * loadFiles refills in place on every resume and after a delete. A tap opens a dialog to play,
 * share or delete, and a native ad from the first loaded channel is added above the list unless
 * ads are removed.
 */
package com.obsavel.videoeditor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.AdmobAdvancedNAdForMyVideo;
import com.obsavel.videoeditor.ads.BaiduAdMyVideo;
import com.obsavel.videoeditor.ads.BatMobiForMyVideo;
import com.obsavel.videoeditor.ads.PingStartNativeAdForMyStudio;
import com.obsavel.videoeditor.media.MediaScanner;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.video.convert.vidcompact.videocompressor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * My Studio: the videos and MP3s in the app's output folders, newest first. A tap offers to play,
 * share or delete the file.
 */
public class MyStudioActivity extends BaseActivity {
    /**
     * Points at the live screen; onDestroy clears it only while it still refers to this one.
     */
    public static MyStudioActivity instance;
    /** Set by the result screen when it opens this screen. */
    public static boolean returnFromShare = false;

    /**
     * The same list object stays bound to the rows. loadFiles clears and refills it and then
     * notifies the adapter, so replacing it with a new list would leave the rows stale.
     */
    private final ArrayList<File> files = new ArrayList<File>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_video_list);
        setTitle(R.string.home_studio);
        list = EditorChooseActivityTab.showFiles(this, files);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes files directly, because rows and files share one list.
                showActions(files.get(position));
            }
        });
        if (!VideoEditorApplication.isAdsRemoved) {
            showAd();
        }
    }

    /**
     * The native ad of the channel that loaded (My Studio's waterfall loads one), above the list.
     */
    private void showAd() {
        // For the text channels the title view itself becomes the ad view. Whichever view is
        // chosen is later inserted at index 0 of the list's parent, which puts it above the list.
        TextView title = new TextView(this);
        View ad = title;
        // Channels are tried in a fixed order and only the first loaded one is used; an install ad
        // that reports loaded but returns null falls through to the next channel.
        if (AdmobAdvancedNAdForMyVideo.getInstance().isLoaded() && AdmobAdvancedNAdForMyVideo.getInstance().getNativeAppInstallAd() != null) {
            NativeAppInstallAd admobAd = AdmobAdvancedNAdForMyVideo.getInstance().getNativeAppInstallAd();
            NativeAppInstallAdView adView = new NativeAppInstallAdView(this, null);
            title.setText(admobAd.getHeadline());
            adView.addView(title);
            // The headline view is registered before setNativeAd binds the ad, so the ad view
            // knows which view holds the headline.
            adView.setHeadlineView(title);
            adView.setNativeAd(admobAd);
            ad = adView;
        } else if (BatMobiForMyVideo.getInstance().isLoaded()) {
            com.mnt.Ad batAd = BatMobiForMyVideo.getInstance().getNextNativeAd();
            // A channel that is loaded but has no next ad adds nothing; later channels are not
            // tried.
            if (batAd == null) {
                return;
            }
            title.setText(batAd.getName());
            BatMobiForMyVideo.getInstance().mBatNativeAd.registerView(title, batAd);
        } else if (PingStartNativeAdForMyStudio.getInstace().isLoaded()) {
            com.pingstart.adsdk.model.Ad pingAd = PingStartNativeAdForMyStudio.getInstace().getNextNativeAd();
            if (pingAd == null) {
                return;
            }
            title.setText(pingAd.getTitle());
            PingStartNativeAdForMyStudio.getInstace().nativeAdsManager.registerNativeView(pingAd, title);
        } else if (BaiduAdMyVideo.getInstance().isLoaded()) {
            // This channel shows only a placeholder image.
            ImageView image = new ImageView(this);
            image.setImageResource(R.drawable.exit_empty_photo);
            ad = image;
        } else {
            // With no channel loaded, nothing is added and the list keeps its full space.
            return;
        }
        ((ViewGroup) list.getParent()).addView(ad, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up files exported or removed while this screen was
        // hidden.
        loadFiles();
    }

    private void loadFiles() {
        files.clear();
        // The set drops duplicate folders while keeping their order; if both cards return the same
        // video folder, it is scanned once and no file is listed twice.
        LinkedHashSet<String> dirs = new LinkedHashSet<String>();
        for (int card = 1; card <= 2; card++) {
            dirs.add(ExportPathUtil.getVideoDir(card));
            dirs.add(ExportPathUtil.getAudioDir(card));
        }
        for (String dir : dirs) {
            // listFiles gives null for a folder that is missing or not readable, which is skipped.
            File[] children = new File(dir).listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                // Files whose names Tools recognises as neither video nor audio are skipped.
                if (Tools.isVideoFile(child.getName()) || Tools.isAudioFile(child.getName())) {
                    files.add(child);
                }
            }
        }
        // Sorting happens after all folders are scanned, so files from different folders
        // interleave by age.
        EditorChooseActivityTab.sortNewestFirst(files);
        ((ArrayAdapter) list.getAdapter()).notifyDataSetChanged();
    }

    private void showActions(final File file) {
        // The dialog's which values 0, 1 and 2 follow this array order: play, share, delete.
        String[] actions = {getString(R.string.play), getString(R.string.share), getString(R.string.delete)};
        new AlertDialog.Builder(this).setTitle(file.getName())
                .setItems(actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The MIME type is chosen from the file name, so an MP3 opens and shares
                        // as audio and everything else as video.
                        String type = Tools.isAudioFile(file.getName()) ? "audio/*" : "video/*";
                        Uri uri = Uri.fromFile(file);
                        if (which == 0) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, type);
                            startActivity(intent);
                        } else if (which == 1) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType(type);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(intent, getString(R.string.share)));
                        } else if (file.delete()) {
                            // The scanner is handed the deleted file, and then the list is rebuilt
                            // from disk.
                            new MediaScanner(MyStudioActivity.this, file);
                            loadFiles();
                        }
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
