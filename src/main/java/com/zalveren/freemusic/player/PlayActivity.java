/*
 * Shows the playing song, the controls and the queue, and borrows the player's WebView from
 * YTService. Binding to the service moves the WebView into mPlayerContainer; onDestroy drops it
 * again and, when the screen is closing in middle mode, posts ShowPlayerEvent so the small window
 * takes it back. Bus events keep the title, play button, time bar and queue in step with playback.
 * The controls call the bound service, so each one does nothing until the connection arrives.
 * Other buttons read YTService's static fields.
 */
package com.zalveren.freemusic.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.BaseActivity_joy;
import com.zalveren.freemusic.adapter_joy.SongActionListener;
import com.zalveren.freemusic.adapter_joy.SongAdapter;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.dialog.BottomPlayMoreDialog;
import com.zalveren.freemusic.event.CurrentTimeEvent;
import com.zalveren.freemusic.event.PlayerStateEvent;
import com.zalveren.freemusic.event.PlaylistChangedEvent;
import com.zalveren.freemusic.event.player.PlayMusicEvent;
import com.zalveren.freemusic.event.player.ShowPlayerEvent;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The play screen (the player's middle mode): the video, the song's details, the controls and the
 * queue. Leaving it hands the player back to the small floating window.
 */
public class PlayActivity extends BaseActivity_joy implements BottomPlayMoreDialog.Listener {

    /**
     * View fields filled by ButterKnife.bind in onCreate; they are null before that call.
     */
    LinearLayout mRootParent;
    Toolbar mToolBar;
    FrameLayout mPlayerContainer;
    LinearLayout mPlayerCover;
    ImageButton mBtnShare;
    TextView mTvSongName;
    TextView mTvAlbum;
    ImageButton mBtnOptions;
    TextView mDurationStart;
    AppCompatSeekBar mSeekBar;
    TextView mDurationEnd;
    ImageButton mBtnPlaymode;
    ImageButton mBtnPrevious;
    ImageButton mBtnPlay;
    ImageButton mBtnNext;
    ImageView mBtnFavourite;
    RecyclerView mRvSongList;
    LinearLayout adContainer;

    /**
     * Null until onServiceConnected and again after onServiceDisconnected, which is why each
     * control checks it.
     */
    private YTService service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A WebView can sit in only one parent, so it is taken out of its previous container
            // before being added here; addView on a view that still has a parent throws
            // IllegalStateException.
            service = ((YTService.LocalBinder) binder).getService();
            ViewGroup parent = (ViewGroup) service.getPlayer().getWebView().getParent();
            if (parent != null) {
                parent.removeView(service.getPlayer().getWebView());
            }
            // Under the cover, which takes the taps.
            mPlayerContainer.addView(service.getPlayer().getWebView(), 0);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Drops the reference so the click handlers stop calling a service that is gone.
            service = null;
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity, such as a service, start this
     * screen.
     */
    public static void launch(Context context, MusicBean music) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("music", music);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRvSongList.setLayoutManager(new LinearLayoutManager(this));
        // While dragging, only the time label follows the thumb. The player seeks once, on
        // release, in onStopTrackingTouch.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mDurationStart.setText(AppUtils.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks through the static YTService.player rather than the bound service field.
                YTService.player.loadUrl(JsCommands.seekToCommand(seekBar.getProgress()));
            }
        });
        // showMusic ignores a null extra, so an intent without "music" leaves the labels as the
        // layout sets them.
        showMusic(getIntent().getParcelableExtra("music"));
        showPlayMode();
        // Set from the static flag because no PlayerStateEvent has arrived yet for this screen.
        mBtnPlay.setImageResource(YTService.isPlaying ? R.drawable.pause : R.drawable.play);
        showQueue();
        EventBus.getDefault().register(this);
        // Flags 0 means no BIND_AUTO_CREATE, so this bind does not create the service;
        // onServiceConnected runs only once the service exists.
        bindService(new Intent(this, YTService.class), connection, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbindService(connection);
        // Lets go of the WebView so the small window can attach it next.
        mPlayerContainer.removeAllViews();
        // isFinishing is false for a rebuild after a configuration change, so the player is handed
        // back only when the screen really closes in "MIDDLE" mode.
        if (isFinishing() && "MIDDLE".equals(YTService.displayMode)) {
            EventBus.getDefault().post(new ShowPlayerEvent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing here leads to onDestroy, which hands the player back.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMusic(MusicBean music) {
        if (music != null) {
            mTvSongName.setText(music.getTitle());
            mTvAlbum.setText(music.getChannelTitle());
            // The heart shows whether this song is in Favourites when it is displayed.
            mBtnFavourite.setSelected(FolderRepository.isFavorite(music));
        }
    }

    private void showPlayMode() {
        // The icon follows the static play mode: "REPEAT" shows repeat_one, "SHUFFLE" shows
        // shuffle, and any other value, null included, shows repeat.
        if ("REPEAT".equals(YTService.playMode)) {
            mBtnPlaymode.setImageResource(R.drawable.repeat_one);
        } else if ("SHUFFLE".equals(YTService.playMode)) {
            mBtnPlaymode.setImageResource(R.drawable.shuffle);
        } else {
            mBtnPlaymode.setImageResource(R.drawable.repeat);
        }
    }

    private void showQueue() {
        // A new adapter over the queue's current items each time, so every call redraws the whole
        // list.
        mRvSongList.setAdapter(new SongAdapter(this, PlayQueue.getInstance().getItems(), mRvSongList,
                new SongActionListener() {
                    @Override
                    public void onPlay(MusicBean musicBean) {
                        YTService.start(PlayActivity.this, musicBean);
                    }

                    @Override
                    public void onMore(MusicBean musicBean) {
                        BottomPlayMoreDialog.newInstance(musicBean).show(getSupportFragmentManager(), "more");
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayMusicEvent(PlayMusicEvent event) {
        showMusic(event.getMusic());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateEvent(PlayerStateEvent event) {
        // Only "1" and "2" change the button; any other state leaves its icon as it is.
        if ("1".equals(event.getState())) {
            mBtnPlay.setImageResource(R.drawable.pause);
        } else if ("2".equals(event.getState())) {
            mBtnPlay.setImageResource(R.drawable.play);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(CurrentTimeEvent event) {
        mDurationStart.setText(AppUtils.formatDuration(event.getCurrent()));
        mDurationEnd.setText(AppUtils.formatDuration(event.getDuration()));
        // The max is set before the progress, so the new position is not clamped to the old max.
        // With an old max of 100 and current 150, setting progress first would show 100.
        mSeekBar.setMax(event.getDuration());
        mSeekBar.setProgress(event.getCurrent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistChanged(PlaylistChangedEvent event) {
        showQueue();
    }

    /**
     * A song's "delete" in the options takes it out of the queue.
     */
    @Override
    public void onDelete(MusicBean selectedVideo) {
        PlayQueue.getInstance().remove(selectedVideo);
        showQueue();
    }

    void onViewClicked() {
        // A tap on the cover over the video asks the service for the full player.
        if (service != null) {
            service.showFullPlayer();
        }
    }

    void onMBtnShareClicked() {
        if (YTService.currentMusic != null) {
            AppUtils.share(this, YTService.currentMusic);
        }
    }

    void onMBtnOptionsClicked() {
        if (YTService.currentMusic != null) {
            BottomPlayMoreDialog.newInstance(YTService.currentMusic).show(getSupportFragmentManager(), "more");
        }
    }

    void onMBtnPlaymodeClicked() {
        if (service != null) {
            // The service changes the mode; the icon is then redrawn from the static
            // YTService.playMode.
            service.switchPlayMode();
            showPlayMode();
        }
    }

    void onMBtnPreviousClicked() {
        if (service != null) {
            // true steps back to the previous track, false in onMBtnNextClicked steps forward.
            service.navigateTrack(true);
        }
    }

    void onMBtnPlayClicked() {
        if (service != null) {
            service.togglePlayPause();
        }
    }

    void onMBtnNextClicked() {
        if (service != null) {
            service.navigateTrack(false);
        }
    }

    /**
     * Adds the playing song to Favourites, or takes it out when it is there.
     */
    void onMBtnFavouriteClicked() {
        // Uses the song now playing, not the one in the launch intent.
        MusicBean music = YTService.currentMusic;
        if (music != null) {
            if (FolderRepository.isFavorite(music)) {
                FolderRepository.removeSongFromFavorites(music);
            } else {
                FolderRepository.addSongToFavorites(music);
            }
            // Reads the repository again rather than flipping the button's state, so the heart
            // shows what was actually stored.
            mBtnFavourite.setSelected(FolderRepository.isFavorite(music));
        }
    }
}
