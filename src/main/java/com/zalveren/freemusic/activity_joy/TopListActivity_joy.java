/*
 * Shows a single playlist or saved folder in a toolbar screen that hosts TopListFragment_joy.
 * Callers use startWithPlaylist or startWithFolder. onCreate requires exactly one of those two
 * extras. It turns a playlist into a Folder and maps the playlist type onto a database type, then
 * setupFragment builds the fragment's PlaylistBean back from that folder. The menu actions forward
 * play, shuffle and save to the fragment. Save also replaces folder with the value that
 * FolderRepository returns. When the preference flag allows it, a native banner ad is loaded into
 * mAdContainer.
 */
package com.zalveren.freemusic.activity_joy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.ads.AdBannerLoader;
import com.zalveren.freemusic.ads.AdConfig;
import com.zalveren.freemusic.ads.AdListener;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.dialog.ToastUtils;
import com.zalveren.freemusic.fragment_joy.TopListFragment_joy;
import com.zalveren.freemusic.prefs.AppPrefs;
import com.zalveren.freemusic.util.ChartRegion;
import com.zalveren.freemusic.module.PlaylistBean;

public class TopListActivity_joy extends BaseActivity_joy {

    /**
     * Intent extra keys. onCreate reads the same keys back with getParcelableExtra.
     */
    private static String EXTRA_PLAYLIST_KEY = "ARG_HOME_PLAYLIST";
  private static String EXTRA_FOLDER_KEY = "ARG_FOLDER";

    @BindView(R.id.genres_toolbar)
    Toolbar mGenresToolbar;
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;

    /**
     * This is the single source that setupFragment reads for the title and the fragment's
     * playlist. It is either built from the playlist extra or taken from the folder extra.
     */
    private Folder folder;
    TopListFragment_joy fragment;
    /**
     * Kept so that setupFragment can pass this playlist's music list on to the new fragment.
     */
    private PlaylistBean playlist;

    public static void startWithPlaylist(Context context, PlaylistBean playlist) {
    Intent intent = new Intent(context, TopListActivity_joy.class);
    intent.putExtra(EXTRA_PLAYLIST_KEY, playlist);
    context.startActivity(intent);
  }

    public static void startWithFolder(Context context, Folder folder) {
        Intent intent = new Intent(context, TopListActivity_joy.class);
        intent.putExtra(EXTRA_FOLDER_KEY, folder);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        ButterKnife.bind(this);
        setSupportActionBar(mGenresToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        playlist = getIntent().getParcelableExtra(EXTRA_PLAYLIST_KEY);
        Folder folderExtra = getIntent().getParcelableExtra(EXTRA_FOLDER_KEY);

        // Having both extras or neither is treated as an error. In that case a toast is shown and
        // the activity finishes before any fragment is set up.
        if (playlist != null && folderExtra == null) {
            folder = new Folder();
            folder.setFolder_type("FOLDER_TYPE_DATABASE");
            folder.setFolder_name(playlist.getTitle());
            folder.setUpdate_time(playlist.getUpdate_date());
            folder.setCreate_time(playlist.getCreate_date());
            folder.setThumbnail(playlist.getThumbnail());
            folder.setUnique_id(playlist.getId());
            // The raw type is the default. The chain below only renames some types:
            // spotlight_square becomes spotlighton and top_country becomes country_topvideo, while
            // the other listed types keep their names.
            folder.setDb_type(playlist.getType());
            if (playlist.getType().equals("artist")) {
                folder.setDb_type("artist");
            } else if (playlist.getType().equals("genres")) {
                folder.setDb_type("genres");
            } else if (playlist.getType().equals("home_banner")) {
                folder.setDb_type("home_banner");
            } else if (playlist.getType().equals("spotlight_square")) {
                folder.setDb_type("spotlighton");
            } else if (playlist.getType().equals("top_country")) {
                folder.setDb_type("country_topvideo");
            } else if (playlist.getType().equals("mood")) {
                folder.setDb_type("mood");
            } else if (playlist.getType().equals("topcharts")) {
                folder.setDb_type("topcharts");
            }
            // A search playlist is the only case that changes the folder type as well as the
            // database type.
            if (playlist.getType().equals("search")) {
                folder.setFolder_type("FOLDER_TYPE_YOUTUBE");
                folder.setDb_type("search");
            }
        } else if (folderExtra != null && playlist == null) {
            folder = folderExtra;
        } else {
            ToastUtils.showToast("Application Error");
            finish();
            return;
        }

        setupFragment();

        if (AppPrefs.isBaseFlag1(getApplicationContext())) {
            loadAd();
        }
    }

    private void loadAd() {
        // Both ad callbacks are empty, so a failed ad load changes nothing on screen.
        new AdBannerLoader().loadAd(this, AdConfig.nativeAdUnitId, mAdContainer, new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }
        });
    }

    public void setupFragment() {

        // For country charts the folder name goes through ChartRegion.getDisplayName. Every other
        // type shows the folder name unchanged.
        String title="country_topvideo".equals(folder.getDb_type())? ChartRegion.getDisplayName(folder.getFolder_name()):folder.getFolder_name();
        mGenresToolbar.setTitle(title);
        FragmentManager fm = getSupportFragmentManager();
        // A new fragment is added only when the container is empty, so a fragment already in the
        // container is kept, and the menu works on it.
        fragment = (TopListFragment_joy) fm.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            // Create new fragment and transaction
            PlaylistBean playlist = new PlaylistBean();
            // This is the reverse of the mapping in onCreate, so the fragment gets the mapped
            // database type rather than the playlist's original type.
            playlist.setCreate_date(folder.getCreate_time());
            playlist.setUpdate_date(folder.getUpdate_time());
            playlist.setId(folder.getUnique_id());
            playlist.setThumbnail(folder.getThumbnail());
            playlist.setTitle(folder.getFolder_name());
            playlist.setType(folder.getDb_type());

            // The preloaded music list is passed on only when it is non-empty. A folder opened
            // through startWithFolder never has one.
            if (this.playlist != null && this.playlist.getMusicBeanList().size() != 0) {
                playlist.setMusicBeanList(this.playlist.getMusicBeanList());
            }
            fragment = TopListFragment_joy.newInstance(playlist);
            // This commit is allowed even after the activity state has been saved, in which case
            // the add can be lost when the state is restored.
            fm.beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_play_all) {
            if (fragment != null)
                fragment.playAll();
        } else if (itemId == R.id.menu_shuffle) {
            if (fragment != null)
                fragment.shuffleAll();
        } else if (itemId == R.id.menu_save) {
            // Saving only happens while a fragment exists. The saved copy replaces folder, and
            // then the fragment is told so that it can react.
            if (fragment != null) {
                folder = FolderRepository.saveFolder(folder);
                fragment.onFolderSaved();
            }
        } else if (itemId == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_choise, menu);

        menu.findItem(R.id.menu_save);
        // Returning true makes the inflated menu show.
        return true;
    }
}
