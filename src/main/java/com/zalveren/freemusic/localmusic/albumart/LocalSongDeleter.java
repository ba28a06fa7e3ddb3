package com.zalveren.freemusic.localmusic.albumart;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalveren.freemusic.localmusic.local.Song;

import java.io.File;

public class LocalSongDeleter {
    /**
     * The file is deleted first, then its MediaStore row is removed by matching the DATA path; if
     * the file cannot be deleted and is still there, the row is kept.
     */
    public static void deleteSongFile(Context context, Song song) {
        File file = new File(song.getFilePath());
        if (!file.delete() && file.exists()) return;

        // remove the song's entry from the media store
        Uri selectionMediaUri = MediaStore.Audio.Media.getContentUriForPath(song.getFilePath());
        ContentResolver resolver = context.getContentResolver();
        String where = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = new String[] {song.getFilePath()};
        resolver.delete(selectionMediaUri, where, selectionArgs);
    }
}
