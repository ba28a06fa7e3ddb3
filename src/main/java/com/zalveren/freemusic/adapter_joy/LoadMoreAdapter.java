/*
 * Drives a paged RecyclerView over a list of items plus one trailing footer row whose look follows
 * a LoadState. Callers choose the row layout with setLayoutRes, add pages with appendItems, and
 * report progress with setState and onLoadFinished. onCreateViewHolder picks the holder class from
 * the layout id and gives each holder the same items list and AdapterCallback. onBindViewHolder
 * then has each holder bind itself by position.
 */
package com.zalveren.freemusic.adapter_joy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.holder.EmptyViewHolder;
import com.zalveren.freemusic.adapter_joy.holder.LoadStateViewHolder;
import com.zalveren.freemusic.adapter_joy.holder.MusicGridViewHolder;
import com.zalveren.freemusic.adapter_joy.holder.MusicViewHolder;
import com.zalveren.freemusic.adapter_joy.holder.PlaylistChannelViewHolder;
import com.zalveren.freemusic.adapter_joy.holder.PlaylistViewHolder;
import com.zalveren.freemusic.adapter_joy.holder.RankedMusicViewHolder;
import com.zalveren.freemusic.module.AdObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list that always ends in one footer row. Entries that are AdObject instances render with
 * adLayoutRes, and all others use layoutRes.
 */
public class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_AD = 222;
    private final int TYPE_ITEM = 333;
    private final int TYPE_LOAD_MORE = 444;

    private RecyclerView recyclerView;
    private Context context;

    /**
     * Passed to every holder, including the footer, so row taps and footer actions reach the same
     * callback.
     */
    private AdapterCallback<T> listener;

    // data
    private ArrayList<Object> items = new ArrayList<>();
    private int layoutRes = 0;
    private int adLayoutRes = 0;
    private boolean loading = false;
    /**
     * The footer shows LOADING until setState is called.
     */
    private LoadState state = LoadState.LOADING;


    public LoadMoreAdapter(Context context, RecyclerView rv, AdapterCallback<T> listener) {
        this.context = context;
        this.recyclerView = rv;
        this.listener = listener;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void onLoadFinished(boolean finished, int adLayoutRes) {
        this.loading = false;
        // The ad layout must be set here before any AdObject row is created, because ad rows are
        // inflated from adLayoutRes.
        this.adLayoutRes = adLayoutRes;
    }

    public void setState(LoadState state) {
        this.state = state;
        if (recyclerView != null)
            recyclerView.post(new Runnable() {
                public void run() {
                    // The last adapter position is always the footer, so only that row rebinds
                    // with the new state. Posting to the RecyclerView runs the update on a later
                    // pass of the UI thread rather than during a layout or scroll in progress.
                    notifyItemChanged(getItemCount() - 1);
                }
            });
    }

    public LoadState getState() {
        return state;
    }

    public void appendItems(List<T> data) {
        int size = items.size();
        // Expects data to be the whole list so far, not just the new page, because only entries
        // from index items.size() onward are copied. With 20 items held and a 30-entry list
        // passed, entries 20 to 29 are appended; a list shorter than what is held makes subList
        // throw.
        items.addAll(data.subList(size, data.size()));
        // Update view
        if (recyclerView != null)
            recyclerView.post(new Runnable() {
                public void run() {
                    // A full refresh also rebinds the footer, which has moved down to the new last
                    // position.
                    notifyDataSetChanged();
                }
            });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(layoutRes, viewGroup, false);
            // The holder class follows the row layout set with setLayoutRes, and every item holder
            // gets the same items list, so it sees later appends without being rebuilt. Any layout
            // id not listed here, including the default 0, throws.
            switch (layoutRes) {
                case R.layout.radio_item:
                    return new MusicGridViewHolder(view, items, context, listener);
                case R.layout.home_grid_item:
                case R.layout.home_grid_new_item:
                    return new PlaylistViewHolder(view, items, context, listener);
                case R.layout.playlist_item_playlist:
                case R.layout.playlist_item_channel:
                    return new PlaylistChannelViewHolder(view, items, context, listener);
                case R.layout.simple_song_list_item:
                    return new RankedMusicViewHolder(view, items, context, listener);
                case R.layout.card_song_list_item:
                    return new MusicViewHolder(view, items, context, listener);
                default:
                    throw new RuntimeException("you should define item res layout id");
            }
        } else if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_load_more, viewGroup, false);
            return new LoadStateViewHolder<>(view, listener);
        } else if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(context).inflate(adLayoutRes, viewGroup, false);
            // Ad rows get a holder with no data; binding only calls recycle on it.
            return new EmptyViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof RankedMusicViewHolder) {
            ((RankedMusicViewHolder) viewHolder).bind(position);
        } else if (viewHolder instanceof MusicViewHolder) {
            ((MusicViewHolder) viewHolder).bind(position);
        } else if (viewHolder instanceof LoadStateViewHolder) {
            ((LoadStateViewHolder) viewHolder).setState(state);
        } else if (viewHolder instanceof PlaylistChannelViewHolder) {
            ((PlaylistChannelViewHolder) viewHolder).bind(position);
        } else if (viewHolder instanceof PlaylistViewHolder) {
            ((PlaylistViewHolder) viewHolder).bind(position);
        } else if (viewHolder instanceof MusicGridViewHolder) {
            ((MusicGridViewHolder) viewHolder).bind(position);
        } else {
            ((EmptyViewHolder) viewHolder).recycle();
        }
    }

    @Override
    public int getItemCount() {
        // one extra slot for the load-more footer
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first so its index never reaches items.get, where it would be out
        // of range; with 5 items, positions 0 to 4 are items and 5 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_LOAD_MORE;
        } else {
            if (items.get(position) instanceof AdObject) {
                return TYPE_AD;
            } else {
                return TYPE_ITEM;
            }
        }
    }
}
