// Stand-in for the MobVista ad SDK (not served): one native ad built from the unit id (app name = the id, no images).
package com.mobvista.msdk.out;

public class Campaign {
    private final String mUnitId;

    Campaign(String unitId) {
        mUnitId = unitId;
    }

    public String getAppName() {
        return mUnitId;
    }

    public String getAppDesc() {
        return "";
    }

    public String getAdCall() {
        return "";
    }

    /** Empty: the ad has no image. */
    public String getImageUrl() {
        return "";
    }

    /** Empty: the ad has no icon. */
    public String getIconUrl() {
        return "";
    }
}
