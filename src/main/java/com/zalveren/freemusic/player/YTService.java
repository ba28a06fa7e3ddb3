/*
 * Runs a foreground Android service that plays songs through a WebPlayer by sending it JavaScript
 * command strings, and draws the player as floating windows through WindowManager. start() stores
 * the song in the static currentMusic, then either starts the service or, if it is already
 * running, posts a PlayRequestEvent that the live instance answers by playing that song. onCreate
 * builds the player, inflates the small, full and control layouts, shows the small player and
 * posts the foreground notification. Playback feedback arrives as EventBus events on the main
 * thread: PlayerStateEvent drives track changes and play/pause icons, and CurrentTimeEvent drives
 * the seek bar. Every display-mode switch first detaches all views with removeAllViews, and
 * stopPlayback or onDestroy clear PlayQueue and tear the windows down.
 */
package com.zalveren.freemusic.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.NotificationCompat;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.ShowAd;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.dialog.ToastUtils;
import com.zalveren.freemusic.event.BackgroundModeEvent;
import com.zalveren.freemusic.event.ButtonEvent;
import com.zalveren.freemusic.event.CurrentTimeEvent;
import com.zalveren.freemusic.event.LockEvent;
import com.zalveren.freemusic.event.PlayRequestEvent;
import com.zalveren.freemusic.event.PlayerStateEvent;
import com.zalveren.freemusic.event.SleepEvent;
import com.zalveren.freemusic.event.SmallPlayerSizeEvent;
import com.zalveren.freemusic.event.SmallPlayerVisibilityEvent;
import com.zalveren.freemusic.event.player.PlayMusicEvent;
import com.zalveren.freemusic.event.player.RemoveViewsEvent;
import com.zalveren.freemusic.event.player.ShowPlayerEvent;
import com.zalveren.freemusic.prefs.AppPrefs;
import com.zalveren.freemusic.util.ConfirmDialogFragment;
import com.zalveren.freemusic.util.PlayGuard;
import com.zalveren.freemusic.util.AppUtils;
import com.zalveren.freemusic.main_joy.MainActivity;
import com.zalveren.freemusic.module.MusicBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YTService extends Service implements View.OnClickListener {

    /**
     * Read by changeTrack to pick the next song; switchPlayMode cycles it ORDER to REPEAT to
     * SHUFFLE and back to ORDER.
     */
    public static String playMode = "ORDER"; //Play mode: ORDER, REPEAT or SHUFFLE
    /**
     * Set true when a PlayerStateEvent of "1" arrives or the small player is shown again, and
     * false on "2" or when the small player is hidden.
     */
    public static boolean isPlaying = true;
    /**
     * start() reads this to choose between posting a PlayRequestEvent and calling startService. It
     * is set true in onCreate and false in stopPlayback and onDestroy. onStateEvent and
     * onLockEvent ignore their events while it is false.
     */
    public static boolean isRunning = false;
    /**
     * Written by showSmallPlayer, openMiddlePlayer and showFullPlayer. The last two do nothing
     * when the mode already matches, and the BACK, HOME and RECENT buttons act only in FULL.
     */
    public static String displayMode = "SMALL"; //Display mode: SMALL, MIDDLE or FULL
    /**
     * Created in onCreate. Every play, pause, seek and load goes through player.loadUrl with a
     * string built by JsCommands.
     */
    public static WebPlayer player; //The YouTube Player
    /**
     * Shared between start(), which writes it before the service may exist, and playCurrent and
     * changeTrack, which read and replace it.
     */
    public static MusicBean currentMusic;
    /**
     * Set when the screen locks. The next PlayerStateEvent of "1" restores the song notification
     * and clears it again.
     */
    public static boolean pendingNotificationRefresh = false;
    /**
     * Set by the power-mode button. The next touch on playerCover posts a BackgroundModeEvent,
     * clears the flag and is consumed instead of moving the player.
     */
    public static boolean powerModeRequested = false;
    /**
     * Measured height of the small player's top layout. It stays 0 until the first layout pass and
     * is part of getTouchOffset.
     */
    private static int topLayoutHeight = 0;
    /**
     * Measured once after the first layout of closeLayout. The drag code uses it to find the close
     * zone at the bottom of the screen.
     */
    private static int closeLayoutHeight = 0;
    /**
     * Pixel height of the small player's size layout, written by both size methods and used for
     * the close-zone check while dragging.
     */
    private static int smallPlayerHeight = 0;
    /**
     * Milliseconds the playback controls stay visible before hideControlsRunnable hides them (4000
     * ms = 4 s).
     */
    private static int controlsHideDelay = 4000;
    /**
     * Returned from onBind so bound clients can reach this instance through
     * LocalBinder.getService.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Set before every changeTrack(false). If the chosen song then fails with a state "9",
     * playNextTrack keeps stepping backwards. Only playNextTrack resets it.
     */
    boolean previousPressed = false;
    /**
     * Records the size code last applied. The default 160110 matches the 160x110 dp fallback in
     * the size methods.
     */
    private int smallPlayerSizeCode = 160110;
    /**
     * Initialised in onCreate and released in onDestroy with the application context.
     */
    PlayerHelper playerHelper;
    /**
     * Posted on controlLayout whenever the controls are shown. toggleControls removes any pending
     * copy first, so at most one hide timer is waiting.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            toggleControls();
        }
    };
    /**
     * All but warningLayoutParams are rebuilt by updateLayoutParams before any view is added.
     * warningLayoutParams is built on first use in showWarning.
     */
    WindowManager.LayoutParams closeLayoutParams, fullPlayerParams, keyLayoutParams, smallPlayerParams, controlParams, playerViewParams, warningLayoutParams;
    LinearLayout sizeLayout;
    /**
     * Expanded and collapsed notification layouts. Both belong to the single notification object,
     * so every change to them is published by calling notify with id 101 again.
     */
    RemoteViews largeNotificationViews, smallNotificationViews;
    NotificationManager notificationManager;
    Notification notification;
    /**
     * Last state string from PlayerStateEvent. Only "1" and "2" are stored. Play/pause actions
     * send a play command when it is "2" and a pause command in every other case, including null
     * before the first event.
     */
    public String playbackState;
    WindowManager windowManager;
    ImageView closeButton, previousButton, nextButton, playPauseButton, modeButton, fullButton, homeButton, powerModeButton;
    AppCompatSeekBar seekBar;
    TextView startTimeText, endTimeText, playerTypeText;
    /**
     * Attached only in FULL mode, so that BACK presses reach the service while the full player
     * covers the screen.
     */
    FrameLayout keyLayout;
    /**
     * closeLayout is the drop target shown at the bottom while the small player is dragged. The
     * other layouts are the small, full and control windows built in initViews.
     */
    RelativeLayout closeLayout, playerView, playerCover, smallPlayer, controlLayout, fullPlayer, fullPlayerView, fullControl, warningLayout;

    /**
     * Start YTService to play the given song
     *
     * @param context The calling Context
     * @param song    The song to be played
     */
    public static void start(final Context context, final MusicBean song) {
        // When PlayGuard refuses, nothing is played and the song is not stored. Only an
        // AppCompatActivity context gets the confirm dialog, and accepting it calls
        // PlayGuard.proceed rather than retrying this start.
        if (!PlayGuard.isAllowed(context)) {
            if (context instanceof AppCompatActivity) {
                final AppCompatActivity activity = (AppCompatActivity) context;
                PlayGuard.confirm(activity, new ConfirmDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirmed(boolean accepted) {
                        if (accepted) {
                            PlayGuard.proceed(activity);
                        }
                    }
                });
            }
            return;
        }

        // A null song is ignored, so currentMusic keeps its previous value.
        if (song != null) {
            currentMusic = song;
            // A running service receives the request as a PlayRequestEvent. Otherwise startService
            // creates the service, and onCreate sets up the player and windows.
            if (YTService.isRunning) {
                EventBus.getDefault().post(new PlayRequestEvent());
            } else {
                context.startService(new Intent(context, YTService.class));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPlaying(PlayRequestEvent e) {
        this.playCurrent();
    }

    /**
     * Plays currentMusic
     */
    private void playCurrent() {
        // Does nothing when currentMusic is null. Otherwise it announces the song, records it in
        // history, loads its video id into the player and refreshes the notification, in that
        // order.
        if (currentMusic != null) {
            EventBus.getDefault().post(new PlayMusicEvent(currentMusic));
            FolderRepository.addSongToHistory(currentMusic);
            player.loadUrl(JsCommands.loadNextVideoCommand(currentMusic.getVideoId()));
            updateNotification(currentMusic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideSmallPlayerAndPause(SmallPlayerVisibilityEvent visibilityEvent) {
        if (visibilityEvent.action == SmallPlayerVisibilityEvent.Action.DISPLAY) {
            if (player != null) {
                player.loadUrl(JsCommands.pauseVideoCommand());
                isPlaying = false;
            }
            if (smallPlayer != null) {
                smallPlayer.setVisibility(View.GONE);
                // updateViewLayout requires smallPlayer to be currently added to the window
                // manager.
                windowManager.updateViewLayout(smallPlayer, smallPlayerParams);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSmallPlayerAndReplay(SmallPlayerVisibilityEvent visibilityEvent) {
        if (visibilityEvent.action == SmallPlayerVisibilityEvent.Action.DISMISS) {
            if (player != null) {
                player.loadUrl(JsCommands.playVideoCommand());
                isPlaying = true;
            }
            if (smallPlayer != null) {
                smallPlayer.setVisibility(View.VISIBLE);
                windowManager.updateViewLayout(smallPlayer, smallPlayerParams);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // Registering with EventBus comes first so the service can receive events from here on.
        // The WebView must exist before initViews, because showSmallPlayer inserts it into
        // playerView. The notification is built last and promotes the service to the foreground.
        super.onCreate();
        EventBus.getDefault().register(this);
        this.player = new WebPlayer(this.getApplicationContext());
        player.setupWebView();
        playerHelper = new PlayerHelper();
        playerHelper.init(this.getApplicationContext());
        YTService.isRunning = true;
        this.initViews();
        this.setupNotification(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            this.handleAction(intent.getAction());
        }
        return START_NOT_STICKY;
    }

    /**
     * Replaces each params field with the LayoutParamsFactory result, passing the current value
     * in. It runs at the start of initViews, before any window is added.
     */
    private void updateLayoutParams() {
        smallPlayerParams = LayoutParamsFactory.withTopStart(smallPlayerParams);
        controlParams = LayoutParamsFactory.orFullScreen(controlParams);
        closeLayoutParams = LayoutParamsFactory.withBottom(closeLayoutParams);
        playerViewParams = LayoutParamsFactory.orMatchParent(playerViewParams);
        fullPlayerParams = LayoutParamsFactory.withLandscape(fullPlayerParams);
        keyLayoutParams = LayoutParamsFactory.orMatchWidthWrapHeight(keyLayoutParams);
    }

    /**
     * Init views
     */
    private void initViews() {
        updateLayoutParams();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout topLayout = null;

        closeLayout = (RelativeLayout) inflater.inflate(R.layout.player_close, null, false);
        // The close target stays invisible until a drag starts in the touch listener.
        closeLayout.setVisibility(View.INVISIBLE);

        smallPlayer = (RelativeLayout) inflater.inflate(R.layout.player_small, null);
        playerView = smallPlayer.findViewById(R.id.player_view);
        playerCover = smallPlayer.findViewById(R.id.player_cover);
        closeButton = smallPlayer.findViewById(R.id.close_btn);
        playerTypeText = smallPlayer.findViewById(R.id.tv_player_type);
        sizeLayout = smallPlayer.findViewById(R.id.ll_player_size);

        closeButton.setOnClickListener(this);

        fullPlayer = (RelativeLayout) inflater.inflate(R.layout.player_full, null, false);
        fullPlayerView = fullPlayer.findViewById(R.id.player_view);
        fullControl = fullPlayer.findViewById(R.id.full_control);

        controlLayout = (RelativeLayout) inflater.inflate(R.layout.playback_control, null, false);
        modeButton = controlLayout.findViewById(R.id.mode);
        fullButton = controlLayout.findViewById(R.id.full);
        playPauseButton = controlLayout.findViewById(R.id.play);
        nextButton = controlLayout.findViewById(R.id.next);
        previousButton = controlLayout.findViewById(R.id.pre);
        powerModeButton = controlLayout.findViewById(R.id.power_mode);
        homeButton = controlLayout.findViewById(R.id.home);
        seekBar = controlLayout.findViewById(R.id.seek_bar);
        // Tints the progress and the thumb white with SRC_IN.
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);

        startTimeText = controlLayout.findViewById(R.id.duration_start);
        endTimeText = controlLayout.findViewById(R.id.duration_end);

        modeButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        powerModeButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    startTimeText.setText(AppUtils.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                startTimeText.setText(AppUtils.formatDuration(seekBar.getProgress()));
                // Progress is in the same units as the current value that onTimeEvent writes into
                // the bar, so it can go straight into the seek command.
                player.loadUrl(JsCommands.seekToCommand(seekBar.getProgress()));
            }
        });

        controlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the control background pauses playback as well as toggling the controls.
                player.loadUrl(JsCommands.pauseVideoCommand());
                toggleControls();
            }
        });

        topLayout = smallPlayer.findViewById(R.id.top_layout);
        final RelativeLayout finalTopLayout = topLayout;
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener means only the first layout's height is kept; later size
                // changes do not update topLayoutHeight.
                finalTopLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topLayoutHeight = finalTopLayout.getMeasuredHeight();
            }
        });

        final RelativeLayout finalCloseLayout = closeLayout;
        closeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finalCloseLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                closeLayoutHeight = finalCloseLayout.getMeasuredHeight();
            }
        });

        smallPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once after smallPlayer is first laid out in its window, then applies the
                // size saved in AppPrefs to sizeLayout.
                smallPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                applySmallPlayerSize(AppPrefs.getSmallPlayerSize(YTService.this));
            }
        });
        /**
         * When in full mode, use YTService.keyLayout to detect user's BACK press.
         */
        keyLayout = new FrameLayout(getApplicationContext()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    //Back event detected
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                        // Tell the framework to start tracking this event.
                        getKeyDispatcherState().startTracking(event, this);
                        return true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        getKeyDispatcherState().handleUpEvent(event);
                        if (event.isTracking() && !event.isCanceled()) {
                            onButtonEvent(new ButtonEvent("BACK"));
                        }
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        };

        showSmallPlayer();
        this.setupTouchListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonEvent(ButtonEvent event) {

        switch (event.getButton()) {
            case "BACK":
                if ("FULL".equals(displayMode)) {
                    showSmallPlayer();
                }
                break;

            case "HOME":
                if ("FULL".equals(displayMode)) {
                    //recovery small window
                    showSmallPlayer();
                }
                break;

            case "RECENT":
                if ("FULL".equals(displayMode)) {
                    //recovery small window
                    showSmallPlayer();
                }
                break;
        }
    }

    /*
        set the small player size from the given size code
     */
    private void applySmallPlayerSize(int sizeCode) {
        int widthDp;
        int heightDp;

        switch (sizeCode) {
            case 260185:
                widthDp = 260;
                heightDp = 178;
                smallPlayerSizeCode = 260185;
                break;
            case 210150:
                widthDp = 210;
                heightDp = 144;
                smallPlayerSizeCode = 210150;
                break;
            case 160110:
                widthDp = 160;
                heightDp = 110;
                smallPlayerSizeCode = 160110;
                break;
            default:
                widthDp = 160;
                heightDp = 110;
                smallPlayerSizeCode = 160110;
                break;
        }

        int widthPx = AppUtils.dpToPx(widthDp, this);
        int heightPx = AppUtils.dpToPx(heightDp, this);
        sizeLayout.getLayoutParams().height = heightPx;
        sizeLayout.getLayoutParams().width = widthPx;
        sizeLayout.requestLayout();
        smallPlayerHeight = heightPx;
    }

    /*
         set the small player size from the given size event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSmallPlayerSize(SmallPlayerSizeEvent sizeEvent) {

        int size = sizeEvent.getSize();
        int widthPx;
        int heightPx;
        int widthDp;
        int heightDp;
        switch (size) {

            case 260185:
                widthDp = 260;
                heightDp = 178;
                smallPlayerSizeCode = 260185;
                break;
            case 210150:
                widthDp = 210;
                heightDp = 144;
                smallPlayerSizeCode = 210150;
                break;
            case 160110:
                widthDp = 160;
                heightDp = 110;
                smallPlayerSizeCode = 160110;
                break;
            default:
                widthDp = 160;
                heightDp = 110;
                smallPlayerSizeCode = 160110;
                break;
        }
        widthPx = AppUtils.dpToPx(widthDp, this);
        heightPx = AppUtils.dpToPx(heightDp, this);
        sizeLayout.getLayoutParams().height = heightPx;
        sizeLayout.getLayoutParams().width = widthPx;
        sizeLayout.requestLayout();
        smallPlayerHeight = heightPx;
    }

    /**
     * Create notification for YTService
     */
    private void setupNotification(Context context) {
        largeNotificationViews = new RemoteViews(context.getPackageName(), R.layout.notification_large);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        smallNotificationViews = new RemoteViews(context.getPackageName(), R.layout.notification_small);
        Intent notificationIntent = new Intent(context, YTService.class);

        // Each button gets its own request code and action string. handleAction matches these
        // exact strings, so renaming one requires the same change there.
        PendingIntent previousIntent = PendingIntent.getService(context,
                1, notificationIntent.setAction("PRE NO"), 0);
        PendingIntent nextIntent = PendingIntent.getService(context,
                2, notificationIntent.setAction("NEXT NO"), 0);
        PendingIntent playPauseIntent = PendingIntent.getService(context,
                3, notificationIntent.setAction("PLAY AND PAUSE"), 0);
        PendingIntent stopIntent = PendingIntent.getService(context,
                4, notificationIntent.setAction("STOP NO"), 0);

        Intent notificationActivity = new Intent(getApplicationContext(), MainActivity.class);
        notificationActivity.setAction("notification source");
        // Tapping the notification body opens MainActivity with the action "notification source".
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(),
                5, notificationActivity, 0);

        largeNotificationViews.setOnClickPendingIntent(R.id.previous_video, previousIntent);
        largeNotificationViews.setOnClickPendingIntent(R.id.pause_play_video, playPauseIntent);
        largeNotificationViews.setOnClickPendingIntent(R.id.next_video, nextIntent);
        largeNotificationViews.setOnClickPendingIntent(R.id.stop_service, stopIntent);

        smallNotificationViews.setOnClickPendingIntent(R.id.pause_play_video, playPauseIntent);
        smallNotificationViews.setOnClickPendingIntent(R.id.stop_service, stopIntent);

        String channelId;
        // From Android O on, a notification must name a channel that exists, so the channel is
        // created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel();
        } else {
            channelId = "com.era.freemusicplayer.streamyoutubeplayer.YTService";
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        notificationBuilder.setSmallIcon(R.drawable.noti_music)
                .setOngoing(false)
                .setCustomBigContentView(largeNotificationViews)
                .setContent(smallNotificationViews)
                .setContentIntent(pendingNotificationIntent);

        notification = notificationBuilder.build();
        // Id 101 is reused by every later notify call, so those calls replace this notification
        // instead of adding new ones.
        startForeground(101, notification);
    }

    // Make sure the app can be notified under Android Oreo.
    public String createNotificationChannel() {

        CharSequence name = "Music Background Service";
        int importance = NotificationManager.IMPORTANCE_NONE;

        String channelId = YTService.class.getCanonicalName();

        NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);

        mChannel.setLightColor(getColor(R.color.colorPrimaryPink));
        // Based on what setting is allowed at the system level, it may be duly ignored.
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(mChannel);
        return channelId;
    }

    private void showControls() {
        // The null check covers calls made before initViews has found the buttons. The same check
        // guards hideControls.
        if (modeButton != null) {
            modeButton.setVisibility(View.VISIBLE);
            playPauseButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            fullButton.setVisibility(View.VISIBLE);
            startTimeText.setVisibility(View.VISIBLE);
            endTimeText.setVisibility(View.VISIBLE);
            powerModeButton.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideControls() {
        if (modeButton != null) {
            modeButton.setVisibility(View.INVISIBLE);
            playPauseButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            previousButton.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            fullButton.setVisibility(View.INVISIBLE);
            startTimeText.setVisibility(View.INVISIBLE);
            endTimeText.setVisibility(View.INVISIBLE);
            powerModeButton.setVisibility(View.INVISIBLE);
            homeButton.setVisibility(View.INVISIBLE);
        }
    }

    private void toggleControls() {
        // playPauseButton's visibility stands for the visibility of all controls. Showing them
        // restarts the 4-second hide timer, and hiding cancels it.
        controlLayout.removeCallbacks(hideControlsRunnable);
        if (playPauseButton.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
            controlLayout.postDelayed(hideControlsRunnable, controlsHideDelay);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadSmallPlayer(ShowPlayerEvent e) {
        showSmallPlayer();
    }

    /**
     * Detaches every view first, because adding a view that already has a parent throws. It then
     * moves the shared WebView into the small player's container and adds the close target and the
     * small player as windows.
     */
    public void showSmallPlayer() {
        displayMode = "SMALL";
        removeAllViews();
        playerView.addView(player.getWebView(), playerViewParams);
        windowManager.addView(closeLayout, closeLayoutParams);
        windowManager.addView(smallPlayer, smallPlayerParams);
    }

    private void openMiddlePlayer() {
        // Removes all floating views and hands the current song to PlayActivity. It does nothing
        // if MIDDLE mode is already set.
        if (!"MIDDLE".equals(displayMode)) {
            displayMode = "MIDDLE";
            removeAllViews();
            PlayActivity.launch(this, currentMusic);
        }
    }

    /**
     * Shows the full player; the event argument is not read.
     */
    private void loadFullPlayer(ShowPlayerEvent e) {
        showFullPlayer();

    }

    public void showFullPlayer() {
        // Uses the same detach-then-add order as showSmallPlayer. keyLayout is added to catch
        // BACK, the controls are shown with their hide timer, the WebView and controlLayout go
        // into the full layout, and the full window is added last.
        if (!"FULL".equals(displayMode)) {
            //Removing views
            displayMode = "FULL";
            this.removeAllViews();
            this.showControls();
            controlLayout.postDelayed(hideControlsRunnable, controlsHideDelay);

            windowManager.addView(keyLayout, keyLayoutParams);
            fullPlayerView.addView(player.getWebView(), playerViewParams);
            fullControl.addView(controlLayout);
            windowManager.addView(fullPlayer, fullPlayerParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeViews(RemoveViewsEvent e) {
        removeAllViews();
    }

    /**
     * Remove all views from the windows manager
     * <p/>
     * This physically removes the UI of the player
     */
    public void removeAllViews() {
        if (fullPlayer != null && fullPlayer.getParent() != null) {
            windowManager.removeView(fullPlayer);
        }
        if (closeLayout != null && closeLayout.getParent() != null) {
            windowManager.removeView(closeLayout);
        }
        if (smallPlayer != null && smallPlayer.getParent() != null) {
            windowManager.removeView(smallPlayer);
        }
        if (keyLayout != null && keyLayout.getParent() != null) {
            windowManager.removeView(keyLayout);
        }
        if (player.getWebView() != null && player.getWebView().getParent() != null) {
            ((ViewGroup) player.getWebView().getParent()).removeView(player.getWebView());
        }
        if (controlLayout != null && controlLayout.getParent() != null) {
            ((ViewGroup) controlLayout.getParent()).removeView(controlLayout);
        }
        if (warningLayout != null && warningLayout.getParent() != null) {
            windowManager.removeView(warningLayout);
        }
    }


    private void handleAction(String action) {
        // Maps the notification action strings to track changes, play/pause, or stopping. The
        // previous action sets previousPressed, as the on-screen button does.
        if ("NEXT NO".equals(action)) {
            this.changeTrack(true);
        } else if ("PLAY AND PAUSE".equals(action)) {
            // Same toggle rule as the on-screen play button: a last state of "2" means send play,
            // anything else means send pause.
            if ("2".equals(playbackState)) {
                player.loadUrl(JsCommands.playVideoCommand());
            } else {
                player.loadUrl(JsCommands.pauseVideoCommand());
            }
        } else if ("PRE NO".equals(action)) {
            previousPressed = true;
            this.changeTrack(false);
        } else if ("STOP NO".equals(action)) {
            this.stopPlayback();
        }
    }

    /**
     * Update the notification
     *
     * @param song The song to be displayed
     */
    private void updateNotification(MusicBean song) {
        if (song != null) {

            String thumbnailURL = song.getThumbnails();
            String title = song.getTitle();
            String channelTitle = song.getChannelTitle();
            // Request.Builder.url throws for a null or malformed URL, so the song's thumbnail
            // value must be a valid http or https URL before the text fields are updated.
            loadThumbnail(thumbnailURL);
            largeNotificationViews.setViewVisibility(R.id.previous_video, View.VISIBLE);
            largeNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);
            largeNotificationViews.setViewVisibility(R.id.next_video, View.VISIBLE);
            smallNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);
            largeNotificationViews.setTextViewText(R.id.title, title);
            largeNotificationViews.setTextViewText(R.id.author, channelTitle);
            smallNotificationViews.setTextViewText(R.id.title, title);
            try {
                notificationManager.notify(101, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Load the thumbnail from the given url and put it on the notification
     *
     * @param url the url of the thumbnail
     */
    private void loadThumbnail(String url) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The response is closed in the finally block whether decoding succeeds or
                        // throws.
                        Bitmap thumbnail = ThumbnailDecoder.decode(response.body().byteStream());
                        largeNotificationViews.setImageViewBitmap(R.id.thumbnail, thumbnail);
                        smallNotificationViews.setImageViewBitmap(R.id.thumbnail, thumbnail);
                        notificationManager.notify(101, notification);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                //Does nothing
            }
        });
    }

    /**
     * Show the warning layout unless the user chose to hide it.
     */
    private void showWarning() {
        // Returns at once if the user has chosen to hide the warning. Otherwise the layout is
        // inflated once and reused, and it is removed first if still attached so that addView
        // below does not throw.
        boolean isWarningHidden = AppPrefs.isWarningDialogHidden(this);
        if (isWarningHidden) {
            return;
        }

        if (warningLayout == null) {
            warningLayout = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.notification_warining, null, false);
        } else if (warningLayout.getParent() != null) {
            windowManager.removeView(warningLayout);
        }

        RelativeLayout showToastLayout = warningLayout.findViewById(R.id.rl_show_toast);
        RelativeLayout okLayout = warningLayout.findViewById(R.id.rl_ok);
        final CheckBox showCheckBox = warningLayout.findViewById(R.id.cb_show);
        // The box starts unchecked every time the warning is shown, even though the saved
        // preference may be different.
        showCheckBox.setChecked(false);

        showToastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the whole row flips the checkbox and saves the new value, so the
                // preference matches what the box shows.
                showCheckBox.setChecked(!showCheckBox.isChecked());
                AppPrefs.setWarningDialogHidden(YTService.this, showCheckBox.isChecked());
            }
        });

        showCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.setWarningDialogHidden(YTService.this, showCheckBox.isChecked());
            }
        });

        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only removes the warning window; the preference was already saved by the
                // checkbox handlers.
                windowManager.removeView(warningLayout);
            }
        });

        warningLayoutParams = LayoutParamsFactory.withCenter(warningLayoutParams);
        windowManager.addView(warningLayout, warningLayoutParams);
    }

    /**
     * Show notification for screen off
     */
    private void showScreenOffNotification() {
        // Returns without changes until setupNotification has run. It hides the three playback
        // buttons and replaces the text with the screen-off messages, keeping the current
        // thumbnail.
        if (largeNotificationViews == null || smallNotificationViews == null || notificationManager == null) {
            return;
        }

        largeNotificationViews.setViewVisibility(R.id.previous_video, View.GONE);
        largeNotificationViews.setViewVisibility(R.id.pause_play_video, View.GONE);
        largeNotificationViews.setViewVisibility(R.id.next_video, View.GONE);
        smallNotificationViews.setViewVisibility(R.id.pause_play_video, View.GONE);

        largeNotificationViews.setTextViewText(R.id.title, getResources().getString(R.string.nav_policy_remind));
        largeNotificationViews.setTextViewText(R.id.author, getResources().getString(R.string.notification_screen_off));
        smallNotificationViews.setTextViewText(R.id.title, getResources().getString(R.string.notification_screen_off));

        notificationManager.notify(101, notification);
    }

    /**
     * Restore the notification of the current song
     * after the screen-off notification was shown
     */
    private void restoreNotification() {
        // Reverses showScreenOffNotification for currentMusic. It does not reload the thumbnail,
        // because the screen-off layout never replaced it.
        if (largeNotificationViews == null || smallNotificationViews == null || notificationManager == null || currentMusic == null) {
            return;
        }

        largeNotificationViews.setViewVisibility(R.id.previous_video, View.VISIBLE);
        largeNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);
        largeNotificationViews.setViewVisibility(R.id.next_video, View.VISIBLE);
        smallNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);

        largeNotificationViews.setTextViewText(R.id.title, currentMusic.getTitle());
        largeNotificationViews.setTextViewText(R.id.author, currentMusic.getChannelTitle());
        smallNotificationViews.setTextViewText(R.id.title, currentMusic.getTitle());

        notificationManager.notify(101, notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sleepStopEvent(SleepEvent sleepEvent) {
        // Any exception from pausing is printed and swallowed, so the sleep event cannot crash the
        // main thread.
        try {
            player.loadUrl(JsCommands.pauseVideoCommand());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param previous whether to go to the previous track
     */
    public void navigateTrack(boolean previous) {
        if (previous) {
            previousPressed = true;
            this.changeTrack(false);
        } else {
            this.changeTrack(true);
        }
    }

    /**
     * toggle play/pause state
     */
    public void togglePlayPause() {
        if ("2".equals(playbackState)) {
            player.loadUrl(JsCommands.playVideoCommand());
        } else {
            player.loadUrl(JsCommands.pauseVideoCommand());
        }
    }

    /**
     * Update play/pause button icon for both floating player and notification
     */
    private void updatePlayPauseIcon(boolean playing) {
        // Switches the on-screen button and both notification layouts to one icon together, then
        // republishes the notification.
        if (playing) {
            playPauseButton.setBackgroundResource(R.drawable.pause);
            largeNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.pause);
            smallNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.pause);
        } else {
            playPauseButton.setBackgroundResource(R.drawable.play);
            largeNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.play);
            smallNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.play);
        }
        notificationManager.notify(101, notification);
    }

    @Override
    public void onClick(View v) {
        // The full button goes from MIDDLE to FULL, and from any other mode back to SMALL. Home
        // opens MainActivity and puts the small player back at x=0, y=0.
        switch (v.getId()) {
            case R.id.close_btn: //Close button clicked
                stopPlayback();
                break;

            case R.id.full: //Full button clicked

                if ("MIDDLE".equals(displayMode)) {
                    showFullPlayer();
                } else {
                    showSmallPlayer();
                }
                break;
            case R.id.home:
                Intent currentIntent = new Intent(getApplicationContext(), MainActivity.class);
                currentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(),
                        0, currentIntent, 0);
                try {
                    resultPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }

                // restore the small window
                showSmallPlayer();
                // The position is reset after showSmallPlayer has re-added smallPlayer, because
                // updateViewLayout needs it attached.
                smallPlayerParams.x = 0;
                smallPlayerParams.y = 0;
                windowManager.updateViewLayout(smallPlayer, smallPlayerParams);
                break;

            case R.id.play: //Play/Pause button clicked
                if ("2".equals(playbackState)) {
                    player.loadUrl(JsCommands.playVideoCommand());
                } else {
                    player.loadUrl(JsCommands.pauseVideoCommand());
                }
                break;

            case R.id.mode: //Mode button clicked
                switchPlayMode();
                break;

            case R.id.next: //Next button clicked
                this.changeTrack(true);
                break;

            case R.id.pre: //Previous button clicked
                this.previousPressed = true;
                this.changeTrack(false);
                break;

            case R.id.power_mode:
                // The flag is set after launching, so the next touch on the player is taken as the
                // power-mode signal; see setupTouchListener.
                this.launchBackgroundActivity();
                powerModeRequested = true;
                break;
        }
    }

    public class LocalBinder extends Binder {
        /**
         * Lets a bound client call this service's methods directly on the same instance.
         */
        YTService getService() {
            // Return this instance of YTService
            return YTService.this;
        }
    }

    public WebPlayer getPlayer() {
        return player;
    }

    /**
     * Cycles the mode and sets the mode button's icon to match. An unknown value is left
     * unchanged, and the method returns the resulting mode.
     */
    public String switchPlayMode() {
        switch (playMode) {
            case "ORDER":
                YTService.playMode = "REPEAT";
                modeButton.setBackgroundResource(R.drawable.repeat_one);
                break;
            case "REPEAT":
                YTService.playMode = "SHUFFLE";
                modeButton.setBackgroundResource(R.drawable.shuffle);
                break;
            case "SHUFFLE":
                YTService.playMode = "ORDER";
                modeButton.setBackgroundResource(R.drawable.repeat);
                break;
        }
        return playMode;
    }

    /**
     * Per-gesture state lives in fields of the anonymous listener. A move of 10 px or more on
     * either axis counts as a drag and shows the close target. Under 7 px on both axes at lift
     * counts as a tap that opens the middle player. For example, a gesture that moved 8 px is
     * neither, so it only repositions the player.
     */
    private void setupTouchListener() {
        playerCover.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0, downY = 0;
            float dragStartX = 0, dragStartY = 0;
            float dragEndX = 0, dragEndY = 0;
            float touchSlop = 10.0f;
            float pressSlop = 7.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The power-mode flag swallows this touch whatever its action, so no drag or tap
                // is handled for it.
                if (powerModeRequested) {
                    EventBus.getDefault().post(new BackgroundModeEvent());
                    powerModeRequested = false;
                    return true;
                }

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // get the x and y position of the touch on the canvas
                        downX = event.getX();
                        downY = event.getY();
                        dragStartX = event.getRawX();
                        dragStartY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (isDragging(dragStartX, event.getRawX(), dragStartY, event.getRawY())) {
                            closeLayout.setVisibility(View.VISIBLE);
                        }
                        //Move the small player
                        int viewX = (int) (event.getRawX() - downX);
                        // getTouchOffset subtracts the top layout height and the status bar so
                        // that the window's y matches the finger.
                        int viewY = (int) (event.getRawY() - downY) - getTouchOffset();
                        // Alpha 0.5 marks the player as over the close zone. For example, with
                        // screenHeight 2000, smallPlayerHeight 300, closeLayoutHeight 200 and
                        // statusBarHeight 60, the limit is 1500, so any viewY above 1440 dims the
                        // close target.
                        if (PlayModes.statusBarHeight + viewY > (PlayModes.screenHeight - smallPlayerHeight - closeLayoutHeight)) {
                            closeLayout.setAlpha(0.5f);
                        } else {
                            closeLayout.setAlpha(1f);
                        }
                        smallPlayerParams.x = viewX;
                        smallPlayerParams.y = viewY;

                        break;
                    case MotionEvent.ACTION_UP:
                        //Hide the close button
                        dragEndX = (int) event.getRawX();
                        dragEndY = (int) event.getRawY();
                        // Alpha doubles as the close-zone flag. Exact float comparison is reliable
                        // here because only 0.5f and 1f are ever assigned.
                        if (closeLayout.getAlpha() == 0.5f) {
                            stopPlayback();
                        }
                        closeLayout.setVisibility(View.INVISIBLE);

                        // A tap compares raw positions at down and up, so a drag that ends where
                        // it started also counts as a tap.
                        if (isTap(dragStartX, dragEndX, dragStartY, dragEndY)) {
                            //Opening Activity_play
                            openMiddlePlayer();
                        }

                        break;
                }

                //Redraw the small_layout
                windowManager.updateViewLayout(smallPlayer, smallPlayerParams);
                return true;
            }

            // True only when both axes moved less than pressSlop (7 px).
            private boolean isTap(float x1, float x2, float y1, float y2) {
                float dx = Math.abs(x1 - x2);
                float dy = Math.abs(y1 - y2);
                // This is equivalent to dx < pressSlop && dy < pressSlop.
                return !(dx >= pressSlop) && !(dy >= pressSlop);
            }

            // True when either axis moved at least touchSlop (10 px).
            private boolean isDragging(float x1, float x2, float y1, float y2) {
                float dx = Math.abs(x1 - x2);
                float dy = Math.abs(y1 - y2);
                return dx >= touchSlop || dy >= touchSlop;
            }
        });
    }

    /**
     * Stop YTService
     */
    private void stopPlayback() {
        //Show ad if necessary
        if (AppPrefs.isBaseFlag7(this.getApplicationContext())) {
            ShowAd.relaunch(this.getApplicationContext());
        }
        YTService.isRunning = false;

        removeAllViews();
        PlayQueue.getInstance().clear();
        this.stopSelf();
    }

    @Override
    public void onDestroy() {
        // Clears the queue, detaches every window, releases the player and helper, and unregisters
        // from EventBus before marking the service as stopped.
        super.onDestroy();
        // Clear all views from window
        PlayQueue.getInstance().clear();
        this.removeAllViews();
        this.player.release();
        playerHelper.release(getApplicationContext());
        EventBus.getDefault().unregister(this);
        YTService.isRunning = false;
    }

    /**
     * Sum used to convert a raw screen y into the small player's window y during a drag.
     */
    private int getTouchOffset() {
        return topLayoutHeight + PlayModes.statusBarHeight;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockEvent(LockEvent event) {

        if (YTService.isRunning) {
            if (event.isLocked()) {
                pendingNotificationRefresh = true;
                player.loadUrl(JsCommands.pauseVideoCommand());
                showWarning();
                showScreenOffNotification();
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context.
     * Afterwards the small player is re-shown and reset to x=0, y=0.
     */
    public void launchBackgroundActivity() {
        Intent currentIntent = new Intent(getApplicationContext(), BlcakgroundActivity.class);
        currentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(),
                0, currentIntent, 0);
        try {
            resultPendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

        showSmallPlayer();
        smallPlayerParams.x = 0;
        smallPlayerParams.y = 0;
        windowManager.updateViewLayout(smallPlayer, smallPlayerParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(CurrentTimeEvent event) {

        int current = event.getCurrent();
        int duration = event.getDuration();
        startTimeText.setText(AppUtils.formatDuration(current));
        if (!endTimeText.getText().equals(AppUtils.formatDuration(duration))) {
            endTimeText.setText(AppUtils.formatDuration(duration));
        }
        if (seekBar.getMax() != duration) {
            seekBar.setMax(duration);
        }
        seekBar.setProgress(current);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateEvent(PlayerStateEvent event) {
        if (!YTService.isRunning) {
            return;
        }

        switch (event.getState()) {
            case "0":
                changeTrack(true);
                break;
            case "1":
                playbackState = "1";
                if (pendingNotificationRefresh) {
                    this.restoreNotification();
                    pendingNotificationRefresh = false;
                }
                updatePlayPauseIcon(true);
                isPlaying = true;
                break;
            case "2":
                playbackState = "2";
                updatePlayPauseIcon(false);
                isPlaying = false;
                break;
            case "9":
                playNextTrack();
                break;
            case "10":
                playCurrent();
                break;
        }
    }

    /**
     * Change the song
     * <p/>
     * If the PlayMode is SHUFFLE, the song will be selected randomly from the playList.
     * If the PlayMode is ORDER, the next song is the song next to the currently playing song in the playList.
     * If the current song is not in the playList, the first song will be played.
     *
     * @param next true if the next track is desired, otherwise, previous track will be played
     */
    public void changeTrack(boolean next) {
        int position;
        switch (playMode) {
            case "ORDER":
                position = PlayQueue.getInstance().indexOf(currentMusic);
                if (position != -1) {
                    if (next) {
                        position = (position + 1) % PlayQueue.getInstance().size();
                    } else {
                        position = (position - 1 + PlayQueue.getInstance().size()) % PlayQueue.getInstance().size();
                    }
                } else {
                    position = 0;
                }
                currentMusic = PlayQueue.getInstance().getItem(position);
                break;
            case "REPEAT":
                //Does not change track
                break;
            case "SHUFFLE":
                position = (int) (Math.random() * PlayQueue.getInstance().size());
                currentMusic = PlayQueue.getInstance().getItem(position);
                break;
        }
        playCurrent();
    }

    private void playNextTrack() {
        // Shows the error toast first. A queue of exactly one song stops here instead of reloading
        // the same failing song. Otherwise it moves in the direction of the last request and
        // clears previousPressed.
        ToastUtils.showPlaybackErrorToast();
        if (PlayQueue.getInstance().size() == 1) {
            return;
        }
        if (previousPressed) {
            this.changeTrack(false);
            previousPressed = false;
        } else {
            this.changeTrack(true);
        }
    }
}
