/*
 * Shows one playlist's songs in a RecyclerView and starts playback from them. newInstance sets the
 * playlist as a Parcelable argument, and onCreate reads it back. onCreateView then either shows
 * the songs the playlist carries or, when it has none, runs a two-step request: first the
 * playlist's items, then the videos for the ids found. The result is mapped to MusicBeans and
 * shown on the main thread. musicList holds whatever list is on screen, and taps, playAll and
 * shuffleAll hand it to the shared PlayQueue before starting YTService.
 */
package com.zalveren.freemusic.fragment_joy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.SongActionListener;
import com.zalveren.freemusic.adapter_joy.SongAdapter;
import com.zalveren.freemusic.api.ApiParams;
import com.zalveren.freemusic.api.ApiService;
import com.zalveren.freemusic.api.ResponseMapper;
import com.zalveren.freemusic.app_joy.AppContext;
import com.zalveren.freemusic.dialog.BottomMoreDialog;
import com.zalveren.freemusic.dialog.ToastUtils;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.module.PlaylistItemModule;
import com.zalveren.freemusic.module.VideoModule;
import com.zalveren.freemusic.player.PlayQueue;
import com.zalveren.freemusic.player.YTService;
import com.zalveren.freemusic.util.ApiUrls;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The songs of a playlist: those it came with, or else the songs of the YouTube playlist its id
 * names (a saved playlist comes back with its id only). A tap plays a song with the list as the
 * queue.
 */
public class TopListFragment_joy extends Fragment {
    SongAdapter adapter;
    PlaylistBean playlist;
    List<MusicBean> musicList = new ArrayList<>();
    /**
     * Set in onSubscribe when a load starts. It stays null when the songs came with the playlist
     * and no request ran.
     */
    Disposable loadRequest;

    Unbinder unbinder;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * onCreate needs the "playlist" argument put in here, so the fragment must be made through
     * this method.
     */
    public static TopListFragment_joy newInstance(PlaylistBean playlist) {
        TopListFragment_joy fragment = new TopListFragment_joy();
        Bundle args = new Bundle();
        args.putParcelable("playlist", playlist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playlist = getArguments().getParcelable("playlist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_song_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // An empty song list means the songs have to be fetched by the playlist's id. Otherwise
        // they are shown with no request at all.
        if (playlist.getMusicBeanList().isEmpty()) {
            loadSongs();
        } else {
            showSongs(playlist.getMusicBeanList());
        }
        return rootView;
    }

    private void loadSongs() {
        // A new Retrofit client is built on each load, aimed at the Data API base URL. Gson turns
        // the JSON into the module classes, and the RxJava2 adapter makes each call return an
        // Observable.
        final ApiService apiService = new Retrofit.Builder()
                .baseUrl(ApiUrls.DATA_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
        // subscribeOn puts the first call on an io thread. The videos call in flatMap is made only
        // after the items answer arrives, using the ids that ResponseMapper takes from it.
        apiService.getPlaylistItems("playlistItems", ApiParams.playlistItemsParams(playlist.getId(), null, 50))
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<PlaylistItemModule, ObservableSource<VideoModule>>() {
                    @Override
                    public ObservableSource<VideoModule> apply(PlaylistItemModule items) {
                        return apiService.getVideos("videos", ApiParams.videoInfoParams(ResponseMapper.extractVideoIds(items)));
                    }
                })
                .map(new Function<VideoModule, List<MusicBean>>() {
                    @Override
                    public List<MusicBean> apply(VideoModule videos) {
                        // This mapping runs off the main thread, before observeOn moves delivery
                        // to it.
                        return ResponseMapper.toMusicBeans(videos);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MusicBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can dispose the chain. After disposal, onNext no
                        // longer reaches showSongs, whose RecyclerView is unbound by then.
                        loadRequest = d;
                    }

                    @Override
                    public void onNext(List<MusicBean> songs) {
                        showSongs(songs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the app-wide context for the string. The list is left as it was,
                        // which on a first load means empty.
                        ToastUtils.showToast(AppContext.getContext().getString(R.string.network_failed));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showSongs(List<MusicBean> songs) {
        // musicList now refers to the same list object the adapter gets, so playAll, shuffleAll
        // and taps act on what is on screen.
        musicList = songs;
        // A new adapter is built on every call instead of updating an existing one.
        adapter = new SongAdapter(getContext(), musicList, mRvContent, new SongActionListener() {
            @Override
            public void onPlay(MusicBean musicBean) {
                // The whole list becomes the queue, with the tapped song as the current one. The
                // queue is set before the service starts.
                PlayQueue.getInstance().replace(musicList, musicBean);
                YTService.start(getActivity(), musicBean);
            }

            @Override
            public void onMore(MusicBean musicBean) {
                // Shown on the child fragment manager, so the dialog belongs to this fragment.
                BottomMoreDialog.newInstance(musicBean, false).show(getChildFragmentManager(), "dialog");
            }
        });
        mRvContent.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // loadRequest is null when no request ran. Disposing before unbind means no result arrives
        // for unbound views.
        if (loadRequest != null) {
            loadRequest.dispose();
        }
        unbinder.unbind();
    }

    public void playAll() {
        // Does nothing while musicList is empty, for example before a load finishes or after one
        // fails.
        if (musicList.isEmpty()) return;
        PlayQueue.getInstance().replace(musicList, musicList.get(0));
        YTService.start(getActivity(), musicList.get(0));
    }

    public void shuffleAll() {
        if (musicList.isEmpty()) return;
        // Shuffles a copy, so musicList and the list on screen keep their order. If [A, B, C] is
        // shuffled to [C, A, B], the queue starts at C.
        List<MusicBean> musicBeans = new ArrayList<>(musicList);
        Collections.shuffle(musicBeans);
        PlayQueue.getInstance().replace(musicBeans, musicBeans.get(0));
        YTService.start(getActivity(), musicBeans.get(0));
    }

    /**
     * Called once the activity has saved the playlist under My music.
     */
    public void onFolderSaved() {
        ToastUtils.showToast(getString(R.string.saved_to_my_music));
    }
}
