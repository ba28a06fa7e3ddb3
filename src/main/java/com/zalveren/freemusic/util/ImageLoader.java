package com.zalveren.freemusic.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

/**
 * Loads a picture into an ImageView: from a URL, from a file in Firebase Storage, or from the
 * app's assets.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * A missing file loads nothing and the view keeps what it shows.
     */
    public static void load(final Context context, StorageReference reference, final ImageView view) {
        // At most 1 MiB (1024 × 1024 bytes) is downloaded. A larger file fails and, like a missing
        // one, loads nothing.
        reference.getBytes(1024 * 1024).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                // The picture appears only once the download has finished.
                Glide.with(context).load(bytes).into(view);
            }
        });
    }

    public static void loadAsset(Context context, String name, ImageView view) {
        // This is the URI form Glide reads from the app's assets folder.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + name)).into(view);
    }
}
