/*
 * Shows the now-playing screen for the current local song and mostly drives playback through
 * EventBus. Buttons and the seek bar post seek, play, pause, next and previous events, and the
 * screen redraws itself from the progress, song-change and notification play/pause events it
 * subscribes to. onCreate reads the current song and position from the PlaylistManager singleton,
 * applies the saved play mode, starts LocalPlayingService and wires the controls. onResume then
 * resyncs the play and mode icons from LocalPlayingService's static flag and PlayModePrefs. Bus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.zalveren.freemusic.localmusic.playing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.BaseActivity_joy;
import com.bumptech.glide.Glide;
import com.zalveren.freemusic.dialog.ToastUtils;
import com.zalveren.freemusic.localmusic.equalizer.EqActivity;
import com.zalveren.freemusic.localmusic.equalizer.PlayModePrefs;
import com.zalveren.freemusic.localmusic.local.Song;
import com.zalveren.freemusic.localmusic.playing.event.NextSongEvent;
import com.zalveren.freemusic.localmusic.playing.event.PauseEvent;
import com.zalveren.freemusic.localmusic.playing.event.PauseNotificationEvent;
import com.zalveren.freemusic.localmusic.playing.event.PlayNotificationEvent;
import com.zalveren.freemusic.localmusic.playing.event.PreviousSongEvent;
import com.zalveren.freemusic.localmusic.playing.event.PlayEvent;
import com.zalveren.freemusic.localmusic.playing.event.SeekEvent;
import com.zalveren.freemusic.localmusic.playing.event.UpdateUiEvent;
import com.zalveren.freemusic.localmusic.playing.event.StopEvent;
import com.zalveren.freemusic.localmusic.playing.event.ProgressEvent;
import com.zalveren.freemusic.localmusic.albumart.LocalMusicLoader;
import com.zalveren.freemusic.localmusic.view.PlayingListDialog;
import com.zalveren.freemusic.util.BlurUtil;
import com.zalveren.freemusic.view.ScreenHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalPlayingActivity extends BaseActivity_joy {
    @BindView(R.id.song_title)
    TextView songTitle;
    @BindView(R.id.previous)
    ImageView previous;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.seekbar)
    AppCompatSeekBar seekbar;
    @BindView(R.id.duration_start)
    TextView durationStart;
    @BindView(R.id.duration_end)
    TextView durationEnd;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.iv_eq)
    ImageView ivEq;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.play_mode)
    ImageView playMode;

    @BindView(R.id.iv_playlist)
    ImageView ivPlaylist;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Reloaded from PlaylistManager on every UpdateUiEvent rather than taken from the event; it is
     * null when PlaylistManager has no current song.
     */
    Song currentSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_playing_main);
        ButterKnife.bind(this);
        ScreenHelper.applyTo(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Sticky events that were already posted are delivered during this call, so the
        // notification and song-change handlers can run here, before the song fields below are
        // filled in.
        EventBus.getDefault().register(this);
        currentSong = PlaylistManager.getInstance().getCurrentSong();

        // This runs before the null check; with a null song, the call to getSongId throws inside
        // setBackgroundCover's try and is ignored, so the background is left unchanged.
        setBackgroundCover(currentSong);
        // With no current song, the service is not started and the title, seek bar and the eq,
        // play-mode and playlist listeners below are never set up.
        if (currentSong == null) {
            return;
        }

        // The saved play mode holds for the list that is about to play.
        PlaylistManager.getInstance().setPlayMode(PlayModePrefs.getPlayMode(this));
        // From Android O on, a service started from here must go through startForegroundService,
        // and the service then has to call startForeground within the platform's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, LocalPlayingService.class));
        } else {
            startService(new Intent(this, LocalPlayingService.class));
        }

        songTitle.setText(currentSong.title);
        songTitle.setSelected(true);
        // The seek bar works in milliseconds: its max is the song duration and its progress is the
        // playback position, and both are divided by 1000 only for the labels.
        seekbar.setMax(currentSong.getDurationMs());
        try {
            // The album-art URI is keyed by getAlbumId(), the same value passed to loadAlbumArt
            // in setBackgroundCover. Load failures are swallowed so the placeholder remains.
            Glide.with(getApplicationContext())
                    .load(LocalMusicLoader.getAlbumArtUri(currentSong.getAlbumId()))
                    .placeholder(R.drawable.ic_small_album_cover)
                    .error(R.drawable.ic_small_album_cover)
                    .dontAnimate()
                    .into(ivCover);
        } catch (Exception e) {

        }

        // For example, a position of 75500 ms sets progress 75500 and a label of 75 s, which reads
        // "01:15".
        int time = PlaylistManager.getInstance().getCurrentPosition();
        seekbar.setProgress(time);

        durationStart.setText(formatDuration(time / 1000));
        durationEnd.setText(formatDuration(PlaylistManager.getInstance().getCurrentDurationMs() / 1000));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires both for user drags and for the setProgress calls in onTimeEvent, so
                // the elapsed label follows either source.
                durationStart.setText(formatDuration(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is posted only when the drag ends, giving one SeekEvent per drag that
                // carries the position in milliseconds.
                EventBus.getDefault().post(new SeekEvent(seekBar.getProgress()));
            }
        });

        // If the equalizer screen cannot be launched, a toast is shown instead of letting the
        // exception propagate.
        ivEq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(LocalPlayingActivity.this, EqActivity.class));
                } catch (Exception e) {
                    ToastUtils.showToast(getString(R.string.eq_error));
                }


            }
        });

        playMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles the mode 1 → 2 → 3 → 1, where 1 is no-loop, 2 is shuffle and 3 is loop. A
                // stored 3 becomes 4 and wraps to 1, and a stored 0 becomes 1.
                int mode = PlayModePrefs.getPlayMode(LocalPlayingActivity.this) + 1;
                if (mode > 3) {
                    mode = 1;
                }
                PlayModePrefs.setPlayMode(LocalPlayingActivity.this, mode);
                if (mode == 1) {
                    playMode.setImageResource(R.drawable.music_new_list_noloop);

                } else if (mode == 2) {
                    playMode.setImageResource(R.drawable.music_new_btn_shuffle);
                } else {
                    playMode.setImageResource(R.drawable.music_new_btn_music_loop);
                }
                // The new mode goes straight to PlaylistManager rather than through an event,
                // after it has been persisted.
                PlaylistManager.getInstance().setPlayMode(mode);
            }
        });

        ivPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayingListDialog.newInstance().show(getSupportFragmentManager(),"playlist_dialog");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate's sticky deliveries, so the icon ends up following the service's
        // static playing flag rather than the last notification event.
        if (LocalPlayingService.playing) {
            play.setImageResource(R.drawable.ic_pause);
        } else {
            play.setImageResource(R.drawable.ic_play);
        }

        // Any stored value other than 1 or 2 shows the loop icon, which matches how the click
        // handler treats mode 3.
        int mode = PlayModePrefs.getPlayMode(this);
        if (mode == 1) {
            playMode.setImageResource(R.drawable.music_new_list_noloop);
        } else if (mode == 2) {
            playMode.setImageResource(R.drawable.music_new_btn_shuffle);
        } else {
            playMode.setImageResource(R.drawable.music_new_btn_music_loop);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(StopEvent event) {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(ProgressEvent event) {
        int currentProgress = event.getCurrentPosition();
        int duration = event.getDuration();
        // The end label is rewritten only when the displayed text differs from the new formatted
        // duration. The max is reset only when the duration changes, as happens after a song
        // switch.
        if (!durationEnd.getText().equals(formatDuration(duration / 1000))) {
            durationEnd.setText(formatDuration(duration / 1000));
        }
        if (seekbar.getMax() != duration) {
            seekbar.setMax(duration);
        }

        seekbar.setProgress(currentProgress);
    }

    /**
     * Because this subscriber is sticky, the last pause posted from the notification is applied as
     * soon as the activity registers, even if it was posted before the screen opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void notificationPause(PauseNotificationEvent event) {
        play.setImageResource(R.drawable.ic_play);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void notificationPlay(PlayNotificationEvent event) {
        play.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Sticky, so the latest song change is replayed on registration. The song is re-read from
     * PlaylistManager, and the cover is cross-faded here, unlike the un-animated load in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSongChange(UpdateUiEvent updateUiEvent) {
        currentSong = PlaylistManager.getInstance().getCurrentSong();
        songTitle.setText(currentSong.title);
        setBackgroundCover(currentSong);

        try {
            DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true).build();
            Glide.with(this)
                    .load(LocalMusicLoader.getAlbumArtUri(currentSong.getAlbumId()))
                    .transition(DrawableTransitionOptions.withCrossFade(options))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_small_album_cover)
                    .error(R.drawable.ic_small_album_cover)
                    .into(ivCover);

        } catch (Exception e) {

        }

    }

    @OnClick(R.id.previous)
    public void onPreviousClicked() {
        EventBus.getDefault().post(new PreviousSongEvent());
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        EventBus.getDefault().post(new NextSongEvent());
    }

    @OnClick(R.id.play)
    public void onPlayClicked() {
        // The choice follows the player's actual isPlaying state, not the static playing flag. The
        // icon flips immediately, before the service reacts, and nothing happens while the player
        // is null.
        if (LocalPlayingService.mediaPlayer != null) {
            if (LocalPlayingService.mediaPlayer.isPlaying()) {
                play.setImageResource(R.drawable.ic_play);
                EventBus.getDefault().post(new PauseEvent());
            } else {
                play.setImageResource(R.drawable.ic_pause);
                EventBus.getDefault().post(new PlayEvent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Converts whole seconds to "mm:ss", or to "h:mm:ss" with the hour space-padded to two
     * characters. For example, 75 gives "01:15", and 3725 gives 62 minutes, so hour 1, minutes 2,
     * seconds 5, and the result is " 1:02:05".
     */
    public static String formatDuration(int seconds) {
        int mins = seconds / 60;
        int hour = mins / 60;
        mins = mins % 60;
        int secs = seconds % 60;
        if (hour != 0) {
            return String.format("%2d:%02d:%02d", hour, mins, secs);
        } else {
            return String.format("%02d:%02d", mins, secs);
        }
    }

    /**
     * Loads the album art synchronously, crops its central half in each dimension, blurs it and
     * multiplies it with gray to darken it. It then sets the result as the root background through
     * Glide with a cross-fade 300 ms later on the UI thread. A null bitmap or any exception leaves
     * the current background in place.
     */
    private void setBackgroundCover(Song song) {
        try {
            Bitmap bitmap = LocalMusicLoader.loadAlbumArt(this,
                    song.getSongId(),
                    song.getAlbumId(),
                    false,false);
            if (bitmap == null) {
                return;
            }
            // blur the central part of the cover and darken it for the background
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // For a 600x600 cover, w and h are 300 and x and y are 150, so the crop is the middle
            // quarter of the image.
            int w = width / 2;
            int h = height / 2;
            int x = (width - w) / 2;
            int y = (height - h) / 2;
            Bitmap bitmapBlur = BlurUtil.blur(LocalPlayingActivity.this, Bitmap.createBitmap(bitmap, x, y, w, h));
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapBlur);
            bitmapDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            // No background update is scheduled once the activity is finishing; the check is not
            // repeated when the delayed task runs.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rootLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder()
                                        .setCrossFadeEnabled(true).build();
                                // The drawable is passed through Glide only to get the cross-fade
                                // transition. A SimpleTarget is used because the result goes to
                                // the layout background rather than into an ImageView.
                                Glide.with(LocalPlayingActivity.this)
                                        .load(bitmapDrawable)
                                        .transition(DrawableTransitionOptions.withCrossFade(options))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                rootLayout.setBackground(resource);
                                            }
                                        });

                            }
                        }, 300);
                    }
                });

            }
        }catch (Exception e){

        }
    }
}
