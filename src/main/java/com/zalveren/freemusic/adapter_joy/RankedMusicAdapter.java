/*
 * Row holder for a ranked song list whose items may include AdObject entries among the MusicBean
 * songs. bind records the row's position, numbers the song by counting past ads, and fills the
 * title, channel and cover. Clicks on the row or on its more button look up the item at that
 * stored position and send it to the SongActionListener as play or more. The holder shares the
 * list it was given, so positions must index that same list.
 */
package com.zalveren.freemusic.adapter_joy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.module.AdObject;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.List;

public class RankedMusicAdapter extends BaseViewHolder implements View.OnClickListener {

    TextView titleView, rankView, channelView;
    ImageView moreButton, coverImage;
    View rootView;
    int position;
    List<Object> items;
    Context context;
    SongActionListener listener;

    RankedMusicAdapter(View view, List<Object> items, Context context, SongActionListener listener) {
        super(view);
        channelView = view.findViewById(R.id.channel_tv);
        rankView = view.findViewById(R.id.rank_tv);
        titleView = view.findViewById(R.id.title_tv);
        moreButton = view.findViewById(R.id.more_iv);
        coverImage = view.findViewById(R.id.ic_cover);
        rootView = view.findViewById(R.id.ll_root);
        this.items = items;
        this.context = context;
        this.listener = listener;
        moreButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    public void bind(int pos) {
        this.position = pos;
        // rank skips the ad entries up to this position
        int rank = pos;
        // Example: with items [song, ad, song] and pos 2, rank is 2 - 1 = 1 and the row shows "2".
        // The loop includes pos itself, so the item at pos must be a MusicBean for the cast below
        // to succeed.
        for (int p = 0; p <= pos; p++) {
            if (items.get(p) instanceof AdObject) {
                rank--;
            }
        }
        MusicBean item = (MusicBean) items.get(position);
        rankView.setText("" + (rank + 1));
        titleView.setText(item.getTitle());
        channelView.setText(item.getChannelTitle());
        String thumbnails = item.getThumbnails();
        // Only thumbnails containing "http" are loaded; the earlier song's cover of a recycled
        // row is cleared first.
        Glide.with(context).clear(coverImage);
        if (thumbnails != null) {
            if (thumbnails.contains("http")) {
                ImageLoader.load(context, thumbnails, coverImage);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
                listener.onPlay((MusicBean) items.get(position));
                break;

            case R.id.more_iv:
                listener.onMore((MusicBean) items.get(position));
                break;
        }
    }


}
