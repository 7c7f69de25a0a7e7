// Stand-in for the BatMobi ad SDK (not served): one native ad built from the unit id (name = the id, no images).
package com.mnt;

import java.util.Collections;
import java.util.List;

public class Ad {
    /** getAppType of an app-install ad; the stand-in's ads are not one. */
    private static final int TYPE_LINK = 1;

    private final String mId;

    Ad(String id) {
        mId = id;
    }

    public String getName() {
        return mId;
    }

    public String getDescription() {
        return "";
    }

    /**
     * The icon url: empty, the ad has no image.
     */
    public String getIcon() {
        return "";
    }

    /**
     * The creative urls of a size: one empty url, the ad has no image.
     */
    public List<String> getCreatives(String size) {
        return Collections.singletonList("");
    }

    public int getAppType() {
        return TYPE_LINK;
    }
}
