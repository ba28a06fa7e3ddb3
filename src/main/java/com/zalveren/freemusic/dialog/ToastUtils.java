/*
 * Shows short toasts built from the app's custom toast layout, centered vertically. They use the
 * application-wide context, so callers need no activity. The two methods differ only in where the
 * text comes from.
 */
package com.zalveren.freemusic.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.app_joy.AppContext;

public class ToastUtils {

    public static void showPlaybackErrorToast() {

        // Inflated with a null parent because the toast owns the view.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.toast, null);
        TextView text = view.findViewById(R.id.tv_message);
        text.setText(AppContext.getContext().getString(R.string.playback_error));
        Toast toast = new Toast(AppContext.getContext());
        // Zero x and y offsets leave the toast exactly at the vertical center.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showToast(String msg)
    {
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.toast, null);
        TextView text = view.findViewById(R.id.tv_message);
        text.setText(msg);
        Toast toast = new Toast(AppContext.getContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
