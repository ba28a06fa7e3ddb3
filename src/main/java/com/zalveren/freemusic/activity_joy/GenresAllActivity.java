/*
 * Shows a screen of playlists read from Firestore, chosen by the "type_name" intent extra, which
 * is kept in typeName and read again by every later step. onCreate sets the toolbar title and the
 * Storage root, then calls loadPlaylists. On success it fills playlists and calls
 * setupRecyclerView, whose adapter inflates and binds one row per PlaylistBean. An empty result or
 * a failed query shows the error panel instead, and the retry button hides that panel and queries
 * again. Tapping a row opens TopListActivity_joy with that playlist and sometimes asks for an
 * interstitial ad.
 */
package com.zalveren.freemusic.activity_joy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.ads.InterstitialAds;
import com.zalveren.freemusic.random.RandomChance;
import com.zalveren.freemusic.util.ChartRegion;
import com.zalveren.freemusic.util.ImageLoader;
import com.zalveren.freemusic.view.GridSpacingDecoration;
import com.zalveren.freemusic.module.PlaylistBean;

import java.util.ArrayList;
import java.util.List;

public class GenresAllActivity extends BaseActivity_joy {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error)
    ImageView mNetworkError;
    @BindView(R.id.text_error)
    TextView mTextError;
    @BindView(R.id.btn_retry)
    Button mBtnRetry;
    @BindView(R.id.network_error_ll)
    LinearLayout mNetworkErrorLl;

    /**
     * Set once in onCreate; the toolbar title, the Firestore path, the grid span, the row layout
     * and the title rewriting all branch on this value, so it must be assigned before
     * loadPlaylists runs.
     */
    String typeName;

    /**
     * Filled by the query's success callback and read by the adapter by position; results are
     * appended to it, never replacing what it already holds.
     */
    private List<PlaylistBean> playlists = new ArrayList<>();
    /**
     * Root of Firebase Storage; bind resolves thumbnail names that are not URLs against it, so it
     * must be set before any row is bound.
     */
    private StorageReference storageReference;
    private FirebaseStorage storage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genres);
        ButterKnife.bind(this);
        typeName = getIntent().getStringExtra("type_name");
        // Any extra other than "Genres" or "Top World" gets the "Top Charts" title.
        String title;
        if (typeName.equals("Genres")) {
            title = "Genres";
        } else if (typeName.equals("Top World")) {
            title = "Top World";
        } else {
            title = "Top Charts";
        }


        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle(title);


        // Both Storage fields are set before loadPlaylists so they exist by the time the
        // asynchronous result reaches bind.
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        loadPlaylists();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses the "playlist_list" subcollection under either the "genres" or the
     * "country_topvideo" document of "music_db_201905", then runs one asynchronous query.
     */
    private void loadPlaylists() {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        CollectionReference ref = null;
        if (typeName.equals("Genres")) {
            ref = firestore.collection("music_db_201905").document("genres").collection("playlist_list");
        } else if (typeName.equals("Top World")) {
            ref = firestore.collection("music_db_201905").document("country_topvideo").collection("playlist_list");
        }

        // Asks for at most 100 documents, sorted by title; the listeners are added without an
        // executor, so they run on the main thread and may touch views.
        ref.limit(100L).orderBy("title").get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // A query that succeeds but returns no documents is handled the same way
                        // as a failure.
                        if (queryDocumentSnapshots.getDocuments().size() == 0) {
                            showNetworkError();
                            return;
                        }
                        for (DocumentSnapshot snapshot : queryDocumentSnapshots.getDocuments()) {
                            // Each document's fields are mapped onto a PlaylistBean, in the
                            // query's title order.
                            PlaylistBean playlist = snapshot.toObject(PlaylistBean.class);
                            playlists.add(playlist);
                        }
                        // The list is built only after the data has arrived, because the adapter
                        // reads playlists directly for its count and its rows.
                        mProgressBar.setVisibility(View.GONE);
                        setupRecyclerView();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                showNetworkError();
            }
        });

    }

    /**
     * Genres gets a 3-column grid, Top World a 2-column grid, and any other type a vertical list;
     * the variable can hold both because GridLayoutManager extends LinearLayoutManager. Each
     * grid's spacing decoration is given the same column count as its manager.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = null;
        if (typeName.equals("Genres")) {
            layoutManager = new GridLayoutManager(this, 3);
            mRecyclerView.addItemDecoration(new GridSpacingDecoration(3, getResources().getDimensionPixelOffset(R.dimen.global_item_margin), true));
        } else if (typeName.equals("Top World")) {
            layoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.addItemDecoration(new GridSpacingDecoration(2, getResources().getDimensionPixelOffset(R.dimen.global_item_margin), true));
        } else {
            layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }

        PlaylistAdapter adapter = new PlaylistAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Used for both the empty result and the failed query; it swaps the spinner for the error
     * panel that holds the retry button.
     */
    private void showNetworkError() {
        mProgressBar.setVisibility(View.GONE);
        mNetworkErrorLl.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the spinner back and hides the error panel before querying again, so the screen matches
     * the state set up in onCreate.
     */
    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        mProgressBar.setVisibility(View.VISIBLE);
        mNetworkErrorLl.setVisibility(View.GONE);
        loadPlaylists();
    }

    /**
     * The row layout matches the layout manager chosen for the same typeName; each of the three
     * layouts must contain the root, iv_cover and tv_title ids that PlaylistViewHolder looks up.
     */
    private class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = null;
            if (typeName.equals("Genres")) {
                itemView = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.home_grid_item, parent, false);
            } else if (typeName.equals("Top World")) {
                itemView = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.country_item_playlist, parent, false);
            } else {
                itemView = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.artist_item_simple, parent, false);
            }

            return new PlaylistViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever creates PlaylistViewHolder, so this check always
            // passes.
            if (holder instanceof PlaylistViewHolder) {
                PlaylistBean playlist = playlists.get(position);
                ((PlaylistViewHolder) holder).bind(playlist);
            }
        }

        @Override
        public int getItemCount() {
            return playlists.size();
        }

        private class PlaylistViewHolder extends RecyclerView.ViewHolder {

            ImageView coverImage;
            TextView titleText;
            View rootView;
            /**
             * Replaced on every bind; the click listener is made once per holder and reads this
             * field, so a recycled row opens the playlist it currently shows.
             */
            PlaylistBean playlist;

            public PlaylistViewHolder(View itemView) {
                super(itemView);

                rootView = itemView.findViewById(R.id.root);
                coverImage = itemView.findViewById(R.id.iv_cover);
                titleText = itemView.findViewById(R.id.tv_title);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation runs first; an interstitial is requested only when
                        // RandomChance.rollPercent(20) returns true, and then it also depends on
                        // showAdIfIntervalElapsed.
                        TopListActivity_joy.startWithPlaylist(GenresAllActivity.this, playlist);

                        if (RandomChance.rollPercent(20)) {
                            InterstitialAds.getInstance(GenresAllActivity.this).showAdIfIntervalElapsed();
                        }
                    }
                });

            }

            public void bind(PlaylistBean playlist) {
                this.playlist = playlist;
                String url = playlist.getThumbnail();
                // A thumbnail that contains "http" is loaded as a URL; anything else is treated as
                // a file name in Storage with ".png" changed to ".webp", so "rock.png" loads
                // "music/utunes_image/rock.webp".
                if (url.contains("http")) {
                    ImageLoader.load(getApplicationContext(), url, coverImage);
                } else {
                    // webp image loading
                    url = url.replace(".png", ".webp");
                    StorageReference storageRefImage = storageReference.child("music/utunes_image/" + url);
                    ImageLoader.load(getApplicationContext(), storageRefImage, coverImage);
                }
                String title = playlist.getTitle();
                // Show the country's display name for Top World playlists
                if (typeName.equals("Top World")) {
                    // For Top World the stored title is passed to ChartRegion.getDisplayName; a
                    // null or empty result falls back to the stored title, and a final "GLOBAL" is
                    // shown as "Global".
                    title = ChartRegion.getDisplayName(title);
                    if (TextUtils.isEmpty(title)) {
                        title = playlist.getTitle();
                    }
                    if (title.equals("GLOBAL")) {
                        title = "Global";
                    }
                }
                titleText.setText(title);
            }
        }
    }
}
