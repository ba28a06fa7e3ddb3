/*
 * Static helpers with no shared state apart from the suffix table: an asynchronous HTTP GET, the
 * installed version name and UI language, compact and clock-style number formatting, a share
 * chooser and dp-to-pixel conversion.
 */
package com.zalveren.freemusic.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.module.MusicBean;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppUtils {

    /**
     * Each call makes a new OkHttpClient; enqueue returns at once and the callback runs later on
     * an OkHttp worker thread, not the main thread.
     */
    public static void fetchAsync(String url, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(callback);
    }

    public static String getVersionName(Context activityContext) {
        // Any failure, including a missing package entry, yields null instead of an exception.
        try {
            PackageInfo packageInfo = activityContext.getPackageManager().getPackageInfo(activityContext.getPackageName(), 0);
            return packageInfo.versionName;

        } catch (Exception e) {
            return null;
        }
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Keys are powers of 1000; floorEntry picks the largest one not above the value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static
    {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Example: 1234 takes the 1000 / k entry, truncated = 1234 / 100 = 12, shown as 1.2k; 15000
     * gives 150, which is 100 or more, so 15k. Values under 1000 print unchanged.
     */
    public static String formatCount(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) {
            // Long.MIN_VALUE cannot be negated, so it is formatted as one more than itself, giving
            // -9.2E.
            return formatCount(Long.MIN_VALUE + 1);
        }
        if (value < 0) {
            return "-" + formatCount(-value);
        }
        if (value < 1000) {
            return Long.toString(value); //deal with easy case
        }

        Map.Entry<Long, String> entry = suffixes.floorEntry(value);
        Long divideBy = entry.getKey();
        String suffix = entry.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only for one-digit leading parts with non-zero tenths: 1000 gives 10,
        // 10 / 10d equals 1, so 1k.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * duration is in seconds: 3725 gives hours 1, minutes 2, seconds 5 and prints 1:02:05 with a
     * leading space from %2d, while 125 prints 02:05.
     */
    public static String formatDuration(int duration) {
        int seconds = duration % 60;
        duration /= 60;
        int minutes = duration % 60;
        duration /= 60;
        int hours = duration;
        return hours != 0 ? String.format("%2d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Offers the song's title and YouTube link to the app the user picks.
     */
    public static void share(Context context, MusicBean music) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, music.getTitle() + " https://www.youtube.com/watch?v=" + music.getVideoId());
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
    }

    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.625 is 26.25, plus 0.5
        // is 26.75, cast to 26.
        return (int)((float) dp * density + 0.5f);
    }
}
