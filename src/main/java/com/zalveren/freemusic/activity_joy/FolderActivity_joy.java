/*
 * Lists the songs of one folder. start passes a parcelable Folder, and onCreate loads that
 * folder's songs from FolderRepository, titles the toolbar and hosts a FolderListFragment_joy
 * given a copy of the list and the folder. The options menu's clean, shuffle and play-all items
 * are forwarded to that fragment. A native ad is loaded into the ad container when an app
 * preference flag is set.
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
import com.zalveren.freemusic.fragment_joy.FolderListFragment_joy;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class FolderActivity_joy extends BaseActivity_joy {


    @BindView(R.id.genres_toolbar)
    Toolbar mGenresToolbar;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    /**
     * Songs read from FolderRepository for the current folder; only used to seed a newly created
     * fragment.
     */
    List<MusicBean> musicList ;
    Folder folder;
    /**
     * Either the fragment restored into the container after recreation or the one created here;
     * menu actions go through it.
     */
    FolderListFragment_joy folderFragment;

    public static void start(Context context, Folder folder) {
        Intent starter = new Intent(context, FolderActivity_joy.class);
        // The key says name, but the whole Folder object is stored under it and read back in
        // onCreate.
        starter.putExtra("FOLDER_NAME", folder);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            folder = getIntent().getParcelableExtra("FOLDER_NAME");
            musicList = FolderRepository.getFolderSongs(folder);
            setSupportActionBar(mGenresToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The folder named "History" gets the localized recent-played title instead of its raw
            // name; any other folder shows its own name.
            if ("History".equals(folder.getFolder_name())) {
                mGenresToolbar.setTitle(getString(R.string.recent_played));
            } else {
                mGenresToolbar.setTitle(folder.getFolder_name());
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Picks up a fragment the fragment manager restored after recreation, so it is not
            // added a second time.
            folderFragment = (FolderListFragment_joy) fragmentManager.findFragmentById(R.id.fragment_container);
            if (folderFragment == null) {
                // The song list is copied into a new ArrayList before it is handed to the
                // fragment.
                folderFragment = FolderListFragment_joy.newInstance(new ArrayList<>(musicList), folder);

                fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, folderFragment)
                        .commit();
            }

        }

        if(AppPrefs.isBaseFlag1(getApplicationContext())) {
            loadNativeAd();
        }
    }

    private void loadNativeAd() {
        // Both callbacks are empty, so a failed load leaves the container as it was.
        new AdBannerLoader().loadAd(this, AdConfig.nativeAdUnitId, adContainer, new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
              case R.id.menu_clean:
                  // folderFragment stays null if the intent branch was skipped, hence the check
                  // before each fragment action.
                  if(folderFragment != null){
                      folderFragment.deleteFolder();
                  }
                break;
            case R.id.menu_shuffle:
                if(folderFragment != null){
                    folderFragment.shuffleAndPlay();
                }
                break;
            case R.id.menu_play_all:
                if(folderFragment != null){
                    folderFragment.playAll();
                }
                break;
        }
        // Each item, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_choise2, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


}
