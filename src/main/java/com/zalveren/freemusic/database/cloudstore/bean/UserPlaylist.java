/*
 * A plain mutable record of a playlist's name, thumbnail string, creation Date and type string. It
 * has an empty constructor and one that sets all four fields. Nothing is validated, and each
 * setter stores the reference it is given, so the Date object passed in stays shared with the
 * caller.
 */
package com.zalveren.freemusic.database.cloudstore.bean;

import java.util.Date;

public class UserPlaylist {
    private String mPlaylistName;

    private String mThumbnail;

    private Date mCreateDate;

    private String mType;

    /**
     * Leaves all four fields null; the setters fill them in later.
     */
    public UserPlaylist() {
    }

    public UserPlaylist(String playlistName, String thumbnail, Date createDate, String type) {
        mPlaylistName = playlistName;
        mThumbnail = thumbnail;
        mCreateDate = createDate;
        mType = type;
    }

    public String getPlaylistName() {
        return mPlaylistName;
    }

    public void setPlaylistName(String playlistName) {
        mPlaylistName = playlistName;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public Date getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(Date createDate) {
        mCreateDate = createDate;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }
}
