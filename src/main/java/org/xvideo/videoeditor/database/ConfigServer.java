package org.xvideo.videoeditor.database;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.video.convert.vidcompact.videocompressor.R;

/**
 * Where the app's server is. Its base URL is the setting server_url (res/values/server.xml),
 * which points at this machine.
 */
public class ConfigServer {
    /** The release server (true) or the test server; the debug settings flip it. */
    public static boolean isConnRelUrl = true;
    /** Base URL of the app's server, without a trailing slash; actions are appended to it. */
    public static String SERVER_URL = VideoEditorApplication.appContext.getString(R.string.server_url);
}
