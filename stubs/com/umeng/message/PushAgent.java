// Stand-in for the Umeng push SDK (not served): an app start is written to the log; nothing goes to a network.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent sInstance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void onAppStart() {
        Log.i("PushAgent", "app start");
    }
}
