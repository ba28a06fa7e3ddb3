/*
 * Fills one grid cell from a MusicBean held in a list shared with the adapter, and forwards taps
 * on the cell to the adapter callback. The adapter calls bind with the cell's adapter position,
 * and onClick later uses that stored position to fetch the same item, so the list must not change
 * between bind and a tap without rebinding.
 */
package com.zalveren.freemusic.adapter_joy.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.AdapterCallback;
import com.zalveren.freemusic.app_joy.AppContext;
import com.zalveren.freemusic.module.AdObject;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.ArrayList;

public class MusicGridViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleText;
    private TextView viewsText;
    private TextView channelText;
    private ImageView thumbnailView;
    private View rootView;

    private Context context;
    int position;
    /**
     * Shared with the adapter rather than copied; it may also hold AdObject entries, so indexes
     * are adapter positions.
     */
    ArrayList items;

    AdapterCallback<T> listener;


    public MusicGridViewHolder(View v, ArrayList items, Context context, AdapterCallback<T> listener) {
        super(v);
        this.channelText = v.findViewById(R.id.channel_tv);
        this.thumbnailView = v.findViewById(R.id.img_ablum);
        this.titleText = v.findViewById(R.id.title_tv);
        this.viewsText = v.findViewById(R.id.views_tv);
        this.rootView = v.findViewById(R.id.ll_root);
        this.items = items;
        this.context = context;
        this.listener = listener;
        rootView.setOnClickListener(this);
    }

    public void bind(int position) {
        this.position = position;
        int rank = position;
        for (int i = 0; i <= position; i++) {
            if (items.get(i) instanceof AdObject) {
                rank--;
            }
        }

        MusicBean music;
        // The item at this position must be a MusicBean; an AdObject or any other type here throws
        // ClassCastException.
        music = (MusicBean) items.get(this.position);
        // Loads with the application context rather than the holder's stored context.
        ImageLoader.load(AppContext.getContext(), music.getThumbnails(), thumbnailView);
        // Each text is set only when its field is non-null, so a null field leaves whatever a
        // recycled cell showed before. Example: a view count of 1200 shows "1200 Views", and the
        // channel name gets a "Living: " prefix.
        if(music.getTitle() != null)
            titleText.setText(music.getTitle());
        if(music.getViewCount() != null)
            viewsText.setText(music.getViewCount() + " Views");
        if(music.getChannelTitle() != null)
            channelText.setText("Living: " + music.getChannelTitle());

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_root:
                // The cast to T is unchecked and erased, so no type check happens here; the
                // listener receives whatever object sits at the stored position.
                listener.onItemClick((T) items.get(position));
                break;
        }
    }
}
