/*
 * Playlist record that ChartsFragment fills from Firestore documents via toObject, and that is
 * passed between components as a Parcelable. The nullable Long and Integer fields are written
 * behind a presence byte so null survives the round trip. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package com.zalveren.freemusic.home_joy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePlaylist implements Parcelable {
    private String id;


    /**
     * Has no getter or setter; only the Parcel code reads or writes it.
     */
    private Long duration;
    private String title;
    private String imageUrl;
    private String description;
    /**
     * Has a getter but no setter in this class.
     */
    private Integer rank;
    private String url;
    private List<String> tags;

    /**
     * Kept for toObject, which needs a public no-argument constructor to create instances.
     */
    public HomePlaylist() {
    }

    protected HomePlaylist(Parcel in) {
        id = in.readString();
        // Presence byte: 0 means null, and any other value means the number follows. For example,
        // a duration of 180 is written as byte 1 then long 180, and a null duration as byte 0
        // alone.
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readLong();
        }
        title = in.readString();
        imageUrl = in.readString();
        description = in.readString();
        if (in.readByte() == 0) {
            rank = null;
        } else {
            rank = in.readInt();
        }
        url = in.readString();
        // Reads the list written by writeStringList; a null list comes back as null rather than
        // empty.
        tags = in.createStringArrayList();
    }

    public static final Parcelable.Creator<HomePlaylist> CREATOR = new Parcelable.Creator<HomePlaylist>() {
        @Override
        public HomePlaylist createFromParcel(Parcel in) {
            return new HomePlaylist(in);
        }

        @Override
        public HomePlaylist[] newArray(int size) {
            return new HomePlaylist[size];
        }
    };

    public void setPlaylistId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getRank() {
        return rank;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        // Must mirror the constructor's reads one for one. Writing a field here without reading it
        // there would shift every later field.
        if (duration == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(duration);
        }
        parcel.writeString(title);
        parcel.writeString(imageUrl);
        parcel.writeString(description);
        if (rank == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(rank);
        }
        parcel.writeString(url);
        parcel.writeStringList(tags);
    }
}
