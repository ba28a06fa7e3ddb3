/*
 * Binds either a list of Song objects or a list of SongItem rows into one shared row layout,
 * choosing the source list, cover image and row actions by an integer mode fixed at construction.
 * onBindViewHolder passes each row's title, subtitle and index to SongViewHolder.bind, which
 * stores the index and title for later clicks. Tapping a row in modes 0 and 4 puts the whole song
 * list and the tapped song into the PlaylistManager singleton and then opens LocalPlayingActivity.
 * In modes 1 and 2 a tap opens SubSongsActivity with the songs that LocalSongIndex maps to the row
 * title. In modes 0 and 4 the overflow button shows a popup whose choices are reported to the
 * SongActionListener passed in.
 */
package com.zalveren.freemusic.localmusic.local;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.bumptech.glide.Glide;
import com.zalveren.freemusic.localmusic.albumart.LocalMusicLoader;
import com.zalveren.freemusic.localmusic.localdb.LocalSongIndex;
import com.zalveren.freemusic.localmusic.playing.LocalPlayingActivity;
import com.zalveren.freemusic.localmusic.playing.PlaylistManager;
import com.zalveren.freemusic.view.LetterTileProvider;

import java.util.List;

/**
 * Only the list that matches the mode is ever read, so the other may be null; SongFragment, for
 * example, passes null items with mode 0.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    // modes 0 and 4 list songs, the other modes list grouped items
    int mode;
    Context context;
    List<Song> songs;
    List<SongItem> items;
    /**
     * Pixel width and height of the letter tiles drawn for mode 2 rows, read once from the
     * letter_circle_tile_size dimension.
     */
    private int tileSize;
    private LetterTileProvider letterCircle;

    /**
     * May be null; every popup action checks it before calling, so with a null listener the menu
     * choices do nothing.
     */
    SongActionListener listener;

    /**
     * Callbacks from the overflow menu: the adapter only reports which song was chosen, and the
     * receiver decides how to delete it, add it or remove it.
     */
    public interface SongActionListener {
        void onDelete(Song song);
        void onAddToPlaylist(Song song);
        void onRemoveFromPlaylist(Song song);
    }

    /**
     * Both lists are kept by reference, not copied; the letter tile provider and tile size are set
     * up once here and shared by all holders.
     */
    public SongAdapter(Context context, int mode, List<Song> songs, List<SongItem> items, SongActionListener listener) {
        this.context = context;
        this.mode = mode;
        this.songs = songs;
        this.items = items;
        this.listener = listener;
        letterCircle = new LetterTileProvider(context);
        tileSize = context.getResources().getDimensionPixelSize(R.dimen.letter_circle_tile_size);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; every mode uses this
        // one layout, and the holder's constructor wires up its clicks.
        View view = LayoutInflater.from(context).inflate(R.layout.local_music_item, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, final int position) {
        // Songs supply title and artist, grouped items supply title and description; the index is
        // passed along so the row can show its rank and find its song again on click.
        if (mode == 0 || mode ==4) {
            holder.bind(songs.get(position).title, songs.get(position).artist, position);
        } else {
            holder.bind(items.get(position).title, items.get(position).description, position);
        }
    }

    @Override
    public int getItemCount() {
        // This must make the same mode test as onBindViewHolder, or positions would index the
        // wrong list.
        if (mode == 0 || mode == 4) {
            return songs.size();
        } else {
            return items.size();
        }
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView rankView;
        TextView descView;
        ImageView coverView;
        ImageView moreView;
        RelativeLayout contentView;

        /**
         * Index from the most recent bind; the click handlers read it at click time, so a recycled
         * holder acts on the row it shows now, not the one it was created for.
         */
        int position;
        /**
         * Row title from the last bind; in modes 1 and 2 it is the key looked up in the folder or
         * artist map on click.
         */
        String title;

        public SongViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            rankView = view.findViewById(R.id.tv_rank);
            descView = view.findViewById(R.id.desc);
            coverView = view.findViewById(R.id.cover);
            moreView = view.findViewById(R.id.iv_more);
            contentView = view.findViewById(R.id.rl_content);

            // A tap on the row body and a tap on the cover lead to the same action.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick();
                }
            });

            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick();
                }
            });

            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mode 0 offers add-to-playlist and delete; the listener is attached just
                    // after show(), which works because menu clicks arrive later on the main
                    // thread.
                    if (mode == 0) {
                        PopupMenu popupMenu = new PopupMenu(context, moreView);
                        MenuInflater inflater = popupMenu.getMenuInflater();
                        inflater.inflate(R.menu.local_folder_song, popupMenu.getMenu());
                        popupMenu.show();
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                // songs.get(position) is evaluated when the menu item is picked,
                                // using the index from the latest bind.
                                if (item.getItemId() == R.id.add_to_playlist) {
                                    if (listener != null) {
                                        listener.onAddToPlaylist(songs.get(position));
                                    }
                                } else if (item.getItemId() == R.id.delete) {

                                    if (listener != null) {
                                        listener.onDelete(songs.get(position));
                                    }
                                }
                                // Returns true, marking the click handled, for any item id,
                                // including ids that match neither branch.
                                return true;
                            }
                        });
                    }

                    // Mode 4 offers only removal from the playlist, through the playlist_menu
                    // resource.
                    if (mode == 4) {
                        PopupMenu popupMenu = new PopupMenu(context, moreView);
                        MenuInflater inflater = popupMenu.getMenuInflater();
                        inflater.inflate(R.menu.playlist_menu, popupMenu.getMenu());
                        popupMenu.show();
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                if (item.getItemId() == R.id.delete_from_playlist) {

                                    if (listener != null) {
                                        listener.onRemoveFromPlaylist(songs.get(position));
                                    }
                                }
                                return true;
                            }
                        });
                    }
                }
            });

            // Folder and artist rows hide the overflow button; the click handler above has no menu
            // for modes 1 and 2.
            if (mode == 1 || mode == 2) {
                moreView.setVisibility(View.GONE);
            }
        }

        private void onItemClick() {
            if (mode == 0 || mode ==4) {
                // The list and the tapped song are stored in the PlaylistManager singleton before
                // LocalPlayingActivity starts; the Intent itself carries no extras.
                Song song = songs.get(position);
                PlaylistManager.getInstance().setSongs(songs);
                PlaylistManager.getInstance().setCurrentSong(song);
                context.startActivity(new Intent(context, LocalPlayingActivity.class));
            }

            if (mode == 1) {

                // The row title is the key into the folder map, and the same title is passed on as
                // the title for SubSongsActivity.
                SubSongsActivity.start(context, LocalSongIndex.getInstance().getFolderMap().get(title), title);
            }

            if (mode == 2) {

                // Same as the folder case, but the title is looked up in the artist map.
                SubSongsActivity.start(context, LocalSongIndex.getInstance().getArtistMap().get(title), title);
            }
        }

        public void bind(String songTitle, String desc, int pos) {
            title = songTitle;
            titleView.setText(title);
            descView.setText(desc);
            position = pos;

            // The rank shown is one-based: position 0 shows "1", position 9 shows "10".
            rankView.setText(pos + 1 + "");
            if (mode == 0 || mode == 4) {
                Song song = songs.get(position);
                try {

                    // The album art URI is built from the song's album id; the small album cover
                    // drawable shows while loading and if loading fails, and any exception thrown
                    // while building the request is caught, leaving the cover unchanged.
                    Glide.with(context)
                            .load(LocalMusicLoader.getAlbumArtUri(song.getAlbumId()))
                            .placeholder(R.drawable.ic_small_album_cover)
                            .error(R.drawable.ic_small_album_cover)
                            .dontAnimate().into(coverView);

                } catch (Exception e) {

                }
            } else {
                if (mode == 1) {
                    this.coverView.setImageResource(R.drawable.ic_floder);
                } else if (mode ==2) {
                    // Passes the full title and its first character, e.g. "Adele" and "A", at
                    // tileSize square; the tile is set as the view's background, not its image.
                    Bitmap bitmap = letterCircle.getLetterTile(songTitle, title.substring(0, 1),
                            tileSize, tileSize);
                    coverView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                } else {
                    // Any other grouped mode falls back to the generic small album cover.
                    this.coverView.setImageResource(R.drawable.ic_small_album_cover);
                }
            }
        }
    }


}
