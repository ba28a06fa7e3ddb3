/*
 * Shows the current play queue from PlaylistManager in a bottom sheet. Tapping a row makes that
 * song current and starts LocalPlayingService; the more button removes a song unless it is the one
 * playing; the clear-all view empties the queue. Rows are redrawn with notifyDataSetChanged after
 * each change, and the row whose song id matches the current song shows a running animation.
 * setupDialog loads the layout and finds the views before it calls initViews, because initViews
 * uses recyclerView and clearAllView.
 */
package com.zalveren.freemusic.localmusic.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.localmusic.local.Song;
import com.zalveren.freemusic.localmusic.playing.LocalPlayingService;
import com.zalveren.freemusic.localmusic.playing.PlaylistManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PlayingListDialog extends BottomSheetDialogFragment {
    RecyclerView recyclerView;
    SongListAdapter adapter;
    RelativeLayout clearAllView;

    /**
     * Replaced in initViews by the list PlaylistManager returns; this empty list only serves until
     * then.
     */
    List<Song> songs = new ArrayList<>();

    public static PlayingListDialog newInstance() {
        return new PlayingListDialog();
    }

    /**
     * Needs recyclerView and clearAllView already found, so it must run after setContentView and
     * the findViewById calls in setupDialog.
     */
    private void initViews() {
        clearAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The queue is cleared in PlaylistManager first, then every row is redrawn from
                // songs.
                PlaylistManager.getInstance().clearSongs();
                adapter.notifyDataSetChanged();
            }
        });
        songs = PlaylistManager.getInstance().getSongs();
        adapter = new SongListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        // BottomSheetDialogFragment creates a BottomSheetDialog, which is why this cast holds.
        bottomSheetDialog.setContentView(R.layout.bottom_playlist_dialog);

        recyclerView = bottomSheetDialog.findViewById(R.id.recyclerview);
        clearAllView = bottomSheetDialog.findViewById(R.id.clear_all);
        initViews();

        // Read the dialog's private behavior so a drag snaps the sheet back to expanded
        try {
            // The field is looked up by name on the runtime class. If it is absent or unreadable,
            // the exceptions below are printed and the sheet keeps its default drag behavior.
            Field behaviorField = bottomSheetDialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior =
                    ((BottomSheetBehavior) behaviorField.get(bottomSheetDialog));
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View view, float slideOffset) {

                }

                @Override
                public void onStateChanged(View view, int newState) {
                    // Turning each drag back into the expanded state keeps the user from dragging
                    // the sheet down to hide it.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the outer songs list directly, so changes to that list show up on the next
     * notifyDataSetChanged.
     */
    private class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public SongListAdapter() {

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.playing_list_song_item,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The check guards the cast; onCreateViewHolder only creates SongViewHolder.
            if (holder instanceof SongViewHolder) {
                SongViewHolder viewHolder = (SongViewHolder) holder;
                viewHolder.bind(position);
            }
        }


        @Override
        public int getItemCount() {
            return songs.size();
        }

        class SongViewHolder extends RecyclerView.ViewHolder {
            Song song;

            ViewGroup contentView;
            TextView titleView;
            TextView descView;
            ImageView animView;
            ImageView moreButton;

            public SongViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title);
                descView = itemView.findViewById(R.id.desc);
                moreButton = itemView.findViewById(R.id.iv_more);
                animView = itemView.findViewById(R.id.iv_anim);
                contentView = itemView.findViewById(R.id.rl_content);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The song field holds whatever was last bound to this holder, so the tap
                        // starts the song shown in the row.
                        PlaylistManager.getInstance().setCurrentSong(song);
                        // From Android 8.0 (API 26), starting a service from the background is
                        // restricted, so startForegroundService is used there; the other branch
                        // covers older versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            getActivity().startForegroundService(new Intent(getActivity(), LocalPlayingService.class));
                        } else {
                            getActivity().startService(new Intent(getActivity(), LocalPlayingService.class));
                        }
                        // Redraws every row so the playing animation moves to the newly chosen
                        // song.
                        adapter.notifyDataSetChanged();
                    }
                });

                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The playing song, matched by file path, is never removed. The
                        // dialog is only opened while there is a current song.
                        if (PlaylistManager.getInstance().getCurrentSong().getFilePath().equals(song.getFilePath())) {
                            return;
                        }
                        // The song is removed both from this dialog's list and from the queue
                        // before the redraw.
                        songs.remove(song);
                        PlaylistManager.getInstance().removeSong(song);
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            /**
             * Sets the song field that both click handlers read.
             */
            public void bind(int position) {
                song = songs.get(position);
                titleView.setText(song.getTitle());
                descView.setText(song.getArtist());
                // The current song is matched by its MediaStore song id, so only the rows of that
                // song show the playing animation.
                if (songs.get(position).getSongId() == PlaylistManager.getInstance().getCurrentSong().getSongId()) {
                    animView.setVisibility(View.VISIBLE);
                    ((Animatable) animView.getDrawable()).start();
                } else {
                    animView.setVisibility(View.GONE);
                }
            }
        }
    }
}
