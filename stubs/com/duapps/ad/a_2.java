// Stand-in for the DU ad SDK (not served; its obfuscated names kept): why a load failed.
package com.duapps.ad;

public class a_2 {
    private final String mMessage;

    a_2(String message) {
        mMessage = message;
    }

    /**
     * The error message.
     */
    public String a() {
        return mMessage;
    }
}
