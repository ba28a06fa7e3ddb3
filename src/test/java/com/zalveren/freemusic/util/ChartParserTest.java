/*
 * Checks that ChartParser turns a charts answer into the cached TopCountry and its artist report.
 * Every test goes through parse(region, answer): it stores the region in AppPrefs, runs
 * parseChartData with a callback that collects each artist list it is given, demands exactly one
 * report equal to the artist list of CountryHolder's TopCountry, and returns that TopCountry.
 * Answers come either from the charts service over HTTP or from answer(), which wraps hand-written
 * content in the section nesting the parser reads.
 */
package com.zalveren.freemusic.util;

import com.zalveren.freemusic.adapter_joy.ArtistAdapterCallbacks;
import com.zalveren.freemusic.country.CountryHolder;
import com.zalveren.freemusic.module.ArtistBean;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.module.TopCountry;
import com.zalveren.freemusic.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ChartParserTest {

    /** The charts service's answer for a region ("global" takes no region in the query). */
    private static String charts(String region) throws IOException {
        // For "us" the query ends "weekly%3A0%3A0%3Aus" (%3A is an encoded colon); for "global" it
        // stops at "weekly%3A0%3A0".
        String query = "perspective=CHART&chart_params_id=weekly%3A0%3A0" + ("global".equals(region) ? "" : "%3A" + region);
        Request request = new Request.Builder().url(ApiUrls.CHARTS_URL + "youtubei/v1/browse")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"query\":\"" + query + "\"}")).build();
        // The call is synchronous and body().string() reads the whole answer, so a transport
        // failure surfaces here as an IOException and fails the test.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Parses a region's charts as the Hot page does, for that stored country. */
    private static TopCountry parse(String region) throws IOException {
        return parse(region, charts(region));
    }

    private static TopCountry parse(String region, String answer) {
        // Stored before parseChartData runs, so the parse sees this region as the stored country
        // rather than the one an earlier test left.
        AppPrefs.setBaseString5(region);
        final List<List<ArtistBean>> reported = new ArrayList<>();
        ChartParser.parseChartData(answer, region, RuntimeEnvironment.getApplication(), new ArtistAdapterCallbacks.ChartCallback() {
            @Override
            public void onArtistsLoaded(List<ArtistBean> artists) {
                reported.add(artists);
            }
        });
        // Checked right after the call returns, so the parser must report synchronously and
        // exactly once; a second or deferred report fails here.
        assertEquals(1, reported.size());
        assertEquals(CountryHolder.getTopCountry().getArtist_list(), reported.get(0));
        return CountryHolder.getTopCountry();
    }

    @Test
    public void eachListLeadsWithItsNumberOneThenTheEntriesAndIsCachedForTheCountry() throws IOException {
        TopCountry us = parse("us");
        // Index 0 of each list is the chart's number-one hero, built from hero metadata and so
        // without a video id; chart entries start at index 1.
        MusicBean hero = us.getTop_songs_list().get(0);
        assertEquals("Meridian Line", hero.getTitle());
        assertEquals("Kid Meridian", hero.getChannelTitle());
        assertNull(hero.getVideoId());
        MusicBean first = us.getTop_songs_list().get(1);
        assertEquals("kmLine00001", first.getVideoId());
        // Current rank, previous rank, periods on chart and view count joined by slashes; the view
        // count keeps the short form such as 205M.
        assertEquals("1/2/11/205M", first.getCurrentRanks() + "/" + first.getPreviousRanks() + "/" + first.getPeriodsOnChart() + "/" + first.getViewCount());
        assertEquals(6, us.getTop_songs_list().size());
        assertEquals("02:56", us.getTop_mv_list().get(1).getDuration());
        assertEquals("kmKings0003", us.getTrending_mv_list().get(2).getVideoId());

        List<ArtistBean> artists = us.getArtist_list();
        assertEquals("Kid Meridian/588M", artists.get(0).getTitle() + "/" + artists.get(0).getViewCount());
        assertEquals("/m/0kidmeridian", artists.get(1).getId());
        assertNull(artists.get(3).getPreviousRanks());
        assertEquals("2024-06-06", us.getUpdate_time());

        // parseChartData also caches the result: the region code, and JSON text holding the first
        // entry's videoId.
        assertEquals("us", AppPrefs.getCacheCode());
        assertTrue(AppPrefs.getInfo1Value().contains("\"videoId\":\"kmLine00001\""));
    }

    @Test
    public void trendingIsOptionalTheGlobalDateAndAnUnknownRegionFails() throws IOException {
        TopCountry gb = parse("gb");
        // A region whose answer has no trending group gives an empty list, not null.
        assertTrue(gb.getTrending_mv_list().isEmpty());
        assertEquals("Static Hearts", gb.getTop_mv_list().get(0).getTitle());

        assertEquals("2024-06-06", parse("global").getUpdate_time());
        assertEquals(4, CountryHolder.getTopCountry().getTrending_mv_list().size());

        // fail() throws an AssertionError, which the RuntimeException catch does not swallow, so a
        // region that parses still fails the test.
        try {
            parse("fr");
            fail("an unknown region parses");
        } catch (RuntimeException e) {
            assertEquals("service error", e.getMessage());
        }
    }

    /** A charts answer around the given content. */
    private static String answer(String content) {
        // Written with single quotes, so these tests also rely on the parser reading JSON
        // leniently.
        return "{'contents':{'sectionListRenderer':{'contents':[{'musicAnalyticsSectionRenderer':{'content':{" + content + "}}}]}}}";
    }

    @Test
    public void entriesWithoutRanksViewCountsOrASizeSuffixAreKept() {
        String track = "{'name':'Meridian Line','encryptedVideoId':'kmLine00001'}";
        // Within 'videos' the first group fills the top list and the second the trending list; no
        // ranks or view counts are given anywhere.
        TopCountry plain = parse("us", answer("'artists':[{'heroMetadata':{'title':'Kid Meridian'},'artistViews':[{'name':'Kid Meridian',"
                + "'id':'/m/0kidmeridian','thumbnail':{'thumbnails':[{'url':'//img/kid'}]}}]}],'videos':[{'heroMetadata':{},'videoViews':"
                + "[{'title':'Top','id':'kmTop000001'}]},{'heroMetadata':{},'videoViews':[{'title':'Trend','id':'kmTrend0001'}]}],"
                + "'trackTypes':[{'heroMetadata':{},'trackViews':[" + track + "]}]"));
        // A missing hero view count stays null rather than becoming 0 or an empty string.
        assertNull(plain.getArtist_list().get(0).getViewCount());
        ArtistBean kid = plain.getArtist_list().get(1);
        assertEquals("/m/0kidmeridian:null:https://img/kid", kid.getId() + ":" + kid.getCurrentRanks() + ":" + kid.getThumbnail());
        assertEquals("kmTrend0001:null", plain.getTrending_mv_list().get(1).getVideoId() + ":" + plain.getTrending_mv_list().get(1).getCurrentRanks());
        assertEquals("kmTop000001:null", plain.getTop_mv_list().get(1).getVideoId() + ":" + plain.getTop_mv_list().get(1).getCurrentRanks());
        assertEquals("kmLine00001:null", plain.getTop_songs_list().get(1).getVideoId() + ":" + plain.getTop_songs_list().get(1).getCurrentRanks());

        // parseArtistTracks reads track views from the same nesting; its list has no hero, so the
        // track sits at index 0.
        List<MusicBean> tracks = ChartParser.parseArtistTracks("us", answer("'perspectiveMetadata':{},'trackTypes':[{'trackViews':[" + track + "]}]"),
                kid, RuntimeEnvironment.getApplication());
        assertEquals("kmLine00001:null", tracks.get(0).getVideoId() + ":" + tracks.get(0).getViewCount());
    }
}
