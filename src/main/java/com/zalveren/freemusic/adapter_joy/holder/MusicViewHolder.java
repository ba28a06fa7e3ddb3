/*
 * Fills one ranked song row from a MusicBean in a list shared with the adapter, showing its rank,
 * thumbnail, favorite state and text, and routes taps on the row, the more button and the heart
 * checkbox to separate callback methods. The rank skips ads mixed into the list, and the favorite
 * state is read from FolderRepository on each bind. The adapter calls bind first, and onClick
 * relies on the position stored there.
 */
package com.zalveren.freemusic.adapter_joy.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.AdapterCallback;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.module.AdObject;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.ArrayList;

public class MusicViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CheckBox loveCheckBox;
    private TextView titleText;
    private TextView viewsText;
    private TextView channelText;
    private TextView durationText;
    private TextView rankText;
    private ImageView moreButton;
    private ImageView thumbnailView;
    private View rootView;

    private Context context;
    int position;
    ArrayList items;

    AdapterCallback<T> listener;


    public MusicViewHolder(View v, ArrayList items, Context context, AdapterCallback<T> listener) {
        super(v);
        this.durationText = v.findViewById(R.id.duration_tv);
        this.channelText = v.findViewById(R.id.channel_tv);
        this.rankText = v.findViewById(R.id.rank_tv);
        this.thumbnailView = v.findViewById(R.id.img_ablum);
        this.titleText = v.findViewById(R.id.title_tv);
        this.viewsText = v.findViewById(R.id.views_tv);
        loveCheckBox = v.findViewById(R.id.love_cb);
        this.moreButton = v.findViewById(R.id.more_iv);
        this.rootView = v.findViewById(R.id.ll_root);
        this.items = items;
        this.context = context;
        this.listener = listener;
        moreButton.setOnClickListener(this);
        loveCheckBox.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void bind(int position) {
        this.position = position;
        int rank = position;
        // Counts AdObject entries from index 0 through position inclusive, so every earlier entry
        // must exist; the cost grows with position.
        for (int i = 0; i <= position; i++) {
            if (items.get(i) instanceof AdObject) {
                rank--;
            }
        }

        MusicBean music;
        music = (MusicBean) items.get(this.position);
        // Example: items [song, ad, song, song] at position 3 give rank 3 - 1 = 2, shown as "3";
        // the first song shows "1".
        rankText.setText(rank + 1 + "");// calculate correct ranking position
        ImageLoader.load(context, music.getThumbnails(), thumbnailView);
        // The checked state is set on every bind in both branches, so a recycled row never keeps
        // the previous song's heart.
        if (FolderRepository.isFavorite(music)) {
            loveCheckBox.setChecked(true);
        } else loveCheckBox.setChecked(false);
        // Null fields leave the recycled row's earlier text in place instead of clearing it.
        if(music.getTitle() != null)
            titleText.setText(music.getTitle());
        if(music.getViewCount() != null)
            viewsText.setText(music.getViewCount());
        if(music.getDuration() != null)
            durationText.setText(music.getDuration());
        if(music.getChannelTitle() != null)
            channelText.setText(music.getChannelTitle());

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_root:
                listener.onItemClick((T) items.get(position));
                break;
            case R.id.more_iv:
                listener.onMoreClick((T) items.get(position));
                break;
            case R.id.love_cb:
                // A CheckBox flips its checked state before its click listener runs, so isChecked
                // here is the new value the user chose.
                listener.onFavoriteClick(loveCheckBox.isChecked(), (T) items.get(position));
                break;
        }
    }
}
