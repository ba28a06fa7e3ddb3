/*
 * Shows the mood playlists from Firestore in a two-column grid and loads them twenty at a time as
 * the user scrolls. onCreate sets up the toolbar and grid, then asks for the first page. The
 * callback in loadPage appends the documents to playlists, builds a query that starts after the
 * last document, and calls updateList. On its first call updateList creates the adapter and scroll
 * listener, and on later calls it reports the inserted rows. Scrolling to the footer row asks for
 * the next page until pageToken holds the end sentinel, and then the footer's spinner is hidden.
 * If the first load fails or comes back empty, the retry panel is shown instead.
 */
package com.zalveren.freemusic.activity_joy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.view.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class SpotlightOnViewAllActivity extends BaseActivity_joy {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_retry)
    Button mBtnRetry;
    @BindView(R.id.network_error_ll)
    LinearLayout mNetworkErrorLl;

    /**
     * Holds every playlist loaded so far, in query order. The adapter rows match this list, with
     * one footer row after the last playlist.
     */
    private List<PlaylistBean> playlists = new ArrayList<>();
    /**
     * Set true just before a query runs and false once a page has been applied. The scroll
     * listener checks it so that a second load does not start while one is in flight.
     */
    private boolean loading = false;
    /**
     * Sentinel value: when pageToken equals it, no more pages are requested.
     */
    public String endToken = "end";
    /**
     * Stays null while more pages may exist, and is set to endToken once a later page returns
     * fewer than pageSize documents.
     */
    public String pageToken;
    public final int pageSize = 20;
    Query baseQuery;
    /**
     * Stays null until a page returns at least one document. After that it starts after that
     * page's last document, so the next load continues from there.
     */
    Query pagingQuery;
    SpotlightAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_light_all);

        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle("Mood");
        // Two columns. GridLayoutManager extends LinearLayoutManager, which lets the scroll
        // listener cast to it.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        loadPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the progress spinner with the retry panel. It is used when a query fails or when
     * the first page is empty.
     */
    private void showError() {
        mNetworkErrorLl.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the retry panel, shows the spinner again and repeats the load. pagingQuery is
     * unchanged, so the retry asks for the same page again.
     */
    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        mNetworkErrorLl.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        loadPage();
    }

    private void loadPage() {
        // Once the end sentinel is set, no more queries are issued.
        if (pageToken != null && pageToken.equals(endToken)) {
            return;
        }
        final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // This query is rebuilt on every call, but it is only used while pagingQuery is still
        // null, that is, before any non-empty page has arrived.
        baseQuery = firestore.collection("music_db_201905").document("mood").collection("playlist_list")
                .limit(pageSize)
                .orderBy("update_date", Query.Direction.DESCENDING);
        // the first page uses the base query, later pages continue after the last loaded document
        Query query = pagingQuery;
        if (query == null) {
            query = baseQuery;
        }
        loading = true;
        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    List<DocumentSnapshot> documents = task.getResult().getDocuments();
                    // Only a page after data already exists can mark the end. Example: with 20
                    // playlists loaded, a page of 7 sets the sentinel, and those 7 are still
                    // appended below.
                    if (playlists.size() != 0 && (documents.size()==0 || documents.size()<pageSize)) {
                        pageToken = endToken;
                        if (!isFinishing()) {
                            if (adapter != null)
                                adapter.showEndOfList();
                        }
                    }
                    // An empty result with nothing loaded yet means there is nothing to show. The
                    // method returns before updateList, so no adapter is ever created.
                    if (playlists.size() == 0 && documents.size() == 0 && !endToken.equals(pageToken)) {
                        showError();
                        return;
                    }
                    for (DocumentSnapshot document : documents) {
                        PlaylistBean p = document.toObject(PlaylistBean.class);
                        playlists.add(p);

                    }
                    // The cursor only moves forward on a non-empty page. An empty page leaves
                    // pagingQuery as it was.
                    if (documents.size() > 0) {
                        DocumentSnapshot last = documents.get(documents.size() - 1);
                        pagingQuery = firestore.collection("music_db_201905").document("mood").collection("playlist_list")
                                .limit(pageSize)
                                .orderBy("update_date", Query.Direction.DESCENDING)
                                .startAfter(last);
                    }
                    // UI updates are skipped once the activity is finishing, because the callback
                    // can arrive after the user has left.
                    if (!isFinishing()) {
                        if (mProgressBar != null)
                            mProgressBar.setVisibility(View.GONE);
                        loading = false;
                        updateList();
                    }
                } else {
                    showError();
                }
            }
        });
    }

    /**
     * On the first call it creates the adapter, the grid spacing and the paging scroll listener,
     * and it must not run that branch again. Later calls only tell the adapter about the newly
     * appended page.
     */
    private void updateList() {
        if (adapter == null) {
            adapter = new SpotlightAdapter();
            mRecyclerView.addItemDecoration(new GridSpacingDecoration(2,getResources().getDimensionPixelOffset(R.dimen.home_item_margin_new),true));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int pos = layoutManager.findLastVisibleItemPosition();
                    // The footer sits at index playlists.size(). Example: with 20 playlists, the
                    // footer is position 20, and once it is visible the next page is requested.
                    if (pos == playlists.size() && !loading) {
                        if (!endToken.equals(pageToken)) {
                            loadPage();
                        } else {
                            // This covers a first page that was shorter than pageSize. The footer
                            // then asks for another page, an empty result sets the sentinel, and
                            // the spinner is hidden here or through showEndOfList.
                            if (!adapter.isEndShown()) {
                                adapter.showEndOfList();
                            }
                        }
                    }

                }
            });
        } else {
            if (!endToken.equals(pageToken)) {
                // Once the end sentinel is set, the footer refresh comes from showEndOfList
                // instead. A page that is not the last one holds pageSize
                // playlists.
                adapter.notifyItemRangeInserted(playlists.size() - pageSize, pageSize);
            }
        }
    }

    /**
     * Holds one playlist tile. The tile remembers its bound position so that a tap opens the
     * playlist at that index.
     */
    private class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View root;
        TextView title;
        ImageView cover;
        int position;

        PlaylistViewHolder(View v) {
            super(v);
            root = (FrameLayout) v.findViewById(R.id.root);
            cover = v.findViewById(R.id.iv_cover);
            title = v.findViewById(R.id.tv_title);
            root.setOnClickListener(this);
        }

        void bind(int pos) {
            position = pos;
            String titleText = playlists.get(position).getTitle();
            title.setText(titleText);
            Glide.with(SpotlightOnViewAllActivity.this).load(playlists.get(pos).getThumbnail()).into(cover);
        }

        @Override
        public void onClick(View v) {
           TopListActivity_joy.startWithPlaylist(SpotlightOnViewAllActivity.this, playlists.get(position));
        }
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        /**
         * INVISIBLE hides the spinner but keeps the footer's space in the grid.
         */
        public void setEndReached(boolean endReached) {
            if (endReached) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private class SpotlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Type 1 is used for playlist rows and type 2 for the footer. getItemViewType picks the
         * type from the position alone.
         */
        private int viewTypeItem = 1;
        private int viewTypeLoadMore = 2;
        private boolean endReached = false;

        SpotlightAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == viewTypeItem) {
                View view = LayoutInflater.from(SpotlightOnViewAllActivity.this).inflate(R.layout.spot_playlist_item2, viewGroup, false);
                return new PlaylistViewHolder(view);
            } else {
                View view = LayoutInflater.from(SpotlightOnViewAllActivity.this).inflate(R.layout.list_load_more, viewGroup, false);
                return new LoadMoreViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof PlaylistViewHolder) {
                ((PlaylistViewHolder) viewHolder).bind(position);
            } else if (viewHolder instanceof LoadMoreViewHolder) {
                ((LoadMoreViewHolder) viewHolder).setEndReached(endReached);
            }
        }

        @Override
        public int getItemCount() {
            // With no playlists the count is 0, so not even the footer is shown. Otherwise there
            // is one extra row for the footer. Example: 40 playlists give 41 rows.
            if (playlists.size() == 0) {
                return playlists.size();
            } else {
                return playlists.size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == playlists.size()) {
                return viewTypeLoadMore;
            }
            return viewTypeItem;
        }

        /**
         * Marks the end of the list and refreshes every row. The refresh is posted so that it runs
         * on the UI thread after the current scroll callback or load callback has returned. This
         * also shows any rows appended in the same step.
         */
        public void showEndOfList() {
            endReached = true;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        public boolean isEndShown() {
            return endReached;
        }
    }
}
