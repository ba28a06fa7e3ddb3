/*
 * Binds one row that can show a PlaylistBean, a HomeChannel or a HomePlaylist from a shared item
 * list, choosing by the item's runtime type, and forwards row and more-button taps to the adapter
 * callback. Cover images come either from a full URL through Glide or ImageLoader, or, for
 * PlaylistBean thumbnails without "http", from an object under music/utunes_image/ in Firebase
 * Storage. The position stored by bind is the one onClick uses, so bind must run first.
 */
package com.zalveren.freemusic.adapter_joy.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.BaseViewHolder;
import com.zalveren.freemusic.adapter_joy.AdapterCallback;
import com.zalveren.freemusic.home_joy.HomeChannel;
import com.zalveren.freemusic.home_joy.HomePlaylist;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.List;

@SuppressWarnings("ALL")
public class PlaylistChannelViewHolder<T> extends BaseViewHolder implements View.OnClickListener {
    private TextView titleText;
    private TextView channelText;
    private TextView countText;
    private ImageView coverView;
    private ImageView moreButton;
    private View rootView;

    private Context context;
    private int position;
    private List<Object> items;

    AdapterCallback<T> listener;
    /**
     * Default Firebase Storage instance and its root reference, taken once per holder and used as
     * the base for cover image paths.
     */
    FirebaseStorage storage;
    StorageReference storageRef;


    public PlaylistChannelViewHolder(View v, List<Object> items, Context context, AdapterCallback<T> listener) {
        super(v);
        this.channelText = v.findViewById(R.id.channel_tv);
        coverView = v.findViewById(R.id.iv_cover);
        this.titleText = v.findViewById(R.id.title_tv);
        this.countText = v.findViewById(R.id.tv_count);
        this.moreButton = v.findViewById(R.id.more_iv);
        this.rootView = v.findViewById(R.id.ll_root);
        this.items = items;
        this.context = context;
        this.listener = listener;
        moreButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    @SuppressLint("SetTextI18n")
    public void bind(int position) {
        this.position = position;
        // Items of any other type match no branch and leave the row showing what it last
        // displayed.
        if (items.get(this.position) instanceof PlaylistBean) {
            PlaylistBean pl = (PlaylistBean) items.get(this.position);
            titleText.setText(pl.getTitle());
            channelText.setText(pl.getDescription());
            // Only this branch sets the count, so a recycled row now showing a channel or
            // HomePlaylist keeps an earlier count.
            countText.setText(pl.getCount());
            String url = pl.getThumbnail();
            // A null thumbnail leaves the previous cover image in place.
            if (url != null) {
                // full URLs go through Glide, bare names are looked up in Firebase Storage
                if (url.contains("http")) {
                    Glide.with(context).load(Uri.parse(url)).into(coverView);
                } else {
                    // Example: a thumbnail of "cover.jpg" resolves to the Storage path
                    // music/utunes_image/cover.jpg.
                    StorageReference coverRef = storageRef.child("music/utunes_image/" + url);
                    ImageLoader.load(context, coverRef, coverView);
                }
            }

        } else if (items.get(this.position) instanceof HomeChannel) {
            HomeChannel channel = (HomeChannel) items.get(this.position);
            titleText.setText(channel.getTitle());
            channelText.setText(channel.getChannelTitle());
            String url = channel.getThumbnailUrl();
            // Channel covers are loaded only when the URL contains "http"; any other value leaves
            // the cover unchanged.
            if (url != null) if (url.contains("http")) {
                Glide.with(context).load(Uri.parse(url)).into(coverView);
            }
        } else if (items.get(this.position) instanceof HomePlaylist) {
            // A channel's playlist from the Data API: its cover is a full URL.
            HomePlaylist pl = (HomePlaylist) items.get(this.position);
            titleText.setText(pl.getTitle());
            channelText.setText(pl.getDescription());
            // Passes the URL string straight to ImageLoader instead of building a Storage
            // reference.
            ImageLoader.load(context, pl.getImageUrl(), coverView);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_root:
                // Unchecked cast to T; the listener receives whichever of the three types sits at
                // the stored position.
                listener.onItemClick((T) items.get(position));
                break;
            case R.id.more_iv:
                listener.onMoreClick((T) items.get(position));
                break;
        }
    }

}
