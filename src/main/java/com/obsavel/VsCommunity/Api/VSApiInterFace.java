/*
 * Callback through which VSCommunityRequest gives each action's server answer back to the code
 * that registered it.
 */
package com.obsavel.VsCommunity.Api;

/**
 * Answer of one server action, delivered on the main thread. resultCode is 1 when the server
 * answered; data is then its JSON text. Any other code means no answer, and data is null.
 */
public interface VSApiInterFace {
    void VideoShowActionApiCallBake(String actionId, int resultCode, String data);
}
