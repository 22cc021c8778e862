/*
 * Maps a vertical scroll offset to the alpha of the title's background.
 */
package com.melleria.shoppingguide.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.melleria.shoppingguide.util.common.DensityUtil;

/**
 * Makes a title bar's background follow the scroll: clear at the top, opaque after 100dp.
 */
public class TitleScrollUtil {

    public static void onScrollChanged(Context context, int scrollY, int oldScrollY, View title) {
        Drawable background = title.getBackground();
        if (background != null) {
            // The ratio is clamped to 0..1. For example, at density 2 the limit is 200px, so
            // scrollY 50 gives 0.25 and an alpha of 63.
            float ratio = Math.min(1f, Math.max(0f, scrollY / (float) DensityUtil.dp(100)));
            // mutate keeps the alpha change from reaching other drawables that share this one's
            // state.
            background.mutate().setAlpha((int) (255 * ratio));
        }
    }
}
