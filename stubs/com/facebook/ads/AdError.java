// Stand-in for the Facebook Audience Network SDK (not served): why a load failed.
package com.facebook.ads;

public class AdError {
    private final String mErrorMessage;

    AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
