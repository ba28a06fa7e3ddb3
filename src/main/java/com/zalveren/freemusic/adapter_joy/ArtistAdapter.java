/*
 * Shows a list of ArtistBean rows from the artist_item layout, each with a title, a view count,
 * the current rank, a rank-trend icon and a cover picture, and reports row taps to an
 * ArtistClickListener. onCreateViewHolder builds an ArtistViewHolder, and onBindViewHolder hands
 * it the artist at that position. The holder keeps that artist so its click handler can pass it
 * on. As a SectionIndexer, getSections groups artists by the upper-cased first letter of each
 * title and records where each letter starts, and getPositionForSection reads those starts back.
 */
package com.zalveren.freemusic.adapter_joy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.module.ArtistBean;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {
    private Context context;
    private List<ArtistBean> artists;
    private ArtistAdapterCallbacks.ArtistClickListener listener;
    private int viewMode;
    private ArrayList<Integer> sectionPositions;
    /**
     * The constructor sets this to the same list as artists, and getSections indexes this list, so
     * its section starts are adapter positions while both fields refer to the one list.
     */
    private List<ArtistBean> allArtists;

    public ArtistAdapter(Context context,
                         List<ArtistBean> artists,
                         int viewMode,
                         ArtistAdapterCallbacks.ArtistClickListener listener) {
        this.context = context;
        this.artists = artists;
        this.allArtists = artists;
        this.viewMode = viewMode;

        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.artist_item, parent, false);
        return new ArtistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistBean bean = artists.get(position);
        if (holder instanceof ArtistViewHolder) {
            ((ArtistViewHolder) holder).bind(bean, position);
        }
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    /**
     * Walks allArtists once and adds a letter only the first time it is seen, storing that
     * artist's index at the same index in sectionPositions. Titles "Adele", "Abba", "Beck" give
     * sections ["A", "B"] and positions [0, 2]. In "A", "B", "A" the letter A comes back later but
     * keeps only its first position.
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>(26);
        sectionPositions = new ArrayList<>(26);

        int size = allArtists.size();

        for (int i = 0; i < size; i++) {
            String section = String.valueOf(allArtists.get(i).getTitle().charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                sectionPositions.add(i);
            }
        }
        return sections.toArray(new String[0]);

    }

    /**
     * Only getSections fills sectionPositions, so it must be called first, and sectionIndex must
     * be below the number of sections it returned.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    public class ArtistViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView viewCountText;
        TextView rankText;
        ImageView coverImage;
        ImageView rankImage;

        /**
         * This is null until bind runs, and the click handler's instanceof test is false for null,
         * so a tap before the first bind does nothing.
         */
        ArtistBean artist;

        public ArtistViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            viewCountText = itemView.findViewById(R.id.tv_view_count);
            rankText = itemView.findViewById(R.id.tv_rank);
            coverImage = itemView.findViewById(R.id.iv_cover);
            rankImage = itemView.findViewById(R.id.iv_rank);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object data = artist;

                    if (data instanceof ArtistBean) {
                        ArtistBean bean = artist;

                        if (listener != null) {
                            listener.onArtistClick(bean);
                        }
                    }
                }
            });
        }

        /**
         * Stores the bean for the click handler, then sets all five views on every call, so a
         * recycled row shows nothing left over from its previous artist.
         */
        void bind(ArtistBean bean, int position) {
            artist = bean;
            Object data = bean;

            if (data instanceof ArtistBean) {
                ArtistBean artistBean = artist;

                titleText.setText(artistBean.getTitle());
                viewCountText.setText(artistBean.getViewCount() + " views");

                String imageLink = artistBean.getThumbnail();
                if (artistBean.getCurrentRanks() != null && artistBean.getPreviousRanks() != null) {
                    // Both rank strings are parsed as ints. A current rank of 5 and a previous
                    // rank of 3 give 2, a larger rank number, so the down icon is shown; a change
                    // of 0 or less shows the up icon.
                    int rankChange = Integer.parseInt(artistBean.getCurrentRanks()) - Integer.parseInt(artistBean.getPreviousRanks());
                    if (rankChange > 0) {
                        rankImage.setImageResource(R.drawable.ic_discover_down_10dp);
                    }
                    else {
                        rankImage.setImageResource(R.drawable.ic_discover_up_10dp);
                    }

                }
                else {
                    // If either rank is missing no change can be worked out, so a neutral dot is
                    // shown instead.
                    rankImage.setImageResource(R.drawable.default_dot);
                }

                rankText.setText(artistBean.getCurrentRanks());

                // An empty thumbnail clears the cover, so a recycled row drops the previous picture.
                if (!TextUtils.isEmpty(imageLink)) {
                    ImageLoader.load(context, imageLink, coverImage);

                } else {
                    Glide.with(context).clear(coverImage);
                }

            }
        }
    }
}
