/*
 * Holds a song's fields as strings. They are filled by setters, by copying a VideoCache row, or
 * from a Parcel, and they are written back out so a bean can travel between screens and the
 * player. Equality and hashing look only at videoId, so equals-based lookups treat two beans for
 * the same video as one, whatever their other fields hold.
 */
package com.zalveren.freemusic.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveren.freemusic.database.local.bean.VideoCache;

/**
 * One song (a video): what the lists show and the player plays. Two beans are equal when they
 * name the same video.
 */
public class MusicBean implements Parcelable {

    /**
     * The only field that equals and hashCode read.
     */
    private String videoId;
    private String title;
    private String thumbnails;
    private String channelTitle;
    private String duration;
    private String viewCount;
    private String playlistId;
    private String currentRanks;
    private String previousRanks;
    private String periodsOnChart;
    private String date;

    public MusicBean() {
    }

    /**
     * Copies the seven fields a VideoCache row holds. currentRanks, previousRanks, periodsOnChart
     * and date stay null.
     */
    public MusicBean(VideoCache videoCache) {
        this.videoId = videoCache.getVideoId();
        this.title = videoCache.getTitle();
        this.thumbnails = videoCache.getThumbnails();
        this.channelTitle = videoCache.getChannelTitle();
        this.duration = videoCache.getDuration();
        this.viewCount = videoCache.getViewCount();
        this.playlistId = videoCache.getPlaylistId();
    }

    /**
     * Reads the eleven fields in the order writeToParcel writes them. A new field must be added at
     * the same place in both methods.
     */
    protected MusicBean(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        thumbnails = in.readString();
        channelTitle = in.readString();
        duration = in.readString();
        viewCount = in.readString();
        playlistId = in.readString();
        currentRanks = in.readString();
        previousRanks = in.readString();
        periodsOnChart = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(thumbnails);
        dest.writeString(channelTitle);
        dest.writeString(duration);
        dest.writeString(viewCount);
        dest.writeString(playlistId);
        dest.writeString(currentRanks);
        dest.writeString(previousRanks);
        dest.writeString(periodsOnChart);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        // 0, because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<MusicBean> CREATOR = new Creator<MusicBean>() {
        @Override
        public MusicBean createFromParcel(Parcel in) {
            return new MusicBean(in);
        }

        @Override
        public MusicBean[] newArray(int size) {
            return new MusicBean[size];
        }
    };

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getCurrentRanks() {
        return currentRanks;
    }

    public void setCurrentRanks(String currentRanks) {
        this.currentRanks = currentRanks;
    }

    public String getPreviousRanks() {
        return previousRanks;
    }

    public void setPreviousRanks(String previousRanks) {
        this.previousRanks = previousRanks;
    }

    public String getPeriodsOnChart() {
        return periodsOnChart;
    }

    public void setPeriodsOnChart(String periodsOnChart) {
        this.periodsOnChart = periodsOnChart;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses, and a null argument gives false.
        if (!(o instanceof MusicBean)) return false;
        // A bean without a videoId equals only itself. Two beans with videoId "abc" but different
        // titles are equal, while two beans with null ids are not.
        return videoId != null && videoId.equals(((MusicBean) o).videoId);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal beans share a videoId and so share a hash. A null id hashes to 0.
        return videoId == null ? 0 : videoId.hashCode();
    }
}
