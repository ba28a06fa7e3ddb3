/*
 * Plays local song files in a foreground service through one static MediaPlayer, taking the song
 * to play from the PlaylistManager singleton. Control arrives three ways: EventBus events (play,
 * pause, next, previous, seek, sleep), notification button intents handled in onStartCommand, and
 * a start intent without an action that switches to the playlist's current song. A one-second
 * Timer advances a position counter while the static playing flag is set, posts ProgressEvent and
 * copies the position into PlaylistManager. onCreate must run first, since it registers with
 * EventBus and builds the player and notification views that every later handler uses; onDestroy
 * cancels the timer, releases the player and unregisters.
 */
package com.zalveren.freemusic.localmusic.playing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.event.SleepEvent;
import com.zalveren.freemusic.localmusic.local.Song;
import com.zalveren.freemusic.localmusic.playing.event.NextSongEvent;
import com.zalveren.freemusic.localmusic.playing.event.PauseEvent;
import com.zalveren.freemusic.localmusic.playing.event.PauseNotificationEvent;
import com.zalveren.freemusic.localmusic.playing.event.PlayEvent;
import com.zalveren.freemusic.localmusic.playing.event.PlayNotificationEvent;
import com.zalveren.freemusic.localmusic.playing.event.PreviousSongEvent;
import com.zalveren.freemusic.localmusic.playing.event.ProgressEvent;
import com.zalveren.freemusic.localmusic.playing.event.SeekEvent;
import com.zalveren.freemusic.localmusic.playing.event.StopEvent;
import com.zalveren.freemusic.localmusic.playing.event.UpdateUiEvent;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalPlayingService extends Service {
    /**
     * Static and shared, so other classes can reach the current player; releasePlayer sets it to
     * null once the service is destroyed.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Static flag that the timer thread reads to decide whether to count progress; it is written
     * by the event handlers and by onDestroy.
     */
    public static boolean playing;
    Song currentSong;
    //UI
    RemoteViews notificationViews;
    Notification notification;
    NotificationManager notificationManager;
    /**
     * Estimated playback position in milliseconds, counted by the timer rather than read from the
     * player, and reset by seeks and by the prepared listener.
     */
    private int currentPosition;
    private int duration;
    /**
     * Created in onCreate and cancelled in onDestroy, so ticks stop once the service is gone.
     */
    private Timer progressTimer;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // PlaylistManager must already have a current song when the service starts; if it is null,
        // reading durationMs on the next line throws outside the try block.
        currentSong = PlaylistManager.getInstance().getCurrentSong();
        currentPosition = 0;
        // Duration is taken from the song's durationMs field, not from the player, and is only as
        // accurate as that field.
        duration = currentSong.durationMs;

        startProgressTimer();
        EventBus.getDefault().register(this);

        //media player
        try {
            mediaPlayer = new MediaPlayer();
            final Uri trackUri = Uri.fromFile(new File(currentSong.filePath));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(getApplicationContext(), trackUri);
            mediaPlayer.prepare();
            // The prepared listener is set after this synchronous prepare, so it does not fire for
            // this first song; playing is set here for it.
            mediaPlayer.start();
            playing = true;
            PlaylistManager.getInstance().setAudioSessionId(mediaPlayer.getAudioSessionId());

            // When a track ends, the playlist advances. In mode 3, nextSong returns the same song,
            // so that song plays again. With an empty list, nextSong gives null and the player
            // stays stopped. reset is needed before setDataSource can be called on a player that
            // has finished.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    //load another song next
                    Song song = PlaylistManager.getInstance().nextSong();
                    if (song == null) return;
                    currentSong = song;
                    try {
                        final Uri trackUri = Uri.fromFile(new File(currentSong.filePath));
                        mediaPlayer.reset();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(getApplicationContext(), trackUri);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            // When this listener runs, it restarts the position counter at 0, takes the duration
            // from the song now current, and refreshes the progress display and the notification.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    playing = true;
                    currentPosition = 0;
                    duration = currentSong.durationMs;
                    EventBus.getDefault().post(new ProgressEvent("" + currentPosition, "" + duration));
                    PlaylistManager.getInstance().setCurrentPosition(currentPosition);
                    updateNotification();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if setup failed (an exception above is only printed), so the service is in
        // the foreground and the notification views exist for later updates.
        startNotification(this);

    }

    private void startProgressTimer() {
        progressTimer = new Timer();
        // The first tick comes after 100 ms and then one every 1000 ms on the Timer's own thread,
        // so ProgressEvent is posted off the main thread. For example, three ticks while playing
        // move the counter from 0 to 3000, and ticks while paused leave it unchanged.
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (playing) {
                    currentPosition = currentPosition + 1000;
                    PlaylistManager.getInstance().setCurrentPosition(currentPosition);
                    EventBus.getDefault().post(new ProgressEvent("" + currentPosition, "" + duration));
                }
            }
        }, 100, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sleepStopEvent(SleepEvent sleepEvent) {
        // stopSelf leads to onDestroy, which releases the player and unregisters this subscriber.
        try {
            EventBus.getDefault().post(new StopEvent());
            playing = false;
            stopSelf();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent.getAction() != null) {
            // The action strings must match the ones set on the notification's pending intents in
            // startNotification.
            if (intent.getAction().equals("STOP NO")) {
                // Close Iv button click.
                EventBus.getDefault().post(new StopEvent());
                playing = false;
                stopSelf();
            }

            if (intent.getAction().equals("PLAY AND PAUSE")) {
                // play and pause btn click

                if (mediaPlayer.isPlaying()) {
                    pauseEvent(null);
                    playing = false;
                } else {
                    playEvent(null);
                    playing = true;
                }

                updateNotification();
            }


        } else {
            // An intent without an action restarts playback only if the playlist's current song
            // differs from the one playing, compared by file path.
            if (!currentSong.getFilePath().equals(PlaylistManager.getInstance().getCurrentSong().getFilePath())) {
                try {
                    currentSong = PlaylistManager.getInstance().getCurrentSong();
                    final Uri trackUri = Uri.fromFile(new File(currentSong.filePath));
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(getApplicationContext(), trackUri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // If the system kills the service, it is not recreated until something starts it again.
        return START_NOT_STICKY;
    }


    /**
     * The playlist is not updated here, so callers move PlaylistManager's current song first;
     * updateNotification then reads that same song. On IOException the trace is printed and the
     * player stays in its reset state.
     */
    public void playSong(Song song) {
        currentSong = song;
        final Uri trackUri = Uri.fromFile(new File(song.filePath));
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getApplicationContext(), trackUri);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playNextSong(NextSongEvent event) {
        // An empty playlist gives null, and then nothing changes.
        Song song = PlaylistManager.getInstance().nextSong();
        if (song == null) return;
        playSong(song);
        updateNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playPreviousSong(PreviousSongEvent event) {
        Song song = PlaylistManager.getInstance().previousSong();
        if (song == null) return;
        playSong(song);
        updateNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEvent(PlayEvent event) {
        playing = true;
        mediaPlayer.start();
        updateNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseEvent(PauseEvent event) {
        playing = false;
        mediaPlayer.pause();
        updateNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seekbarScroolEvent(SeekEvent event) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(event.getPosition());
            currentPosition = event.getPosition();
            PlaylistManager.getInstance().setCurrentPosition(currentPosition);
            EventBus.getDefault().post(new ProgressEvent("" + currentPosition, "" + duration));
        }

    }

    public void startNotification(Context context) {
        // Builds the custom notification layout. The play/pause and close buttons send intents
        // back to this service, and tapping the body opens LocalPlayingActivity.
        notificationViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_local_small);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent serviceIntent = new Intent(context, LocalPlayingService.class);
        PendingIntent pendingPlayPause = PendingIntent.getService(context, 665, serviceIntent.setAction("PLAY AND PAUSE"), 0);
        PendingIntent pendingCloseIv = PendingIntent.getService(context, 667, serviceIntent.setAction("STOP NO"), 0);

        notificationViews.setOnClickPendingIntent(R.id.iv_play_pause, pendingPlayPause);
        notificationViews.setOnClickPendingIntent(R.id.iv_close, pendingCloseIv);

        // for api level 26 to create the notification channel id
        String channelId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel();
        } else {
            // just pass the package name or anything you like here
            channelId = "leisuremusicpro.freeyoutubemusic.androidmusic.localmusic.LocalPlayingService";
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        Intent intent = new Intent(getApplicationContext(), LocalPlayingActivity.class);
        intent.setAction("LocalPlayerConfig notification source");
        PendingIntent pIntent = PendingIntent.getActivity(
                getApplicationContext(), 669, intent, 0);
        notificationBuilder.setSmallIcon(R.drawable.ic_music_note_black_24dp).setOngoing(false).setContent(notificationViews).setContentIntent(pIntent).setAutoCancel(false);
        notification = notificationBuilder.build();

        // Uses the same id as the notify call in updateNotification, so later updates replace this
        // notification instead of adding a new one.
        startForeground(20191219, notification);
    }

    /**
     * The channel id is this class's canonical name, with low importance and private lockscreen
     * visibility. Only the API 26+ branch of startNotification calls this method.
     */
    public String createNotificationChannel() {

        String channelId = LocalPlayingService.class.getCanonicalName();
        // The user-visible name of the channel.
        CharSequence channelName = "Local Music Background Service";
        // The priority of the channel.
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setLightColor(getColor(R.color.notification_bg));
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;
    }


    /**
     * The service's currentSong is overwritten with the playlist's. If that is null, nothing is
     * redrawn. mediaPlayer must still exist, so this works only between onCreate and
     * releasePlayer. The icon and the posted play or pause event follow the player's real state,
     * and then the same Notification object, with its views changed, is posted again.
     */
    public void updateNotification() {
        currentSong = PlaylistManager.getInstance().getCurrentSong();
        if (currentSong != null) {
            notificationViews.setTextViewText(R.id.tv_song_title, currentSong.getTitle());
            if (mediaPlayer.isPlaying()) {
                notificationViews.setImageViewResource(R.id.iv_play_pause, R.drawable.ic_pause);
                EventBus.getDefault().post(new PlayNotificationEvent("playing..."));
            } else {
                notificationViews.setImageViewResource(R.id.iv_play_pause, R.drawable.ic_play);
                EventBus.getDefault().post(new PauseNotificationEvent("pausing..."));
            }
            notificationManager.notify(20191219, notification);
            EventBus.getDefault().post(new UpdateUiEvent());
        }
    }

    /**
     * sticky = true also delivers the last sticky event of this type at registration. The body is
     * empty, so receiving the event does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void notificationPause(PauseNotificationEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void notificationPlay(PlayNotificationEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops any further ProgressEvent posts. Clearing the flag and
        // counters leaves the static state reading as stopped for other classes.
        playing = false;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        playing = false;
        currentPosition = 0;
        duration = 0;
        releasePlayer();
        EventBus.getDefault().unregister(this);
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            // The player is stopped before release. A second call does nothing because of the null
            // check.
            mediaPlayer.stop();
            // The static reference is cleared, so later checks against null skip the released
            // player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
