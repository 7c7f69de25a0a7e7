// Stand-in for the BatMobi ad SDK (not served): a loaded banner ad, a view that shows its unit id.
package com.mnt;

import android.widget.TextView;

public class MntBanner extends TextView {
    MntBanner(MntBuild build) {
        super(build.context);
        setText(build.unitId);
    }
}
