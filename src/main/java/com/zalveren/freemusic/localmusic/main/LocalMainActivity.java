/*
 * Runs the local music screen, which has a four-tab pager, a tab strip, a bottom bar for the
 * current song and a banner ad. Once read-storage permission is granted, loadLocalMusic scans
 * songs on a worker thread. It groups them by parent folder name and by artist into maps and
 * sorted SongItem lists, stores everything in the LocalSongIndex singleton, then posts a
 * RefreshEvent on the UI thread. The bottom bar reads static state from PlaylistManager and
 * LocalPlayingService in onResume. Tapping its button sends PlayEvent or PauseEvent over EventBus.
 */
package com.zalveren.freemusic.localmusic.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.ads.AdBannerLoader;
import com.zalveren.freemusic.ads.AdConfig;
import com.zalveren.freemusic.ads.AdListener;
import com.zalveren.freemusic.activity_joy.BaseActivity_joy;
import com.zalveren.freemusic.app_joy.AppContext;
import com.bumptech.glide.Glide;
import com.zalveren.freemusic.localmusic.albumart.LocalMusicLoader;
import com.zalveren.freemusic.localmusic.local.LocalAllSongsFrag;
import com.zalveren.freemusic.localmusic.local.LocalPlaylistFrag;
import com.zalveren.freemusic.localmusic.local.LocalSongListFrag;
import com.zalveren.freemusic.localmusic.local.Song;
import com.zalveren.freemusic.localmusic.local.SongFragment;
import com.zalveren.freemusic.localmusic.local.SongItem;
import com.zalveren.freemusic.localmusic.localdb.LocalSongIndex;
import com.zalveren.freemusic.localmusic.playing.LocalPlayingActivity;
import com.zalveren.freemusic.localmusic.playing.LocalPlayingService;
import com.zalveren.freemusic.localmusic.playing.PlaylistManager;
import com.zalveren.freemusic.localmusic.playing.event.PauseEvent;
import com.zalveren.freemusic.localmusic.playing.event.PlayEvent;
import com.zalveren.freemusic.localmusic.playing.event.RefreshEvent;
import com.zalveren.freemusic.prefs.AppPrefs;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class LocalMainActivity extends BaseActivity_joy  {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * These bottom-bar views are found by id in onCreate, and the toolbar is bound through
     * ButterKnife. All of them must be set before setupBottomNotification and onResume touch them.
     */
    private RelativeLayout bottomPlayView;
    private ImageView coverImage;
    private ImageView playPauseButton;
    private TextView songNameText;
    /**
     * Read again from PlaylistManager on every onResume. When it is null, the bottom bar keeps
     * whatever it showed before.
     */
    private Song currentSong;
    private LinearLayout adContainer;

    ViewPager viewPager;
    LocalSongListFrag folderFrag;
    LocalPlaylistFrag playlistFrag;
    SongFragment songFrag;
    LocalAllSongsFrag artistFrag;

    List<String> tabTitles = new ArrayList<>();

    /**
     * Filled by loadLocalMusic on a worker thread. The old collections are cleared first, then
     * songs, folderItems and artistItems are replaced by new list objects. Any reference kept to
     * an old list therefore sees it empty.
     */
    public List<Song> songs = new ArrayList<>();
    public List<SongItem> folderItems = new ArrayList<>();
    public List<SongItem> artistItems = new ArrayList<>();
    public Map<String, ArrayList<Song>> songsByFolder = new HashMap<>();
    public Map<String, ArrayList<Song>> songsByArtist = new HashMap<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_main);

        bottomPlayView = findViewById(R.id.bottom_play_view);
        coverImage = findViewById(R.id.img_cover);
        playPauseButton = findViewById(R.id.img_playpause);
        songNameText = findViewById(R.id.tv_song_displayname);
        adContainer = findViewById(R.id.ad_container);

        // Must run before the toolbar is used below, because the toolbar field is only assigned by
        // this binding.
        ButterKnife.bind(this);
        // The back arrow, which closes the activity, is added only when this preference flag is
        // set.
        if(AppPrefs.isBaseFlag1(this)) {
            toolbar.setNavigationIcon(R.drawable.g1);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        viewPager = findViewById(R.id.view_pager);
        // setupTabs uses viewPager, so it has to come after the findViewById above.
        setupTabs();

        // The consumer gets the grant result. When granted, the scan starts on a worker thread.
        // When denied, only a short toast is shown and the tabs stay empty of scanned data.
        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).subscribe(new Consumer<Boolean>() {
            public void accept(Boolean granted) throws Exception {
                if (granted)
                    loadLocalMusic();
                else
                    Toast.makeText(LocalMainActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
            }
        });

        setupBottomNotification();

        setupAdBanner();
    }

    private void setupBottomNotification() {
        bottomPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LocalMainActivity.this, LocalPlayingActivity.class));
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no media player the tap does nothing. Otherwise the icon switches at once
                // to the state expected after the event: the play icon while pausing, the pause
                // icon while resuming.
                if (LocalPlayingService.mediaPlayer != null) {
                    if (LocalPlayingService.mediaPlayer.isPlaying()) {
                        playPauseButton.setImageResource(R.drawable.ic_black_play);
                        EventBus.getDefault().post(new PauseEvent());
                    } else {
                        playPauseButton.setImageResource(R.drawable.ic_black_pause);
                        EventBus.getDefault().post(new PlayEvent());
                    }
                }
            }
        });
    }

    private void setupAdBanner() {
        AdBannerLoader adBannerLoader = new AdBannerLoader();
        // Both callbacks are empty, so whether the ad loads or fails makes no difference to the
        // screen.
        adBannerLoader.loadAd(this, AdConfig.nativeAdUnitId, adContainer, new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The answer to the storage request above goes on to the requester.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only reacts to request code 22, and only when the first permission is
        // WRITE_EXTERNAL_STORAGE and granted. If the arrays are empty, the exception is caught and
        // nothing loads.
        if (requestCode == 22) {
            try {
                Log.d("AAA", "255");
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("AAA", "266");
                    loadLocalMusic();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadLocalMusic() {
        Log.d("Local", "loadData");
        // The scan and grouping run off the UI thread. Only the final event is sent back to it
        // through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                songs.clear();
                folderItems.clear();
                artistItems.clear();
                songsByFolder.clear();
                songsByArtist.clear();
                // The list cleared above is dropped here and replaced by the loader's result.
                songs = LocalMusicLoader.loadSongs(AppContext.getContext());
                Log.d("Local", "getmusic");
                for (int i = 0; i < songs.size(); i++) {
                    Song curSong = songs.get(i);
                    // The folder key is taken from getFilePath(). For example,
                    // "/sdcard/Music/a.mp3" gives the key "Music".
                    ArrayList<Song> folderSongs = songsByFolder.get(getFolderName(curSong.getFilePath()));
                    // Get-or-create: the first song of a folder starts a new list. Putting an
                    // existing list back stores the same object again, which is harmless.
                    if (folderSongs == null) folderSongs = new ArrayList<Song>();
                    folderSongs.add(curSong);
                    songsByFolder.put(getFolderName(curSong.getFilePath()), folderSongs);

                    // HashMap accepts a null key, so songs whose getArtist() returns null are
                    // grouped together under null.
                    ArrayList<Song> artistSongs = songsByArtist.get(curSong.getArtist());
                    if (artistSongs == null) artistSongs = new ArrayList<Song>();
                    artistSongs.add(curSong);
                    songsByArtist.put(curSong.getArtist(), artistSongs);
                }
                folderItems = new ArrayList<SongItem>();
                artistItems = new ArrayList<SongItem>();

                // HashMap iteration order is unspecified, which is why both item lists are sorted
                // afterwards.
                for (Map.Entry<String, ArrayList<Song>> item : songsByFolder.entrySet()) {
                    SongItem songItem = new SongItem();
                    songItem.setTitle(item.getKey());
                    // A folder holding 3 songs gets "3 songs". There is no singular form, so one
                    // song gives "1 songs".
                    songItem.setDescription(item.getValue().size() + " songs");
                    folderItems.add(songItem);
                }
                for (Map.Entry<String, ArrayList<Song>> item : songsByArtist.entrySet()) {
                    SongItem songItem = new SongItem();
                    songItem.setTitle(item.getKey());
                    songItem.setDescription(item.getValue().size() + " songs");
                    artistItems.add(songItem);
                }

                // A null title (such as the songs with no artist) sorts first.
                Collections.sort(folderItems, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareTitles((SongItem) o1, (SongItem) o2);
                    }

                    public int compareTitles(SongItem o1, SongItem o2) {
                        // Trace: null vs "Rock" gives -1, "Rock" vs null gives 1, and two nulls
                        // give 0. Otherwise String.compareTo is used, which is case-sensitive, so
                        // "Zed" sorts before "abc".
                        if (o1.getTitle() != null && o2.getTitle() != null)
                            return o1.getTitle().compareTo(o2.getTitle());
                        return o1.getTitle() == null ? (o2.getTitle() == null ? 0 : -1) : 1;
                    }
                });
                // Same ordering as for folders, applied to the artist items.
                Collections.sort(artistItems, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareTitles((SongItem) o1, (SongItem) o2);
                    }

                    public int compareTitles(SongItem o1, SongItem o2) {
                        if (o1.getTitle() != null && o2.getTitle() != null)
                            return o1.getTitle().compareTo(o2.getTitle());
                        return o1.getTitle() == null ? (o2.getTitle() == null ? 0 : -1) : 1;
                    }
                });

                // The index is filled before RefreshEvent is posted, so listeners that read it in
                // response to the event get the new data.
                LocalSongIndex.getInstance().setArtistMap(songsByArtist);
                LocalSongIndex.getInstance().setArtistItems(artistItems);
                LocalSongIndex.getInstance().setFolderMap(songsByFolder);
                LocalSongIndex.getInstance().setFolderItems(folderItems);
                LocalSongIndex.getInstance().setSongs(songs);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the name of the parent directory: "/sdcard/Music/a.mp3" gives "Music". A bare name
     * like "a.mp3" has no parent File, and the resulting NullPointerException is caught, so the
     * path itself is returned. A null path also throws and comes back as null.
     */
    private static String getFolderName(String path) {
        try {
            return new File(path).getParentFile().getName();
        } catch (Exception e) {
            return path;
        }
    }

    /**
     * The four fragments are created once and handed out again by the adapter. The order of
     * tabTitles must match the positions in the getItem switch.
     */
    private void setupTabs() {
        folderFrag = new LocalSongListFrag();
        playlistFrag = new LocalPlaylistFrag();
        songFrag = new SongFragment();
        artistFrag = new LocalAllSongsFrag();

        tabTitles.add("Playlist");
        tabTitles.add("Song");
        tabTitles.add("Folders");
        tabTitles.add("Artists");

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only positions 0 to 3 occur because getCount is 4. The default branch returns
                // the folder fragment.
                switch (position) {
                    case 0:
                        return playlistFrag;
                    case 1:
                        return songFrag;
                    case 2:
                        return folderFrag;
                    case 3:
                        return artistFrag;
                    default:
                        return folderFrag;
                }
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }
        });
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);

        magicIndicator.setBackgroundResource(R.drawable.bg_search_et);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextColor(Color.WHITE);
                simplePagerTitleView.setClipColor(Color.WHITE);
                // Gives each title 20dp of horizontal padding on both sides.
                final int padding = UIUtil.dip2px(context, 20.0);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setTextSize(UIUtil.dip2px(context, 14.0));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line fills the bar inside a 1dp border at the top and bottom. For example, a
                // 40px bar with a 3px border gives a 34px line, a radius of 17 (a pill shape) and
                // a Y offset of 3.
                final float navigatorHeight = context.getResources().getDimension(R.dimen.common_navigator_height);
                final float borderWidth = UIUtil.dip2px(context, 1.0);
                final float lineHeight = navigatorHeight - 2 * borderWidth;
                linePagerIndicator.setLineHeight(lineHeight);
                linePagerIndicator.setRoundRadius(lineHeight / 2);
                linePagerIndicator.setYOffset(borderWidth);
                linePagerIndicator.setColors(getResources().getColor(R.color.skin_navSelectColor));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the tab strip to the pager, so swiping moves the indicator and the pager's page
        // changes are reflected in the strip.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after coming back from
        // LocalPlayingActivity, so the bar shows the playlist's current song.
        currentSong = PlaylistManager.getInstance().getCurrentSong();
        if (currentSong != null) {
            songNameText.setText(currentSong.getTitle());
            // The icon follows LocalPlayingService's static playing flag, not the media player
            // itself.
            if (LocalPlayingService.playing)
                playPauseButton.setImageResource(R.drawable.ic_black_pause);
            else
                playPauseButton.setImageResource(R.drawable.ic_black_play);

            try {
                // The album art is looked up by getAlbumId(), used as the key. Any error is
                // ignored, and the placeholder or error drawable is shown instead.
                Glide.with(getApplicationContext())
                        .load(LocalMusicLoader.getAlbumArtUri(currentSong.getAlbumId()))
                        .placeholder(R.drawable.ic_small_album_cover)
                        .error(R.drawable.ic_small_album_cover)
                        .dontAnimate()
                        .into(coverImage);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From any tab except the first, back goes to tab 0 (Playlist). Only a back press on tab 0
        // leaves the activity.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else
            super.onBackPressed();
    }
}
