/*
 * Shows the playlists of one channel as a paged list, fetched through a Retrofit ApiService with
 * RxJava. onCreateView resets the list and the page token, builds the service and requests the
 * first page. fetchPlaylists maps each response on an io thread and saves its next page token,
 * then delivers the playlists on the main thread, where they are appended and updateList refreshes
 * the adapter. A scroll listener requests the next page whenever the footer appears, until the
 * token becomes ApiParams.NO_PAGE. The loading flag and nextPageToken are the state these steps
 * share.
 */
package com.zalveren.freemusic.fragment_joy;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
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
import com.zalveren.freemusic.api.ApiParams;
import com.zalveren.freemusic.api.ApiService;
import com.zalveren.freemusic.api.ResponseMapper;
import com.zalveren.freemusic.util.ApiUrls;
import com.zalveren.freemusic.home_joy.HomePlaylist;
import com.zalveren.freemusic.module.ChannelPlaylistModule;
import com.zalveren.freemusic.module.PlaylistBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchResultForChannel extends Fragment {

  /**
   * The channel from the arguments; loadChannel overwrites it with the id it is given.
   */
  String channelId;
  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;
  @BindView(R.id.rv_content)
  RecyclerView mRvContent;
  Unbinder unbinder;
  LoadMoreAdapter<HomePlaylist> adapter;
  /**
   * Empty for the first page, the service's next token after each response, or ApiParams.NO_PAGE
   * once a response carries none.
   */
  private String nextPageToken = "";
  ApiService api;
  private List<HomePlaylist> playlists = new ArrayList<>();
  Retrofit retrofit;
  /**
   * Set while a request is running so the scroll listener does not send another.
   */
  private boolean loading;
  /**
   * Holds only the latest subscription, because each fetch replaces it.
   */
  private Disposable disposable;

  public static SearchResultForChannel newInstance(String channelId) {
    SearchResultForChannel fragment = new SearchResultForChannel();
    Bundle args = new Bundle();
    args.putString("ARG_CHANNEL_ID", channelId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      channelId = getArguments().getString("ARG_CHANNEL_ID");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_searc_result, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    // The list persists across view recreation, so it is cleared before loading starts again from
    // the first page.
    playlists.clear();
    adapter = null;
    nextPageToken = "";
    // A new Retrofit and ApiService are built for each view, with Gson for bodies and RxJava 2 for
    // call results.
    retrofit = new Retrofit.Builder()
        .baseUrl(ApiUrls.DATA_API_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();

    api = retrofit.create(ApiService.class);
    // The first page starts here, using the empty token set just above.
    loadChannel(channelId);
    return rootView;
  }


  /**
   * Used for the first page, every later page and retries; the page requested is whatever
   * nextPageToken holds at that moment.
   */
  public void loadChannel(String id) {
    channelId = id;
    loading = true;
    fetchPlaylists(id, nextPageToken);
  }

  void fetchPlaylists(String channelId, String pageToken) {
    // subscribeOn runs the call and the map on an io thread; observeOn moves onNext and onError to
    // the main thread, where the list and views are touched.
    api.getChannelPlaylists("playlists", ApiParams.channelVideosParams(channelId, pageToken))
        .subscribeOn(Schedulers.io())
        .map(new Function<ChannelPlaylistModule, List<HomePlaylist>>() {
          @Override
          public List<HomePlaylist> apply(ChannelPlaylistModule page) throws Exception {
            // Written on the io thread before the result is delivered; a missing token becomes
            // NO_PAGE, so after the last page, such as the second of two, the scroll listener
            // stops loading.
            nextPageToken = page.getNextPageToken();
            if (nextPageToken == null) {
              nextPageToken = ApiParams.NO_PAGE;
            }
            return ResponseMapper.toHomePlaylists(page);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<HomePlaylist>>() {
          @Override
          public void onNext(List<HomePlaylist> result) {
            onPlaylistsLoaded(result);
          }

          // Appends to the accumulated list and passes all of it to updateList; an empty page adds
          // nothing and leaves the footer as it was.
          public void onPlaylistsLoaded(List<HomePlaylist> homePlaylists) {
            playlists.addAll(homePlaylists);
            loading = false;
            updateList();
          }

          @Override
          public void onError(Throwable e) {
            showError(e);
          }

          @Override
          public void onComplete() {
            Log.d("SearchPlaylist_joy", "onComplete: ");
          }

          @Override
          public void onSubscribe(Disposable disposable) {
            SearchResultForChannel.this.disposable = disposable;
          }
        });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A new view loads again, so the request of this one is not needed.
    if (disposable != null) disposable.dispose();
  }


  private void updateList() {
    if (adapter == null) {
      adapter = new LoadMoreAdapter<>(getContext(), mRvContent, new AdapterCallback<HomePlaylist>() {
        @Override
        public void onMoreClick(HomePlaylist event) {
          onPlaylistEvent(event);
        }

        @Override
        public void onFavoriteClick(boolean add, HomePlaylist item) {
          onPlaylistToggled(add, item);
        }

        @Override
        public void onItemClick(HomePlaylist item) {
          onPlaylistClick(item);
        }

        @Override
        public void onLoadStateClick(LoadState state) {
          // Tapping the footer, for example after a failure, retries the same page, because
          // nextPageToken changes only when a response is mapped.
          adapter.setState(LoadState.LOADING);
          loadChannel(channelId);
        }

        // A tap opens the playlist screen, which loads the playlist's songs by its id.
        public void onPlaylistClick(HomePlaylist playlist) {
          // Only the id, title and thumbnail are copied, so count and description stay unset in
          // the bean.
          PlaylistBean bean = new PlaylistBean();
          bean.setId(playlist.getId());
          bean.setTitle(playlist.getTitle());
          bean.setThumbnail(playlist.getImageUrl());
          bean.setType("search");
          TopListActivity_joy.startWithPlaylist(getContext(), bean);
        }

        public void onPlaylistToggled(boolean add, HomePlaylist item) {

        }

        public void onPlaylistEvent(HomePlaylist playlist) {

        }
      });
      adapter.setLayoutRes(R.layout.playlist_item_playlist);
      // Gets the whole accumulated list; later pages go through the else branch below.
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
            // True when the last visible row is the footer, a LoadStateViewHolder; a position with
            // no laid-out holder gives null and therefore false.
            boolean isLastItemVisible = mRvContent.findViewHolderForAdapterPosition(pos) instanceof LoadStateViewHolder;
            if (isLastItemVisible && !loading) {
              // Any token but NO_PAGE, including the empty first-page one, asks for another page;
              // NO_PAGE shows the no-result footer instead.
              if (!ApiParams.NO_PAGE.equals(nextPageToken)) {
                loadChannel(channelId);
              } else {
                adapter.setState(LoadState.NO_RESULT);
              }
            }
          }
        });
      }
    } else if (adapter != null) {
      adapter.appendItems(playlists);
    }
    // Hidden after the first delivery and not shown again.
    if (mProgressBar != null) {
      mProgressBar.setVisibility(View.GONE);
    }

  }

  /**
   * Reached from onError, which observeOn already runs on the main thread; posting keeps the view
   * changes on the UI thread either way.
   */
  private void showError(Throwable t) {
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          try {
            Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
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
