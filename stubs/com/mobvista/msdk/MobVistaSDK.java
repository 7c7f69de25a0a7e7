// Stand-in for the MobVista ad SDK (not served): the SDK entry point.
package com.mobvista.msdk;

import android.util.Log;

import java.util.Map;

public class MobVistaSDK {

    /**
     * Preloads ads for a unit. The stand-in builds its ads when a handler loads, so nothing is
     * fetched ahead; the request is only logged.
     */
    public void preload(Map<String, Object> properties) {
        Log.d("MobVistaSDK", "preload " + properties);
    }
}
