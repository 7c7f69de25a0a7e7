// Stand-in for the image loader's failure reason under its short name (a.b_2): Universal Image Loader 1.9.5's FailReason.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 extends FailReason {
    public b_2(FailType type, Throwable cause) {
        super(type, cause);
    }
}
