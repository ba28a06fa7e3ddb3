/*
 * Shows a list of songs, all in the simple_song_list_item layout, with each row holder built from
 * RankedMusicAdapter over the adapter's own item list. The songs passed in are copied into that
 * list at construction. removeAt and clear change only this copy and then refresh the whole list.
 */
package com.zalveren.freemusic.adapter_joy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private RecyclerView recyclerView;
    private SongActionListener listener;
    private ArrayList<Object> items;

    public SongAdapter(Context context, List<MusicBean> songs, RecyclerView recyclerView, SongActionListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        items = new ArrayList<>();
        // Later changes to the caller's songs list do not reach this adapter.
        items.addAll(songs);
    }

    public void removeAt(int position) {
        // An index outside the list throws from ArrayList.remove; rows below the removed one shift
        // up by one.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.simple_song_list_item, parent, false);
        // Every holder shares the items list and reads from it by position when bound.
        return new RankedMusicAdapter(view, items, context, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RankedMusicAdapter) {
            ((RankedMusicAdapter) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
