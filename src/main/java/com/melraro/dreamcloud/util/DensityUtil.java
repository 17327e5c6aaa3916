/*
 * Two pixel conversions read from the context's display metrics: one by density, one by width
 * ratio.
 */
package com.melraro.dreamcloud.util;

import android.content.Context;

public class DensityUtil {
    /**
     * Width in px of the screen the designs were drawn for.
     */
    private static final int DESIGN_WIDTH = 1080;

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Scales a size in px taken from the design to this screen's width, e.g. 12 on a 1080 px wide
     * design gives 8 on a 720 px wide screen.
     */
    public static int getCalculatingValue(Context context, int designValue) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Multiplies before dividing and truncates: 13 becomes 8 on a 720 px screen, since 9360 /
        // 1080 = 8.67.
        return designValue * screenWidth / DESIGN_WIDTH;
    }
}
