/*
 * Turns a chart-analytics JSON response into chart models and caches them. parseChartData builds
 * four lists from one content section: artists, trending videos, top videos and top tracks. Each
 * list starts with a hero entry taken from that block's heroMetadata. The method then bundles the
 * lists with an update time into a TopCountry, publishes it to CountryHolder, writes it as JSON to
 * AppPrefs with the region key, and reports through the callback. parseArtistTracks reads the same
 * envelope for one artist's tracks and caches that artist under its id. Most optional fields fall
 * back to null, while a missing required path becomes RuntimeException("service error").
 */
package com.zalveren.freemusic.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalveren.freemusic.adapter_joy.ArtistAdapterCallbacks;
import com.zalveren.freemusic.country.CountryHolder;
import com.zalveren.freemusic.module.ArtistBean;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.module.TopCountry;
import com.zalveren.freemusic.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; both static methods follow the same envelope path down to
 * musicAnalyticsSectionRenderer.content and write their results into AppPrefs.
 */
public class ChartParser {

    /**
     * Runs on the calling thread and finishes all caching before it invokes the callback, so a
     * receiver of onArtistsLoaded can already read CountryHolder. A JSONException on a required
     * path (the envelope, videos[0], trackTypes[0]) is rethrown as RuntimeException("service
     * error"). A failed optional lookup only nulls a field or skips an entry.
     */
    public static void parseChartData(String responseData, String regionKey, Context context, ArtistAdapterCallbacks.ChartCallback chartCallback) {
        try {
            List<MusicBean> musicList = new ArrayList<>();
            List<MusicBean> topMvList = new ArrayList<>();
            List<MusicBean> trendingMvList = new ArrayList<>();
            List<ArtistBean> artistBeanList = new ArrayList<>();
            JSONObject rootJson = new JSONObject(responseData);
            // A missing key or an empty contents array here throws JSONException, which the outer
            // catch turns into RuntimeException, so nothing is cached and the callback is not
            // called.
            JSONObject contentSection = rootJson.getJSONObject("contents")
                    .getJSONObject("sectionListRenderer")
                    .getJSONArray("contents").getJSONObject(0)
                    .getJSONObject("musicAnalyticsSectionRenderer")
                    .getJSONObject("content");
            // Only the first element of artists is read: its heroMetadata feeds the hero entry and
            // its artistViews feed the ranked rows.
            JSONObject artistsSection = contentSection.getJSONArray("artists")
                    .getJSONObject(0);

            JSONArray artistViews = artistsSection.getJSONArray("artistViews");
            ArtistBean bean = null;
            String title = null;
            String image = null;
            String viewCounts = null;
            // Each hero field is looked up on its own, so one missing key nulls only that field,
            // and a missing heroMetadata nulls all three without stopping the parse.
            try {
                title = artistsSection.getJSONObject("heroMetadata")
                        .getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                image = artistsSection.getJSONObject("heroMetadata")
                        .getString("heroBannerImageUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                viewCounts = artistsSection.getJSONObject("heroMetadata")
                        .getString("viewCount");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The hero entry sits at index 0 of the artist list, ahead of the ranked artists, even
            // when every hero field is null.
            bean = new ArtistBean();
            bean.setTitle(title);
            bean.setThumbnail(image);
            // A null or non-numeric hero viewCount leaves the hero's view count null.
            try {
                bean.setViewCount(AppUtils.formatCount(Long.parseLong(viewCounts)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            artistBeanList.add(bean);
            for (int i = 0; i < artistViews.length(); i++) {
                bean = new ArtistBean();
                JSONObject object;
                try {
                    object = artistViews.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This return leaves the whole parse, not just the loop: a non-object element
                    // in artistViews means no list is stored, CountryHolder is unchanged and the
                    // callback is not called. The video and track loops below behave the same way.
                    return;
                }
                String name = null;
                String id = null;
                String currentRanks = null;
                String periodsOnChart = null;
                String previousRank = null;
                String thumbnails = null;
                String viewCount = null;
                // name and id are the only artist fields whose absence drops the row; every other
                // field just stays null.
                try {
                    name = object.getString("name");
                    id = object.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                // The raw string is assigned before parsing, so a non-numeric count survives as
                // text. For example, "1234" becomes AppUtils.formatCount(1234L), "n/a" stays
                // "n/a", and a missing key leaves null.
                try {
                    viewCount = object.getString("viewCount");
                    viewCount = AppUtils.formatCount(Long.parseLong(viewCount));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    thumbnails = object.getJSONObject("thumbnail").getJSONArray("thumbnails")
                            .getJSONObject(0).getString("url");
                } catch (JSONException e) {

                }
                if (thumbnails != null) {
                    // Cuts the URL at its last "=" to drop the trailing size suffix. A thumbnail
                    // with no "=" is kept whole.
                    if (thumbnails.contains("=")) thumbnails = thumbnails.substring(0, thumbnails.lastIndexOf("="));
                    if (!thumbnails.startsWith("https:")) thumbnails = "https:" + thumbnails;
                }

                // Defaults to an empty object so the rank lookups below need no null check.
                JSONObject chartEntryMetadata = new JSONObject();
                try {
                    chartEntryMetadata = object.getJSONObject("chartEntryMetadata");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Missing chartEntryMetadata, like missing individual rank fields below, only
                    // leaves the rank fields null.
                }

                try {
                    currentRanks = chartEntryMetadata.getString("currentPosition");
                } catch (JSONException e) {

                }
                try {
                    previousRank = chartEntryMetadata.getString("previousPosition");
                } catch (JSONException e) {

                }
                try {
                    periodsOnChart = chartEntryMetadata.getString("periodsOnChart");
                } catch (JSONException e) {

                }
                // Ranks and periodsOnChart are kept as the raw strings from the response, not
                // parsed to numbers.
                bean.setId(id);
                bean.setTitle(name);
                bean.setViewCount(viewCount);
                bean.setCurrentRanks(currentRanks);
                bean.setPeriodsOnChart(periodsOnChart);
                bean.setPreviousRanks(previousRank);
                bean.setThumbnail(thumbnails);
                artistBeanList.add(bean);
            }
            // Stays null when the trending block can't be read, which is how the loop below knows
            // to skip it.
            JSONArray videoViews = null;
            try {
                // Trending videos are read from index 1 of videos, and top videos from index 0
                // further down. If videos has fewer than two entries, or index 1 lacks videoViews,
                // this whole block is skipped and the trending list stays empty without failing
                // the parse.
                JSONObject videosSection = contentSection.getJSONArray("videos")
                        .getJSONObject(1);
                videoViews = videosSection.getJSONArray("videoViews");
                // videoViews is assigned before this lookup, so if heroMetadata is missing the
                // rows are still parsed, but no hero entry heads the trending list.
                JSONObject heroMetaData = videosSection.getJSONObject("heroMetadata");
                ////////////////////最热视频//////////////////////////////////////////////
                MusicBean musicBean = new MusicBean();
                String trendingHeroTitle = null;
                try {
                    trendingHeroTitle = heroMetaData.getString("title");
                } catch (JSONException e) {

                }
                String trendingHeroThumbnail = null;
                try {
                    trendingHeroThumbnail = heroMetaData.getString("heroBannerImageUrl");
                } catch (JSONException e) {

                }
                String channelTitle = null;
                try {
                    channelTitle = heroMetaData.getString("subTitle");
                } catch (JSONException e) {

                }
                musicBean.setTitle(trendingHeroTitle);
                musicBean.setThumbnails(trendingHeroThumbnail);
                musicBean.setChannelTitle(channelTitle);
                // Hero entries carry no videoId, unlike the rows added after them.
                trendingMvList.add(musicBean);
                ////////////////////最热视频END//////////////////////////////////////////////
            } catch (JSONException e) {
            }

            if (videoViews != null) {
                // A row needs a title and a non-empty id; anything else that is missing leaves
                // that field null.
                for (int i = 0; i < videoViews.length(); i++) {
                    MusicBean musicBean = new MusicBean();
                    JSONObject object;
                    try {
                        object = videoViews.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    String videoTitle = null;
                    try {
                        videoTitle = object.getString("title");
                    } catch (JSONException e) {
                        continue;
                    }
                    String thumbnail = null;
                    try {
                        // Video rows take the third thumbnail (index 2), while artist rows take
                        // the first. Fewer than three thumbnails leaves this null, and no "="
                        // trimming or "https:" prefixing is applied here.
                        thumbnail = object.getJSONObject("thumbnail").getJSONArray("thumbnails")
                                .getJSONObject(2).getString("url");
                    } catch (JSONException e) {

                    }
                    String duration = null;
                    try {
                        // The value is treated as seconds: "215" becomes
                        // DateUtils.formatElapsedTime(215) = "03:35", and 3725 gives "1:02:05".
                        // Non-numeric text is kept as the raw string.
                        duration = object.getString("videoDuration");
                        duration = DateUtils.formatElapsedTime(Long.parseLong(duration));
                    } catch (JSONException e) {

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    String videoId = null;
                    try {
                        videoId = object.getString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // TextUtils.isEmpty catches both a missing id (still null) and an empty one,
                    // so neither becomes a row.
                    if (TextUtils.isEmpty(videoId)) {
                        continue;
                    }
                    String channelName = null;
                    try {
                        channelName = object.getString("channelName");
                    } catch (JSONException e) {

                    }
                    JSONObject metaData = new JSONObject();
                    try {
                        metaData = object.getJSONObject("chartEntryMetadata");
                    } catch (JSONException e) {

                    }
                    String currentPosition = null;
                    try {
                        // When chartEntryMetadata is absent, metaData stays empty, and the ranks
                        // stay null.
                        currentPosition = metaData.getString("currentPosition");
                    } catch (JSONException e) {

                    }
                    String previousPosition = null;
                    try {
                        previousPosition = metaData.getString("previousPosition");
                    } catch (JSONException e) {

                    }
                    String periodsOnChart = null;
                    try {
                        periodsOnChart = metaData.getString("periodsOnChart");
                    } catch (JSONException e) {

                    }
                    musicBean.setCurrentRanks(currentPosition);
                    musicBean.setPreviousRanks(previousPosition);
                    musicBean.setChannelTitle(channelName);
                    musicBean.setTitle(videoTitle);
                    musicBean.setVideoId(videoId);
                    musicBean.setThumbnails(thumbnail);
                    musicBean.setDuration(duration);
                    musicBean.setPeriodsOnChart(periodsOnChart);
                    trendingMvList.add(musicBean);

                }
            }

            // Unlike the trending block, videos[0] with its videoViews and heroMetadata is
            // required. If any of them is missing, the JSONException reaches the outer catch and
            // the call fails with "service error".
            JSONArray topVideoViews = contentSection.getJSONArray("videos")
                    .getJSONObject(0).getJSONArray("videoViews");
            JSONObject topVideoMeta = contentSection.getJSONArray("videos")
                    .getJSONObject(0).getJSONObject("heroMetadata");
            MusicBean musicBean = new MusicBean();
            String topVideoHeroTitle = null;
            try {
                topVideoHeroTitle = topVideoMeta.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String topVideoHeroSubTitle = null;
            try {
                topVideoHeroSubTitle = topVideoMeta.getString("subTitle");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String topVideoHeroThumbnail = null;
            try {
                topVideoHeroThumbnail = topVideoMeta.getString("heroBannerImageUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            musicBean.setTitle(topVideoHeroTitle);
            musicBean.setChannelTitle(topVideoHeroSubTitle);
            musicBean.setThumbnails(topVideoHeroThumbnail);
            topMvList.add(musicBean);
            // Same row rules as the trending loop: a title and a non-empty id are required, the
            // third thumbnail is used, and the duration is formatted from seconds.
            for (int i = 0; i < topVideoViews.length(); i++) {
                musicBean = new MusicBean();
                JSONObject object;
                try {
                    object = topVideoViews.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                String videoTitle = null;
                try {
                    videoTitle = object.getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                String thumbnail = null;
                try {
                    thumbnail = object.getJSONObject("thumbnail")
                            .getJSONArray("thumbnails").getJSONObject(2).getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String duration = null;
                try {
                    duration = object.getString("videoDuration");
                    duration = DateUtils.formatElapsedTime(Long.parseLong(duration));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String videoId = null;
                try {
                    videoId = object.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(videoId)) {
                    continue;
                }

                String channelName = null;
                try {
                    channelName = object.getString("channelName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject metaData = new JSONObject();
                try {
                    metaData = object.getJSONObject("chartEntryMetadata");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String currentPosition = null;
                try {
                    currentPosition = metaData.getString("currentPosition");
                } catch (JSONException e) {

                }
                String previousPosition = null;
                try {
                    previousPosition = metaData.getString("previousPosition");
                } catch (JSONException e) {

                }
                String periodsOnChart = null;
                try {
                    periodsOnChart = metaData.getString("periodsOnChart");
                } catch (JSONException e) {

                }
                musicBean.setCurrentRanks(currentPosition);
                musicBean.setPreviousRanks(previousPosition);
                musicBean.setChannelTitle(channelName);
                musicBean.setTitle(videoTitle);
                musicBean.setVideoId(videoId);
                musicBean.setThumbnails(thumbnail);
                musicBean.setDuration(duration);
                musicBean.setPeriodsOnChart(periodsOnChart);
                topMvList.add(musicBean);
            }
            // Required in the same way as videos[0]: trackTypes[0] must have trackViews and
            // heroMetadata, or the call fails.
            JSONArray trackViews = contentSection.getJSONArray("trackTypes")
                    .getJSONObject(0).getJSONArray("trackViews");
            JSONObject topTracksMetaData = contentSection.getJSONArray("trackTypes")
                    .getJSONObject(0).getJSONObject("heroMetadata");
            musicBean = new MusicBean();
            String trackHeroTitle = null;
            try {
                trackHeroTitle = topTracksMetaData.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String trackHeroThumbnail = null;
            try {
                trackHeroThumbnail = topTracksMetaData.getString("heroBannerImageUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String trackHeroSubTitle = null;
            try {
                trackHeroSubTitle = topTracksMetaData.getString("subTitle");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            musicBean.setTitle(trackHeroTitle);
            musicBean.setChannelTitle(trackHeroSubTitle);
            musicBean.setThumbnails(trackHeroThumbnail);
            musicList.add(musicBean);
            // Track rows differ from video rows: the title comes from "name", the id from
            // "encryptedVideoId", the artist name fills channelTitle, and a view count takes the
            // place of the duration.
            for (int i = 0; i < trackViews.length(); i++) {
                musicBean = new MusicBean();
                JSONObject object;
                try {
                    object = trackViews.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                String trackTitle = null;
                try {
                    trackTitle = object.getString("name");
                } catch (JSONException e) {
                    continue;
                }
                String thumbnail = null;
                try {
                    thumbnail = object.getJSONObject("thumbnail")
                            .getJSONArray("thumbnails").getJSONObject(2).getString("url");
                } catch (JSONException e) {

                }

                String viewCount = null;
                try {
                    viewCount = object.getString("viewCount");
                    // Same fallback as the artist count: non-numeric text stays raw and a missing
                    // key stays null.
                    viewCount = AppUtils.formatCount(Long.parseLong(viewCount));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String videoId = null;
                try {
                    videoId = object.getString("encryptedVideoId");
                } catch (JSONException e) {

                }
                if (TextUtils.isEmpty(videoId)) {
                    continue;
                }
                String artistName = null;
                try {
                    artistName = object.getString("artistName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject metaData = new JSONObject();
                try {
                    metaData = object.getJSONObject("chartEntryMetadata");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String currentPosition = null;
                try {
                    currentPosition = metaData.getString("currentPosition");
                } catch (JSONException e) {

                }
                String previousPosition = null;
                try {
                    previousPosition = metaData.getString("previousPosition");
                } catch (JSONException e) {

                }
                String periodsOnChart = null;
                try {
                    periodsOnChart = metaData.getString("periodsOnChart");
                } catch (JSONException e) {

                }
                musicBean.setCurrentRanks(currentPosition);
                musicBean.setPreviousRanks(previousPosition);
                musicBean.setChannelTitle(artistName);
                musicBean.setTitle(trackTitle);
                musicBean.setVideoId(videoId);
                musicBean.setThumbnails(thumbnail);
                musicBean.setViewCount(viewCount);
                musicBean.setPeriodsOnChart(periodsOnChart);

                musicList.add(musicBean);

            }
            TopCountry topCountry = new TopCountry();
            String updateTime = null;
            try {
                // entityId is split on colons. For "global", everything after the first colon is
                // kept, so "p:q:r:s" gives "q-r-s". For any other region, the part between the
                // first and last colon is kept, giving "q-r".
                updateTime = contentSection.getJSONObject("perspectiveMetadata").getString("entityId");
                try {
                    if ("global".equals(regionKey)) {

                        updateTime = updateTime.substring(updateTime.indexOf(":") + 1);
                        updateTime = updateTime.replace(":", "-");
                    } else {
                        // With a single colon, as in "p:q", this becomes substring(2, 1), which
                        // throws StringIndexOutOfBoundsException. The catch below swallows it and
                        // the raw entityId is stored as is; for "global" the same input simply
                        // gives "q".
                        updateTime = updateTime.substring(updateTime.indexOf(":") + 1, updateTime.lastIndexOf(":"));
                        updateTime = updateTime.replace(":", "-");
                    }
                } catch (Exception e) {

                }
                // A missing perspectiveMetadata or entityId skips only this setter; the lists are
                // still stored.
                topCountry.setUpdate_time(updateTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            topCountry.setArtist_list(artistBeanList);
            topCountry.setTop_mv_list(topMvList);
            topCountry.setTop_songs_list(musicList);
            topCountry.setTrending_mv_list(trendingMvList);
            // CountryHolder is updated before the JSON cache is written and before the callback
            // runs.
            CountryHolder.setTopCountry(topCountry);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();//防止转义
            String content = gson.toJson(topCountry);
            // The serialized TopCountry and regionKey are written back to back, so the stored JSON
            // and its cache code come from the same parse.
            AppPrefs.setInfo1Value(content);
            AppPrefs.setCacheCode(regionKey);
            // Only the artist list goes to the callback, with the hero entry still at index 0; the
            // other lists are reached through TopCountry.
            chartCallback.onArtistsLoaded(artistBeanList);
        } catch (JSONException e) {
            throw new RuntimeException("service error");
        }

    }

    /**
     * Parses one artist's track chart from a response in the same envelope and returns the rows in
     * response order. A non-object element in trackViews, or a missing required path, throws
     * RuntimeException("service error"), and then nothing is cached for the artist.
     */
    public static List<MusicBean> parseArtistTracks(String country, String responseData, ArtistBean bean, Context context) {
        // bean.getId() must not be null; otherwise a NullPointerException is thrown before any
        // parsing.
        String id = bean.getId().replace("/", "%2F");

        // A fresh ArtistBean is filled so the caller's bean is not modified. Title, id, ranks and
        // view count are copied, country comes from the argument, and the thumbnail and music list
        // come from this response.
        ArtistBean artist = new ArtistBean();
        List<MusicBean> musicBeanList = new ArrayList<>();
        artist.setTitle(bean.getTitle());
        artist.setId(bean.getId());
        artist.setCurrentRanks(bean.getCurrentRanks());
        artist.setPeriodsOnChart(bean.getPeriodsOnChart());
        artist.setPreviousRanks(bean.getPreviousRanks());
        artist.setViewCount(bean.getViewCount());
        artist.setCountry(country);

        try {
            JSONObject rootJson = new JSONObject(responseData);
            JSONObject contentSection = rootJson.getJSONObject("contents")
                    .getJSONObject("sectionListRenderer")
                    .getJSONArray("contents").getJSONObject(0)
                    .getJSONObject("musicAnalyticsSectionRenderer")
                    .getJSONObject("content");

            JSONObject perspectiveMetadata = contentSection.getJSONObject("perspectiveMetadata");
            try {
                // Two literal replacements run in order. First the segment "/w64-h36-p-l90-rj/"
                // collapses to "/", then any remaining "w64-h36-p-l90-rj" becomes
                // "w720-h405-p-l90-rj". Reversing them would let the second rule rewrite the
                // segment the first one removes. A missing heroMetadata or URL leaves the
                // thumbnail unset.
                artist.setThumbnail(perspectiveMetadata.getJSONObject("heroMetadata").
                        getString("heroBannerImageUrl").
                        replace("/w64-h36-p-l90-rj/", "/").
                        replace("w64-h36-p-l90-rj", "w720-h405-p-l90-rj"));
            } catch (JSONException e) {

            }

            JSONArray trackViews = contentSection.getJSONArray("trackTypes")
                    .getJSONObject(0).getJSONArray("trackViews");

            for (int i = 0; i < trackViews.length(); i++) {
                // There is no try here, unlike parseChartData: a non-object element throws
                // JSONException into the outer catch and fails the whole call.
                JSONObject object = trackViews.getJSONObject(i);

                String videoId = null;
                String title = null;
                String viewCount = null;
                // Rows without encryptedVideoId or name are skipped. There is no empty-id check,
                // so an empty id still becomes a row.
                try {
                    videoId = object.getString("encryptedVideoId");
                    title = object.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                try {
                    viewCount = object.getString("viewCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String thumbnail = null;
                try {
                    // Uses the first thumbnail (index 0) as given, without the "=" trimming or
                    // "https:" prefix that chart artists get.
                    thumbnail = object.getJSONObject("thumbnail").getJSONArray("thumbnails")
                            .getJSONObject(0).getString("url");
                } catch (JSONException e) {

                }

                MusicBean musicBean = new MusicBean();
                musicBean.setVideoId(videoId);
                musicBean.setThumbnails(thumbnail);
                musicBean.setTitle(title);
                // Every track is credited to the artist passed in, not to a name read from the
                // row.
                musicBean.setChannelTitle(artist.getTitle());
                // A missing or non-numeric viewCount leaves the track's view count null.
                try {
                    musicBean.setViewCount(AppUtils.formatCount(Long.parseLong(viewCount)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                musicBeanList.add(musicBean);

            }
            // The artist holds the same list instance that is returned. It is serialized with its
            // tracks and stored under its unencoded id via putBaseInfo2.
            artist.setMusicList(musicBeanList);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();//防止转义
            String content = gson.toJson(artist);
            AppPrefs.putBaseInfo2(artist.getId(), content);

        } catch (JSONException e) {
            throw new RuntimeException("service error");
        }
        return musicBeanList;
    }

}
