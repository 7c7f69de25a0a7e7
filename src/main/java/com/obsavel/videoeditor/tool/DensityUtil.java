/*
 * Converts dp to pixels by the display density, rounding by adding 0.5 before the int cast; e.g.
 * 10 dp at 1.33 gives 13.3 + 0.5, which truncates to 13.
 */
package com.obsavel.videoeditor.tool;

import android.content.Context;

public class DensityUtil {

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
