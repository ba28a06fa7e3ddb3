/*
 * Draws a round tile: a circle filled with one of six colours picked by the key's hash, with the
 * first character of the name, upper-cased and white, centred on it. One Paint and one Rect are
 * shared by all calls, and each call sets the colour and text size again before it draws.
 */
package com.zalveren.freemusic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Round tiles with a name's first letter, in a colour chosen by a key, for rows without a picture.
 */
public class LetterTileProvider {

    private static final int[] COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public LetterTileProvider(Context context) {
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Bitmap getLetterTile(String displayName, String key, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The same key always gives the same colour. For example, key "a" hashes to 97, and 97 % 6
        // picks index 1.
        paint.setColor(COLORS[Math.abs(key.hashCode()) % COLORS.length]);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        // displayName needs at least one character, because substring(0, 1) throws on an empty
        // string.
        String letter = displayName.substring(0, 1).toUpperCase();
        paint.setColor(Color.WHITE);
        paint.setTextSize(height / 2f);
        paint.getTextBounds(letter, 0, 1, bounds);
        // drawText places the baseline, so adding half the glyph's measured height moves the
        // letter down until it sits about the tile's centre. For a 96-pixel tile the text size is
        // 48.
        canvas.drawText(letter, width / 2f, height / 2f + bounds.height() / 2f, paint);
        return bitmap;
    }
}
