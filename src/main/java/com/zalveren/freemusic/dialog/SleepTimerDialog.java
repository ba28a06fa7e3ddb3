package com.zalveren.freemusic.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.event.SleepEvent;
import com.zalveren.freemusic.prefs.AppPrefs;
import com.zalveren.freemusic.view.CircularSeekBar;

import org.greenrobot.eventbus.EventBus;

public class SleepTimerDialog extends DialogFragment {

    private boolean running = false;
    private final Handler timer = new Handler(Looper.getMainLooper());
    int remainingSeconds;
    CircularSeekBar seekBar;
    TextView timeText;
    SwitchCompat switchView;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept over a screen turn, so the countdown and its count go on in the new dialog.
        setRetainInstance(true);
        return buildDialog();
    }

    private AlertDialog buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_sleep, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();

        dialog.setTitle(getString(R.string.sleep_timer));

        seekBar = view.findViewById(R.id.timeSeekBar);
        timeText = view.findViewById(R.id.timeText);
        switchView = view.findViewById(R.id.checkbox);

        // The switch state comes from the stored sleep flag, so a turned dialog shows its timer
        // on; a flag left with no count of this dialog behind it (the app was ended) shows off.
        running = AppPrefs.isSleepFlag() && remainingSeconds > 0;
        switchView.setChecked(running);

        seekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
                updateTimeText();
            }
        });
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                running = switchView.isChecked();
                Log.d("SleepDialog", "onClick: set running " + running);
                AppPrefs.setSleepFlag(running);
                if (running) {
                    // minutes to seconds
                    remainingSeconds = remainingSeconds * 60;
                    startTimer();
                } else {
                    stopTimer();
                    updateTimeText();
                }
            }
        });

        updateTimeText();

        return dialog;
    }

    private void updateTimeText() {
        if (!running) {
            // Each seek bar step is five units counted from 5: progress 0 gives 5, progress 3
            // gives 20.
            remainingSeconds = (seekBar.getProgress() + 1) * 5;
            String label = (seekBar.getProgress() + 1) * 5 + " " + getString(R.string.sleep_unit);
            timeText.setText(label);
        } else {
            timeText.setText(formatTime(remainingSeconds));
        }
    }

    private void startTimer() {
        // The count drops by one each second on the UI thread; at zero the timer stops and
        // SleepEvent tells the players to stop.
        timer.postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds > 0) {
                updateTimeText();
                timer.postDelayed(this, 1000);
            } else {
                switchView.setChecked(false);
                stopTimer();
                updateTimeText();
                EventBus.getDefault().post(new SleepEvent());
            }
        }
    };

    /**
     * Switching off, reaching zero or closing the dialog ends the countdown.
     */
    private void stopTimer() {
        timer.removeCallbacks(tick);
        running = false;
        AppPrefs.setSleepFlag(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    private String formatTime(int totalSeconds) {
        // For example, 3725 seconds formats as 01:02:05; hours are not capped at 24.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
