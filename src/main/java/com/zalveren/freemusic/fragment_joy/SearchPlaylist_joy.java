/*
 * Shows the playlist results for one search query as a paged list. startSearch fetches the results
 * page for the query, and loadMore posts the saved continuation token to the search endpoint. Both
 * pass the body to parseResponse, which pulls out the playlists and the next token on the network
 * thread, then appends them on the UI thread and calls updateList. updateList builds the adapter
 * and a scroll listener on first use, and the listener calls loadMore when the footer row comes
 * into view while no request is running. A continuation relies on an earlier search, because that
 * search sets continuationToken and refererUrl.
 */
package com.zalveren.freemusic.fragment_joy;

import android.net.Uri;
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
import com.zalveren.freemusic.adapter_joy.AdapterCallback;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPlaylist_joy extends BaseListFragment {

  /**
   * The search text from the arguments; searchYoutube lowercases it in place.
   */
  String query;
  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;
  @BindView(R.id.rv_content)
  RecyclerView mRvContent;
  Unbinder unbinder;
  /**
   * Null after each view creation, so the next updateList builds a fresh adapter for the new
   * RecyclerView.
   */
  LoadMoreAdapter<PlaylistBean> adapter;

  /**
   * Set to ApiParams.NO_PAGE when a page brought no playlists and back to empty when one did;
   * updateList reads it to show the no-result footer.
   */
  private String endMarker = "";
  /**
   * continuationToken is the next page's token, null when the last parse found none; refererUrl is
   * the first search URL, captured by the interceptor and sent as Referer on every continuation.
   */
  private String continuationToken, refererUrl;
  /**
   * Holds every page loaded since the view was created.
   */
  private List<PlaylistBean> playlists = new ArrayList<>();
  /**
   * True from the start of a request until its parsed result reaches the UI thread; the scroll
   * listener sends nothing while it is set.
   */
  private boolean loading;
  /**
   * Read once when the fragment object is constructed and sent as the key parameter of
   * continuation requests.
   */
  private String apiKey = AppPrefs.getBaseString(AppContext.getInstance());

  /**
   * The query travels in the arguments bundle so onCreate can read it back, including when the
   * fragment is recreated by the system.
   */
  public static SearchPlaylist_joy newInstance(String query) {
    SearchPlaylist_joy fragment = new SearchPlaylist_joy();
    Bundle args = new Bundle();
    args.putString("ARG_QUERY_KEY", query);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      query = getArguments().getString("ARG_QUERY_KEY");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_searc_result, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    // The list survives view recreation, so it is emptied here and a new view loads it afresh.
    playlists.clear();
    adapter = null;
    return rootView;
  }

  @Override
  public void onLoad() {
    startSearch();
  }

  public void startSearch() {
    // Set before the request goes out, so scrolling cannot start a second one while this one is in
    // flight.
    loading = true;
    searchYoutube();
  }

  public void loadMore() {
    // Same guard as startSearch; the request carries whatever continuationToken the last parse
    // left.
    loading = true;
    fetchContinuation();
  }

  private void searchYoutube() {
    // Lowercases and encodes the query, so "Rock & Hits" becomes "rock%20%26%20hits".
    query = query.toLowerCase();
    String url = ApiUrls.YOUTUBE_URL + "results?search_query=" + Uri.encode(query) + "&sp=EgIQAw%253D%253D&pbj=1";
    // A new client per search; its interceptor records the URL of the first request it sees, so
    // refererUrl stays the first search URL even if startSearch runs again.
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
      @Override
      public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (refererUrl == null) {
          refererUrl = request.url().toString();
        }
        Log.d("SearchPlaylist", refererUrl);
        return chain.proceed(request);
      }
    }).build();

    client.newCall(new Request.Builder()
        .header("Connection", "Keep-Alive")
        .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0")
        .header("X-YouTube-Client-Name", "1")
        .header("X-YouTube-Client-Version", "2.20200214.04.00")
        .url(url)
        .build())
        .enqueue(new Callback() {

          @Override
          public void onFailure(Call call, IOException e) {
            showError(e);
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
              // string() reads the whole body, which is parsed as a search results page.
              String responseBody = response.body().string();
              if (responseBody != null) {
                parseResponse(responseBody, true);
              }
            } else {
              // A non-success status is reported as "HTTP" plus the code, for example "HTTP 404",
              // through showError.
              response.close();
              showError(new IOException("HTTP " + response.code()));
            }
          }
        });
  }

  private void fetchContinuation() {
    // The continuation is a JSON POST to the search endpoint, with apiKey in the query and a body
    // built by JsonBodyBuilder from the saved token.
    String url = ApiUrls.YOUTUBE_URL + "youtubei/v1/search?key=" + apiKey;
    MediaType JSON = MediaType.parse("application/json");
    RequestBody body = RequestBody.create(JSON, JsonBodyBuilder.continuationBody(continuationToken));
    // This client has no interceptor, so refererUrl keeps the value captured by searchYoutube.
    OkHttpClient client = new OkHttpClient();
    client.newCall(new Request.Builder()
        .header("Connection", "Keep-Alive")
        .header("Host", "www.youtube.com")
        .header("Referer", refererUrl)
        .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0")
        .header("X-YouTube-Client-Name", "1")
        .header("X-YouTube-Client-Version", "2.20200214.04.00")
        .post(body)
        .url(url)
        .build())
        .enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            showError(e);
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
              String responseBody = response.body().string();
              // Unlike the search callback, the body is passed on without a null check and parsed
              // as a continuation.
              parseResponse(responseBody, false);
            } else {
              response.close();
              showError(new IOException("HTTP " + response.code()));
            }
          }
        });
  }

  /**
   * Parses on the network callback thread; the list and adapter are updated on the UI thread.
   * search=true reads the results page array, false reads a continuation object.
   */
  private void parseResponse(String responseBody, boolean search) {
    // Stays empty when parsing fails, so the loop below adds nothing and the UI marks the end of
    // the results.
    JSONArray items = new JSONArray();
    List<PlaylistBean> newPlaylists = new ArrayList<>();
    // Cleared before parsing, so a page whose token can't be read leaves none, and the scroll
    // listener then shows the no-result footer instead of loading more.
    continuationToken = null;
    if (search) {
      try {
        // The search page body is a JSON array whose element 1 holds the response object; any
        // missing key throws to the catch, and if the items were read but the token was not, the
        // items are kept.
        JSONArray sections = new JSONArray(responseBody);
        sections = sections.getJSONObject(1).getJSONObject("response").getJSONObject("contents")
            .getJSONObject("twoColumnSearchResultsRenderer").getJSONObject("primaryContents")
            .getJSONObject("sectionListRenderer")
            .getJSONArray("contents");
        items = sections.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
        // Section 0 holds the items and section 1 the next token; without section 1 no token is
        // left.
        continuationToken = sections.getJSONObject(1).getJSONObject("continuationItemRenderer")
            .getJSONObject("continuationEndpoint")
            .getJSONObject("continuationCommand")
            .getString("token");
      } catch (Exception e) {
        Log.e("playlistparser", " e : $e" + e.toString());
      }
    } else {
      try {
        JSONObject response = new JSONObject(responseBody);

        // A continuation body is a single object; the first command's
        // appendContinuationItemsAction lists the items at index 0 and the next token at index 1.
        JSONArray commands = response.getJSONArray("onResponseReceivedCommands");
        JSONObject appendAction = commands.getJSONObject(0);
        appendAction = appendAction.getJSONObject("appendContinuationItemsAction");
        JSONArray continuationItems = appendAction.getJSONArray("continuationItems");

        items = continuationItems.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
        continuationToken = continuationItems.getJSONObject(1).getJSONObject("continuationItemRenderer").getJSONObject("continuationEndpoint")
            .getJSONObject("continuationCommand").getString("token");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    for (int i = 0; i < items.length(); i++) {
      String playlistId = "";
      String title = "";
      String image = "";
      String count = "";
      String description = "";

      try {

        // An item without playlistRenderer or playlistId throws to the outer catch and is skipped,
        // so 20 entries of which 2 lack it yield 18 playlists.
        JSONObject item = (JSONObject) items.get(i);

        //id
        JSONObject playlistRenderer = item.getJSONObject("playlistRenderer");
        playlistId = playlistRenderer.getString("playlistId");

        // The inner try keeps the playlist when a later field is missing: fields read before the
        // failure keep their values and the rest stay empty, so a playlist without videos still
        // has its title, image and count.
        try {
          //title
          title = playlistRenderer.getJSONObject("title").getString("simpleText");

          //thumb
          JSONArray thumbnails = ((JSONObject) playlistRenderer.getJSONArray("thumbnails").get(0))

              .getJSONArray("thumbnails");
          // Takes the last entry of the first thumbnail set; with four entries that is index 3.
          image = ((JSONObject) thumbnails.get(thumbnails.length() - 1)).getString("url");

          //count
          count = playlistRenderer.getString("videoCount");

          //description
          JSONArray videos = playlistRenderer.getJSONArray("videos");
          // The description is the title of the first listed video.
          description = ((JSONObject) videos.get(0)).getJSONObject("childVideoRenderer").getJSONObject("title").getString("simpleText");
        } catch (Exception e) {
          Log.e("playlistparser", " for e : $e" + e.toString());
        }

        PlaylistBean playlist = new PlaylistBean();
        playlist.setId(playlistId);
        playlist.setTitle(title);
        playlist.setThumbnail(image);
        playlist.setCount(count);
        playlist.setDescription(description);
        // SearchResultForChannel gives its beans the same "search" type before opening
        // TopListActivity_joy.
        playlist.setType("search");
        newPlaylists.add(playlist);

      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
    // If the fragment is no longer attached, the parsed page is dropped and loading stays set.
    if (isAdded() && getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Accumulates every page. The whole list is handed to the adapter, which appends only the
          // entries past those it holds.
          playlists.addAll(newPlaylists);
          // An empty page marks the end and shows the no-result footer; a non-empty one clears the
          // marker and turns a no-result footer back to loading.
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
          // Cleared only here, on the UI thread after the list has grown, so the scroll listener
          // may now ask for the next page.
          loading = false;
          updateList();
        }
      });
    }
  }

  private void updateList() {
    // First call after a view is created: builds the adapter, fills it with all playlists and
    // wires up the RecyclerView.
    if (adapter == null) {
      adapter = new LoadMoreAdapter<>(getContext(), mRvContent, new AdapterCallback<PlaylistBean>() {
        @Override
        public void onMoreClick(PlaylistBean event) {
          onPlaylistEvent(event);
        }

        @Override
        public void onFavoriteClick(boolean add, PlaylistBean item) {
          onPlaylistToggled(add, item);
        }

        @Override
        public void onItemClick(PlaylistBean item) {
          onPlaylistClick(item);
        }

        public void onPlaylistClick(PlaylistBean playlist) {
          TopListActivity_joy.startWithPlaylist(getContext(), playlist);
          // The playlist screen is started first; only when AdGate.rollChance(20) returns true is
          // the interstitial asked to show, and only if its interval has elapsed.
          if(AdGate.rollChance(20))InterstitialAds.getInstance(getActivity()).showAdIfIntervalElapsed();
        }

        @Override
        public void onLoadStateClick(LoadState state) {
          // Tapping the footer, for example after a failure, sets it back to loading and requests
          // the next page with the saved token.
          adapter.setState(LoadState.LOADING);
          loadMore();
        }

        public void onPlaylistToggled(boolean add, PlaylistBean item) {

        }

        public void onPlaylistEvent(PlaylistBean playlist) {

        }
      });
      adapter.setLayoutRes(R.layout.playlist_item_playlist);
      adapter.onLoadFinished(true, 0);
      adapter.appendItems(playlists);

      LinearLayoutManager myLayoutManager = new LinearLayoutManager(getContext());
      myLayoutManager.setOrientation(RecyclerView.VERTICAL);

      if (mRvContent != null) {
        mRvContent.setAdapter(adapter);
        mRvContent.setLayoutManager(myLayoutManager);
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = layoutManager.findLastVisibleItemPosition();
            // The footer row is a LoadStateViewHolder, so this is true once the footer is on
            // screen; a position with no laid-out holder gives null, which counts as false.
            boolean isLastItemVisible = mRvContent.findViewHolderForAdapterPosition(pos) instanceof LoadStateViewHolder;
            // With no token left, reaching the footer sets the end marker and the no-result state
            // instead of sending a request.
            if (isLastItemVisible && !loading) {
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

    // Reapplies the end marker after appending, so an adapter created in this call, which missed
    // the setState in parseResponse, still shows no result.
    if (ApiParams.NO_PAGE.equals(endMarker) && adapter != null && adapter.getState() != LoadState.NO_RESULT) {
      adapter.setState(LoadState.NO_RESULT);
    }

    // Hidden once the first page arrives and not shown again.
    if (mProgressBar != null) {
      mProgressBar.setVisibility(View.GONE);
    }

  }

  /**
   * Called from OkHttp callback threads, so the view changes are posted to the UI thread; the
   * throwable is not shown, only a fixed network message.
   */
  private void showError(Throwable t) {
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Any exception from the snackbar or the view updates is printed rather than thrown out
          // of the posted Runnable.
          try {
            Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
            if (adapter != null) {
              // A failed footer can be tapped to retry through onLoadStateClick.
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
