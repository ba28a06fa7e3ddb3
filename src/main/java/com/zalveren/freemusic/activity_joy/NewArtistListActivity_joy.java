/*
 * Reuses the chart screen's views and song handling and replaces only its load step. onCreate
 * reads the artist from the intent before the parent's onCreate, which binds the views and calls
 * load. load posts a browse query for the artist's perspective to the charts endpoint. It then
 * parses the answer on the UI thread into songs through ChartParser and shows them, or shows the
 * error view. The save menu item stores the artist as a folder record through FolderRepository.
 */
package com.zalveren.freemusic.activity_joy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.dialog.ToastUtils;
import com.zalveren.freemusic.module.ArtistBean;
import com.zalveren.freemusic.prefs.AppPrefs;
import com.zalveren.freemusic.util.ApiUrls;
import com.zalveren.freemusic.util.ChartParser;
import com.zalveren.freemusic.util.ChartRegion;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * An artist of the charts: its tracks from the charts service (the artist's perspective, in the
 * stored country), played like a chart's songs; "save" keeps the artist under My music, which
 * opens it here again.
 */
public class NewArtistListActivity_joy extends NewTopListActivity_joy {

    /**
     * Intent extra key under which start puts the Parcelable artist and onCreate reads it back.
     */
    private static final String EXTRA_ARTIST = "artist";

    private ArtistBean artist;

    public static void start(ArtistBean artist, Context context) {
        Intent intent = new Intent(context, NewArtistListActivity_joy.class);
        intent.putExtra(EXTRA_ARTIST, artist);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because the parent's onCreate calls load, which reads
        // artist; in the other order load would find it null.
        artist = getIntent().getParcelableExtra(EXTRA_ARTIST);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void load() {
        setTitle(artist.getTitle());
        showLoading();
        // The region is worked out before the request and captured for the parser, so the response
        // is parsed for the country stored when loading began.
        final String region = ChartRegion.toChartRegion(AppPrefs.getBaseString5());
        // The artist id goes into the query with each "/" escaped as %2F, so an id such as a/b is
        // sent as a%2Fb and stays one query value.
        String requestBody = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\"}},"
                + "\"browseId\":\"FEmusic_analytics_charts_home\","
                + "\"query\":\"perspective=ARTIST&entity_params_id=" + artist.getId().replace("/", "%2F") + "\"}";
        Request request = new Request.Builder()
                .url(ApiUrls.CHARTS_URL + "youtubei/v1/browse?alt=json&key=YOUR_API_KEY")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody))
                .build();
        // A new client is made per load, and the callbacks run on a background thread, so every
        // view change is posted with runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread, since reading it does network I/O;
                // only parsing and display move to the UI thread.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A RuntimeException from parsing, such as a response of another shape,
                        // shows the error view, whose retry button calls load again.
                        try {
                            showSongs(ChartParser.parseArtistTracks(region, body, artist, NewArtistListActivity_joy.this));
                        } catch (RuntimeException e) {
                            showError();
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.artist_menu, menu);
        return true;
    }

    /**
     * Saved as a cloud folder of db_type "artist": My music reads its name, id and picture back
     * into the artist.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            Folder folder = new Folder();
            folder.setFolder_type("FOLDER_TYPE_DATABASE");
            folder.setDb_type("artist");
            folder.setFolder_name(artist.getTitle());
            folder.setUnique_id(artist.getId());
            folder.setThumbnail(artist.getThumbnail());
            // Creation and update times are stored as the decimal text of milliseconds since the
            // epoch.
            folder.setCreate_time(System.currentTimeMillis() + "");
            folder.setUpdate_time(System.currentTimeMillis() + "");
            FolderRepository.saveFolder(folder);
            ToastUtils.showToast(getString(R.string.saved_to_my_music));
        }
        // Every item still reaches the parent, so its home handling closes the screen.
        return super.onOptionsItemSelected(item);
    }
}
