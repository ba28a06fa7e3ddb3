/*
 * Bottom sheet of actions for one track: play now, add to the queue, add to a playlist, remove
 * from a playlist and share. The track, whether the delete row shows and the playlist to remove it
 * from travel in the arguments and are read in onCreate. onViewCreated then shows or hides the
 * delete row. Each click handler acts on that track and closes the sheet. Delete also reports back
 * through Listener, which onAttach takes from the parent fragment or, when there is no parent,
 * from the activity.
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
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.player.PlayQueue;
import com.zalveren.freemusic.player.YTService;
import com.zalveren.freemusic.util.AppUtils;

public class BottomMoreDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    private Listener listener;
    private MusicBean music;
    private boolean containsDelete;
    /**
     * Only newInstanceWithPlaylist sets this; newInstance leaves it null. Delete removes the track
     * from this folder.
     */
    private Folder playlist;
    Unbinder unbinder;


    @BindView(R.id.ll_play_now)
    LinearLayout mLlPlayNow;
    @BindView(R.id.ll_add_queue)
    LinearLayout mLlAddQueue;
    @BindView(R.id.ll_add_playlist)
    LinearLayout mLlAddPlaylist;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;

    public static BottomMoreDialog newInstance(MusicBean selectedVideo, boolean containsDelete) {
        BottomMoreDialog bottomMoreDialog = new BottomMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", selectedVideo);
        bundle.putBoolean("contains_delete", containsDelete);
        bottomMoreDialog.setArguments(bundle);
        return bottomMoreDialog;
    }

    /**
     * Use this factory when the delete row may show, since onMLlDeleteClicked removes the track
     * from the playlist passed here.
     */
    public static BottomMoreDialog newInstanceWithPlaylist(MusicBean selectedVideo, boolean containsDelete, Folder playlist) {
        BottomMoreDialog bottomMoreDialog = new BottomMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", selectedVideo);
        bundle.putBoolean("contains_delete", containsDelete);
        // The key says name, but it stores the whole Folder parcelable, and onCreate reads it back
        // as one.
        bundle.putParcelable("playlist_name", playlist);
        bottomMoreDialog.setArguments(bundle);
        return bottomMoreDialog;
    }

    public interface Listener {
        void onDeleted();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.music = getArguments().getParcelable("video");
            this.containsDelete = getArguments().getBoolean("contains_delete");
            this.playlist = getArguments().getParcelable("playlist_name");
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment takes priority and the activity is tried only when there is no parent,
        // so a parent that does not implement Listener leaves listener unset.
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
        View v = inflater.inflate(R.layout.bottom_playlist, container, false);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has bound mLlDelete and after onCreate has read containsDelete.
        if (containsDelete) {
            mLlDelete.setVisibility(View.VISIBLE);
        } else {
            mLlDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ll_play_now)
    public void onMLlPlayNowClicked() {
        // The track is queued first and then handed to YTService to start playing.
        PlayQueue.getInstance().add(this.music);
        YTService.start(getContext(),music);
        dismiss();
    }

    @OnClick(R.id.ll_add_queue)
    public void onMLlAddQueueClicked() {
        PlayQueue.getInstance().add(this.music);
        dismiss();
    }

    @OnClick(R.id.ll_add_playlist)
    public void onMLlAddPlaylistClicked() {
        try {
            // AddToPlaylistDialog is a framework DialogFragment, so it must be shown through the
            // activity's framework FragmentManager, not this sheet's androidx one. A failure is
            // only printed, and the sheet still closes.
            AddToPlaylistDialog.newInstance(music).show(getActivity().getFragmentManager(), "add");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    @OnClick(R.id.ll_delete)
    public void onMLlDeleteClicked() {
        FolderRepository.removeSongFromFolder(this.music, playlist);
        // Called only after the removal, so the host sees the updated folder when it reacts.
        listener.onDeleted();
        dismiss();
    }

    @OnClick(R.id.ll_share)
    public void onMLlShareClicked() {
        AppUtils.share(getContext(), music);
        dismiss();


    }


}
