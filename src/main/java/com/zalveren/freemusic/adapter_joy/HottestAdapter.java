/*
 * Shows one hot_item row for each playlist, with a cover and the titles of the playlist's first
 * three songs, and reports taps to a ResultCallback. Binding a HomePlaylist loads its cover from
 * Firebase Storage and starts an RxJava request through the Retrofit ApiService built in the
 * constructor. The result arrives on the main thread, where it is checked against the tag on the
 * first text view. showSongTitles then trims each title before showing it.
 */
package com.zalveren.freemusic.adapter_joy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.api.ApiParams;
import com.zalveren.freemusic.api.ApiService;
import com.zalveren.freemusic.api.ResponseMapper;
import com.zalveren.freemusic.home_joy.HomePlaylist;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.module.PlaylistItemModule;
import com.zalveren.freemusic.module.VideoModule;
import com.zalveren.freemusic.util.ApiUrls;
import com.zalveren.freemusic.util.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HottestAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<T> items;
    private String title;
    private RecyclerView recyclerView;

    private ResultCallback listener;

    private final int headViewType = 22;
    private final int itemViewType = 33;

    ApiService apiService;
    FirebaseStorage storage;
    StorageReference storageRef;
    Retrofit retrofit;


    public HottestAdapter(Context context, final RecyclerView recyclerView, List<T> models, String title, ResultCallback listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = models;
        this.title = title;
        this.listener = listener;

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        // Gson parses the response bodies, and the RxJava2 call adapter lets ApiService return the
        // observables that loadPlaylistSongs chains.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.DATA_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiService = retrofit.create(ApiService.class);


    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets itemViewType, so onCreateViewHolder always inflates hot_item and
        // each position equals its item index.
        return itemViewType;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View view;
        if (viewType == headViewType) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.head_title, parent, false);
            viewHolder = new HottestAdapter.HotHeadViewHolder(view);
        } else {
            view = LayoutInflater.from(context).
                    inflate(R.layout.hot_item, parent, false);
            viewHolder = new HottestAdapter.HotItemViewHolder(view);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int index) {
        if (vh instanceof HottestAdapter.HotItemViewHolder) {
            HottestAdapter.HotItemViewHolder viewHolder = (HottestAdapter.HotItemViewHolder) vh;
            viewHolder.bind(items.get(index), index);
        }
    }

    @Override
    public int getItemCount() {
        // There is no header offset here: the row count equals the item count.
        return items.size();


    }

    public class HotHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_head)
        TextView mTextView;

        public HotHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mTextView.setText(title);
        }
    }

    public class HotItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mImageView;

        @BindView(R.id.tv_song_one)
        TextView mTextViewOne;

        @BindView(R.id.tv_song_two)
        TextView mTextViewTwo;

        @BindView(R.id.tv_song_three)
        TextView mTextViewThree;

        /**
         * Holds the item index from the last bind; onHotItemClick passes items at this index to
         * the listener.
         */
        int position;
        public HotItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(T item, int index) {
            position = index;

            if (item instanceof HomePlaylist) {
                HomePlaylist homePlaylist = (HomePlaylist) item;
                StorageReference reference = storageRef.child("music/utunes_image/" + homePlaylist.getImageUrl());
                ImageLoader.load(context, reference, mImageView);

                // The song titles are filled in later by an async request, after this method
                // returns; the tag lets a result for a playlist the row no longer shows be dropped.
                mTextViewOne.setTag(homePlaylist);
                loadPlaylistSongs(mTextViewOne, mTextViewTwo, mTextViewThree, homePlaylist);




            }


        }

        @OnClick(R.id.rl_hot_item)
        void onHotItemClick() {
            listener.onResult(items.get(position));
        }

    }

    // Loads the first three songs of the playlist and shows their titles
    private void loadPlaylistSongs(TextView mTextViewOne, TextView mTextViewTwo,TextView mTextViewThree, HomePlaylist playlist) {
        // The observer keeps the three text views and the playlist from this call, so a result
        // that arrives late still reaches the row it started from.
        loadPlaylistSongs(playlist, new Observer<List<MusicBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<MusicBean> beans) {
                            onSongsLoaded(beans);
                        }

                        public void onSongsLoaded(List<MusicBean> beans) {
                            // The check compares references: if the row has since been bound to
                            // another playlist, its tag differs and these songs are dropped.
                            if (mTextViewOne.getTag() != playlist) {
                                return;
                            }
                            // showSongTitles reads three beans, so a list with fewer than three
                            // throws. The exception is caught here and the row keeps its earlier
                            // text.
                            try {
                                showSongTitles(mTextViewOne, mTextViewTwo, mTextViewThree, beans);
                            } catch (Exception e) {

                            }


                        }

                        // A failed request leaves the titles as they were.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }

    /**
     * Loads the first three songs of the playlist on a background thread and hands them to the
     * observer on the main thread.
     */
    public void loadPlaylistSongs(HomePlaylist playlist, Observer<List<MusicBean>> observer) {
        // A playlist with a url is fetched as a playlist: one playlistItems request, then one
        // videos request for the ids it returned. Without a url, the playlist's tags are sent
        // where the other branch sends video ids.
        if (playlist.getUrl() != null) {
            // The network calls run on the io scheduler, and the observer is called on the main
            // thread, where touching views is allowed.
            apiService.getPlaylistItems("playlistItems", ApiParams.playlistItemsParams(playlist.getUrl(), null, 3))
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<PlaylistItemModule, ObservableSource<VideoModule>>() {
                        @Override
                        public ObservableSource<VideoModule> apply(PlaylistItemModule playlistItemModule) throws Exception {
                            // Each playlistItems response starts exactly one videos request
                            // through flatMap.
                            List<String> videoIds = ResponseMapper.extractVideoIds(playlistItemModule);

                            return apiService.getVideos("videos", ApiParams.videoInfoParams(videoIds));
                        }
                    })
                    .map(new Function<VideoModule, List<MusicBean>>() {
                        @Override
                        public List<MusicBean> apply(VideoModule videoModule) throws Exception {
                            // Both branches end with the same mapping, so the observer gets a
                            // List<MusicBean> from either one.
                            return ResponseMapper.toMusicBeans(videoModule);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);

        } else {

                // At most the first three tags, as a playlist may have fewer.
                apiService.getVideos("videos", ApiParams.videoInfoParams(playlist.getTags().subList(0, Math.min(3, playlist.getTags().size()))))
                        .subscribeOn(Schedulers.io())
                        .map(new Function<VideoModule, List<MusicBean>>() {
                            @Override
                            public List<MusicBean> apply(VideoModule videoModule) throws Exception {
                                return ResponseMapper.toMusicBeans(videoModule);
                            }
                        })

                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);




        }

    }

    // Shows each title with the artist part before "-" and any "(...)" or "[...]" suffix cut off
    private void showSongTitles(TextView mTextViewOne, TextView mTextViewTwo, TextView mTextViewThree, List<MusicBean> beans) {
        // Reads exactly three titles; fewer beans throw here, outside the try, so the caller's
        // catch handles it.
        String[] titles = {beans.get(0).getTitle(), beans.get(1).getTitle(), beans.get(2).getTitle()};
        int dashIndex, parenIndex, bracketIndex;

        try {

            for (int i = 0; i < titles.length; i++) {
                String s = titles[i];
                // With no "-", dashIndex is -1 and the cut starts at index 0, so the title is kept
                // from its start.
                dashIndex = s.indexOf("-");
                parenIndex = s.indexOf("(");
                bracketIndex = s.indexOf("[");
                // A "-" after the bracket is part of the suffix, so there is no artist part to cut.
                if (parenIndex != -1 ? dashIndex > parenIndex : bracketIndex != -1 && dashIndex > bracketIndex) {
                    dashIndex = -1;
                }

                if (parenIndex != -1) {

                    // In "Artist - Song (Official Video)" the "-" is at 7 and the "(" at 14,
                    // giving " Song " with its spaces kept, since nothing is trimmed.
                    titles[i] = s.substring(dashIndex + 1, parenIndex);
                } else if (bracketIndex != -1) {
                    titles[i] = s.substring(dashIndex + 1, bracketIndex);
                } else {
                    titles[i] = s.substring(dashIndex + 1);
                }



            }
        } catch (Exception e) {

        }

        // If the loop throws on one title, the titles already cut keep their new text and the
        // later ones stay as fetched. Each line is then prefixed with its number, 1 to 3.
        mTextViewOne.setText("1 " + titles [0]);
        mTextViewTwo.setText("2 " + titles [1]);
        mTextViewThree.setText("3 " + titles [2]);
    }
}
