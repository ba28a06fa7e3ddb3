/*
 * Searches for songs and pages through the results. onLoad requests the first results page for the
 * query, and loadMore posts the saved continuation token with the first page's URL as Referer.
 * fetch sends either with the same client headers. parseResponse reads the video items and the
 * next token on the background thread, then appends them to songs on the UI thread and refreshes
 * the LoadMoreAdapter. The loading flag and continuationToken are shared with the scroll listener;
 * they keep page requests to one at a time and stop paging after the last page.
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

import com.google.android.material.snackbar.Snackbar;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.AdapterCallback;
import com.zalveren.freemusic.adapter_joy.LoadMoreAdapter;
import com.zalveren.freemusic.adapter_joy.LoadState;
import com.zalveren.freemusic.adapter_joy.holder.LoadStateViewHolder;
import com.zalveren.freemusic.app_joy.AppContext;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.dialog.BottomMoreDialog;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.player.PlayQueue;
import com.zalveren.freemusic.player.YTService;
import com.zalveren.freemusic.prefs.AppPrefs;
import com.zalveren.freemusic.util.ApiUrls;
import com.zalveren.freemusic.util.JsonBodyBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search tab listing songs: the first page comes from the results page, later pages from
 * continuation tokens, as in SearchPlaylist_joy. A tap plays the song with the songs found as the
 * queue.
 */
public class SearchVideo_joy extends BaseListFragment {

  /**
   * Set from the arguments in onCreate; onLoad lowercases and URL-encodes it.
   */
  String query;
  ProgressBar mProgressBar;
  RecyclerView mRvContent;
  /**
   * Null until the first update after each new view, and reset to null by onCreateView.
   */
  LoadMoreAdapter<MusicBean> adapter;

  /**
   * The token of the page after the last one read; null once the last page is in.
   */
  private String continuationToken, refererUrl;
  /**
   * Every song found so far across pages; a tap also plays from this list as the queue.
   */
  private List<MusicBean> songs = new ArrayList<>();
  /**
   * True while a request is in flight, and after a failure until the failed row is tapped.
   */
  private boolean loading;
  /**
   * Read from preferences when the fragment is created and sent as the key parameter of every
   * continuation request.
   */
  private String apiKey = AppPrefs.getBaseString(AppContext.getInstance());

  /**
   * The query travels in the arguments, so it is read again when the fragment is recreated.
   */
  public static SearchVideo_joy newInstance(String query) {
    SearchVideo_joy fragment = new SearchVideo_joy();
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
    mProgressBar = rootView.findViewById(R.id.progress_bar);
    mRvContent = rootView.findViewById(R.id.rv_content);
    // A new view loads the list afresh.
    songs.clear();
    // With no adapter, the next updateList builds a new one and attaches it, with its scroll
    // listener, to the new RecyclerView.
    adapter = null;
    return rootView;
  }

  @Override
  public void onLoad() {
    loading = true;
    // The first page is a GET of the results URL, which is kept as the Referer of later pages.
    refererUrl = ApiUrls.YOUTUBE_URL + "results?search_query=" + Uri.encode(query.toLowerCase()) + "&pbj=1";
    fetch(new Request.Builder().url(refererUrl), true);
  }

  public void loadMore() {
    loading = true;
    // The body carries the token saved by the last parse; the scroll listener calls this only
    // while that token is non-null.
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonBodyBuilder.continuationBody(continuationToken));
    fetch(new Request.Builder().url(ApiUrls.YOUTUBE_URL + "youtubei/v1/search?key=" + apiKey)
        .header("Referer", refererUrl).post(body), false);
  }

  /**
   * search tells parseResponse how to read the answer: true for the results page, false for a
   * continuation.
   */
  private void fetch(Request.Builder request, final boolean search) {
    new OkHttpClient().newCall(request
        .header("X-YouTube-Client-Name", "1")
        .header("X-YouTube-Client-Version", "2.20200214.04.00")
        .build())
        .enqueue(new Callback() {
          // Runs on a background thread; showError moves itself to the UI thread.
          @Override
          public void onFailure(Call call, IOException e) {
            showError();
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
              parseResponse(response.body().string(), search);
            } else {
              // An unsuccessful response is closed unread to release its connection.
              response.close();
              showError();
            }
          }
        });
  }

  /**
   * Reads the songs (videoRenderer items) of a results page (search=true) or of a continuation,
   * and the token of the next page, if there is one.
   */
  private void parseResponse(String responseBody, boolean search) {
    final List<MusicBean> found = new ArrayList<>();
    // Cleared before parsing, so a response with no next section, or one that fails to parse, ends
    // paging.
    continuationToken = null;
    try {
      // The results page is a JSON array whose second element holds the response; a continuation
      // is an object whose first received command holds the appended items.
      JSONArray sections = search
          ? new JSONArray(responseBody).getJSONObject(1).getJSONObject("response").getJSONObject("contents")
              .getJSONObject("twoColumnSearchResultsRenderer").getJSONObject("primaryContents")
              .getJSONObject("sectionListRenderer").getJSONArray("contents")
          : new JSONObject(responseBody).getJSONArray("onResponseReceivedCommands").getJSONObject(0)
              .getJSONObject("appendContinuationItemsAction").getJSONArray("continuationItems");
      // Only the first section's items are read; the section after it, when present, carries the
      // next token.
      JSONArray items = sections.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
      for (int i = 0; i < items.length(); i++) {
        JSONObject video = items.getJSONObject(i).optJSONObject("videoRenderer");
        // Items without a videoRenderer are skipped, so only videos become songs.
        if (video == null) continue;
        MusicBean song = new MusicBean();
        song.setVideoId(video.getString("videoId"));
        song.setTitle(text(video, "title"));
        song.setChannelTitle(text(video, "ownerText"));
        song.setDuration(text(video, "lengthText"));
        song.setViewCount(text(video, "viewCountText"));
        JSONArray thumbnails = video.getJSONObject("thumbnail").getJSONArray("thumbnails");
        // The last thumbnail in the array is taken; with three entries that is index 2.
        song.setThumbnails(thumbnails.getJSONObject(thumbnails.length() - 1).getString("url"));
        found.add(song);
      }
      JSONObject next = sections.optJSONObject(1);
      if (next != null) {
        continuationToken = next.getJSONObject("continuationItemRenderer").getJSONObject("continuationEndpoint")
            .getJSONObject("continuationCommand").getString("token");
      }
    } catch (JSONException e) {
      Log.e("SearchVideo", e.toString());
    }
    // A response that arrives after the fragment is detached shows nothing, and loading stays
    // true.
    if (isAdded() && getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Cleared on the UI thread, where the scroll listener reads it.
          loading = false;
          songs.addAll(found);
          updateList();
        }
      });
    }
  }

  /**
   * A text of the renderer, given as runs or as simpleText; null when it has none.
   */
  private static String text(JSONObject renderer, String key) {
    JSONObject text = renderer.optJSONObject(key);
    if (text == null) return null;
    JSONArray runs = text.optJSONArray("runs");
    // With runs, only the first run's text is used; with neither runs nor simpleText the result is
    // null.
    return runs != null ? runs.optJSONObject(0).optString("text") : text.optString("simpleText", null);
  }

  private void updateList() {
    if (adapter == null) {
      adapter = new LoadMoreAdapter<>(getContext(), mRvContent, new AdapterCallback<MusicBean>() {
        @Override
        public void onItemClick(MusicBean song) {
          // The queue is every song loaded so far, from all pages.
          PlayQueue.getInstance().replace(songs, song);
          YTService.start(getActivity(), song);
        }

        @Override
        public void onMoreClick(MusicBean song) {
          BottomMoreDialog.newInstance(song, false).show(getChildFragmentManager(), "dialog");
        }

        @Override
        public void onFavoriteClick(boolean checked, MusicBean song) {
          if (checked) {
            FolderRepository.addSongToFavorites(song);
          } else {
            FolderRepository.removeSongFromFavorites(song);
          }
        }

        @Override
        public void onLoadStateClick(LoadState state) {
          // A tap on the load-state row shows loading and requests the next page again.
          adapter.setState(LoadState.LOADING);
          loadMore();
        }
      });
      adapter.setLayoutRes(R.layout.card_song_list_item);
      mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
      mRvContent.setAdapter(adapter);
      mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          // The load-state row in sight means the end of the list was reached.
          int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
          // The two flags prevent a second request while one is in flight and any request after
          // the last page.
          if (recyclerView.findViewHolderForAdapterPosition(pos) instanceof LoadStateViewHolder
              && !loading && continuationToken != null) {
            loadMore();
          }
        }
      });
    }
    // Given the accumulated list of every page on each update.
    adapter.appendItems(songs);
    // Without a next token, the last row shows the end state instead of loading.
    if (continuationToken == null) {
      adapter.setState(LoadState.NO_RESULT);
    }
    // The progress bar matters only for the first page; on later calls it is already hidden.
    mProgressBar.setVisibility(View.GONE);
  }

  /**
   * Network failures arrive on a background thread; the load-state row turns to failed, and a tap
   * on it retries.
   */
  private void showError() {
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
          // Before the first page arrives there is no adapter, so only the snackbar shows.
          if (adapter != null) {
            adapter.setState(LoadState.FAILED);
          }
          mProgressBar.setVisibility(View.GONE);
        }
      });
    }
  }
}
