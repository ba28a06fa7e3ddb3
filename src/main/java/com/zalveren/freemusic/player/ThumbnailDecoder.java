package com.zalveren.freemusic.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes a downloaded thumbnail for the notification; null when the data is no picture.
 */
public class ThumbnailDecoder {

    /**
     * The stream is not closed here; it stays with the caller.
     */
    public static Bitmap decode(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }
}
