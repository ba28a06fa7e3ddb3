/*
 * Shows a scrolling list of chart cards followed by a grid of curated playlists, built either from
 * downloaded country charts or from four fixed playlists. onCreateView builds the fixed playlists
 * and parses the bundled curated JSON. It then loads at once, or first asks for a country when
 * AppPrefs.isBaseFlag1 holds and isBaseFlag6 is not yet set. loadData blocks overlapping loads
 * with the loading flag, and it either reuses cached chart JSON or calls fetchCharts, whose
 * asynchronous POST hands the answer to ChartParser and then to showChartList. showChartList and
 * showFallbackList each end a load, swapping the loading view for the list and choosing
 * MixedAdapter or ChartAdapter. Pull-to-refresh, a CountryChangedEvent or AppPrefs.isChangeFlag on
 * resume can start the sequence again, with needsReload set to bypass the cache.
 */
package com.zalveren.freemusic.fragment_joy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.NewTopListActivity_joy;
import com.zalveren.freemusic.activity_joy.TopListActivity_joy;
import com.zalveren.freemusic.adapter_joy.ArtistAdapterCallbacks;
import com.zalveren.freemusic.adapter_joy.CuratedPlaylistAdapter;
import com.zalveren.freemusic.ads.InterstitialAds;
import com.zalveren.freemusic.countrypicker.Country;
import com.zalveren.freemusic.countrypicker.CountryPickerDialog;
import com.zalveren.freemusic.listener.MusicItemCallback;
import com.zalveren.freemusic.country.CountryHolder;
import com.zalveren.freemusic.event.CountryChangedEvent;
import com.zalveren.freemusic.util.ApiUrls;
import com.zalveren.freemusic.util.ChartParser;
import com.zalveren.freemusic.util.ChartRegion;
import com.zalveren.freemusic.util.ImageLoader;
import com.zalveren.freemusic.util.PlaylistsData;
import com.zalveren.freemusic.home_joy.PlaylistListener;
import com.zalveren.freemusic.module.ArtistBean;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.module.TopCountry;
import com.zalveren.freemusic.prefs.AppPrefs;
import com.zalveren.freemusic.random.RandomChance;
import com.zalveren.freemusic.view.GridSpacingDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State here is shared with the inner adapters and holders: titles, playlists and thumbnailNames
 * feed the fallback cards, remotePlaylists feeds the curated grid, and topCountry with sectionKeys
 * feeds the chart cards.
 */
public class NewTopFragment_joy extends Fragment {
    /**
     * Kept from onCreateView so onDestroyView can release the ButterKnife bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.loading_view)
    View mLoadingView;

    /**
     * Holds the picker built by showCountryPicker; each call replaces it.
     */
    private CountryPickerDialog countryDialog;

    /**
     * Localized card titles filled in initTopPlaylists; index i lines up with playlistIds[i] and
     * thumbnailNames[i].
     */
    String[] titles;
    /**
     * The four fixed playlists in card order; ChartItemHolder opens playlists.get(position), so
     * this order must match titles and thumbnailNames.
     */
    List<PlaylistBean> playlists;
    /**
     * Maps an adapter position to the name of the chart list shown there. showChartList fills it
     * and TopCardHolder.bind reads it; the LinkedHashMap keeps keys in insertion order.
     */
    private Map<Integer, String> sectionKeys = new LinkedHashMap<>();

    /**
     * Set before loadData to skip the cached charts and fetch again; loadData clears it as soon as
     * it acts on it.
     */
    private boolean needsReload = false;
    /**
     * True from the start of loadData until showChartList or showFallbackList runs; while set,
     * another loadData returns at once and pull-to-refresh only hides its spinner.
     */
    private boolean loading = false;

    /**
     * Ids for the four fixed playlists, read by index in initTopPlaylists.
     */
    String[] playlistIds = new String[] {"PLFgquLnL59alW3xmYiWRaoz0oM3H17Lth", "PLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI", "PLFgquLnL59akA2PflFpeQG9L01VFg90wS", "PLFgquLnL59ak5gmnz28ZiMd59ryeTPXjT" };
    /**
     * Asset names for the four fixed cards; the same index also gives the fallback image for the
     * matching chart section in TopCardHolder.bind.
     */
    String[] thumbnailNames = new String[] {"top_song.webp", "top_mv.webp", "top_trend.webp", "top_artist.webp" };
    /**
     * Filled by parseRemotePlaylists and shown in every CuratedHolder grid.
     */
    private List<PlaylistBean> remotePlaylists = new ArrayList<>();
    /**
     * Snapshot taken from CountryHolder in showChartList; TopCardHolder reads it in its
     * constructor and in bind, so it must be set before MixedAdapter creates holders.
     */
    private TopCountry topCountry;

    /**
     * Builds the four fixed PlaylistBeans in the order songs, music videos, trending and artists,
     * then wires pull-to-refresh. It uses the bound mSwipeLayout and getResources, so it must run
     * after ButterKnife.bind while the fragment is attached.
     */
    private void initTopPlaylists() {
        titles = new String[] {
                getResources().getString(R.string.top_songs),
                getResources().getString(R.string.top_music_video),
                getResources().getString(R.string.top_trending),
                getResources().getString(R.string.top_artist)
        };

        playlists = new ArrayList<>();

        PlaylistBean topSongsPlaylist = new PlaylistBean();
        topSongsPlaylist.setId(playlistIds[0]);
        topSongsPlaylist.setTitle(titles[0]);
        topSongsPlaylist.setThumbnail(thumbnailNames[0]);
        topSongsPlaylist.setType("base_top_data");

        PlaylistBean topMvPlaylist = new PlaylistBean();
        topMvPlaylist.setId(playlistIds[1]);
        topMvPlaylist.setTitle(titles[1]);
        topMvPlaylist.setThumbnail(thumbnailNames[1]);
        topMvPlaylist.setType("base_top_data");

        PlaylistBean trendingPlaylist = new PlaylistBean();
        trendingPlaylist.setId(playlistIds[2]);
        trendingPlaylist.setTitle(titles[2]);
        trendingPlaylist.setThumbnail(thumbnailNames[2]);
        trendingPlaylist.setType("base_top_data");

        PlaylistBean topArtistPlaylist = new PlaylistBean();
        topArtistPlaylist.setId(playlistIds[3]);
        topArtistPlaylist.setTitle(titles[3]);
        topArtistPlaylist.setThumbnail(thumbnailNames[3]);
        topArtistPlaylist.setType("base_top_data");

        // This add order sets card positions 0 to 3 in ChartAdapter.
        playlists.add(topSongsPlaylist);
        playlists.add(topMvPlaylist);
        playlists.add(trendingPlaylist);
        playlists.add(topArtistPlaylist);

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running load only hides the spinner; the running load will
                // still finish the screen through showChartList or showFallbackList.
                if(loading) {
                    mSwipeLayout.setRefreshing(false);
                    return;
                }

                // charts are reloaded at most every 12 hours
                if(System.currentTimeMillis() - AppPrefs.getBaseTimestamp(getContext()) > 43200000L) {
                    // needsReload makes loadData fetch instead of reusing the cache.
                    needsReload = true;
                    loadData();
                } else {
                    // Inside the window the list stays as it is. Example: a base timestamp 10
                    // hours old gives 36000000 ms, below 43200000, so only the spinner is
                    // dismissed.
                    mSwipeLayout.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Turns the JSON array in PlaylistsData.playlistsJson into PlaylistBeans appended to
     * remotePlaylists. Each entry needs name, playlistId, thumbnail and description; a missing key
     * throws JSONException, which ends the loop, so entries parsed before it stay and the rest are
     * dropped.
     */
    private void parseRemotePlaylists() {
        String json = PlaylistsData.playlistsJson;

        try {
            // If the text is not a JSON array, the exception is printed and remotePlaylists gains
            // nothing, leaving the curated grid empty.
            JSONArray lists = new JSONArray(json);

            for(int i = 0; i < lists.length(); i++) {
                JSONObject entry = lists.getJSONObject(i);
                String name = entry.getString("name");
                String id = entry.getString("playlistId");
                String thumbnail = entry.getString("thumbnail");
                String description = entry.getString("description");

                PlaylistBean playlist = new PlaylistBean();

                playlist.setTitle(name);
                playlist.setId(id);
                playlist.setDescription(description);
                playlist.setThumbnail(thumbnail);
                playlist.setType("base_top_data");

                remotePlaylists.add(playlist);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the layout, binds views and registers for events before deciding how to load.
        View v = inflater.inflate(R.layout.new_fragment_top, container, false);

        unbinder = ButterKnife.bind(this, v);
        // Paired with the unregister in onDestroyView, so onCountryChanged is delivered on the
        // main thread while this view exists.
        EventBus.getDefault().register(this);


        // Must follow ButterKnife.bind because it sets the listener on mSwipeLayout.
        initTopPlaylists();

        parseRemotePlaylists();

        // When isBaseFlag1 holds and isBaseFlag6 is not set, the country prompt comes first and
        // each of its exits calls loadData; in every other case loading starts at once.
        if(AppPrefs.isBaseFlag1(getContext())) {
            if (AppPrefs.isBaseFlag6()) {
                loadData();
            } else {
                showCountryDialog();
            }
        } else {
            loadData();
        }
        return v;
    }

    /**
     * Shows the country prompt again under the same condition as onCreateView; once isBaseFlag6 is
     * set this event changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryChanged(CountryChangedEvent event) {
        if(AppPrefs.isBaseFlag1(getContext()) && !AppPrefs.isBaseFlag6()) {
            showCountryDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A change flag set elsewhere forces a fresh fetch on return to this screen; clearing it
        // first keeps later resumes from fetching again.
        if(AppPrefs.isChangeFlag()
         ) {
            AppPrefs.setChangeFlag(false);
            needsReload = true;
            loadData();
        }
    }

    /**
     * Starts a load unless one is running, showing the loading view in place of the list. With
     * isBaseFlag1 false it goes straight to the fixed playlists. Otherwise it fetches when
     * needsReload is set or the cache is unusable, and shows the cached charts when they match.
     */
    private void loadData() {
        if(loading) return;
        // Cleared only in showChartList and showFallbackList, so each path below must end in one
        // of them for later loads and refreshes to start.
        loading = true;
        mLoadingView.setVisibility(View.VISIBLE);
        mRvContent.setVisibility(View.GONE);
        if(AppPrefs.isBaseFlag1(getContext())) {
            if(needsReload) {
                needsReload = false;
                fetchCharts();
            } else {
                // The cache counts only when info JSON exists and getCacheCode equals
                // getBaseString5, the value showCountryPicker sets to the chosen country code, so
                // choosing another country leads to a fetch.
                if(AppPrefs.getInfo1Value() != null && AppPrefs.getCacheCode().equals(AppPrefs.getBaseString5())) {
                    try {
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        TopCountry result = gson.fromJson(AppPrefs.getInfo1Value(), new TypeToken<TopCountry>() {
                        }.getType());

                        // The cache is used only if it parses and holds at least one top song;
                        // otherwise the charts are fetched again.
                        if (result != null && result.getTop_songs_list() != null && result.getTop_songs_list().size() > 0) {
                            // The cached charts go into CountryHolder, where showChartList reads
                            // them.
                            CountryHolder.setTopCountry(result);
                            showChartList();
                        } else {
                            fetchCharts();
                        }
                    } catch (Exception e) {
                        fetchCharts();
                    }
                } else {
                    fetchCharts();
                }
            }
        } else {
            // Without isBaseFlag1 no chart request is made and only the fixed playlists and
            // curated grid appear.
            showFallbackList();
        }
    }

    /**
     * Asks whether to pick a country, and cancelable(false) means it closes only through a button.
     * Confirm opens the picker. Cancel loads with the stored region and sets isBaseFlag6, so
     * neither onCreateView nor onCountryChanged prompts again.
     */
    private void showCountryDialog() {
        new MaterialDialog.Builder(getActivity()).title(R.string.select_country)
                .content(R.string.country_content)
                .positiveText(R.string.dialog_confirm)
                .negativeText(R.string.dialog_cancel).cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        showCountryPicker();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        loadData();
                        AppPrefs.setBaseFlag6();
                    }
                })
                .show();

    }

    /**
     * Builds a searchable country picker. Picking a country only stores its code and sets
     * isBaseFlag6; the load itself comes from the dismiss listener.
     */
    private void showCountryPicker() {
        final CountryPickerDialog.CountryPickerBuilder builder =
            new CountryPickerDialog.CountryPickerBuilder().setContext(getActivity())
                    .setListener(new MusicItemCallback() {
                        @Override
                        public void onCountrySelected(Country country) {
                            // Stored lowercased, e.g. a code "DE" becomes "de"; this is the value
                            // fetchCharts turns into a chart region and the cache check compares
                            // against.
                            AppPrefs.setBaseString5(country.getCode().toLowerCase());
                            AppPrefs.setBaseFlag6();
                        }
                    });
        builder.setSearchEnabled(true);
        builder.setStyle(1);
        countryDialog = builder.build();

        // The Dialog is obtained here so a dismiss listener can be attached before it is shown.
        Dialog d = countryDialog.createDialog(getActivity());
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on any dismissal, so a load follows the picker whether or not a country was
                // chosen.
                loadData();
                AppPrefs.setBaseFlag6();
            }
        });

        d.show();
    }

    private void showFallbackList() {
        // Like showChartList, this can arrive through an async callback after the view is gone.
        if(!isAdded()) return;

        loading = false;
        mSwipeLayout.setRefreshing(false);
        mLoadingView.setVisibility(View.GONE);
        mRvContent.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);

        // ChartAdapter needs no chart data; it reads titles, thumbnailNames, playlists and
        // remotePlaylists.
        ChartAdapter adapter = new ChartAdapter();
        mRvContent.setAdapter(adapter);

        // Recording the time here means pull-to-refresh waits a full window before trying the
        // charts again.
        AppPrefs.setBaseTimestamp(getContext(), System.currentTimeMillis());
    }

    /**
     * Ends a load by showing MixedAdapter built from the charts in CountryHolder. Each non-empty
     * chart list takes the next position in sectionKeys, so empty lists leave no gap between
     * cards.
     */
    private void showChartList() {
        if(!isAdded()) return;

        loading = false;
        mSwipeLayout.setRefreshing(false);
        mLoadingView.setVisibility(View.GONE);
        mRvContent.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);

        // CountryHolder must already hold a TopCountry here; loadData stores the cached one before
        // calling this.
        topCountry = CountryHolder.getTopCountry();
        List<MusicBean> top_songs_list = topCountry.getTop_songs_list();
        List<MusicBean> top_mv_list = topCountry.getTop_mv_list();
        List<MusicBean> trending_mv_list = topCountry.getTrending_mv_list();
        List<ArtistBean> artist_list = topCountry.getArtist_list();
        // each non-empty list gets the next card position
        int overall = 0;
        int cardCount = (top_songs_list == null || top_songs_list.size() == 0) ?  0 : 1;
        if(cardCount == 1) {
            sectionKeys.put(overall, "top_songs_list");
            overall++;
        }

        // Example: songs empty, music videos and trending filled, artists empty. cardCount stays
        // 0, then becomes 1 and 2, then stays 2, so sectionKeys gets 0 for top_mv_list and 1 for
        // trending_mv_list, and overall ends at 2.
        cardCount = (top_mv_list == null || top_mv_list.size() == 0) ?  cardCount : cardCount + 1;
        if(cardCount > overall) {
            sectionKeys.put(overall, "top_mv_list");
            overall++;
        }
        cardCount = (trending_mv_list == null || trending_mv_list.size() == 0) ?  cardCount : cardCount + 1;
        if(cardCount > overall) {
            sectionKeys.put(overall, "trending_mv_list");
            overall++;
        }
        cardCount = (artist_list == null || artist_list.size() == 0) ?  cardCount : cardCount + 1;
        if(cardCount > overall) {
            sectionKeys.put(overall, "artist_list");
            overall++;
        }

        // overall is the number of chart cards; MixedAdapter adds one more row for the curated
        // grid.
        MixedAdapter mixedAdapter = new MixedAdapter(getContext(), overall);
        mRvContent.setAdapter(mixedAdapter);

    }

    // Switches small chart thumbnails to the 720x405 variant, otherwise strips the size suffix
    private String resizeThumbnail(String url, String sectionKey) {
        // A null url skips both replacements and then throws NullPointerException at the contains
        // call below; the empty catch absorbs it and null is returned.
        if(url != null) {
            if (url.contains("w64-h36-p-l90-rj")) {
                url = url.replace("w64-h36-p-l90-rj", "w720-h405-p-l90-rj");
            }

            if (url.contains("w64-h36-l90-rj")) {
                url = url.replace("w64-h36-l90-rj", "w720-h405-p-l90-rj");
            }
        }
        try {
            // When the large-size marker is absent, the text from the last "=" on is cut off, e.g.
            // "a/b=xyz" becomes "a/b". A url with no "=" makes substring throw, and the catch
            // leaves it unchanged.
            if (!url.contains("w720-h405-p-l90-rj")) {
                url = url.substring(0, url.lastIndexOf("="));
            }
        } catch (Exception e) {

        }

        return url;
  }

    /**
     * Posts a chart query for the stored region and hands the answer to ChartParser on the main
     * thread, falling back to the fixed playlists when the call fails or parsing throws. The base
     * timestamp is set before sending, so the refresh window starts even if the request fails.
     */
    private void fetchCharts() {
        AppPrefs.setBaseTimestamp(getContext(), System.currentTimeMillis());

        String region = AppPrefs.getBaseString5().toLowerCase();
        // ChartRegion maps the stored code to the region used in the query and the referer; the
        // value "global" selects the query without a region suffix.
        region = ChartRegion.toChartRegion(region);
        // Copied into a final variable so the anonymous callback below can read it.
        final String chartRegion = region;
        String refererUrl = ApiUrls.CHARTS_URL + region;
        String requestBody;

        if("global".equals(region)) {
            requestBody = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\","
                    + "\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},"
                    + "\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0\"}";
        } else {
            requestBody = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\","
                    + "\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},"
                    + "\"browseId\":\"FEmusic_analytics_charts_home\","
                    + "\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0%3A" + region + "\"}";
        }

        // OkHttp 3 form of RequestBody.create, taking the media type first and the JSON text
        // second.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);

        Headers headers = new Headers.Builder().add("Host", "charts.youtube.com")
                .add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:69.0) Gecko/20100101 Firefox/69.0")
                .add("Referer", refererUrl)
                .add("Content-Type", "application/json")
                .add("Cookie", "GPS=1; YSC=YOUR_YSC; PREF=f1=50000000; VISITOR_INFO1_LIVE=YOUR_VISITOR_ID; _ga=YOUR_GA_ID; _gid=YOUR_GID; _gat=1")
                .build();

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(ApiUrls.CHARTS_URL + "youtubei/v1/browse?alt=json&key=YOUR_API_KEY")
                .method("POST", body)
                .headers(headers)
                .build();

        // enqueue runs the callbacks on an OkHttp background thread, so each view change is posted
        // with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With no answer the fixed playlists show, as after an answer that does not parse.
                if(isAdded()) {
                    // isAdded is checked on the network thread; showFallbackList checks it again
                    // once on the main thread, since the fragment can leave in between.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFallbackList();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String body;
                try {
                    // Reading the body happens on the background thread; string() consumes the
                    // body, so it can be read only once.
                    body = response.body().string();
                } catch (IOException e) {
                    // An answer cut off by a timeout or a lost connection counts as no answer.
                    onFailure(call, e);
                    return;
                }

                // If the fragment has left its activity meanwhile, the body is dropped and no view
                // changes.
                if(isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Parsing runs on the main thread, and the callback's
                                // onArtistsLoaded leads to showChartList, which reads the charts
                                // from CountryHolder.
                                ChartParser.parseChartData(body, chartRegion, getContext(), new ArtistAdapterCallbacks.ChartCallback() {
                                    @Override
                                    public void onArtistsLoaded(List<ArtistBean> artists) {
                                        showChartList();
                                    }
                                }) ;
                            } catch(Exception e) {
                                // Any exception thrown while parsing shows the fixed playlists
                                // instead of the charts.
                                showFallbackList();
                            }

                        }
                    });
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
        try {
            // Wrapped so a failure to unregister is only printed and does not stop the teardown.
            EventBus.getDefault().unregister(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows itemCount chart cards followed by one curated-playlist row. Positions below itemCount
     * use view type 90 and TopCardHolder; the last position uses type 99 and CuratedHolder.
     */
    private class MixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int cardViewType = 90;
        private int curatedViewType = 99;
        private Context context;

        private int itemCount;

        public MixedAdapter(Context context, int itemCount) {
            this.context = context;
            this.itemCount = itemCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == cardViewType) {
                View v = LayoutInflater.from(context).inflate(R.layout.card_big_item, parent, false);
                return new TopCardHolder(v);
            } else {
                View v = LayoutInflater.from(context).inflate(R.layout.curated_view, parent, false);
                return new CuratedHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // CuratedHolder needs no binding because its grid is filled in its constructor.
            if(holder instanceof TopCardHolder) {
                ((TopCardHolder)holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // Example: three non-empty chart lists give 4 rows, with cards at positions 0 to 2 and
            // the curated grid at position 3.
            return itemCount + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if(position < itemCount) {
                return cardViewType;
            }
            return curatedViewType;
        }
    }

    /**
     * Card for one chart section. On bind, the key from sectionKeys chooses which list's first
     * entry is shown and which list a tap opens.
     */
    private class TopCardHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView coverView;
        TextView descriptionView;
        TextView updateView;
        TextView subtitleView;
        String sectionKey;

        public TopCardHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            coverView = view.findViewById(R.id.iv_cover);
            descriptionView = view.findViewById(R.id.tv_description);
            subtitleView = view.findViewById(R.id.tv_description2);
            updateView = view.findViewById(R.id.tv_description0);
            // Set once per holder from topCountry, so topCountry must be set before MixedAdapter
            // creates holders.
            updateView.setText(getResources().getText(R.string.week_update) + ":" + topCountry.getUpdate_time());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the sectionKey from the latest bind, so a recycled holder opens the
                    // section it now shows; the ad call is gated by RandomChance.rollPercent(20).
                    NewTopListActivity_joy.start(sectionKey, getContext());
                    if(RandomChance.rollPercent(20)) {
                        InterstitialAds.getInstance(getActivity()).showAdIfIntervalElapsed();
                    }
                }
            });



        }

        /**
         * Each branch reads entry 0 of its list; showChartList only gives a position to a
         * non-empty list. When resizeThumbnail returns null or empty, the card shows the bundled
         * asset with the same index instead.
         */
        void bind(int position) {
            sectionKey = sectionKeys.get(position);
            if("top_songs_list".equals(sectionKey)) {
                titleView.setText(R.string.top_songs);
                MusicBean mb = topCountry.getTop_songs_list().get(0);
                String thumbnail = mb.getThumbnails();
                thumbnail = resizeThumbnail(thumbnail, sectionKey);
                descriptionView.setText(mb.getTitle());
                subtitleView.setText(mb.getChannelTitle());
                if(TextUtils.isEmpty(thumbnail)) {
                    ImageLoader.loadAsset(getContext(), thumbnailNames[0], coverView);
                } else {
                    ImageLoader.load(getContext(), thumbnail, coverView);
                }
            }
            if("top_mv_list".equals(sectionKey)) {
                titleView.setText(R.string.top_music_video);
                MusicBean mb = topCountry.getTop_mv_list().get(0);
                String thumbnail = mb.getThumbnails();
                thumbnail = resizeThumbnail(thumbnail, sectionKey);
                descriptionView.setText(mb.getTitle());
                subtitleView.setText(mb.getChannelTitle());
                if(TextUtils.isEmpty(thumbnail)) {
                    ImageLoader.loadAsset(getContext(), thumbnailNames[1], coverView);
                } else {
                    ImageLoader.load(getContext(), thumbnail, coverView);
                }
            }
            if("trending_mv_list".equals(sectionKey)) {
                titleView.setText(R.string.top_trending);
                MusicBean mb = topCountry.getTrending_mv_list().get(0);
                String thumbnail = mb.getThumbnails();
                thumbnail = resizeThumbnail(thumbnail, sectionKey);
                descriptionView.setText(mb.getTitle());
                subtitleView.setText(mb.getChannelTitle());
                if(TextUtils.isEmpty(thumbnail)) {
                    ImageLoader.loadAsset(getContext(), thumbnailNames[2], coverView);
                } else {
                    ImageLoader.load(getContext(), thumbnail, coverView);
                }
            }
            if("artist_list".equals(sectionKey)) {
                titleView.setText(R.string.top_artist);
                ArtistBean ab = topCountry.getArtist_list().get(0);
                String thumbnail = ab.getThumbnail();
                thumbnail = resizeThumbnail(thumbnail, sectionKey);
                descriptionView.setText(ab.getTitle());
                // The artist card shows a view count in place of a channel name and leaves the
                // subtitle untouched when the count is empty.
                if(! TextUtils.isEmpty(ab.getViewCount()) ){
                    subtitleView.setText(ab.getViewCount() + " views");
                }
                if(TextUtils.isEmpty(thumbnail)) {
                    ImageLoader.loadAsset(getContext(), thumbnailNames[3], coverView);
                } else {
                    ImageLoader.load(getContext(), thumbnail, coverView);
                }
            }
        }
    }


    /**
     * Row holding a two-column grid of remotePlaylists; the adapter, spacing and layout are set up
     * once in the constructor, so binding does nothing.
     */
    private class CuratedHolder extends RecyclerView.ViewHolder {
        RecyclerView contentView;


        public CuratedHolder(View view) {
            super(view);

            contentView = view.findViewById(R.id.rv_content);

            CuratedPlaylistAdapter adapter = new CuratedPlaylistAdapter(new PlaylistListener() {
                @Override
                public void onPlaylistTitleSelected(String title) {}

                @Override
                public void onPlaylistSelected(PlaylistBean playlist)  {
                    // Ads here follow the same RandomChance.rollPercent(20) gate as the chart
                    // cards.
                    TopListActivity_joy.startWithPlaylist(getContext(), playlist);
                    if(RandomChance.rollPercent(20)) {
                        InterstitialAds.getInstance(getActivity()).showAdIfIntervalElapsed();
                    }
                }
            }, remotePlaylists,  getContext());

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            // Spacing uses the global_item_margin dimension for two columns, matching the span
            // count of the layout manager above.
            GridSpacingDecoration decoration = new GridSpacingDecoration(2, getContext().getResources().getDimensionPixelOffset(R.dimen.global_item_margin),true );

            contentView.addItemDecoration(decoration);
            contentView.setAdapter(adapter);
            contentView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Fixed layout of five rows: positions 0 to 3 are the fixed playlist cards and position 4 is
     * the curated grid. These counts must match the four entries in titles, thumbnailNames and
     * playlists.
     */
    private class ChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int cardViewType = 90;
        private int curatedViewType = 99;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == cardViewType) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.card_big_item, parent, false);
                return new ChartItemHolder(v);
            } else {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.curated_view, parent, false);
                return new CuratedHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof ChartItemHolder) {
                ((ChartItemHolder)holder).bind(position);
            }

        }

        @Override
        public int getItemViewType(int position) {
            if(position < 4) {
                return cardViewType;
            }
            return curatedViewType;
        }

        @Override
        public int getItemCount() {
            return 5;
        }

        /**
         * Remembers its bound position so a tap opens the matching fixed playlist.
         */
        class ChartItemHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView coverView;
            int position;

            public ChartItemHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tv_title);
                coverView = view.findViewById(R.id.iv_cover);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index last set by bind, which lines up with playlists
                        // because both follow the order built in initTopPlaylists.
                        TopListActivity_joy.startWithPlaylist(getContext(), playlists.get(position));
                        if(RandomChance.rollPercent(20)) {
                            InterstitialAds.getInstance(getActivity()).showAdIfIntervalElapsed();
                        }
                    }
                });

            }

            private void bind(int pos) {
                position = pos;
                // pos ranges 0 to 3, since getItemViewType gives this holder only positions below
                // 4.
                titleView.setText(titles[pos]);
                ImageLoader.loadAsset(getContext(), thumbnailNames[pos], coverView);

            }
        }
    }

}
