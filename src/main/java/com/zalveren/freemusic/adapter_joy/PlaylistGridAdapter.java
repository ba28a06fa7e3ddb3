/*
 * Shows one section's playlists as grid cells, each with a title and a cover, and sends taps to a
 * PlaylistListener. The owner sets the cap with setItemCount and then the list with setPlaylists,
 * which triggers the refresh; getItemCount shows the smaller of the two. Each
 * PlaylistItemViewHolder keeps the playlist it last bound so its click reports that one. Covers
 * load from a full URL or from Firebase Storage.
 */
package com.zalveren.freemusic.adapter_joy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.home_joy.PlaylistListener;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.util.ChartRegion;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.List;

/**
 * Inner grid for one home row. The cell count is set from outside; no more cells are shown than
 * there are playlists.
 */
public class PlaylistGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PlaylistBean> playlists;
    Context context;
    private PlaylistListener navigator;
    /**
     * Cap used until setItemCount is called: 4 cells by default.
     */
    private int itemCount = 4;
    private int itemLayoutRes;
    private com.google.firebase.storage.FirebaseStorage storage;
    private com.google.firebase.storage.StorageReference storageRef;


    public PlaylistGridAdapter(Context context, PlaylistListener mNavigator, int layoutRes) {
        navigator = mNavigator;
        this.context = context;
        itemLayoutRes = layoutRes;

        storage = com.google.firebase.storage.FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    public void setItemCount(int itemCount) {
        // Does not refresh the grid by itself; the new cap shows at the next notify, such as the
        // one in setPlaylists.
        this.itemCount = itemCount;
    }

    public void setPlaylists(List<PlaylistBean> list) {
        // Keeps the caller's list by reference rather than copying it.
        playlists = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(itemLayoutRes, viewGroup, false);
        return new PlaylistItemViewHolder(view, navigator, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Skips binding for a null or empty list; getItemCount already returns 0 in that case.
        if (playlists != null && playlists.size() > 0) {
            PlaylistBean playlistBean = playlists.get(position);
            PlaylistItemViewHolder playlistViewHolder = (PlaylistItemViewHolder) viewHolder;
            playlistViewHolder.bind(playlistBean);
        }
    }


    @Override
    public int getItemCount() {
        // A cap of 9 with 5 playlists shows 5 cells and with 12 playlists shows 9; a null list
        // gives 0.
        return playlists == null ? 0 : Math.min(itemCount, playlists.size());
    }


    public class PlaylistItemViewHolder extends RecyclerView.ViewHolder {

        Context viewContext;
        PlaylistListener navigator;

        PlaylistBean playlist;
        ImageView coverImage;
        TextView titleText;
        View rootView;

        public PlaylistItemViewHolder(final View itemView, PlaylistListener mNavi, Context context) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_title);
            rootView = itemView.findViewById(R.id.root);
            viewContext = context;
            navigator = mNavi;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the playlist from the latest bind, since the holder is reused for
                    // other positions.
                    navigator.onPlaylistSelected(playlist);
                }
            });
        }

        public void bind(PlaylistBean playlistBean) {
            playlist = playlistBean;

            String title = playlistBean.getTitle();
            // Top country playlists show a region display name from ChartRegion and fall back to
            // the stored title when that name is empty.
            if (playlistBean.getType().equals("top_country")) {
                title = ChartRegion.getDisplayName(title);
                if (TextUtils.isEmpty(title)) {
                    title = playlistBean.getTitle();
                }
            }
            titleText.setText(title);

            String thumbUrl = playlist.getThumbnail();
            // A value containing "http" is loaded as a URL. Any other value has .png swapped for
            // .webp and is read from music/utunes_image/ in Firebase Storage.
            if (thumbUrl.contains("http")) {
                ImageLoader.load(viewContext, thumbUrl, coverImage);
            } else {
                thumbUrl = thumbUrl.replace(".png", ".webp");
                com.google.firebase.storage.StorageReference gsReference = storageRef.child("music/utunes_image/" + thumbUrl);
                ImageLoader.load(viewContext, gsReference, coverImage);
            }
        }
    }
}
