/*
 * Shows detail rows for a generic list that may hold MusicBean songs or ArtistBean artists, using
 * one layout for both. onBindViewHolder passes each item and its position to the holder, which
 * fills the title, channel, counts, rank, rank-change arrow and cover according to the item's
 * type. The click, more and favorite taps are wired once per holder and read the item stored by
 * the latest bind. Only MusicBean items reach the AdapterCallback, and only when a callback was
 * supplied.
 */
package com.zalveren.freemusic.adapter_joy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.AdapterCallback;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.module.ArtistBean;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.List;

public class VideoDetailsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> items;
    private Context context;
    private int mode;
    private AdapterCallback<MusicBean> listener;

    public VideoDetailsAdapter(Context context, List<T> items, int mode, AdapterCallback<MusicBean> listener) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_details, viewGroup, false);
        return new VideoDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        T item = items.get(position);
        if (viewHolder instanceof VideoDetailsViewHolder) {
            ((VideoDetailsViewHolder) viewHolder).bind(item, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VideoDetailsViewHolder<T> extends RecyclerView.ViewHolder {
        TextView titleView, channelView, durationView, viewCountView,rankView;
        CheckBox favoriteCheckBox;
        ImageView coverView, moreView,rankImage;
        /**
         * Set on every bind and read by all three click listeners, so each listener acts on the
         * row's current item.
         */
        T item;

        public VideoDetailsViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            channelView = itemView.findViewById(R.id.tv_channel_title);
            viewCountView = itemView.findViewById(R.id.tv_view_count);
            rankView = itemView.findViewById(R.id.tv_rank);
            durationView = itemView.findViewById(R.id.tv_duration);
            coverView = itemView.findViewById(R.id.iv_cover);
            favoriteCheckBox = itemView.findViewById(R.id.iv_favorite);
            moreView = itemView.findViewById(R.id.iv_more);
            rankImage = itemView.findViewById(R.id.iv_rank);

            // Taps on an ArtistBean row do nothing, and so do taps on any row when no listener was
            // given.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item instanceof MusicBean) {
                        MusicBean bean = (MusicBean) item;
                        if (listener != null)
                            listener.onItemClick(bean);
                    }
                }
            });
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item instanceof MusicBean) {
                        MusicBean bean = (MusicBean) item;
                        if (listener != null)
                            listener.onMoreClick(bean);
                    }
                }
            });
            // The checkbox has already toggled when onClick fires, so isChecked reports the new
            // state that the callback receives.
            favoriteCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item instanceof MusicBean) {
                        MusicBean bean = (MusicBean) item;
                        if (listener != null)
                            listener.onFavoriteClick(favoriteCheckBox.isChecked(), bean);
                    }
                }
            });

        }

        /**
         * A song's duration and view count are shown when it has them and hidden when it lacks
         * them, so a recycled row never keeps the previous song's state.
         */
        void bind(T item, int position) {
            // The two type branches run independently, so an item of neither type leaves the row's
            // views as they were last bound.
            this.item = item;
            if (item instanceof MusicBean) {
                MusicBean musicBean = (MusicBean) item;
                titleView.setText(musicBean.getTitle());
                channelView.setText(musicBean.getChannelTitle());
                // The favorite state is read from FolderRepository on each bind, and both branches
                // set the box, so a recycled row never keeps the previous song's check.
                if (FolderRepository.isFavorite(musicBean))
                    favoriteCheckBox.setChecked(true);
                else favoriteCheckBox.setChecked(false);

                if (musicBean.getDuration() != null) {
                    durationView.setText(musicBean.getDuration());
                    durationView.setVisibility(View.VISIBLE);
                } else
                    durationView.setVisibility(View.GONE);

                if (musicBean.getViewCount() != null) {
                    viewCountView.setText(musicBean.getViewCount() + " views");
                    viewCountView.setVisibility(View.VISIBLE);
                } else
                    viewCountView.setVisibility(View.GONE);

                // A song with a current rank shows it as text. Without one, the row falls back to
                // its 1-based position, so position 4 shows "5".
                rankView.setText(musicBean.getCurrentRanks());
                if (musicBean.getCurrentRanks() == null){
                    rankView.setText("" + (position + 1));
                }
                // A positive difference means the rank number grew. For example, current 7 and
                // previous 3 give 4 and the down arrow, while current 2 and previous 5 give -3 and
                // the up arrow. A difference of zero also shows the up arrow. Both ranks must
                // parse as integers, or parseInt throws NumberFormatException. When either rank is
                // missing, a plain dot is shown.
                if (musicBean.getCurrentRanks() != null && musicBean.getPreviousRanks() != null) {
                    int diff = Integer.parseInt(musicBean.getCurrentRanks()) - Integer.parseInt(musicBean.getPreviousRanks());
                    if (diff > 0) rankImage.setImageResource(R.drawable.ic_discover_down_10dp);
                    else rankImage.setImageResource(R.drawable.ic_discover_up_10dp);
                } else rankImage.setImageResource(R.drawable.default_dot);
                ImageLoader.load(context, musicBean.getThumbnails(), coverView);
            }
            // Artist rows hide the channel and duration and show the view count as given, without
            // the " views" suffix that songs get.
            if (item instanceof ArtistBean) {
                ArtistBean artistBean = (ArtistBean) item;
                titleView.setText(artistBean.getTitle());
                channelView.setVisibility(View.GONE);
                viewCountView.setText(artistBean.getViewCount());
                String thumbnail = artistBean.getThumbnail();
                if (thumbnail != null) {
                    // Drops everything from the last "=" onward. Without an "=" the thumbnail is
                    // kept whole.
                    if (thumbnail.contains("=")) thumbnail = thumbnail.substring(0, thumbnail.lastIndexOf("="));
                    // "https:" is prepended only to a value that does not already begin with it.
                    if (!thumbnail.startsWith("https:"))
                        thumbnail = "https:" + thumbnail;
                }
                if (artistBean.getCurrentRanks() != null && artistBean.getPreviousRanks() != null) {
                    int diff = Integer.parseInt(artistBean.getCurrentRanks()) - Integer.parseInt(artistBean.getPreviousRanks());
                    if (diff > 0) rankImage.setImageResource(R.drawable.ic_discover_down_10dp);
                    else rankImage.setImageResource(R.drawable.ic_discover_up_10dp);
                } else rankImage.setImageResource(R.drawable.default_dot);
                // Unlike songs, an artist with no current rank gets no position fallback here.
                rankView.setText(artistBean.getCurrentRanks());
                durationView.setVisibility(View.GONE);
                ImageLoader.load(context, thumbnail, coverView);
            }
        }
    }
}
