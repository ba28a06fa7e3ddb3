/*
 * Shows a two-button dialog and reports the choice to a listener. newInstance puts title and
 * content in the arguments bundle, onCreate reads them back, and onCreateDialog fills the
 * dialog_toast layout with them. Each button calls onConfirmed with true or false, if a listener
 * is set, then dismisses. The listener is a plain field set through setListener, so a fragment
 * recreated by the framework starts without one and its buttons only dismiss.
 */
package com.zalveren.freemusic.util;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zalveren.freemusic.R;

/**
 * Dialog for confirming some action
 */
public class ConfirmDialogFragment extends DialogFragment {
    public interface ConfirmListener {
        void onConfirmed(boolean confirmed);
    }

    ConfirmListener listener;
    String title;
    String content;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The only path that sets the arguments onCreate needs; a fragment made with the plain
     * constructor has null arguments and fails in onCreate.
     */
    public static ConfirmDialogFragment newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Keys must match those written in newInstance; a missing key leaves null text.
        title = args.getString("title");
        content = args.getString("content");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog();
    }

    private AlertDialog buildDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());

        // Inflated with no parent because the builder attaches the view itself through setView.
        View dialogView = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_toast, null);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        // Set content
        TextView titleView = dialogView.findViewById(R.id.title);
        TextView contentView = dialogView.findViewById(R.id.content);
        Button confirmButton = dialogView.findViewById(R.id.dialog_confirm);
        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel);
        titleView.setText(title);
        contentView.setText(content);

        // Set click listeners
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmed(true);
                }
                // Dismisses after the callback, so the listener runs while the dialog is still
                // shown.
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmed(false);
                }
                dismiss();
            }
        });

        dialog.setCancelable(false);

        return dialog;
    }
}
