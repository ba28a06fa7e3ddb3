/*
 * Downloads a JSON file from Firebase Storage when the view is created, parses it with Gson into a
 * DiscoverModule, and hands that to HomeAdapter for a single vertical list. Tapping a section
 * title opens a matching screen, and tapping a playlist opens TopListActivity_joy; both paths may
 * then show an interstitial ad after a RandomChance roll. A download failure hides the progress
 * bar and shows a Snackbar. A parse error only prints a stack trace. Loading starts in
 * onCreateView rather than onLoad, so each recreation of the view downloads the file again.
 */
package com.zalveren.freemusic.home_joy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.GenresAllActivity;
import com.zalveren.freemusic.activity_joy.SpotlightOnViewAllActivity;
import com.zalveren.freemusic.activity_joy.TopListActivity_joy;
import com.zalveren.freemusic.adapter_joy.HomeAdapter;
import com.zalveren.freemusic.ads.InterstitialAds;
import com.zalveren.freemusic.fragment_joy.BaseListFragment;
import com.zalveren.freemusic.module.DiscoverModule;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.random.RandomChance;

public class FeaturedFragment extends BaseListFragment {

    Unbinder binder;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar; //progress view
    /**
     * Storage handles are assigned again on every loadDiscoverData call.
     */
    private FirebaseStorage storage;
    private StorageReference discoverFileRef;
    HomeAdapter adapter;
    /**
     * Parsed file contents. Null until the first successful parse; after that it holds the last
     * parsed value.
     */
    private DiscoverModule discoverModule;

    public static FeaturedFragment newInstance() {
        return new FeaturedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        binder = ButterKnife.bind(this, view);
        // Starts after bind so the views exist when callbacks run. The callbacks still check
        // isAdded, because the view may be gone by the time the download ends.
        loadDiscoverData();
        return view;
    }

    /**
     * Intentionally empty, because this fragment loads from onCreateView instead.
     */
    @Override public void onLoad() {

    }

    private void loadDiscoverData() {
        storage = FirebaseStorage.getInstance();
        discoverFileRef = storage.getReference().child("music/discover/discover_us.json");
        // Passing Long.MAX_VALUE as the size limit means the file's size never fails the download,
        // but the whole file is held in memory as one byte array.
        discoverFileRef.getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    // An unsupported encoding and any Gson parse error both end up in the catch
                    // below.
                    String jsonStr = new String(bytes, "UTF-8");
                    Gson gson = new Gson();
                    // The TypeToken wraps a non-generic class, so it resolves to the same type as
                    // DiscoverModule.class.
                    discoverModule = gson.fromJson(jsonStr, new TypeToken<DiscoverModule>() {
                    }.getType());

                    if(isAdded()){
                        setupContent();
                    }
                } catch (Exception e) {
                    // On this path the progress bar stays visible and no message is shown.
                    e.printStackTrace();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only when attached, since the Snackbar is anchored to mRvContent.
                if (isAdded()) {
                    mProgressBar.setVisibility(View.GONE);
                    Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupContent() {
        mProgressBar.setVisibility(View.GONE);

        final LinearLayoutManager mDiscoverManager = new LinearLayoutManager(getContext());
        mDiscoverManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Section titles are matched by exact string equality, so a title not listed opens
        // nothing. A null type would throw at the first equals call.
        adapter = new HomeAdapter(getContext(), discoverModule, new PlaylistListener() {
            @Override
            public void onPlaylistTitleSelected(String type) {
                if (type.equals("Top World")) {
                    Intent intent = new Intent(getContext(), GenresAllActivity.class);
                    intent.putExtra("type_name", "Top World");
                    startActivity(intent);

                    // For Top World and Mood, the ad roll runs twice: once here and again after
                    // the if chain, so showAdIfIntervalElapsed may be called twice for one tap.
                    if (RandomChance.rollPercent(20)) {
                        InterstitialAds.getInstance(getActivity()).showAdIfIntervalElapsed();
                    }

                } else if (type.equals("Mood")) {
                    Intent intent = new Intent(getContext(), SpotlightOnViewAllActivity.class);
                    startActivity(intent);
                    if (RandomChance.rollPercent(20)) {
                        InterstitialAds.getInstance(getActivity()).showAdIfIntervalElapsed();
                    }
                } else if (type.equals("Top Charts")) {
                    // no screen is opened for this section

                } else if (type.equals("Genres")) {
                    // Reuses GenresAllActivity with a different type_name extra. This branch gets
                    // only the shared roll after the chain.
                    Intent intent = new Intent(getContext(), GenresAllActivity.class);
                    intent.putExtra("type_name", "Genres");
                    startActivity(intent);
                }
                if (RandomChance.rollPercent(20)) {
                    InterstitialAds.getInstance(getActivity()).showAdIfIntervalElapsed();
                }
            }

            @Override
            public void onPlaylistSelected(PlaylistBean model) {
                // Opening the playlist always happens; the ad depends only on the roll.
                TopListActivity_joy.startWithPlaylist(getContext(), model);
                if (RandomChance.rollPercent(20)) {
                    InterstitialAds.getInstance(getActivity()).showAdIfIntervalElapsed();
                }
            }
        });

        mRvContent.setAdapter(adapter);
        mRvContent.setLayoutManager(mDiscoverManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRvContent and mProgressBar. A second unbind on the same handle throws
        // IllegalStateException.
        binder.unbind();
    }
}
