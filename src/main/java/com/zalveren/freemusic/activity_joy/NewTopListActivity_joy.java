/*
 * Shows one of four charts, chosen by the section key in the intent. The charts come from
 * CountryHolder or are restored from the stored JSON copy. onCreate binds the views, wires the
 * retry button to load and calls load; load picks the list, drops its first entry, and hands the
 * rest to an artist adapter or to showSongs. showList, showLoading and showError switch between
 * the progress bar, the error view and the list, and subclasses reuse them with their own load. A
 * native ad goes into the ad container when the stored flag allows it.
 */
package com.zalveren.freemusic.activity_joy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.AdapterCallback;
import com.zalveren.freemusic.adapter_joy.ArtistAdapter;
import com.zalveren.freemusic.adapter_joy.ArtistAdapterCallbacks;
import com.zalveren.freemusic.adapter_joy.LoadState;
import com.zalveren.freemusic.adapter_joy.VideoDetailsAdapter;
import com.zalveren.freemusic.ads.AdBannerLoader;
import com.zalveren.freemusic.ads.AdConfig;
import com.zalveren.freemusic.ads.AdListener;
import com.zalveren.freemusic.country.CountryHolder;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.dialog.BottomMoreDialog;
import com.zalveren.freemusic.module.ArtistBean;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.module.TopCountry;
import com.zalveren.freemusic.player.PlayQueue;
import com.zalveren.freemusic.player.YTService;
import com.zalveren.freemusic.prefs.AppPrefs;

import java.util.Arrays;
import java.util.List;

/**
 * One chart of the Hot page (its card's section key): the songs or videos, a tap plays one with
 * the chart as the queue, "more" opens the song sheet; the artists open their own screens. Each
 * list's first entry is the card's hero (the number one again), so the rows start after it.
 */
public class NewTopListActivity_joy extends BaseActivity_joy {

    /**
     * Extra key; its value must be one of SECTION_KEYS, since load indexes SECTION_TITLES with its
     * position there.
     */
    private static final String EXTRA_SECTION_KEY = "section_key";
    /**
     * The position in this list selects the chart (0 top songs, 1 top videos, 2 trending videos, 3
     * artists), and SECTION_TITLES holds the titles in the same order.
     */
    private static final List<String> SECTION_KEYS = Arrays.asList("top_songs_list", "top_mv_list", "trending_mv_list", "artist_list");
    private static final int[] SECTION_TITLES = {R.string.top_songs, R.string.top_music_video, R.string.top_trending, R.string.top_artist};

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.network_error_ll)
    LinearLayout mErrorView;
    @BindView(R.id.btn_retry)
    Button mRetry;

    /**
     * sectionKey should be one of SECTION_KEYS; any other key makes indexOf return -1, which is
     * out of range for SECTION_TITLES.
     */
    public static void start(String sectionKey, Context context) {
        Intent intent = new Intent(context, NewTopListActivity_joy.class);
        intent.putExtra(EXTRA_SECTION_KEY, sectionKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_top_list);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        // Retry reruns the whole load, including the title and chart selection.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // Called only after ButterKnife has bound the views, because load and the subclass
        // overrides use them.
        load();
        // The ad is requested only when the stored flag is set, and the listener ignores both
        // outcomes.
        if (AppPrefs.isBaseFlag1(getApplicationContext())) {
            new AdBannerLoader().loadAd(this, AdConfig.nativeAdUnitId, mAdContainer, new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailed() {
                }
            });
        }
    }

    /**
     * The chart comes from the charts the Hot page loaded, or else from their cached copy; with
     * neither, the error view offers a retry.
     */
    protected void load() {
        int section = SECTION_KEYS.indexOf(getIntent().getStringExtra(EXTRA_SECTION_KEY));
        setTitle(SECTION_TITLES[section]);
        TopCountry topCountry = CountryHolder.getTopCountry();
        // The cached JSON is parsed only when nothing is held in memory, and the result is put
        // back into CountryHolder so later loads skip the parsing.
        if (topCountry == null && AppPrefs.getInfo1Value() != null) {
            topCountry = new Gson().fromJson(AppPrefs.getInfo1Value(), TopCountry.class);
            CountryHolder.setTopCountry(topCountry);
        }
        if (topCountry == null) {
            showError();
            return;
        }
        // Section 3 is the artist chart; tapping an artist opens that artist's own track screen.
        if (section == 3) {
            List<ArtistBean> artists = topCountry.getArtist_list();
            // subList(1, size) skips the hero, so a list of 11 artists shows entries 1 to 10; the
            // sublist is a view over the held list, not a copy.
            showList(new ArtistAdapter(this, artists.subList(1, artists.size()), 0, new ArtistAdapterCallbacks.ArtistClickListener() {
                @Override
                public void onArtistClick(ArtistBean artist) {
                    NewArtistListActivity_joy.start(artist, NewTopListActivity_joy.this);
                }
            }));
        } else {
            // Section 0 picks top songs and 1 picks top videos; any other non-artist section gets
            // the trending list.
            List<MusicBean> chart = section == 0 ? topCountry.getTop_songs_list()
                    : section == 1 ? topCountry.getTop_mv_list() : topCountry.getTrending_mv_list();
            showSongs(chart.subList(1, chart.size()));
        }
    }

    /**
     * Package-private so the artist screen can show its parsed tracks through the same adapter and
     * callbacks.
     */
    void showSongs(final List<MusicBean> songs) {
        showList(new VideoDetailsAdapter<>(this, songs, 0, new AdapterCallback<MusicBean>() {
            @Override
            public void onItemClick(MusicBean song) {
                // The queue becomes the whole list shown, with the tapped song as current, before
                // the player service is started with it.
                PlayQueue.getInstance().replace(songs, song);
                YTService.start(NewTopListActivity_joy.this, song);
            }

            @Override
            public void onMoreClick(MusicBean song) {
                BottomMoreDialog.newInstance(song, false).show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onFavoriteClick(boolean checked, MusicBean song) {
                // checked is the toggle's new state: on adds the song to favourites, off removes
                // it.
                if (checked) {
                    FolderRepository.addSongToFavorites(song);
                } else {
                    FolderRepository.removeSongFromFavorites(song);
                }
            }

            // This screen does not page, so a tap on the load-state row does nothing.
            @Override
            public void onLoadStateClick(LoadState state) {
            }
        }));
    }

    /**
     * Hides both the progress bar and the error view before swapping in the adapter, so a retry
     * that succeeds leaves no error showing.
     */
    private void showList(RecyclerView.Adapter<?> adapter) {
        progressBar.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mRvContent.setAdapter(adapter);
    }

    /**
     * Leaves the current adapter in place; only the progress bar and error view change.
     */
    void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    void showError() {
        progressBar.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every item, this one included, also goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
