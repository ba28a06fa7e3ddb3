package com.zalveren.freemusic.localmusic.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveren.freemusic.localmusic.localdb.LocalSongCache;

/**
 * A song as passed between screens in intents; the fields are public and also set directly.
 */
public class Song implements Parcelable {

    public String title;
    public String artist;
    public long id;
    public int trackNo;
    public String album;
    public long duration;
    public long size;
    public String path;

    /**
     * Copies a cache row; each field takes the cache value named on its right, which is not always
     * the same name.
     */
    public Song(LocalSongCache songCache) {
        this.title = songCache.title;
        this.artist = songCache.artist;
        this.id = songCache.duration;
        this.trackNo = songCache.trackNo;
        this.album = songCache.album;
        this.duration = songCache.dateAdded;
        this.size = songCache.size;
        this.path = songCache.path;

    }

    public Song() {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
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

    public void setId(long id) {
        this.id = id;
    }

    public String getArtist() {
        return this.artist;
    }

    public int getTrackNo() {
        return this.trackNo;
    }

    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    public String getAlbum() {
        return this.album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    /**
     * Used by Android to rebuild songs from intents, such as the list passed to SubSongsActivity.
     */
    public static final Creator<Song> CREATOR = new Creator() {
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
     * Must read in the same order writeToParcel writes: title, artist, id, trackNo, album,
     * duration, size, path.
     */
    protected Song(Parcel in) {
        this.title = in.readString();
        this.artist = in.readString();
        this.id = in.readLong();
        this.trackNo = in.readInt();
        this.album = in.readString();
        this.duration = in.readLong();
        this.size = in.readLong();
        this.path = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeLong(this.id);
        dest.writeInt(this.trackNo);
        dest.writeString(this.album);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
        dest.writeString(this.path);
    }
}
