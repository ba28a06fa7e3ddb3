/*
 * Holds one song's metadata and lets it cross intents as a Parcelable. It can be filled from a
 * LocalSongCache row, field by field through setters, or from a Parcel. writeToParcel and the
 * Parcel constructor must agree on field order and types, and CREATOR connects them. Song defines
 * no equals or hashCode, so list lookups such as List.remove match by reference.
 */
package com.zalveren.freemusic.localmusic.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveren.freemusic.localmusic.localdb.LocalSongCache;

public class Song implements Parcelable {

    public String title;
    public String artist;
    public long fileSize;
    /**
     * An int, unlike fileSize, and written with writeInt, so the Parcel order depends on this
     * type.
     */
    public int durationMs;
    public String filePath;
    public long albumId;
    public long songId;
    public String albumName;

    /**
     * Copies a cache row field by field.
     */
    public Song(LocalSongCache songCache) {
        this.title = songCache.title;
        this.artist = songCache.artist;
        this.fileSize = songCache.fileSize;
        this.durationMs = songCache.durationMs;
        this.filePath = songCache.filePath;
        this.albumId = songCache.albumId;
        this.songId = songCache.songId;
        this.albumName = songCache.albumName;

    }

    /**
     * Leaves the String fields null and the numeric fields 0 until the setters fill them.
     */
    public Song() {
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getSongId() {
        return this.songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getArtist() {
        return this.artist;
    }

    public int getDurationMs() {
        return this.durationMs;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Android uses this to rebuild Song objects, for example for getParcelableArrayListExtra in
     * SubSongsActivity. Each rebuild yields a new instance, not the sender's object.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    /**
     * Must read in the same order writeToParcel writes: title, artist, fileSize, durationMs,
     * filePath, albumId, songId, albumName.
     */
    protected Song(Parcel in) {
        this.title = in.readString();
        this.artist = in.readString();
        this.fileSize = in.readLong();
        this.durationMs = in.readInt();
        this.filePath = in.readString();
        this.albumId = in.readLong();
        this.songId = in.readLong();
        this.albumName = in.readString();

    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.durationMs);
        dest.writeString(this.filePath);
        dest.writeLong(this.albumId);
        dest.writeLong(this.songId);
        dest.writeString(this.albumName);
    }
}
