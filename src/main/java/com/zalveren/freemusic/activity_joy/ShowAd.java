/*
 * Opens a blank screen that shows an interstitial ad that is already loaded. It closes itself when
 * no ad is ready, or once the user returns from the ad.
 */
package com.zalveren.freemusic.activity_joy;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.ads.InterstitialAds;

public class ShowAd extends Activity {

	/**
	 * Counts onResume calls; the first one comes right after onCreate, before the ad is dismissed.
	 */
	private int resumeCount = 0;

	public static void relaunch(Context context) {
		Intent intent = new Intent(context, ShowAd.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// NEW_TASK lets a non-activity context start this screen, and SINGLE_TOP reuses the screen
		// when it is already on top.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

		try {
			contentIntent.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_ad);

		if (InterstitialAds.getInstance(this).showAdIfLoaded() == false) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The second resume means the user came back from the ad
		resumeCount++;
		if (resumeCount >= 2) {
			finish();
		}
	}
}
