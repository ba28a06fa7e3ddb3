/*
 * Shows playlists as clickable cards in a RecyclerView. The adapter inflates one card layout per
 * row, and each holder fills the title, description and cover from a PlaylistBean when bound.
 * Tapping a card passes the holder's most recently bound playlist to the PlaylistListener given at
 * construction.
 */
package com.zalveren.freemusic.adapter_joy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.home_joy.PlaylistListener;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.List;

public class CuratedPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PlaylistBean> playlists;
    Context context;
    private PlaylistListener listener;

    public CuratedPlaylistAdapter(PlaylistListener listener, List<PlaylistBean> playlists, Context context) {
        this.listener = listener;
        this.playlists = playlists;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.curated_view_item, viewGroup, false);
        return new CuratedViewHolder(view, listener, context);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlaylistBean playlist;
        if (playlists != null && playlists.size() > 0) {
            playlist = playlists.get(position);
            ((CuratedViewHolder) viewHolder).bind(playlist);
        }
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    /**
     * The holder keeps the bound playlist in a field so that the click listener, wired once in the
     * constructor, can read it later.
     */
    private class CuratedViewHolder extends RecyclerView.ViewHolder {

        private PlaylistBean playlist;
        ImageView coverImage;
        TextView titleView, descriptionView;
        View cardView;
        PlaylistListener listener;

        public CuratedViewHolder(View view, PlaylistListener listener, Context context) {
            super(view);
            coverImage = view.findViewById(R.id.iv_cover);
            titleView = view.findViewById(R.id.title);
            descriptionView = view.findViewById(R.id.description);
            cardView = view.findViewById(R.id.cardView);
            this.listener = listener;
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // playlist is the field set by bind, so after recycling a click reports
                    // whatever playlist this holder last showed, not one captured when the holder
                    // was created.
                    listener.onPlaylistSelected(playlist);
                }
            });
        }

        public void bind(PlaylistBean playlist) {
            this.playlist = playlist;
            String title = playlist.getTitle();
            titleView.setText(title);
            descriptionView.setText(playlist.getDescription());
            String thumbnail = this.playlist.getThumbnail();
            // A thumbnail containing "http" is fetched as a URL. Anything else is treated as the
            // name of a bundled asset.
            if (thumbnail.contains("http")) {
                ImageLoader.load(context, thumbnail, coverImage);
            } else {
                // An asset name such as "rock.png" is requested as "rock.webp". Names without
                // ".png" pass through unchanged.
                thumbnail = thumbnail.replace(".png", ".webp");
                ImageLoader.loadAsset(context,thumbnail, coverImage);
            }
        }
    }
}
