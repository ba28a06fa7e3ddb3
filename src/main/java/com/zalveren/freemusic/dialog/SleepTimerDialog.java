package com.zalveren.freemusic.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.prefs.AppPrefs;
import com.zalveren.freemusic.view.CircularSeekBar;

import java.util.Timer;
import java.util.TimerTask;

public class SleepTimerDialog extends androidx.fragment.app.b {

    private boolean running = false;
    private Timer timer;
    int remainingSeconds;
    CircularSeekBar seekBar;
    TextView timeText;
    SwitchCompat switchView;


    @Override
    public Dialog a(Bundle savedInstanceState) {
        return buildDialog();
    }

    private androidx.appcompat.app.b buildDialog() {
        androidx.appcompat.app.b.a_2 builder = new androidx.appcompat.app.b.a_2(o());

        View view = o().getLayoutInflater().inflate(R.layout.dialog_sleep, null);
        builder.b(view);

        androidx.appcompat.app.b dialog = builder.b();

        dialog.setTitle(a(R.string.sleep_timer));

        seekBar = (CircularSeekBar) view.findViewById(R.id.timeSeekBar);
        timeText = (TextView) view.findViewById(R.id.timeText);
        switchView = (SwitchCompat) view.findViewById(R.id.checkbox);

        // The switch state comes from the stored sleep flag, so a reopened dialog shows whether a
        // timer was on.
        running = AppPrefs.isSleepFlag();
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
            String str = (seekBar.getProgress() + 1) * 5 + " " + a(R.string.sleep_unit);
            timeText.setText(str);
        } else {
            timeText.setText(formatTime(remainingSeconds));
        }
    }

    private void startTimer() {
        timer = new Timer();
        // The count drops by one each second after a 100 ms delay; the text update is posted to
        // the UI thread because TimerTask runs on its own thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                remainingSeconds--;
                o().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTimeText();
                    }
                });
            }
        }, 100, 1000);
    }

    private String formatTime(int totalSeconds) {
        // For example, 3725 seconds formats as 01:02:05; hours are not capped at 24.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
