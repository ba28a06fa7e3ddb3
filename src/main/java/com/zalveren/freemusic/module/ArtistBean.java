/*
 * Holds one chart artist's fields as strings, plus its list of songs, and writes them all into a
 * Parcel and reads them back so the bean can pass between screens. The Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them, with the song list last, because
 * Parcel values carry no names.
 */
package com.zalveren.freemusic.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist of the charts (id as the charts service gives it, such as "/m/0abc"), with its place
 * on the chart; ChartParser also keeps the artist's tracks and the country it was charted in.
 * Parcelable, as it travels to the artist's screen.
 */
public class ArtistBean implements Parcelable {

    private String id;
    private String title;
    private String thumbnail;
    private String viewCount;
    /**
     * Ranks and periods on the chart are kept as strings, not parsed as numbers.
     */
    private String currentRanks;
    private String previousRanks;
    private String periodsOnChart;
    private String country;
    /**
     * Starts empty, so a bean made with the no-arg constructor parcels an empty list. country and
     * musicList have setters here but no getters.
     */
    private List<MusicBean> musicList = new ArrayList<>();

    public ArtistBean() {
    }

    protected ArtistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        viewCount = in.readString();
        currentRanks = in.readString();
        previousRanks = in.readString();
        periodsOnChart = in.readString();
        country = in.readString();
        // Rebuilt with MusicBean.CREATOR, so each song is read back in MusicBean's own Parcel
        // order.
        musicList = in.createTypedArrayList(MusicBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(viewCount);
        dest.writeString(currentRanks);
        dest.writeString(previousRanks);
        dest.writeString(periodsOnChart);
        dest.writeString(country);
        // Written last, matching the read in the Parcel constructor.
        dest.writeTypedList(musicList);
    }

    @Override
    public int describeContents() {
        // 0, because nothing written holds a file descriptor.
        return 0;
    }

    /**
     * Used by Android to rebuild beans, or arrays of them, from a Parcel.
     */
    public static final Creator<ArtistBean> CREATOR = new Creator<ArtistBean>() {
        @Override
        public ArtistBean createFromParcel(Parcel in) {
            return new ArtistBean(in);
        }

        @Override
        public ArtistBean[] newArray(int size) {
            return new ArtistBean[size];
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

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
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

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMusicList(List<MusicBean> musicList) {
        this.musicList = musicList;
    }
}
