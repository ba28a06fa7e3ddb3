/*
 * Shows the artist-grouped song items of the shared LocalSongIndex in a vertical list. onResume, a
 * RefreshEvent and a SongEvent all lead to showSongs, which reads the index again each time. Event
 * delivery runs only between onCreateView and onDestroyView, so the handlers always find the view
 * fields set.
 */
package com.zalveren.freemusic.localmusic.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.localmusic.localdb.LocalSongIndex;
import com.zalveren.freemusic.localmusic.playing.event.RefreshEvent;
import com.zalveren.freemusic.localmusic.playing.event.SongEvent;

/**
 * Shows the artist groups of LocalSongIndex and refreshes whenever a load or delete event
 * arrives.
 */
public class LocalAllSongsFrag extends Fragment {

    RecyclerView recyclerView;
    ProgressBar progressBar;

    /**
     * Starts empty and is never shown in that state. Each showSongs call reassigns it by reference
     * to the list it receives.
     */
    List<SongItem> songs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_song, container, false);
        recyclerView = v.findViewById(R.id.recyclerview);
        progressBar = v.findViewById(R.id.progress);
        // Registers for events here; the matching unregister is in onDestroyView(), so each created view is
        // registered once.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the spinner and shows whatever the index holds right now, without waiting for a
        // RefreshEvent.
        progressBar.setVisibility(View.GONE);
        showSongs(LocalSongIndex.getInstance().getArtistItems());
    }

    /**
     * MAIN thread mode delivers this on the UI thread, so it may touch views even when the event
     * is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataLoadSuccess(RefreshEvent refreshEvent) {
        progressBar.setVisibility(View.GONE);
        showSongs(LocalSongIndex.getInstance().getArtistItems());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void songDeleteEvent(SongEvent songEvent) {
        // Unlike dataLoadSuccess, this leaves the progress bar as it is.
        showSongs(LocalSongIndex.getInstance().getArtistItems());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a new adapter and a new layout manager on every call instead of notifying the old
     * adapter. Mode 2 passes the list as the fourth argument, with no Song list and no listener.
     */
    public void showSongs(List<SongItem> songs) {
        this.songs = songs;
        SongAdapter adapter = new SongAdapter(getContext(), 2, null, this.songs, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }
}
