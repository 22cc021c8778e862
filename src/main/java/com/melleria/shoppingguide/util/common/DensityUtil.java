/*
 * Rounds dp times the system density to the nearest pixel, e.g. 1dp at density 1.5 gives 2.
 */
package com.melleria.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the display's density.
 */
public class DensityUtil {

    public static int dp(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
