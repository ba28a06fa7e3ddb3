/*
 * Shows channel search results for one query, loaded page by page from the data API through
 * Retrofit and RxJava. search records the query, marks a request as running and fetches the page
 * named by nextPageToken. The response handler stores the next token, or ApiParams.NO_PAGE when
 * there is none, and converts the response to HomeChannel items. On the main thread those items
 * are added to channels and handed to the adapter. A scroll listener asks for the next page
 * whenever the load-state row comes into view and no request is running. The fields query,
 * nextPageToken, loading and channels are shared between these steps.
 */
package com.zalveren.freemusic.fragment_joy;

import android.os.Bundle;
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
import com.zalveren.freemusic.activity_joy.ChannelActivity_joy;
import com.zalveren.freemusic.adapter_joy.AdapterCallback;
import com.zalveren.freemusic.adapter_joy.LoadMoreAdapter;
import com.zalveren.freemusic.adapter_joy.LoadState;
import com.zalveren.freemusic.adapter_joy.holder.LoadStateViewHolder;
import com.zalveren.freemusic.api.ApiParams;
import com.zalveren.freemusic.api.ApiService;
import com.zalveren.freemusic.api.ResponseMapper;
import com.zalveren.freemusic.home_joy.HomeChannel;
import com.zalveren.freemusic.module.SearchChannelModule;
import com.zalveren.freemusic.util.ApiUrls;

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

public class SearchChannel_joy extends BaseListFragment {
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    Unbinder unbinder;

    /**
     * Null means the first page, and onCreateView resets it to null. ApiParams.NO_PAGE means the
     * last page has been loaded. Any other value is the token from the latest successful response.
     */
    private String nextPageToken;
    private List<HomeChannel> channels = new ArrayList<>();
    String query;
    ApiService searchService;
    Retrofit retrofit;
    private LoadMoreAdapter<HomeChannel> adapter;
    /**
     * Set to true by search and back to false only when a page arrives while the fragment is
     * visible. While it is true, the scroll listener requests no further page.
     */
    private boolean loading;

    /**
     * The query is stored under "ARG_QUERY_KEY", and onCreate reads it back under the same key.
     */
    public static SearchChannel_joy newInstance(String query) {
        SearchChannel_joy fragment = new SearchChannel_joy();
        Bundle args = new Bundle();
        args.putString("ARG_QUERY_KEY", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            query=getArguments().getString("ARG_QUERY_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_searc_result, container, false);
        unbinder= ButterKnife.bind(this,view);
        // Emptied on every view creation, so a new view loads the list afresh from the first page.
        channels.clear();
        adapter=null;
        nextPageToken=null;
        // searchService is created here, so search and fetchChannels can run only after the view
        // has been created.
        retrofit=new Retrofit.Builder()
                .baseUrl(ApiUrls.DATA_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        searchService=retrofit.create(ApiService.class);
        return view;
    }

    @Override
    public void onLoad() {
        search(query);
    }
    /**
     * The query is kept so that later pages and the retry click reuse it. Because nextPageToken is
     * passed as it stands, the first call after onCreateView fetches page one and each later call
     * fetches the following page.
     */
    public void search(String query) {
        this.query=query;
        loading=true;
        fetchChannels(query,nextPageToken);
    }

    void fetchChannels(String query,String pageToken){
        searchService.searchChannels("search",
                ApiParams.searchChannelsParams(query,pageToken))
                .subscribeOn(Schedulers.io())
                .map(new Function<SearchChannelModule, List<HomeChannel>>() {
                    @Override
                    public List<HomeChannel> apply(SearchChannelModule searchChannelModule) throws Exception {
                        nextPageToken=searchChannelModule.getNextPageToken();
                        if (nextPageToken==null){
                            nextPageToken= ApiParams.NO_PAGE;
                        }
                        return ResponseMapper.toHomeChannels(searchChannelModule);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomeChannel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<HomeChannel> homeChannels) {
                        onChannelsLoaded(homeChannels);
                    }

                    public void onChannelsLoaded(List<HomeChannel> homeChannels) {
                        // Pages that arrive while the fragment is hidden or has no view are
                        // dropped, and in that case loading stays true.
                        if (isVisible()){
                            channels.addAll(homeChannels);
                            loading=false;
                            setupAdapter();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * The first delivered page builds the adapter, sets its row layout, adds the channels so far
     * and attaches the adapter, a vertical LinearLayoutManager and the scroll listener to
     * mRvContent. Each later page goes to the else branch, which passes the channels list to
     * appendItems.
     */
    private void setupAdapter(){
        if (adapter==null){
            adapter=new LoadMoreAdapter<HomeChannel>(getContext(),mRvContent,new AdapterCallback<HomeChannel>() {
                @Override
                public void onMoreClick(HomeChannel data) {
                    onItemClick(data);
                }

                @Override
                public void onFavoriteClick(boolean checked, HomeChannel channel) {
                    onItemChanged(checked, channel);
                }

                @Override
                public void onItemClick(HomeChannel channel) {
                    openChannel(channel);
                }

                public void openChannel(HomeChannel channel) {
                    // open the channel
                    ChannelActivity_joy.start(getContext(), channel);
                }

                @Override
                public void onLoadStateClick(LoadState state) {
                    // nextPageToken changes only on a successful response, so after a failure this
                    // retry asks again for the same page with the same query.
                    adapter.setState(LoadState.LOADING);
                    search(query);
                }

                public void onItemChanged(boolean checked, HomeChannel channel) {}
            });
            adapter.setLayoutRes(R.layout.playlist_item_channel);
            adapter.onLoadFinished(true, 0);
            adapter.appendItems(channels);
            LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // If the view has already been unbound, the adapter is still kept but is not attached,
            // and no scroll listener is added.
            if (mRvContent!=null){
                mRvContent.setAdapter(adapter);
                mRvContent.setLayoutManager(layoutManager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener(){
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // The cast relies on the LinearLayoutManager set above. For example, with
                        // 10 channels and the footer at position 10 visible, the holder found
                        // there is a LoadStateViewHolder, so the next page is requested unless a
                        // request is running or the token is NO_PAGE.
                        int lastPos=((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        boolean loadMoreItem=mRvContent.findViewHolderForAdapterPosition(lastPos) instanceof LoadStateViewHolder;
                        if (loadMoreItem&&!loading){
                            if (!ApiParams.NO_PAGE.equals(nextPageToken)){
                                search(query);
                            }else {
                                adapter.setState(LoadState.NO_RESULT);
                            }
                        }
                    }
                });
            }
        }else if (adapter!=null){
            adapter.appendItems(channels);
        }
        // The progress bar is hidden after the first page and after every later page.
        if (mProgressBar!=null){
            mProgressBar.setVisibility(View.GONE);
        }
    }
    private void showError(Throwable throwable){
        // The error can arrive off the main thread, so the Snackbar and view updates are posted to
        // the activity's UI thread. They are skipped when getActivity() returns null.
        if (getActivity()!=null)getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown by these view calls is printed instead of being rethrown on
                // the UI thread.
                try {
                    Snackbar.make(mRvContent,R.string.network_failed, Snackbar.LENGTH_SHORT).show();
                    // The adapter is still null when the first page fails, so in that case only
                    // the Snackbar and the progress bar are updated.
                    if (adapter!=null)adapter.setState(LoadState.FAILED);
                    if (mProgressBar!=null)mProgressBar.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

}
