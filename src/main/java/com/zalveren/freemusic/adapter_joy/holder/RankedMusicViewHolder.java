/*
 * Fills a text-only ranked song row with the rank, title and channel of a MusicBean from a shared
 * list that may also contain ads, and forwards row and more-button taps to the adapter callback
 * using the position stored by bind.
 */
package com.zalveren.freemusic.adapter_joy.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.AdapterCallback;
import com.zalveren.freemusic.module.AdObject;
import com.zalveren.freemusic.module.MusicBean;

import java.util.ArrayList;

public class RankedMusicViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleText;
    private TextView channelText;
    private TextView rankText;
    private ImageView moreButton;
    private View rootView;

    private Context context;
    private int position;
    ArrayList items;

    AdapterCallback<T> listener;


    public RankedMusicViewHolder(View v, ArrayList items, Context context, AdapterCallback<T> listener) {
        super(v);
        this.channelText = v.findViewById(R.id.channel_tv);
        this.rankText = v.findViewById(R.id.rank_tv);
        this.titleText = v.findViewById(R.id.title_tv);
        this.moreButton = v.findViewById(R.id.more_iv);
        this.rootView = v.findViewById(R.id.ll_root);
        this.items = items;
        this.context = context;
        this.listener = listener;
        moreButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void bind(int position) {
        this.position = position;
        int rank = position;
        // Counts ads at indexes 0 through position, so every earlier entry must exist; ads after
        // this row do not affect its rank.
        for (int i = 0; i <= position; i++) {
            if (items.get(i) instanceof AdObject) {
                rank--;
            }
        }

        MusicBean music;
        // The item here must be a MusicBean or the cast throws ClassCastException.
        music = (MusicBean) items.get(this.position);
        // Example: items [ad, song, ad, song] at position 3 count two ads, so rank is 1 and the
        // text is "2". The parentheses keep the addition numeric before the string concatenation.
        rankText.setText((rank + 1) + "");// calculate correct ranking position
        // Title and channel are set without null checks, so a null value shows as empty text.
        titleText.setText(music.getTitle());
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
        }
    }

}
