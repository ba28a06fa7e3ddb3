/*
 * Reads the device's audio entries from MediaStore into Song objects, keeping only files above
 * 800000 bytes, and decodes album-art bitmaps. loadSongs stores its result in the static songs
 * list and uses static scratch fields for each row, so all callers share that state. loadAlbumArt
 * first reads the album-art URI for a non-negative album id, using a bounds pass and then a sized
 * decode. If that throws, it tries decodeAlbumArtFile through a file descriptor, then the bundled
 * default image. For a negative album id it tries the per-song art URI instead.
 */
package com.zalveren.freemusic.localmusic.albumart;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.localmusic.local.Song;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * All state is static, so concurrent loadSongs calls write the same scratch fields and the same
 * songs reference.
 */
public class LocalMusicLoader {

    /**
     * Left pointing at the Song built from the last cursor row, even when the size filter kept
     * that Song out of songs.
     */
    public static Song currentSong;
    /**
     * Scratch values for the row being read; each loop pass overwrites all of them before they are
     * copied into currentSong.
     */
    private static int duration;
    private static String album;
    private static long id, size, albumId;
    private static String title, artist, path;
    /**
     * Replaced by a new list on every loadSongs call, so a reference taken earlier keeps the old
     * contents.
     */
    public static List<Song> songs;


    /**
     * Rows come back sorted by TITLE_KEY, so songs follows that order. A null cursor gives an
     * empty list, and a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public static List<Song> loadSongs(Context context) {

        songs = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // A null projection returns every column, and a null selection returns all audio rows of
        // external storage.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Audio.Media.TITLE_KEY);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                currentSong = new Song();
                title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));


                currentSong.setTitle(title);
                currentSong.setArtist(artist);
                currentSong.setFilePath(path);
                currentSong.setDurationMs(duration);
                currentSong.setFileSize(size);
                currentSong.setSongId(id);
                currentSong.setAlbumId(albumId);
                currentSong.setAlbumName(album);


                // skip very small files
                if (size > 800000) {
                    // The test is strict: a file of exactly 800000 bytes is dropped, one of 800001
                    // bytes is kept.
                    songs.add(currentSong);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.d("Local", "" + songs.size());
        return songs;
    }

    /**
     * Appending an album id gives the per-album art URI, so id 42 becomes .../audio/albumart/42;
     * getAlbumArtUri and both decode paths build it the same way.
     */
    private static final Uri albumArtUri = Uri
            .parse("content://media/external/audio/albumart");

    /**
     * allowDecode decides whether the bundled default image stands in when no art is found; with
     * it false the result may be null. small picks a 40 px target instead of 600 px for the sized
     * decode.
     */
    public static Bitmap loadAlbumArt(Context context, long songId, long albumId,
                                      boolean allowDecode, boolean small) {
        InputStream is = null;
        // A negative album id skips the album URI; a song id of 0 or more is tried through the
        // per-song art URI, the only case where decodeAlbumArtFile gets -1 as album id.
        if (albumId < 0) {
            if (songId >= 0) {
                Bitmap bm = decodeAlbumArtFile(context, songId, -1);
                if (bm != null) {
                    return bm;
                }
            }
            if (allowDecode) {
                return getDefaultAlbumArt(context, small);
            }
            return null;
        }

        ContentResolver res = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
        if (uri != null) {
            try {
                is = res.openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
                // returns no bitmap, so the size is known before memory is spent on pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
                if (small) {
                    // Example with target 600: a 1300 x 1300 image gives sample size 2 and decodes
                    // at 650 x 650.
                    options.inSampleSize = calculateInSampleSize(options, 40);
                } else {
                    options.inSampleSize = calculateInSampleSize(options, 600);
                }
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // The bounds pass has used up the first stream, so it is closed before the art is
                // opened again for the full decode.
                if (is != null) is.close();
                is = res.openInputStream(uri);
                // A decoder that cannot read the data returns null here, and that null goes back
                // to the caller as is; the fallbacks below run only after an IOException, such as
                // FileNotFoundException when the album has no art.
                return BitmapFactory.decodeStream(is, null, options);
            } catch (IOException ignored) {
            } finally {
                // Closes the second stream whether the decode finished or threw.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Retries the same album through a file descriptor; songId is not used on this path
            // because albumId is not negative.
            Bitmap bm = decodeAlbumArtFile(context, songId, albumId);
            if (bm != null) {
                // A null config means the bitmap is in a format outside the public Config values,
                // so it is copied to RGB_565; if that copy fails, the default is used when
                // allowed.
                if (bm.getConfig() == null) {
                    bm = bm.copy(Bitmap.Config.RGB_565, false);
                    if (bm == null && allowDecode) {
                        return getDefaultAlbumArt(context, small);
                    }
                }
            } else if (allowDecode) {
                // Without allowDecode bm stays null and null is returned.
                bm = getDefaultAlbumArt(context, small);
            }

            return bm;
        }
        return null;
    }

    private static Bitmap decodeAlbumArtFile(Context context, long songId,
                                             long albumId) {
        // loadAlbumArt never hits this, since its first call needs songId >= 0 and its second a
        // non-negative albumId.
        if (albumId < 0 && songId < 0) {
            throw new IllegalArgumentException(
                    "Must specify an album or a song id");
        }
        Bitmap b = null;
        ParcelFileDescriptor pfd = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            FileDescriptor fd = null;
            if (albumId < 0) {
                Uri uri = Uri.parse("content://media/external/audio/media/"
                        + songId + "/albumart");
                pfd = context.getContentResolver()
                        .openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            } else {
                Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
                pfd = context.getContentResolver()
                        .openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            }
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            // BitmapFactory rounds a sample size down to a power of two, so 100 acts as 64 and a
            // 640 x 640 image decodes to 10 x 10; the bounds read above does not change this
            // value.
            options.inSampleSize = 100;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            b = BitmapFactory.decodeFileDescriptor(fd, null, options);
            if (pfd != null) pfd.close();
        } catch (IOException e) {
            // Covers openFileDescriptor failing when no art exists; b is still null then and null
            // is returned.
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Both branches decode the same ic_small_album_cover drawable with default options, so small
     * does not change the result.
     */
    public static Bitmap getDefaultAlbumArt(Context context, boolean small) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        if (small) {
            return BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.ic_small_album_cover);
        }
        return BitmapFactory.decodeResource(
                context.getResources(), R.drawable.ic_small_album_cover);
    }

    /**
     * n starts as the bigger of the two integer ratios, and a side larger than requestedSize that
     * would fall below it after division takes n down by one. The side that set n always divides
     * to at least requestedSize, so at most one step is taken and the result is never below 1.
     * Example with 600: 1200 x 700 gives n = 2, 700 / 2 = 350 is under 600, so n becomes 1. An
     * image smaller than the target on both sides, or unread bounds of -1, gives n = 0 and returns
     * 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int requestedSize) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int n = Math.max(width / requestedSize, height / requestedSize);
        if (n == 0) {
            return 1;
        } else if (n > 1) {
            if (width > requestedSize && width / n < requestedSize) {
                n--;
            }
            if (height > requestedSize && height / n < requestedSize) {
                n--;
            }
        }
        return n;
    }

    /**
     * Builds the same per-album art URI that loadAlbumArt and decodeAlbumArtFile read, with no
     * check on albumId.
     */
    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(albumArtUri, albumId);
    }

}
