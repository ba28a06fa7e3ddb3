/*
 * Bottom sheet of actions for the track in the player: play now, add to a playlist and delete. The
 * track comes in through the arguments and is read in onCreate. onAttach picks the Listener from
 * the parent fragment or, when there is no parent, from the activity. Delete changes no storage
 * here; it hands the track to the Listener, and the host decides what removal means.
 */
package com.zalveren.freemusic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.player.YTService;

public class BottomPlayMoreDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    Unbinder unbinder;
    @BindView(R.id.ll_play_now)
    LinearLayout mLlPlayNow;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.ll_add_playlist)
    LinearLayout mLlAddPlaylist;
    private MusicBean music;
    private Listener listener;

    public static BottomPlayMoreDialog newInstance(MusicBean selectedVideo) {
        BottomPlayMoreDialog dialog = new BottomPlayMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", selectedVideo);

        dialog.setArguments(bundle);
        return dialog;
    }

    public interface Listener {
        void onDelete(MusicBean selectedVideo);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the sheet comes from newInstance, which supplies the arguments and the
        // "video" key.
        this.music = getArguments().getParcelable("video");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment f = getParentFragment();
        if (f != null) {
            if (f instanceof Listener) {
                listener = (Listener) f;
            }
        } else if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.player_bottom_sheet, container, false);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ll_play_now)
    public void onMLlPlayNowClicked() {

        // Unlike BottomMoreDialog, play now starts the service without adding the track to
        // PlayQueue.
        YTService.start(getContext(),music);
        dismiss();
    }


    @OnClick(R.id.ll_delete)
    public void onMLlDeleteClicked() {
        // Passes the track itself so the host knows which one to delete.
        listener.onDelete(music);
        dismiss();
    }

    @OnClick(R.id.ll_add_playlist)
    public void onMLlAddPlaylistClicked() {
        try {
            // Shown through the framework FragmentManager because AddToPlaylistDialog is a
            // framework DialogFragment. A failure is printed, and the sheet closes anyway.
            AddToPlaylistDialog.newInstance(music).show(getActivity().getFragmentManager(), "add");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }
}
