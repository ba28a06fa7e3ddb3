package com.zalveren.freemusic.app_joy;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's name for Glide's image requests: with(context) gives the request manager whose load()
 * starts a request.
 */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
