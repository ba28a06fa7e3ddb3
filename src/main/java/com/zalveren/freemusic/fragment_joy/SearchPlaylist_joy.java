package com.zalveren.freemusic.fragment_joy;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.TopListActivity_joy;
import com.zalveren.freemusic.adapter_joy.ArtistAdapterCallbacks;
import com.zalveren.freemusic.adapter_joy.LoadMoreAdapter;
import com.zalveren.freemusic.adapter_joy.LoadState;
import com.zalveren.freemusic.adapter_joy.holder.LoadStateViewHolder;
import com.zalveren.freemusic.ads.AdGate;
import com.zalveren.freemusic.ads.InterstitialAds;
import com.zalveren.freemusic.api.ApiParams;
import com.zalveren.freemusic.app_joy.AppContext;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.prefs.AppPrefs;
import com.zalveren.freemusic.util.ApiUrls;
import com.zalveren.freemusic.util.JsonBodyBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.e;
import okhttp3.f;
import okhttp3.u;
import okhttp3.v;
import okhttp3.x;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search tab listing playlists: the first page comes from the results page, later pages from
 * continuation tokens.
 */
public class SearchPlaylist_joy extends BaseListFragment {

  String query;
  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;
  @BindView(R.id.rv_content)
  RecyclerView mRvContent;
  Unbinder unbinder;
  LoadMoreAdapter<PlaylistBean> adapter;

  /**
   * Set to ApiParams.NO_PAGE once a page yields no playlists or no token remains; reset to empty
   * when a page has results.
   */
  private String endMarker = "";
  private String continuationToken, refererUrl;
  private List<PlaylistBean> playlists = new ArrayList<>();
  /**
   * True while a request is in flight, so scroll events do not start a second page fetch.
   */
  private boolean loading;
  private String apiKey = AppPrefs.getBaseString(AppContext.getInstance());

  public static SearchPlaylist_joy newInstance(String query) {
    SearchPlaylist_joy fragment = new SearchPlaylist_joy();
    Bundle args = new Bundle();
    args.putString("ARG_QUERY_KEY", query);
    fragment.g(args);
    return fragment;
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);
    if (k() != null) {
      query = k().getString("ARG_QUERY_KEY");
    }
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_searc_result, container, false);
    unbinder = ButterKnife.a(this, rootView);

    // The list survives view recreation, so it is emptied here to avoid showing old results twice.
    playlists.clear();
    return rootView;
  }

  @Override
  public void onLoad() {
    startSearch();
  }

  public void startSearch() {
    loading = true;
    searchYoutube();
  }

  public void loadMore() {
    loading = true;
    fetchContinuation();
  }

  private void searchYoutube() {
    // Lowercases and joins words with '+', so "Rock Hits" becomes "rock+hits"; other characters
    // are not encoded.
    query = query.toLowerCase();
    query = query.replace(" ", "+");
    String url = ApiUrls.YOUTUBE_URL + "results?search_query=" + query + "&sp=EgIQAw%253D%253D&pbj=1";
    x client = new x.a_2().a(new u() {
      @Override
      public ac a(u.a_2 chain) throws IOException {
        aa request = chain.a();
        // Only the first request URL is kept; continuation requests send it as their Referer.
        if (refererUrl == null) {
          refererUrl = request.a().toString();
        }
        Log.d("SearchPlaylist", refererUrl);
        return chain.a(request);
      }
    }).a();

    client.a(new aa.a_2()
        .b("Connection", "Keep-Alive")
        .b("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0")
        .b("X-YouTube-Client-Name", "1")
        .b("X-YouTube-Client-Version", "2.20200214.04.00")
        .a(url)
        .b())
        .a(new f() {

          @Override
          public void a(e call, IOException e) {
            showError(e);
          }

          @Override
          public void a(e call, ac response) throws IOException {
            if (response.d()) {
              String responseBody = response.h().f();
              // A successful response with no body is dropped without a callback, so the spinner
              // stays visible.
              if (responseBody != null) {
                parseResponse(responseBody, true);
              }
            }
          }
        });
  }

  private void fetchContinuation() {
    String url = ApiUrls.YOUTUBE_URL + "youtubei/v1/search?key=" + apiKey;
    v JSON = v.a("application/json");
    // Continuation requests depend on the token from the previous parse; a null token is passed
    // through unchanged.
    ab body = ab.a(JSON, JsonBodyBuilder.continuationBody(continuationToken));
    x client = new x();
    client.a(new aa.a_2()
        .b("Connection", "Keep-Alive")
        .b("Host", "www.youtube.com")
        .b("Referer", refererUrl)
        .b("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0")
        .b("X-YouTube-Client-Name", "1")
        .b("X-YouTube-Client-Version", "2.20200214.04.00")
        .a(body)
        .a(url)
        .b())
        .a(new f() {
          @Override
          public void a(e call, IOException e) {
            showError(e);
          }

          @Override
          public void a(e call, ac response) throws IOException {
            if (response.d()) {
              String responseBody = response.h().f();
              parseResponse(responseBody, false);
            }
          }
        });
  }

  /**
   * Runs on the network callback thread; only the final list update is posted to the UI thread.
   * search=true reads the results page array, false reads a continuation object.
   */
  private void parseResponse(String responseBody, boolean search) {
    JSONArray items = new JSONArray();
    List<PlaylistBean> newPlaylists = new ArrayList<>();
    if (search) {
      try {
        JSONArray response = new JSONArray(responseBody);
        response = response.getJSONObject(1).getJSONObject("response").getJSONObject("contents")
            .getJSONObject("twoColumnSearchResultsRenderer").getJSONObject("primaryContents")
            .getJSONObject("sectionListRenderer")
            .getJSONArray("contents");
        items = response.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
        // Section 0 holds the items and section 1 the next token; if section 1 is missing the old
        // token stays, because items were assigned first.
        continuationToken = response.getJSONObject(1).getJSONObject("continuationItemRenderer")
            .getJSONObject("continuationEndpoint")
            .getJSONObject("continuationCommand")
            .getString("token");
      } catch (Exception e) {
        // On any failure items stays empty, so the page is treated as having no results.
        Log.e("playlistparser", " e : $e" + e.toString());
      }
    } else {
      try {
        JSONObject response = new JSONObject(responseBody);

        JSONArray array = response.getJSONArray("onResponseReceivedCommands");
        JSONObject subObject = array.getJSONObject(0);
        subObject = subObject.getJSONObject("appendContinuationItemsAction");
        JSONArray childArray = subObject.getJSONArray("continuationItems");

        items = childArray.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
        continuationToken = childArray.getJSONObject(1).getJSONObject("continuationItemRenderer").getJSONObject("continuationEndpoint")
            .getJSONObject("continuationCommand").getString("token");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Each item needs a playlistRenderer with a playlistId, or it is skipped. Other fields fall
    // back to empty strings once a lookup fails, and later fields are not read.
    for (int i = 0; i < items.length(); i++) {
      String pid = "";
      String title = "";
      String image = "";
      String count = "";
      String description = "";

      try {

        JSONObject item = (JSONObject) items.get(i);

        //id
        JSONObject playlistRenderer = item.getJSONObject("playlistRenderer");
        pid = playlistRenderer.getString("playlistId");

        try {
          //title
          title = playlistRenderer.getJSONObject("title").getString("simpleText");

          //thumb
          JSONArray thumbnails = ((JSONObject) playlistRenderer.getJSONArray("thumbnails").get(0))

              .getJSONArray("thumbnails");
          // The last thumbnail entry is taken; the order is assumed to run from small to large.
          image = ((JSONObject) thumbnails.get(thumbnails.length() - 1)).getString("url");

          //count
          count = playlistRenderer.getString("videoCount");

          //description
          JSONArray videos = playlistRenderer.getJSONArray("videos");
          description = ((JSONObject) videos.get(0)).getJSONObject("childVideoRenderer").getJSONObject("title").getString("simpleText");
        } catch (Exception e) {
          Log.e("playlistparser", " for e : $e" + e.toString());
        }

        PlaylistBean playlist = new PlaylistBean();
        playlist.setId(pid);
        playlist.setTitle(title);
        playlist.setThumbnail(image);
        playlist.setCount(count);
        playlist.setDescription(description);
        playlist.setType("search");
        newPlaylists.add(playlist);

      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
    // Accumulates every page. On the UI thread the whole list is appended again, so the adapter is
    // relied on for de-duplication.
    playlists.addAll(newPlaylists);
    // An empty page ends paging and shows the no-result state; a page with results moves the
    // adapter out of that state.
    if (newPlaylists.size() <= 0) {
      endMarker = ApiParams.NO_PAGE;
      if (adapter != null && adapter.getState() != LoadState.NO_RESULT) {
        adapter.setState(LoadState.NO_RESULT);
      }
    } else {
      endMarker = "";
      if (adapter != null && adapter.getState() == LoadState.NO_RESULT) {
        adapter.setState(LoadState.LOADING);
      }
    }
    // Skipped when the fragment is detached; loading then stays true and no more pages are
    // requested.
    if (u() && o() != null) {
      o().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          loading = false;
          updateList();
        }
      });
    }
  }

  /**
   * Must run on the UI thread. The first call builds the adapter, layout and scroll listener;
   * later calls only append.
   */
  private void updateList() {
    if (adapter == null) {
      adapter = new LoadMoreAdapter<>(m(), mRvContent, new ArtistAdapterCallbacks.AdapterCallback() {
        @Override
        public void onItemEvent(Object event) {
          onPlaylistEvent((PlaylistBean) event);
        }

        @Override
        public void onItemToggled(boolean add, Object item) {
          onPlaylistToggled(add, (PlaylistBean) item);
        }

        @Override
        public void onItemClick(Object item) {
          onPlaylistClick((PlaylistBean) item);
        }

        public void onPlaylistClick(PlaylistBean playlist) {
          TopListActivity_joy.start(m(), playlist);
          // The interstitial is gated by AdGate with the value 20 on each playlist click.
          if(AdGate.shouldShow(20))InterstitialAds.with(o()).show();
        }

        @Override
        public void onLoadStateChanged(LoadState state) {
        }

        public void onPlaylistToggled(boolean add, PlaylistBean item) {

        }

        public void onPlaylistEvent(PlaylistBean playlist) {

        }
      });
      adapter.setLayoutRes(R.layout.playlist_item_playlist);
      // Called with 0 before the first items are added.
      adapter.onLoadFinished(true, 0);
      adapter.appendItems(playlists);

      LinearLayoutManager myLayoutManager = new LinearLayoutManager(m());
      myLayoutManager.b(RecyclerView.VERTICAL);

      if (mRvContent != null) {
        mRvContent.setAdapter(adapter);
        mRvContent.setLayoutManager(myLayoutManager);
        mRvContent.a(new RecyclerView.m() {
          @Override
          public void a(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = layoutManager.o();
            // The load-state footer being the last visible view means the user reached the end of
            // the list.
            boolean isLastItemVisible = mRvContent.d(pos) instanceof LoadStateViewHolder;
            if (isLastItemVisible && !loading) {
              // A null token means no continuation exists, so the footer switches to no-result
              // instead of fetching.
              if (continuationToken != null) {
                loadMore();
              } else {
                endMarker = ApiParams.NO_PAGE;
                if (adapter != null && adapter.getState() != LoadState.NO_RESULT) {
                  adapter.setState(LoadState.NO_RESULT);
                }
              }
            }
          }
        });
      }
    } else {
      adapter.appendItems(playlists);
    }

    // Applied again after appending, because the adapter may have been created after parseResponse
    // set the marker.
    if (ApiParams.NO_PAGE.equals(endMarker) && adapter != null && adapter.getState() != LoadState.NO_RESULT) {
      adapter.setState(LoadState.NO_RESULT);
    }

    if (mProgressBar != null) {
      mProgressBar.setVisibility(View.GONE);
    }

  }

  /**
   * Posts to the UI thread because network failures arrive on a background thread; the Snackbar is
   * wrapped in a try because the view may already be gone.
   */
  private void showError(Throwable t) {
    if (o() != null) {
      o().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          try {
            Snackbar.a(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).d();
            if (adapter != null) {
              adapter.setState(LoadState.FAILED);
            }
            if (mProgressBar != null) {
              mProgressBar.setVisibility(View.GONE);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

        }
      });
    }
  }
}
