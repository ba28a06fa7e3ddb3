/*
 * Shows two lists of playlists read from Firestore. onLoad starts two queries. Each successful
 * query turns its documents into HomePlaylist objects and stores them in playlistsByKey under its
 * key. It then builds one of the two RecyclerViews and counts the success, so the progress bar
 * hides after the second one; a failed query hides the bar at once. Tapping a row in the hottest
 * list asks the adapter for that playlist's songs and starts playback from the first song. Views
 * are bound in onCreateView and released in onDestroyView, and every callback checks isAdded
 * before touching them.
 */
package com.zalveren.freemusic.home_joy;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.GlobalAdapter;
import com.zalveren.freemusic.adapter_joy.HottestAdapter;
import com.zalveren.freemusic.adapter_joy.ResultCallback;
import com.zalveren.freemusic.fragment_joy.BaseListFragment;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.player.PlayQueue;
import com.zalveren.freemusic.player.YTService;
import com.zalveren.freemusic.view.GridSpacingDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartsFragment extends BaseListFragment {

    /**
     * Handle returned by ButterKnife.bind. After onDestroyView calls unbind on it, the three view
     * fields are null.
     */
    Unbinder binder;

    @BindView(R.id.rv_hottest)
    RecyclerView mRvHottest;
    @BindView(R.id.rv_global)
    RecyclerView mRvGlobal;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    HottestAdapter<HomePlaylist> hottestAdapter;
    GlobalAdapter<HomePlaylist> globalAdapter;

    /**
     * Query results per key. A later successful load for the same key replaces the earlier list,
     * and the setup methods read their data from here.
     */
    Map<String, List<HomePlaylist>> playlistsByKey = new HashMap<>();

    /**
     * Counts successful loads only. The progress bar hides when it reaches 2, matching the two
     * calls in onLoad. It is never reset, so loads after the second success leave the bar alone.
     */
    private int loadedCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);

        binder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs asynchronously and returns before any data arrives. The result comes to onComplete, and
     * a listener added without an executor runs on the main thread.
     */
    public void loadCharts(String key){
        FirebaseFirestore instance = FirebaseFirestore.getInstance();
        if(instance == null){
            return;
        }

        // Reads the subcollection under document key, sorted by its date field, so list order
        // follows those values.
        instance.collection("null").document(key)
                .collection("null").orderBy("date").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if(task.isSuccessful()){
                             // A result that arrives after the fragment is detached is dropped,
                             // because getContext and the bound views would be unusable by then.
                             if(isAdded()){
                                ArrayList<HomePlaylist> playlists = new ArrayList<>();
                                for(QueryDocumentSnapshot document : task.getResult()){
                                    // toObject maps each document's fields onto HomePlaylist,
                                    // which depends on that class keeping its public no-argument
                                    // constructor.
                                    playlists.add(document.toObject(HomePlaylist.class));
                                }
                                playlistsByKey.put(key, playlists);

                                // The key decides which list is built. The literal key builds the
                                // hottest list and any other key builds the global one.
                                if("null".equals(key)){
                                    setupHottestList();
                                }else{
                                    setupGlobalList();
                                }
                                // Counted only on success while attached. For example, one success
                                // and one failure leave the count at 1, and the bar is hidden by
                                // the failure branch instead.
                                loadedCount++;
                                if(loadedCount >= 2){
                                    mProgressBar.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            // A failure is logged with its key and exception and hides the bar
                            // right away, whatever state the other query is in.
                            Log.d("ChartsFragment", "Error getting documents: "+key+"--->", task.getException());
                            if(isAdded()){
                                mProgressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the list only once. Later calls find hottestAdapter already set and change nothing,
     * so a newer result for this key updates only the map.
     */
    private void setupHottestList() {
        if (hottestAdapter == null) {
            hottestAdapter = new HottestAdapter<>(getContext(), mRvHottest, playlistsByKey.get("null"), "Hottest Music", new ResultCallback() {
                @Override
                public void onResult(Object data) {
                    if (data instanceof HomePlaylist) {
                        HomePlaylist model = (HomePlaylist) data;
                        // Only HomePlaylist items start playback; any other data passed to the
                        // callback is ignored.
                        playSongs(model);
                    }
                }
            });

            final LinearLayoutManager hottestManager = new LinearLayoutManager(getContext());
            hottestManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvHottest.setAdapter(hottestAdapter);
            mRvHottest.setLayoutManager(hottestManager);
            mRvHottest.setNestedScrollingEnabled(false);

        }
    }

    /**
     * Unlike setupHottestList, this builds a fresh adapter on every call, and each call adds one
     * more GridSpacingDecoration to mRvGlobal.
     */
    void setupGlobalList() {
        globalAdapter = new GlobalAdapter<>(getContext(), mRvHottest, playlistsByKey.get("null"), "Global Music", new ResultCallback() {
            @Override
            public void onResult(Object data) {
            }
        });

        GridLayoutManager mManager = new GridLayoutManager(getContext(), 3);
        // Item 0 spans all 3 columns and every later item takes 1. For example, 7 items lay out as
        // one full-width row followed by two rows of three (positions 1–3 and 4–6).
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        mRvGlobal.setAdapter(globalAdapter);
        mRvGlobal.setLayoutManager(mManager);
        mRvGlobal.addItemDecoration(new GridSpacingDecoration(3, getResources().getDimensionPixelOffset(R.dimen.home_item_margin_small), true));
        mRvGlobal.setNestedScrollingEnabled(false);
    }

    /**
     * Plays the songs a hottest row lists, from the first.
     */
    private void playSongs(HomePlaylist playlist) {
        // The adapter delivers the songs through an RxJava Observer; only onNext acts on them.
        hottestAdapter.loadPlaylistSongs(playlist, new Observer<List<MusicBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<MusicBean> songs) {
                // Nothing starts if the fragment is detached or the list is empty. Otherwise the
                // whole list replaces the play queue with its first song as current, and the
                // service is started on that same song.
                if (isAdded() && !songs.isEmpty()) {
                    PlayQueue.getInstance().replace(songs, songs.get(0));
                    YTService.start(getActivity(), songs.get(0));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binding. A second unbind on the same
        // handle throws IllegalStateException.
        binder.unbind();
    }

    @Override
    public void onLoad() {
        // Both queries run at the same time and may finish in either order; the progress bar waits
        // for two successes.
        loadCharts("null");
        loadCharts("null");
    }
}
