/*
 * Holds one cached video entry as plain strings (folder id, video id, title, thumbnails, channel
 * title, duration, view count and playlist id) plus a nullable Long row id. It can be built from a
 * MusicBean, from all nine values as VideoCacheDao.readEntity does, or empty. It implements
 * Parcelable so it can travel inside an Android Parcel, and the read order in the protected
 * constructor must match writeToParcel exactly. Each field has two accessor pairs, such as
 * getFolderId and getMFolderId, that use the same field; VideoCacheDao uses the M-prefixed ones.
 */
package com.zalveren.freemusic.database.local.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveren.freemusic.module.MusicBean;

public class VideoCache implements Parcelable {

    /**
     * Null until the row is inserted; VideoCacheDao then sets it to the SQLite row id.
     */
    private Long ID;
    /**
     * The MusicBean constructor does not fill this, so a caller has to set it afterwards.
     */
    private String mFolderId;
    private String mVideoId;
    private String mTitle;
    private String mThumbnails;
    private String mChannelTitle;
    private String mDuration;
    private String mViewCount;
    private String mPlaylistId;

    /**
     * Copies seven values from the bean and leaves ID and mFolderId null, so an insert through
     * VideoCacheDao lets SQLite choose the id.
     */
    public VideoCache(MusicBean musicBean){
        this.mVideoId = musicBean.getVideoId();
        this.mTitle = musicBean.getTitle();
        this.mThumbnails = musicBean.getThumbnails();
        this.mChannelTitle = musicBean.getChannelTitle();
        this.mDuration = musicBean.getDuration();
        this.mViewCount = musicBean.getViewCount();
        this.mPlaylistId = musicBean.getPlaylistId();
    }

    protected VideoCache(Parcel in) {
        // A marker byte says whether a long follows, because a Parcel long cannot carry null. 0
        // means ID was null and no long was written; 1 means the next value is the id.
        if (in.readByte() == 0) {
            ID = null;
        } else {
            ID = in.readLong();
        }
        // Strings are read in the order writeToParcel wrote them. Swapping two lines in either
        // method shifts every later value into the wrong field.
        mFolderId = in.readString();
        mVideoId = in.readString();
        mTitle = in.readString();
        mThumbnails = in.readString();
        mChannelTitle = in.readString();
        mDuration = in.readString();
        mViewCount = in.readString();
        mPlaylistId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes marker 0 alone for a null ID, or marker 1 followed by the long, which the
        // protected constructor expects.
        if (ID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(ID);
        }
        dest.writeString(mFolderId);
        dest.writeString(mVideoId);
        dest.writeString(mTitle);
        dest.writeString(mThumbnails);
        dest.writeString(mChannelTitle);
        dest.writeString(mDuration);
        dest.writeString(mViewCount);
        dest.writeString(mPlaylistId);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field: Android calls createFromParcel to rebuild an
     * instance and newArray to allocate typed arrays.
     */
    public static final Creator<VideoCache> CREATOR = new Creator<VideoCache>() {
        @Override
        public VideoCache createFromParcel(Parcel in) {
            return new VideoCache(in);
        }

        @Override
        public VideoCache[] newArray(int size) {
            return new VideoCache[size];
        }
    };

    /**
     * The argument order matches the VIDEO_CACHE column order, which VideoCacheDao.readEntity
     * relies on when it passes cursor values by position.
     */
    public VideoCache(Long ID, String mFolderId, String mVideoId, String mTitle, String mThumbnails, String mChannelTitle, String mDuration, String mViewCount, String mPlaylistId) {
        this.ID = ID;
        this.mFolderId = mFolderId;
        this.mVideoId = mVideoId;
        this.mTitle = mTitle;
        this.mThumbnails = mThumbnails;
        this.mChannelTitle = mChannelTitle;
        this.mDuration = mDuration;
        this.mViewCount = mViewCount;
        this.mPlaylistId = mPlaylistId;
    }

    public VideoCache() {
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getThumbnails() {
        return mThumbnails;
    }

    public void setThumbnails(String thumbnails) {
        mThumbnails = thumbnails;
    }

    public String getChannelTitle() {
        return mChannelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        mChannelTitle = channelTitle;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getViewCount() {
        return mViewCount;
    }

    public void setViewCount(String viewCount) {
        mViewCount = viewCount;
    }

    public String getPlaylistId() {
        return mPlaylistId;
    }

    public void setPlaylistId(String playlistId) {
        mPlaylistId = playlistId;
    }

    /**
     * This second accessor set reaches the same fields as getFolderId and the others.
     * VideoCacheDao binds and reads through these names, so both sets must keep using the same
     * fields.
     */
    public String getMFolderId() {
        return mFolderId;
    }

    public void setMFolderId(String mFolderId) {
        this.mFolderId = mFolderId;
    }

    public String getMVideoId() {
        return mVideoId;
    }

    public void setMVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public String getMTitle() {
        return mTitle;
    }

    public void setMTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getMThumbnails() {
        return mThumbnails;
    }

    public void setMThumbnails(String mThumbnails) {
        this.mThumbnails = mThumbnails;
    }

    public String getMChannelTitle() {
        return mChannelTitle;
    }

    public void setMChannelTitle(String mChannelTitle) {
        this.mChannelTitle = mChannelTitle;
    }

    public String getMDuration() {
        return mDuration;
    }

    public void setMDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public String getMViewCount() {
        return mViewCount;
    }

    public void setMViewCount(String mViewCount) {
        this.mViewCount = mViewCount;
    }

    public String getMPlaylistId() {
        return mPlaylistId;
    }

    public void setMPlaylistId(String mPlaylistId) {
        this.mPlaylistId = mPlaylistId;
    }

}
