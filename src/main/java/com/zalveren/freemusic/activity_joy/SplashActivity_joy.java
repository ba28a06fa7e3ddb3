/*
 * Runs a splash screen that waits for a native ad, stores screen and system-bar sizes for later
 * use, and copies a remote boolean flag into preferences. Three paths lead to MainActivity through
 * goToMain: a 9-second timeout posted on the handler, a failed ad load, or a tap on the enter
 * layout. A loaded ad instead cancels the timeout and shows the ad with a 6-second countdown,
 * after which the user must tap. The handler and the countdown timer are the shared state that
 * goToMain and onDestroy cancel, so a leftover timer cannot act after the screen is gone.
 */
package com.zalveren.freemusic.activity_joy;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.ads.AdConfig;
import com.zalveren.freemusic.ads.AdListener;
import com.zalveren.freemusic.ads.NativeAdLoader;
import com.zalveren.freemusic.main_joy.MainActivity;
import com.zalveren.freemusic.player.PlayModes;
import com.zalveren.freemusic.prefs.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity_joy extends BaseActivity_joy {

    @BindView(R.id.app_background) RelativeLayout mAppBackground;
    @BindView(R.id.enter_layout) LinearLayout mEnterLayout;
    @BindView(R.id.top_layout) RelativeLayout mTopLayout;
    @BindView(R.id.ad_container) LinearLayout mAdContainer;
    @BindView(R.id.tv_time_count) TextView mTvTimeCount;
    @BindView(R.id.arrow) ImageView mArrow;

    NativeAdLoader adLoader;

    CountDownTimer countDownTimer;

    /**
     * Reacts only to message 999, the timeout posted in onCreate. Every
     * removeCallbacksAndMessages(null) call drops it along with anything else queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == 999) {
                goToMain();
            }
        }
    };

    /**
     * Reads the joy_music document of the MUSIC_TAG collection once and copies its tag value into
     * AppPrefs base flag 1. If the read fails, the document is absent, or tag cannot be read as a
     * boolean, the stored flag is left unchanged. The result arrives asynchronously, so it may
     * land after this screen has moved on.
     */
    private void fetchRemoteConfig(){
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("MUSIC_TAG").document("joy_music").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    final DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        final JSONObject jsonObject = new JSONObject(document.getData());

                        boolean tag = false;
                        try {
                            tag = jsonObject.getBoolean("tag");
                            AppPrefs.setBaseFlag1(SplashActivity_joy.this, tag);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.d("SplashActivity_joy", "DocumentSnapshot data: " + document.getData());
                    } else {
                        Log.d("SplashActivity_joy", "No such document");
                    }
                } else {
                    Log.d("SplashActivity_joy", "get failed with ", task.getException());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        loadNativeAd();

        // Metrics must be read before the padding call below, which uses the status bar height
        // they store.
        readScreenMetrics();
        fetchRemoteConfig();

        mTopLayout.setPadding(0, PlayModes.statusBarHeight, 0, 0);

        // Go on to the main screen if no ad has arrived in time
        handler.sendEmptyMessageDelayed(999, 9000);
    }

    private void loadNativeAd(){
        adLoader = new NativeAdLoader();
        adLoader.load(SplashActivity_joy.this, AdConfig.splashNativeId, mAdContainer, R.layout.admob_native_splash, new AdListener() {
            @Override
            public void onAdLoaded() {
                // A late callback after leaving the screen, or to a screen recreated since, is
                // ignored.
                if(isFinishing() || isDestroyed()) return;

                // Dropping the pending timeout keeps the ad on screen instead of jumping to
                // MainActivity when the 9 seconds run out.
                handler.removeCallbacksAndMessages(null);
                mAppBackground.setVisibility(View.GONE);
                mTopLayout.setVisibility(View.VISIBLE);
                mArrow.setVisibility(View.VISIBLE);
                mTvTimeCount.setVisibility(View.GONE);

                mAdContainer.setVisibility(View.VISIBLE);
                animateIn(mAdContainer);

                // Together with the lines above, the countdown text ends up visible and the arrow
                // hidden until the timer finishes.
                mArrow.setVisibility(View.GONE);
                mTvTimeCount.setVisibility(View.VISIBLE);

                // Counts down 6 seconds in 1-second ticks and shows whole seconds left using
                // integer division; for example, 4500 ms left shows 4. When it ends, the countdown
                // text is swapped for the arrow.
                countDownTimer = new CountDownTimer(6000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Skips view updates once the screen is on its way out.
                        if(isFinishing()) return;
                        mTvTimeCount.setText(millisUntilFinished / 1000 + "");
                    }

                    @Override
                    public void onFinish() {
                        if(isFinishing()) return;

                        mArrow.setVisibility(View.VISIBLE);
                        mTvTimeCount.setVisibility(View.GONE);
                    }
                }.start();
            }

            @Override
            public void onAdFailed() {
                if(isFinishing() || isDestroyed()) return;

                // A failed ad does not wait out the timeout; the pending message is removed before
                // navigating.
                handler.removeCallbacksAndMessages(null);
                goToMain();
            }
        });
    }

    /**
     * Lets the user leave at any time, before or after the ad appears.
     */
    @OnClick(R.id.enter_layout) public void onViewClicked() {
        goToMain();
    }

    private void goToMain(){
        // Cancelling the timer and clearing the handler stops the timeout from starting
        // MainActivity a second time, and stops the timer from touching views after finish.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * A screen left or recreated before the ad arrives drops its countdown and timeout, so only
     * the screen still showing goes on to MainActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void animateIn(View view) {
        // Fades the view from transparent to opaque while sliding it up from 1000 pixels below its
        // place, both over 1000 ms.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view,"alpha",  0f, 1f).setDuration(1000);
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(view,"translationY",  1000, 0).setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeIn, moveIn);
        animatorSet.start();
    }

    /**
     * Looks up the status bar and navigation bar heights as platform dimension resources and reads
     * the display size in pixels. It stores all four values in PlayModes' static fields, where
     * onCreate and other code read them.
     */
    private void readScreenMetrics(){
        final Resources resources = getResources();
        int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
        PlayModes.statusBarHeight = resources.getDimensionPixelSize(statusBarId);
        int navigationBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        PlayModes.navigationBarHeight = resources.getDimensionPixelSize(navigationBarId);

        final Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        PlayModes.screenWidth = point.x;
        PlayModes.screenHeight = point.y;
    }
}
