/*
 * The callback that EventDispatcher runs on the main thread for each message of a registered id.
 */
package com.obsavel.videoeditor.message;

public interface MessageListener {
    void onMessage(MessageEvent event);
}
