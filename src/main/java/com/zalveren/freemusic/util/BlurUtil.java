/*
 * Blurs a bitmap with a box filter over a copy shrunk SCALE times. The result stays at the reduced
 * size, a quarter of the width and height.
 */
package com.zalveren.freemusic.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture for a background: it is scaled down, then each pixel takes the mean of the
 * square around it.
 */
public class BlurUtil {

    private static final int SCALE = 4;
    private static final int RADIUS = 4;

    public static Bitmap blur(Context context, Bitmap bitmap) {
        // Each side is kept at least 1 pixel, so a 3x10 picture becomes 1x2 rather than empty.
        int w = Math.max(1, bitmap.getWidth() / SCALE);
        int h = Math.max(1, bitmap.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // At edges only neighbours inside the picture count. A corner pixel averages a 5x5
                // block (n = 25) instead of the full 9x9 (n = 81).
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int px = x + dx, py = y + dy;
                        if (px < 0 || py < 0 || px >= w || py >= h) continue;
                        int c = in[py * w + px];
                        // The unsigned shift keeps alpha in 0 to 255; a signed shift would make
                        // opaque pixels negative.
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                // Integer division rounds each channel down.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
