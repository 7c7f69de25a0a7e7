// Stand-in for the BatMobi ad SDK (not served): the kinds of ad a load asks for.
package com.mnt;

public enum MntAdType {
    NATIVE(1), BANNER(2), INTERSTITIAL(3);

    private final int mType;

    MntAdType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
