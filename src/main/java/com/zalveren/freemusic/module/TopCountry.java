package com.zalveren.freemusic.module;

import java.util.List;

/**
 * One country's week of charts as ChartParser reads them from the charts service: top songs, top
 * music videos, trending videos and top artists, each list led by its number one's hero entry.
 * Kept in AppPrefs as Gson JSON under these field names.
 */
public class TopCountry {

    /**
     * The field names are the JSON keys in AppPrefs. Renaming one makes charts stored earlier read
     * back with that list null.
     */
    private List<MusicBean> top_songs_list;
    private List<MusicBean> top_mv_list;
    private List<MusicBean> trending_mv_list;
    private List<ArtistBean> artist_list;
    /**
     * Kept as the text it came in and never parsed here.
     */
    private String update_time;

    public List<MusicBean> getTop_songs_list() {
        return top_songs_list;
    }

    public void setTop_songs_list(List<MusicBean> top_songs_list) {
        this.top_songs_list = top_songs_list;
    }

    public List<MusicBean> getTop_mv_list() {
        return top_mv_list;
    }

    public void setTop_mv_list(List<MusicBean> top_mv_list) {
        this.top_mv_list = top_mv_list;
    }

    public List<MusicBean> getTrending_mv_list() {
        return trending_mv_list;
    }

    public void setTrending_mv_list(List<MusicBean> trending_mv_list) {
        this.trending_mv_list = trending_mv_list;
    }

    public List<ArtistBean> getArtist_list() {
        return artist_list;
    }

    public void setArtist_list(List<ArtistBean> artist_list) {
        this.artist_list = artist_list;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
