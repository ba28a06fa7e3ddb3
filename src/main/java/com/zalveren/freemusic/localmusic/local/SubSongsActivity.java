/*
 * Shows a list of songs passed in the intent by start(), with delete and add-to-playlist actions.
 * A delete first asks for confirmation. Then, on the UI thread, it removes the song from
 * LocalSongIndex and from the shown list, and after that deletes the file and cache rows on a
 * separate thread. Adding opens LocalAddPlaylistDialog for the chosen song.
 */
package com.zalveren.freemusic.localmusic.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.BaseActivity_joy;
import com.zalveren.freemusic.localmusic.albumart.LocalSongDeleter;
import com.zalveren.freemusic.localmusic.localdb.LocalMusicRepository;
import com.zalveren.freemusic.localmusic.localdb.LocalSongIndex;
import com.zalveren.freemusic.localmusic.view.LocalAddPlaylistDialog;

import java.util.ArrayList;

public class SubSongsActivity extends BaseActivity_joy {
    String title;
    Toolbar toolbar;
    RecyclerView recyclerView;
    ArrayList<Song> songs;
    SongAdapter adapter;

    /**
     * The songs are parcelled into the intent and rebuilt through Song.CREATOR on arrival, so the
     * activity works on new instances.
     */
    public static void start(Context context, ArrayList<Song> songs, String title) {
        Intent intent = new Intent(context, SubSongsActivity.class);
        intent.putParcelableArrayListExtra("data", songs);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appbartest);
        // getExtras() is dereferenced directly, which relies on start() having put both "title"
        // and "data".
        title = getIntent().getExtras().getString("title");
        songs = getIntent().getParcelableArrayListExtra("data");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns on the up arrow. The navigation listener below then finishes the activity instead
        // of navigating up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        toolbar.setNavigationIcon(R.drawable.g1);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        recyclerView = findViewById(R.id.recyclerview);
        // Mode 0 with songs as the third argument. The adapter shares the songs list that onDelete
        // mutates, so notifyDataSetChanged shows the removal.
        adapter = new SongAdapter(SubSongsActivity.this, 0, songs, null, new SongAdapter.SongActionListener() {
            @Override
            public void onDelete(final Song song) {
                new MaterialDialog.Builder(SubSongsActivity.this).title(R.string.dialog_delele_title)
                        .content(R.string.dialog_delele_content)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The index and the visible list change first, on the UI thread,
                                // so the row disappears before the file work starts.
                                LocalSongIndex.getInstance().removeSong(song);
                                songs.remove(song);
                                adapter.notifyDataSetChanged();
                                // Nothing waits for or reports back from this thread. The file is
                                // deleted first, then the cache rows.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LocalSongDeleter.deleteSongFile(SubSongsActivity.this, song);
                                        LocalMusicRepository.deleteSongCaches(song);
                                    }
                                }).start();
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                }).positiveText(R.string.delete).negativeText(R.string.cancel).show();

            }

            @Override
            public void onRemoveFromPlaylist(Song song) {

            }

            @Override
            public void onAddToPlaylist(Song song) {
                // Shows the dialog in this activity's fragment manager under the tag "add".
                LocalAddPlaylistDialog.newInstance(song).show(SubSongsActivity.this.getSupportFragmentManager(), "add");
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


    }
}
