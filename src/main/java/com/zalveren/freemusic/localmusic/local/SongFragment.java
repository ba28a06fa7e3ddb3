/*
 * Shows every song in the LocalSongIndex singleton as a vertical list, using SongAdapter in mode
 * 0. The list is rebuilt from the index on each onResume and whenever a SongEvent or RefreshEvent
 * arrives on the default EventBus, and both events are delivered on the main thread. Deleting a
 * song first asks for confirmation, then removes the song from the index at once, and then deletes
 * its file and cached rows on a background thread. Choosing add-to-playlist opens
 * LocalAddPlaylistDialog for that song.
 */
package com.zalveren.freemusic.localmusic.local;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.localmusic.albumart.LocalSongDeleter;
import com.zalveren.freemusic.localmusic.localdb.LocalMusicRepository;
import com.zalveren.freemusic.localmusic.localdb.LocalSongIndex;
import com.zalveren.freemusic.localmusic.playing.event.RefreshEvent;
import com.zalveren.freemusic.localmusic.playing.event.SongEvent;
import com.zalveren.freemusic.localmusic.view.LocalAddPlaylistDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressBar progressBar;

    SongAdapter adapter ;
    /**
     * After each load this is the same list object the adapter reads; loadSongs replaces it and
     * does not copy it.
     */
    List<Song> songs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_song, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        progressBar = rootView.findViewById(R.id.progress);
        // Registered in onCreateView and unregistered in onDestroyView(), so events stop once the view is torn
        // down.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads from the index, not from the event, so the list shows whatever the index holds when
     * this runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void songDeleteEvent(SongEvent event) {

        loadSongs(LocalSongIndex.getInstance().getSongs());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress bar is hidden here as well as on RefreshEvent, so resuming shows the
        // index's current songs even if no refresh event comes.
        progressBar.setVisibility(View.GONE);
        loadSongs(LocalSongIndex.getInstance().getSongs());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataLoadSuccess(RefreshEvent event) {
        progressBar.setVisibility(View.GONE);
        loadSongs(LocalSongIndex.getInstance().getSongs());
    }

    /**
     * Each call builds a new adapter rather than notifying the old one; items is null, and the
     * adapter never reads items in mode 0.
     */
    public void loadSongs(List<Song> list) {
        Log.d("SongFragment", "songs:" + list.size());
        songs = list;
        adapter = new SongAdapter(getContext(), 0, songs, null, new SongAdapter.SongActionListener() {
            @Override
            public void onDelete(final Song song) {

                new MaterialDialog.Builder(getContext()).title(R.string.dialog_delele_title).content(R.string.dialog_delele_content)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                // The index entry is removed first, on the main thread, so a
                                // reload from the index leaves the song out even while the file
                                // deletion is still running.
                                LocalSongIndex.getInstance().removeSong(song);

                                // File deletion and cache cleanup run off the main thread; nothing
                                // waits for this thread or reports its result.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // getContext() is called from the worker thread, so it may return
                                        // null if the fragment has detached by then.
                                        LocalSongDeleter.deleteSongFile(getContext(), song);
                                        // Runs after deleteSongFile on the same thread, so the
                                        // cached rows are removed only once that call returns.
                                        LocalMusicRepository.deleteSongCaches(song);
                                    }
                                }).start();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                            }
                        })
                        .positiveText(R.string.delete)
                        .negativeText(R.string.cancel)
                        .show();
            }

            @Override
            public void onAddToPlaylist(Song song) {

                // The dialog gets the chosen song through newInstance and is shown in the fragment
                // manager under the tag "add".
                LocalAddPlaylistDialog.newInstance(song).show(getFragmentManager(),
                        "add");
            }

            @Override
            public void onRemoveFromPlaylist(Song song) {

            }
        });
        // Setting a new adapter and a new LinearLayoutManager on each load puts the list back at
        // its top.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }
}
