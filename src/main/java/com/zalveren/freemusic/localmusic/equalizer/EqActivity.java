/*
 * Builds the equalizer screen at run time. For each band of an Equalizer attached to the session
 * that PlaylistManager reports, it adds a label with the band's centre frequency and a SeekBar
 * that sets that band's level. The Equalizer is kept in a field so onDestroy can release it.
 */
package com.zalveren.freemusic.localmusic.equalizer;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.BaseActivity_joy;
import com.zalveren.freemusic.localmusic.playing.PlaylistManager;

/**
 * The equalizer of the song playing: one slider per band of the player's audio session, each
 * setting that band's level.
 */
public class EqActivity extends BaseActivity_joy {

    private Equalizer equalizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq);
        LinearLayout bands = findViewById(R.id.eq_bands);

        // Created with priority 0 on the playing session. The level range and the band count are
        // read from this object.
        equalizer = new Equalizer(0, PlaylistManager.getInstance().getAudioSessionId());
        equalizer.setEnabled(true);
        final short minLevel = equalizer.getBandLevelRange()[0];
        short maxLevel = equalizer.getBandLevelRange()[1];
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            final short thisBand = band;
            TextView label = new TextView(this);
            // getCenterFreq returns milliHertz, so integer division by 1000 gives Hz; for example,
            // 60000 shows as "60 Hz".
            label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            SeekBar level = new SeekBar(this);
            // A SeekBar starts at 0, so progress is the level minus minLevel. For a range of -1500
            // to 1500 millibels, the bar runs from 0 to 3000.
            level.setMax(maxLevel - minLevel);
            // a new equalizer on the session starts flat, at 0 millibels
            level.setProgress(-minLevel);
            level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Adds minLevel back to turn progress into millibels; on that range, progress
                    // 1500 sets 0. The progress is set before this listener exists, so it does not
                    // fire at start.
                    equalizer.setBandLevel(thisBand, (short) (progress + minLevel));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(label);
            bands.addView(level);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        equalizer.release();
    }
}
