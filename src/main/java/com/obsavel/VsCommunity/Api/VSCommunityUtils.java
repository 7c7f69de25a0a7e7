package com.obsavel.VsCommunity.Api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.video.convert.vidcompact.videocompressor.R;

public class VSCommunityUtils {

    /**
     * True when a network is connected; otherwise, with showToast, tells the user so.
     */
    public static boolean isConnectNetWork(Context context, boolean showToast) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast) {
            Toast.makeText(context, R.string.network_bad, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
