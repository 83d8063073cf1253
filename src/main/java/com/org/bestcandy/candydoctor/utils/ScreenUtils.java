/*
 * Scales sizes by static screen metrics that stay zero until set; for example, to320(160) with
 * WIDTH 1080 gives 540.
 */
package com.org.bestcandy.candydoctor.utils;

public class ScreenUtils {
    public static int WIDTH = 0;
    public static int HEIGHT = 0;
    public static float DENSITY = 0;

    public static int toDip(int i) {
        return (int) (i * DENSITY);
    }

    public static int to320(int size) {
        return (int) (size * 1f / 320 * WIDTH);
    }
}
