/*
 * Turns YouTube Data API responses into app objects and formats values for display. formatDuration
 * turns an ISO 8601 duration into a clock string, formatCount shortens large counts with a suffix,
 * and joinIds builds the comma-separated id parameter. extractVideoIds takes video ids from a
 * playlist-items response; these ids can be joined into a video request whose response
 * toMusicBeans maps, calling the two formatters. toHomePlaylists and toHomeChannels map playlist
 * and channel-search responses. The mappers skip null fields and leave the matching property
 * unset.
 */
package com.zalveren.freemusic.api;

import com.zalveren.freemusic.home_joy.HomeChannel;
import com.zalveren.freemusic.home_joy.HomePlaylist;
import com.zalveren.freemusic.module.ChannelPlaylistModule;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.module.PlaylistItemModule;
import com.zalveren.freemusic.module.SearchChannelModule;
import com.zalveren.freemusic.module.VideoModule;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Data mapper A few parse util methods.
 *
 */

public class ResponseMapper {

    /**
     * return a duration string.
     *
     * @param duration ISO 8601 duration, e.g. PT3M53S
     * @return the duration as m:ss or h:mm:ss
     */
    public static String formatDuration(String duration) {
        String[] timeArr;
        // A null duration gives "00:00". An empty string takes the last branch and also gives
        // "00:00".
        if (duration == null) return "00" + ":" + "00";
        // The presence of "H" selects the three-field h:mm:ss form; the other inputs give two
        // fields.
        if (duration.contains("H")) {
            timeArr = new String[3];
            // The hour text is used as it stands and is not padded. For "PT1H2M5S", index 2 up to
            // "H" gives "1".
            timeArr[0] = duration.substring(2,
                    duration.indexOf("H"));
            if (duration.contains("M")) {
                long minute = Long.parseLong(duration.substring(duration.indexOf("H") + 1,
                        duration.indexOf("M")));
                // Minutes are parsed and padded to two digits: "2" becomes "02". Non-numeric text
                // makes Long.parseLong throw, and toMusicBeans catches that.
                timeArr[1] = new DecimalFormat("00").format(minute);
            } else timeArr[1] = "00";
            //seconds
            if (duration.contains("S")) {
                if (duration.contains("M")) {
                    long second = Long.parseLong(duration.substring(duration.indexOf("M") + 1,
                            duration.indexOf("S")));
                    timeArr[2] = new DecimalFormat("00").format(second);
                } else {
                    // With no minutes, the seconds lie between "H" and "S". For example, "PT1H30S"
                    // gives "1:00:30".
                    long second = Long.parseLong(duration.substring(duration.indexOf("H") + 1,
                            duration.indexOf("S")));
                    timeArr[2] = new DecimalFormat("00").format(second);
                }
            } else timeArr[2] = "00";
        } else if (duration.contains("M")) {
            timeArr = new String[2];
            // PT3M53S
            timeArr[0] = duration.substring(2, duration.indexOf("M"));
            //seconds
            if (duration.contains("S")) {
                long second = Long.parseLong(duration.substring(duration.indexOf("M") + 1, duration.indexOf("S")));
                timeArr[1] = new DecimalFormat("00").format(second);
            } else timeArr[1] = "00";
        } else {
            // PT53S
            timeArr = new String[2];
            timeArr[0] = "00";
            if (duration.contains("S")) {
                // For "PT53S" the text between "T" and "S" is "53", which gives "00:53".
                long second = Long.parseLong(duration.substring(duration.indexOf("T") + 1, duration.indexOf("S")));
                timeArr[1] = new DecimalFormat("00").format(second);
            } else timeArr[1] = "00";
        }
        String result = "";
        String resultHasHour = "";
        // Only one of the two strings is filled, chosen by the array length, and the return below
        // picks that same one.
        if (timeArr.length == 2) {
            result = timeArr[0] + ":" + timeArr[1];
        }
        if (timeArr.length == 3) {
            resultHasHour = timeArr[0] + ":" + timeArr[1] + ":" + timeArr[2];
        }
        // A day part ("P1DT2H3M4S") leaves "DT" before the first field; it is cut off through the
        // "T", and the days are not shown.
        if (result.contains("T")) {
            result = result.replace(result.substring(0, result.indexOf("T") + 1), "");
        }
        if (resultHasHour.contains("T")) {
            resultHasHour = resultHasHour.replace(resultHasHour.substring(0, resultHasHour.indexOf("T") + 1), "");
        }
        return timeArr.length == 2 ? result : resultHasHour;
    }


    /**
     * The keys are the powers of 1000 from one thousand up to 10^18. Because the map is sorted,
     * floorEntry finds the largest key not above a value.
     */
    private static final NavigableMap<Long, String> COUNT_SUFFIXES = new TreeMap<>();

    static {
        COUNT_SUFFIXES.put(1_000L, "k");
        COUNT_SUFFIXES.put(1_000_000L, "M");
        COUNT_SUFFIXES.put(1_000_000_000L, "G");
        COUNT_SUFFIXES.put(1_000_000_000_000L, "T");
        COUNT_SUFFIXES.put(1_000_000_000_000_000L, "P");
        COUNT_SUFFIXES.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Shortens a count to at most one decimal place plus a suffix, e.g. 1234 becomes "1.2k".
     * Negative values keep their sign: -1234 gives "-1.2k".
     */
    public static String formatCount(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an additional check for this as negative.
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + formatCount(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Values are 1000 or more at this point, so floorEntry always finds an entry. For 1234 it
        // finds (1000, "k").
        Map.Entry<Long, String> entry = COUNT_SUFFIXES.floorEntry(value);
        Long divideBy = entry.getKey();
        String suffix = entry.getValue();

        // Dividing by a tenth of the unit keeps one extra digit. For 1234 the divisor is 100,
        // giving 12; for 15000 it gives 150. The remaining digits are dropped, not rounded.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 units and only when the tenth is not zero. 12 gives
        // "1.2k"; 20 gives "2k", since 2.0 equals 2; 150 gives "15k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
    /**
     * Joins at most the first 50 ids with commas. A null list gives null, an empty list gives "",
     * and a single id is returned as is.
     */
    public static String joinIds(List<String> ids) {
        if (ids == null) return null;
        int maxSize = 50;

        int size = Math.min(ids.size(), maxSize);

        if (size == 1) return ids.get(0);
        StringBuilder idsToQuery = new StringBuilder();
        // A comma follows every id except the last, so ["a","b","c"] gives "a,b,c".
        for (int i = 0; i < size; i++) {
            if (i != size -1) {
                idsToQuery.append(ids.get(i)).append(",");
            } else {
                idsToQuery.append(ids.get(i));
            }
        }
        return idsToQuery.toString();
    }

    /**
     * extract video ids
     *
     * @param response received from PlaylistItems request
     * @return list of video ids
     */
    public static List<String> extractVideoIds(PlaylistItemModule response) {
        List<String> result = new ArrayList<>();
        if (response != null) {
            List<PlaylistItemModule.PlaylistItem> items = response.getItems();
            if (items != null) {
                for (PlaylistItemModule.PlaylistItem item : items) {
                    // The size is checked before each item, so collecting stops once more than 50
                    // ids are held and later items are ignored.
                    if (result.size() > 50) return result;
                    // Items without contentDetails or without a videoId are skipped, so the result
                    // can be shorter than the item list.
                    PlaylistItemModule.ContentDetail contentDetail = item.getContentDetails();
                    if (contentDetail != null) {
                        String id = contentDetail.getVideoId();
                        if (id != null) {
                            result.add(id);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Get videos' title, channel, statistics, contentDetails, snippet
     *
     * @param response received from YouTube Data Api
     * @return MusicBean
     */
    public static List<MusicBean> toMusicBeans(VideoModule response) {
        List<MusicBean> result = new ArrayList<>();
        if (response != null) {
            List<VideoModule.VideoItem> items = response.getItems();
            if (items != null) {
                for (VideoModule.VideoItem item : items) {
                    // One MusicBean is made for each item, even when fields are missing; absent
                    // values leave the matching setters uncalled.
                    MusicBean musicBean = new MusicBean();
                    String videoId = item.getId();
                    if (videoId != null) {
                        musicBean.setVideoId(videoId);
                    }
                    VideoModule.Snippet snippet = item.getSnippet();
                    if (snippet != null) {
                        String title = snippet.getTitle();
                        if (title != null) {
                            musicBean.setTitle(title);
                        }
                        VideoModule.Thumbnail thumbnail = snippet.getThumbnails();
                        if (thumbnail != null) {
                            VideoModule.Medium medium = thumbnail.getMedium();
                            if (medium != null) {
                                String url = medium.getUrl();
                                if (url != null) {
                                    musicBean.setThumbnails(url);
                                }
                            }
                        }
                        String channel = snippet.getChannelTitle();
                        if (channel != null) {
                            musicBean.setChannelTitle(channel);
                        }
                    }
                    VideoModule.ContentDetail contentDetail = item.getContentDetails();
                    if (contentDetail != null) {
                        String duration = contentDetail.getDuration();
                        if (duration != null) {
                            // formatDuration can throw on a malformed duration, for example a
                            // NumberFormatException from parseLong. The error is printed and the
                            // bean is kept without a duration.
                            try {
                                musicBean.setDuration(formatDuration(duration));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    VideoModule.Statistic statistic = item.getStatistics();
                    if (statistic != null) {
                        String viewCount = statistic.getViewCount();
                        if (viewCount != null) {
                            // The view count arrives as text. "1500000" becomes "1.5M" through
                            // formatCount; non-numeric text is caught and the bean is kept without
                            // a view count.
                            try {
                                viewCount = formatCount(Long.parseLong(viewCount));
                                musicBean.setViewCount(viewCount);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    result.add(musicBean);
                }
            }
        }
        return result;
    }

    /**
     * return found homePlaylist
     *
     * @param response received from YouTube Data Api
     * @return List<HomePlaylist>
     */
    public static List<HomePlaylist> toHomePlaylists(ChannelPlaylistModule response) {
        List<HomePlaylist> result = new ArrayList<>();
        if (response != null) {
            List<ChannelPlaylistModule.ChannelPlaylist> items = response.getItems();
            // The playlist's channel title is stored as the HomePlaylist description.
            for (ChannelPlaylistModule.ChannelPlaylist playlist : items) {
                HomePlaylist homePlaylist = new HomePlaylist();
                String id = playlist.getId();
                if (id != null) {
                    homePlaylist.setPlaylistId(id);
                }
                ChannelPlaylistModule.Snippet snippet = playlist.getSnippet();
                if (snippet != null) {
                    String title = snippet.getTitle();
                    if (title != null) {
                        homePlaylist.setTitle(title);
                    }
                    ChannelPlaylistModule.Thumbnail thumbnail = snippet.getThumbnails();
                    if (thumbnail != null) {
                        ChannelPlaylistModule.Medium medium = thumbnail.getMedium();
                        if (medium != null) {
                            String url = medium.getUrl();
                            if (url != null) {
                                homePlaylist.setImageUrl(url);
                            }
                        }
                    }
                    String channelTitle = snippet.getChannelTitle();
                    if (channelTitle != null) {
                        homePlaylist.setDescription(channelTitle);
                    }
                    // Only playlists that have a snippet are added; one without a snippet is
                    // dropped even when its id is present.
                    result.add(homePlaylist);
                }
            }
        }
        return result;
    }

    /**
     * Get homeChannels
     *
     * @param response received from YouTube Data Api
     * @return List<HomeChannel>
     */
    public static List<HomeChannel> toHomeChannels(SearchChannelModule response) {
        List<HomeChannel> result = new ArrayList<>();
        if (response != null) {
            List<SearchChannelModule.SearchChannel> items = response.getItems();
            for (SearchChannelModule.SearchChannel item : items) {
                HomeChannel homeChannel = new HomeChannel();
                // The channel id is nested in the item's id object, matching the id(channelId)
                // field filter in ApiParams.searchChannelsParams.
                SearchChannelModule.ChannelId channelId = item.getId();
                if (channelId != null) {
                    String id = channelId.getId();
                    if (id != null) {
                        homeChannel.setChannelId(id);
                    }
                }
                SearchChannelModule.Snippet snippet = item.getSnippet();
                if (snippet != null) {
                    String title = snippet.getTitle();
                    if (title != null) {
                        homeChannel.setTitle(title);
                    }
                    SearchChannelModule.Thumbnail thumbnail = snippet.getThumbnails();
                    if (thumbnail != null) {
                        SearchChannelModule.Medium medium = thumbnail.getMedium();
                        if (medium != null) {
                            String url = medium.getUrl();
                            if (url != null) {
                                homeChannel.setThumbnailUrl(url);
                            }
                        }
                    }
                    String channelTitle = snippet.getChannelTitle();
                    if (channelTitle != null) {
                        homeChannel.setChannelTitle(channelTitle);
                    }
                    // As in toHomePlaylists, a channel is added only when its snippet is present.
                    result.add(homeChannel);
                }
            }
        }
        return result;
    }
}
