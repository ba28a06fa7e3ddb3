/*
 * Builds the home screen as a fixed list of four sections, each a titled grid of playlists taken
 * from one DiscoverModule. getItemViewType maps each position to a section type, and
 * onCreateViewHolder turns that type into a title string. ChannelViewHolder uses the title to pick
 * the cell layout and column count of its inner PlaylistGridAdapter. onBindViewHolder then fills
 * each section by position with its list from DiscoverModule and a cap on cells. Taps on cells and
 * on "view all" go to the PlaylistListener, and BannerViewHolder holds two banner tiles that open
 * TopListActivity_joy.
 */
package com.zalveren.freemusic.adapter_joy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.TopListActivity_joy;
import com.zalveren.freemusic.home_joy.PlaylistListener;
import com.zalveren.freemusic.module.DiscoverModule;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.view.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids; the values only need to differ from each other within this adapter.
     */
    private final int TYPE_BANNER = 11;
    private final int TYPE_TOP_WORLD = 14;
    private final int TYPE_TOP_CHARTS = 15;
    private final int TYPE_MOOD = 16;
    private final int TYPE_GENRES = 17;

    private com.google.firebase.storage.FirebaseStorage storage;
    private com.google.firebase.storage.StorageReference storageRef;
    private DiscoverModule discoverModule;
    private List<PlaylistBean> playlists = new ArrayList<>();
    private PlaylistListener homeNavigator;
    private Context context;

    public HomeAdapter(Context context, DiscoverModule discoverModule, PlaylistListener navigator) {
        this.context = context;
        this.homeNavigator = navigator;
        storage = com.google.firebase.storage.FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        this.discoverModule = discoverModule;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_banner_layout, viewGroup, false);
            return new BannerViewHolder(view, context);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_item_layout, viewGroup, false);

            // The title picked here is passed to ChannelViewHolder, whose constructor compares it
            // with the same literal strings; a title that matches none of them keeps the defaults
            // there.
            String title = "";
            if (viewType == TYPE_TOP_WORLD) {
                title = "Top World";
            } else if (viewType == TYPE_MOOD) {
                title = "Mood";
            } else if (viewType == TYPE_TOP_CHARTS) {
                title = "Top Charts";
            }else if (viewType == TYPE_GENRES){
                title = "Genres";
            }

            return new ChannelViewHolder(view, homeNavigator, context, title);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Sections are filled by position, and these positions must match those in getItemViewType
        // so each list lands in the holder built with the matching layout: 0 Top Charts, 1 Mood, 2
        // Top World, 3 Genres.
        if (viewHolder instanceof ChannelViewHolder) {
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
            List<PlaylistBean> playlistBeanList = new ArrayList<>();
            // Each branch passes a fixed cell count to the inner grid (4, 6, 9, 9). That count
            // sets how many cells the inner grid shows, at most one per playlist in the list.
            if (position == 2) {

                // With 2 columns, 4 cells form 2 rows.
                channelViewHolder.bind("Top World", discoverModule.getTop_country(), 4);
            } else if (position == 1) {
                // 6 cells in 3 columns fill 2 rows.
                channelViewHolder.bind("Mood", discoverModule.getMood(), 6);

            } else if (position == 0) {
                // 9 cells in 2 columns make 5 rows, the last one holding a single cell.
                channelViewHolder.bind("Top Charts", discoverModule.getTopcharts(), 9);

            }else if (position == 3) {
                // 9 cells in 3 columns make 3 full rows.
                channelViewHolder.bind("Genres", discoverModule.getGenres(), 9);
            }
        }else if (viewHolder instanceof BannerViewHolder){
            BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
            // The banner's click handlers read discoverModule at tap time, so they act on current
            // data without being rebound.
            bannerViewHolder.update();
        }
    }


    @Override
    public int getItemCount() {
        // Fixed at four, one row per section, whatever the size of discoverModule's lists.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 2) {
            return TYPE_TOP_WORLD;
        } else if (position == 1) {
            return TYPE_MOOD;
        } else if (position == 0) {
            return TYPE_TOP_CHARTS;
        }else if (position == 3) {
            return TYPE_GENRES;
        }else {
            // Positions outside 0 to 3 fall back to the Top World type.
            return TYPE_TOP_WORLD;
        }
    }

    /**
     * Holder for one section: a title, a view-all link and an inner grid whose adapter and layout
     * manager are set up once when the holder is created and reused on each bind.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout channelLayout;
        RecyclerView channelList;
        PlaylistGridAdapter channelAdapter;
        PlaylistListener navigator;
        Context channelContext;
        TextView channelTitle;
        TextView viewAllButton;
        /**
         * Section name sent to onPlaylistTitleSelected; it stays null if the title matched none of
         * the known sections.
         */
        String channelName;

        public ChannelViewHolder(View itemView, PlaylistListener nav, Context context, String title) {
            super(itemView);
            channelLayout = itemView.findViewById(R.id.rl_channel);
            channelList = itemView.findViewById(R.id.rv_content);
            channelTitle = itemView.findViewById(R.id.tv_channel);
            viewAllButton = itemView.findViewById(R.id.tv_view_all);

            navigator = nav;
            channelContext = context;
            // Defaults for any section not changed below are home_grid_item cells in 2 columns;
            // Genres keeps this layout but switches to 3 columns.
            int layoutRes = R.layout.home_grid_item;
            int spanCount = 2;

            if (title.equals("Top World")) {
                layoutRes = R.layout.country_item_playlist;
                channelName = title;
            } else if (title.equals("Mood")) {
                layoutRes = R.layout.artist_item_new;
                channelName = title;
                spanCount = 3;
            } else if (title.equals("Top Charts")) {
                layoutRes = R.layout.spot_playlist_item;
                channelName = title;
                // Top Charts hides its view-all link with INVISIBLE, which keeps the space the
                // link takes in the row header.
                viewAllButton.setVisibility(View.INVISIBLE);
            }else if (title.equals("Genres")) {
                channelName = title;
                spanCount = 3;
            }

            // The listener reads channelName at tap time, so it uses the value set above.
            viewAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigator.onPlaylistTitleSelected(channelName);
                }
            });

            channelAdapter = new PlaylistGridAdapter(channelContext, navigator, layoutRes);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(channelContext, spanCount);
            int spacing = channelContext.getResources().getDimensionPixelOffset(R.dimen.home_item_margin_new);
            // The spacing uses the same span count as the grid manager so the gaps line up with
            // the columns. It is added once here because addItemDecoration stacks, and adding it
            // on each bind would widen the gaps every time.
            GridSpacingDecoration itemDecoration = new GridSpacingDecoration(spanCount, spacing, true);
            channelList.addItemDecoration(itemDecoration);
            channelList.setAdapter(channelAdapter);
            channelList.setLayoutManager(gridLayoutManager);
        }

        public void bind(String name, List<PlaylistBean> list, int itemCount) {
            channelTitle.setText(name);
            // The cap is set before the list because setItemCount does not refresh the grid and
            // setPlaylists does; in the other order the old cap would stay until the next refresh.
            channelAdapter.setItemCount(itemCount);
            channelAdapter.setPlaylists(list);

        }
    }


    /**
     * Holder for the banner, with two tiles (today's hits and hot charts) and an icon for the
     * current day.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout hotChartLayout;
        RelativeLayout todayHitLayout;
        ImageView dayImage;
        Context bannerContext;

        public BannerViewHolder(View v, Context context) {
            super(v);
            hotChartLayout = v.findViewById(R.id.rl_hot_chart);
            todayHitLayout = v.findViewById(R.id.rl_today_hit);
            this.dayImage = v.findViewById(R.id.iv_day);
            bannerContext = context;
            setTodayIcon(dayImage);

            // When tapped, builds a playlist from the latest music list: title "Today Hits", type
            // home_banner, no id, and the first song's date and thumbnail as its dates and cover.
            // If the list is empty or null, get(0) throws, the catch prints the stack trace, and
            // the tap does nothing.
            todayHitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        List<MusicBean> musicBeans = discoverModule.getLatest_music();
                        PlaylistBean playlistBean = new PlaylistBean();
                        MusicBean musicBean = musicBeans.get(0);
                        playlistBean.setType("home_banner");
                        playlistBean.setTitle("Today Hits");
                        playlistBean.setCreate_date(musicBean.getDate());
                        playlistBean.setUpdate_date(musicBean.getDate());
                        playlistBean.setId(null);
                        playlistBean.setThumbnail(musicBean.getThumbnails());
                        playlistBean.setMusicBeanList(musicBeans);
                        TopListActivity_joy.startWithPlaylist(bannerContext, playlistBean);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            hotChartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the hot charts playlist as the module holds it at tap time.
                    TopListActivity_joy.startWithPlaylist(bannerContext, discoverModule.getHome_banner().getHot_charts());
                }
            });
        }

        private void setTodayIcon(ImageView todayIcon) {
            // The drawable is looked up by name from the day of the month, so on the 7th it looks
            // for icon_today_7; a drawable for each day from 1 to 31 is needed for every date to
            // find an icon.
            String imageName = "icon_today_" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            todayIcon.setImageResource(bannerContext.getResources().getIdentifier(imageName, "drawable", bannerContext.getPackageName()));
        }

        private void update() {
            onUpdate();
        }
        private void onUpdate() {
        }
    }
}
