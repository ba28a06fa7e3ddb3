/*
 * Shows the user's folders, with the history folder left out, in a vertical list, and files the
 * given track in whichever folder is tapped. newInstance puts the track in the arguments under
 * "video". onCreateView binds the views, reads the track back and fills the list. The click
 * handler saves the track through FolderRepository and closes the dialog. The binder from
 * onCreateView is kept so onDestroyView can release the bound views.
 */
package com.zalveren.freemusic.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.PlaylistAdapter;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.module.MusicBean;

import java.util.List;

public class AddToPlaylistDialog extends DialogFragment {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    Unbinder unbinder;
    /**
     * Read from the arguments in onCreateView, and null until then.
     */
    MusicBean selectedMusic;
    List<Folder> folders;

    public static AddToPlaylistDialog newInstance(MusicBean music) {
        Bundle args = new Bundle();
        args.putParcelable("video", music);
        AddToPlaylistDialog fragment = new AddToPlaylistDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.add_to_playlist, container, false);

        unbinder = ButterKnife.bind(this, v);
        // Precondition: the dialog comes from newInstance, which supplies both the arguments and
        // the "video" key read here.
        selectedMusic = getArguments().getParcelable("video");

        folders = FolderRepository.getUserFoldersExceptHistory();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvPlaylist.setLayoutManager(linearLayoutManager);
        mRvPlaylist.setAdapter(new PlaylistAdapter(folders, getActivity(), new PlaylistAdapter.FolderClickListener() {
            @Override
            public void onFolderClick(Folder folder) {
                // One tap both saves and closes, so one opening of the dialog files the track in
                // at most one folder.
                FolderRepository.addSongToFolder(selectedMusic, folder);
                getDialog().dismiss();

            }
        }));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
