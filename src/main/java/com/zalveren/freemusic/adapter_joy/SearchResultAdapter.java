/*
 * Lists search results as song rows, each with a rank number and a cover, and highlights one
 * selected row. The adapter holds its own copy of the results and passes that copy to every
 * SearchViewHolder, so removeItem changes what each holder reads. Binding compares a row against
 * the adapter's selectedPosition, and clicks send the row's song to the SongActionListener as play
 * or more.
 */
package com.zalveren.freemusic.adapter_joy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MusicBean> items;
    private Context context;
    private RecyclerView recyclerView;
    private SongActionListener listener;
    private int selectedPosition = 0;


    public SearchResultAdapter(Context context, List<MusicBean> items, RecyclerView recyclerView, SongActionListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        // The caller's list is copied, so later changes to it do not reach this adapter, and
        // removals here leave the caller's list untouched.
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }
    public void removeItem(MusicBean item) {
        // Removes the first element equal to item, then rebinds every row because the positions
        // after it shift.
        this.items.remove(item);
        notifyDataSetChanged();
    }


    /**
     * Moves the highlight by rebinding both the old row and the new row so each recomputes its
     * selected state. For example, going from 0 to 3 refreshes rows 0 and 3. Negative positions
     * are ignored.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0) {
            notifyItemChanged(selectedPosition);
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_item_black, viewGroup, false);
        return new SearchViewHolder(view, items, context, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SearchViewHolder) {
            ((SearchViewHolder) viewHolder).bind(position);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SearchViewHolder extends BaseViewHolder implements View.OnClickListener {
        TextView titleView, rankView, channelView;
        ImageView moreButton, coverImage;
        View rootView;
        int position;
        List<MusicBean> items;
        Context context;
        SongActionListener listener;

        SearchViewHolder(View view, List<MusicBean> items, Context context, SongActionListener listener) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            rankView = view.findViewById(R.id.tv_rank);
            channelView = view.findViewById(R.id.tv_channel);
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
        public void bind(int position) {
            // The rank is the 1-based position, so row 0 shows "1".
            rankView.setText("" + (position + 1));

            this.position = position;
            // The selected state comes from the outer adapter's selectedPosition, which
            // setSelectedPosition updates before it requests this rebind.
            titleView.setSelected(selectedPosition == position);
            channelView.setSelected(selectedPosition == position);
            MusicBean item = items.get(this.position);
            titleView.setText(item.getTitle());
            channelView.setText(item.getChannelTitle());
            ImageLoader.load(context, item.getThumbnails(), coverImage);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_root:
                    // position is the value saved by the last bind, so clicks follow recycling and
                    // act on the row currently shown.
                    listener.onPlay(items.get(position));
                    break;

                case R.id.more_iv:
                    listener.onMore(items.get(position));

                    break;

            }
        }
    }
}
