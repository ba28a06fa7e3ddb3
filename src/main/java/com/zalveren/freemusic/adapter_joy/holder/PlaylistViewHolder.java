/*
 * Binds a HomePlaylist tile from a shared item list, showing its title and a cover fetched from
 * Firebase Storage, and reports a tap anywhere on the tile to the adapter callback with the item
 * at the position last bound.
 */
package com.zalveren.freemusic.adapter_joy.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.AdapterCallback;
import com.zalveren.freemusic.home_joy.HomePlaylist;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.List;

public class PlaylistViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleText;
    private ImageView coverView;
    int position;

    private Context context;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    private List<Object> items;

    private AdapterCallback<T> listener;

    public PlaylistViewHolder(View v, List<Object> items, Context context, AdapterCallback<T> listener) {
        super(v);
        this.context = context;
        coverView = v.findViewById(R.id.iv_cover);
        titleText = v.findViewById(R.id.tv_title);
        // The whole item view is the click target, so onClick needs no view-id switch.
        v.setOnClickListener(this);
        this.listener = listener;
        this.items = items;
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

    }

    public void bind(int position) {
        this.position = position;
        // Items that are not HomePlaylist are skipped, leaving the tile's earlier title and cover.
        if (items.get(this.position) instanceof HomePlaylist) {
            HomePlaylist pl = (HomePlaylist) items.get(this.position);
            titleText.setText(pl.getTitle());
            // The image URL is used as an object name under music/utunes_image/, not as a web
            // address; for example "a.png" becomes music/utunes_image/a.png.
            StorageReference coverRef = storageRef.child("music/utunes_image/" + pl.getImageUrl());
            ImageLoader.load(context, coverRef, coverView);
        }
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick((T) items.get(position));
    }
}
