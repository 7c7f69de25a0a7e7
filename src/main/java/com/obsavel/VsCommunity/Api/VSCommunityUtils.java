/*
 * Checks for a network before a server request and, when the caller asks for it, shows the user a
 * short toast if there is none.
 */
package com.obsavel.VsCommunity.Api;

import android.content.Context;
import android.widget.Toast;

import com.obsavel.videoeditor.util.NetworkUtil;
import com.video.convert.vidcompact.videocompressor.R;

public class VSCommunityUtils {

    /**
     * True when a network is connected; otherwise, with showToast, tells the user so.
     */
    public static boolean isConnectNetWork(Context context, boolean showToast) {
        boolean connected = NetworkUtil.isNetworkAvailable(context);
        // With showToast false the check is silent, so background callers can use it without
        // showing a toast.
        if (!connected && showToast) {
            Toast.makeText(context, R.string.network_bad, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
