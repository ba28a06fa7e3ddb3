package com.zalveren.freemusic.localmusic.localdb;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveren.freemusic.localmusic.local.Song;

/**
 * Cached song row. The Song constructor stores song.id in duration and song.duration in dateAdded,
 * so these fields do not follow their names when built from a Song.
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
    private long folderId;
    public String title;
    public String artist;
    public long duration;
    public int trackNo;
    public String album;
    public long dateAdded;
    public long size;
    public String path;

    public LocalSongCache() {
    }

    /**
     * Leaves id null and folderId 0, so the caller must set them.
     */
    public LocalSongCache(Song song) {

        this.title = song.title;
        this.artist = song.artist;
        this.duration = song.id;
        this.trackNo = song.trackNo;
        this.album = song.album;
        this.dateAdded = song.duration;
        this.size = song.size;
        this.path = song.path;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; any reordering corrupts
     * every field after it.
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
        duration = in.readLong();
        trackNo = in.readInt();
        album = in.readString();
        dateAdded = in.readLong();
        size = in.readLong();
        path = in.readString();
    }

    public LocalSongCache(Long id, long folderId, String title, String artist,
            long duration, int trackNo, String album, long dateAdded, long size,
            String path) {
        this.id = id;
        this.folderId = folderId;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.trackNo = trackNo;
        this.album = album;
        this.dateAdded = dateAdded;
        this.size = size;
        this.path = path;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(folderId);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeLong(duration);
        dest.writeInt(trackNo);
        dest.writeString(album);
        dest.writeLong(dateAdded);
        dest.writeLong(size);
        dest.writeString(path);
    }
}
