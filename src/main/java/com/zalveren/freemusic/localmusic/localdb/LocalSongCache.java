/*
 * A Parcelable record of one song's metadata plus an optional database id and a folder id, filled
 * either from a Song or through the full constructor. writeToParcel and the Parcel constructor
 * share one fixed field order. The id travels behind a presence byte so that a null id survives
 * the round trip.
 */
package com.zalveren.freemusic.localmusic.localdb;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveren.freemusic.localmusic.local.Song;

/**
 * Cached song row, a copy of a Song's fields.
 */
public class LocalSongCache implements Parcelable {

    public static final Parcelable.Creator<LocalSongCache> CREATOR = new Parcelable.Creator<LocalSongCache>() {
        @Override
        public LocalSongCache createFromParcel(Parcel source) {
            return new LocalSongCache(source);
        }

        @Override
        public LocalSongCache[] newArray(int size) {
            return new LocalSongCache[size];
        }
    };
    private Long id;
    /**
     * A primitive, so it reads 0 until setFolderId is called; the constructor that takes a Song
     * does not set it.
     */
    private long folderId;
    public String title;
    public String artist;
    public long fileSize;
    /**
     * Stored as milliseconds in an int, so the largest value is 2147483647 ms, about 24.8 days.
     */
    public int durationMs;
    public String filePath;
    public long albumId;
    public long songId;
    public String albumName;

    public LocalSongCache() {
    }

    /**
     * Copies the eight metadata fields from the song; id stays null and folderId stays 0 until the
     * caller sets them.
     */
    public LocalSongCache(Song song) {

        this.title = song.title;
        this.artist = song.artist;
        this.fileSize = song.fileSize;
        this.durationMs = song.durationMs;
        this.filePath = song.filePath;
        this.albumId = song.albumId;
        this.songId = song.songId;
        this.albumName = song.albumName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Reads in exactly the write order: presence byte, optional id, folderId, title, artist,
     * fileSize, durationMs, filePath, albumId, songId, albumName; changing one side without the
     * other shifts every later field.
     */
    protected LocalSongCache(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        folderId = in.readLong();
        title = in.readString();
        artist = in.readString();
        fileSize = in.readLong();
        durationMs = in.readInt();
        filePath = in.readString();
        albumId = in.readLong();
        songId = in.readLong();
        albumName = in.readString();
    }

    /**
     * Sets all ten fields, including the nullable id.
     */
    public LocalSongCache(Long id, long folderId, String title, String artist,
            long fileSize, int durationMs, String filePath, long albumId, long songId,
            String albumName) {
        this.id = id;
        this.folderId = folderId;
        this.title = title;
        this.artist = artist;
        this.fileSize = fileSize;
        this.durationMs = durationMs;
        this.filePath = filePath;
        this.albumId = albumId;
        this.songId = songId;
        this.albumName = albumName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id 12 is written as byte 1 followed by long 12; a null id is written as byte 0 with no
        // long after it.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(folderId);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeLong(fileSize);
        dest.writeInt(durationMs);
        dest.writeString(filePath);
        dest.writeLong(albumId);
        dest.writeLong(songId);
        dest.writeString(albumName);
    }
}
