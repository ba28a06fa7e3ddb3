/*
 * A playlist's details and its songs, carried between Android components as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, with the
 * song list last. CREATOR is the entry point Android uses to rebuild it.
 */
package com.zalveren.freemusic.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist: from the cloud lists (Firestore, the discover file), a search or the charts, with
 * its songs when they are known.
 */
public class PlaylistBean implements Parcelable {

    private String id;
    private String title;
    private String thumbnail;
    private String type;
    private String description;
    private String count;
    private String update_date;
    private String create_date;
    /**
     * Starts empty, so a playlist built with the no-argument constructor has a list to add songs
     * to.
     */
    private List<MusicBean> musicBeanList = new ArrayList<>();

    public PlaylistBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. Adding, removing or reordering
     * a field on one side without the other shifts every later read onto the wrong value.
     */
    protected PlaylistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        type = in.readString();
        description = in.readString();
        count = in.readString();
        update_date = in.readString();
        create_date = in.readString();
        // Rebuilds each song with MusicBean's own CREATOR. A null list written by writeTypedList
        // comes back as null, which getMusicBeanList replaces with an empty list.
        musicBeanList = in.createTypedArrayList(MusicBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(count);
        dest.writeString(update_date);
        dest.writeString(create_date);
        // Written last, after the eight strings, to match the read order in the Parcel
        // constructor.
        dest.writeTypedList(musicBeanList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this through a public static field named CREATOR; renaming it or making it
     * non-static breaks unparcelling.
     */
    public static final Creator<PlaylistBean> CREATOR = new Creator<PlaylistBean>() {
        @Override
        public PlaylistBean createFromParcel(Parcel in) {
            return new PlaylistBean(in);
        }

        @Override
        public PlaylistBean[] newArray(int size) {
            return new PlaylistBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    /** Never null: a playlist read without songs has an empty list. */
    public List<MusicBean> getMusicBeanList() {
        // A null can reach the field through setMusicBeanList or the Parcel constructor, so it is
        // replaced here on first read.
        if (musicBeanList == null) musicBeanList = new ArrayList<>();
        return musicBeanList;
    }

    public void setMusicBeanList(List<MusicBean> musicBeanList) {
        this.musicBeanList = musicBeanList;
    }
}
