// Stand-in for the BatMobi ad SDK (not served): why a load failed.
package com.mnt;

public class AdError {
    private final String mMsg;

    AdError(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
