/*
 * Shows the songs stored in one local playlist folder and lets the user remove songs from it.
 * start() passes the folder as a Parcelable extra, and onCreate reads it back before anything else
 * uses it. loadSongs queries the repository on a plain thread, then posts showSongs to the UI
 * thread 150 ms later. A removal updates the stored folder first and the shown list second.
 */
package com.zalveren.freemusic.localmusic.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.BaseActivity_joy;
import com.zalveren.freemusic.localmusic.localdb.LocalFolder;
import com.zalveren.freemusic.localmusic.localdb.LocalMusicRepository;

import java.util.ArrayList;
import java.util.List;

public class LocalSubPlaylistAct extends BaseActivity_joy {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress)
    ProgressBar progress;
    private List<Song> songs = new ArrayList<>();
    private LocalFolder folder;
    private SongAdapter adapter;

    /**
     * The key "arg_folder" must match the one read in onCreate.
     */
    public static void start(LocalFolder folder, Context context) {
        Intent intent = new Intent(context, LocalSubPlaylistAct.class);
        intent.putExtra("arg_folder", folder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_sub_playlist);
        ButterKnife.bind(this);

        // Expects the extra written by start(); the toolbar title dereferences it directly.
        folder = getIntent().getParcelableExtra("arg_folder");
        toolbar.setTitle(folder.getFolderName());
        toolbar.setNavigationIcon(R.drawable.g1);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadSongs();
    }

    private void loadSongs() {
        progress.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread replaces the field. showSongs reads it only after the
                // UI-thread post, so the adapter gets the new list.
                songs = LocalMusicRepository.getSongsInFolder(folder);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Rendering is deferred 150 ms on the list view's queue.
                        recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showSongs();
                            }
                        }, 150);
                    }
                });
            }
        }).start();
    }

    private void showSongs() {
        progress.setVisibility(View.GONE);
        // Mode 4 passes songs as the third argument. Of the listener callbacks, only removal from
        // the playlist does anything here.
        adapter = new SongAdapter(this, 4, songs, null, new SongAdapter.SongActionListener() {

            @Override
            public void onDelete(Song song) {

            }

            @Override
            public void onRemoveFromPlaylist(Song song) {
                // Updates the stored folder first, then the list shown on screen.
                LocalMusicRepository.removeSongFromFolder(folder, song);
                LocalSubPlaylistAct.this.removeSong(song);
            }

            @Override
            public void onAddToPlaylist(Song song) {

            }
        });
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void removeSong(Song item) {
        // Before showSongs has built the adapter, there is nothing to update.
        if (adapter!=null) {
            // Song defines no equals, so this removes the first element that is the same object as
            // item.
            songs.remove(item);
            adapter.notifyDataSetChanged();
        }
    }

}
