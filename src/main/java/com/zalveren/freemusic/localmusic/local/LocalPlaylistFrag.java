/*
 * Lists local playlist folders read from LocalMusicRepository and offers a row for creating one.
 * loadFolders shows the spinner and hides the content, queries on a plain thread, then moves to
 * the UI thread and posts showFolders 100 ms later. Creating a folder through the dialog and
 * deleting one through the adapter both call loadFolders again. The list is therefore always
 * rebuilt from the repository and never patched in place. ButterKnife binds the views before the
 * listener is set or any load starts.
 */
package com.zalveren.freemusic.localmusic.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.dialog.CreatePlaylistDialogs;
import com.zalveren.freemusic.dialog.DialogCallback;
import com.zalveren.freemusic.localmusic.localdb.LocalFolder;
import com.zalveren.freemusic.localmusic.localdb.LocalMusicRepository;
import com.zalveren.freemusic.localmusic.view.LocalFolderAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocalPlaylistFrag extends Fragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.rl_create_folder)
    RelativeLayout rlCreateFolder;
    /**
     * The loader thread writes this and showFolders reads it on the UI thread. The handoff happens
     * through runOnUiThread followed by postDelayed.
     */
    private List<LocalFolder> folders = new ArrayList<>();
    LocalFolderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_local_playlist, container, false);

        // Must run before the click listener and loadFolders below, because both use the bound
        // fields.
        ButterKnife.bind(this, v);

        rlCreateFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only onCreate reloads the folders; cancelling leaves the current list unchanged.
                CreatePlaylistDialogs.createPlaylistDialog(getActivity(), new DialogCallback() {
                    @Override
                    public void onCreate() {
                        loadFolders();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, true).show();
            }
        });

        loadFolders();
        return v;
    }

    private void loadFolders() {
        // Hides the create row and the list while loading; showFolders makes both visible again.
        progress.setVisibility(View.VISIBLE);
        rlCreateFolder.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                //初始化歌单
                folders = LocalMusicRepository.getAllFolders();
                // The host may already be gone when the query ends; in that case the result is
                // dropped and nothing is shown. It is read once, as it may go at any moment.
                final FragmentActivity activity = getActivity();
                if (activity != null) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Skips rendering if the bound list view is null by the time this runs
                            // on the UI thread.
                            if (recyclerview != null) {
                                // Rendering waits 100 ms on the list view's queue instead of
                                // running at once.
                                recyclerview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showFolders();
                                    }
                                }, 100);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void showFolders() {
        progress.setVisibility(View.GONE);
        rlCreateFolder.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.VISIBLE);
        // Each load gets a new adapter. Clicking a folder opens LocalSubPlaylistAct for that
        // folder, and a deletion reported by the adapter triggers a full reload.
        adapter = new LocalFolderAdapter(getContext(), folders, recyclerview, new LocalFolderAdapter.LocalFolderActionListener() {
            @Override
            public void onFolderClick(LocalFolder folder) {
                LocalSubPlaylistAct.start(folder, getContext());
            }

            @Override
            public void onFolderDeleted() {
                loadFolders();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);
    }
}
