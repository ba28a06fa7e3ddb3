/*
 * Shows one folder's songs in a vertical list and lets the user play a song, play all, shuffle,
 * remove one song, or empty the folder. newInstance packs the song list and folder into the
 * arguments, and onCreate unpacks them before onCreateView binds the RecyclerView and builds the
 * adapter. When the more dialog opens, the song's index is recorded in position, and onDeleted
 * later removes that index from musicList and from the adapter. Playback always replaces the
 * PlayQueue singleton's contents and then starts YTService with the song that should play first.
 */
package com.zalveren.freemusic.fragment_joy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.SongActionListener;
import com.zalveren.freemusic.adapter_joy.SongAdapter;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.dialog.BottomMoreDialog;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.player.PlayQueue;
import com.zalveren.freemusic.player.YTService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderListFragment_joy extends Fragment implements BottomMoreDialog.Listener {
    SongAdapter adapter;
    Folder folder;
    List<MusicBean> musicList;

    /**
     * Index in musicList of the song whose more dialog was opened last, or -1 if indexOf found no
     * match; onDeleted reads it.
     */
    int position;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * The list and the folder are stored in one Bundle under "param1" and "param2", and onCreate
     * reads them back by those same keys.
     */
    public static FolderListFragment_joy newInstance(ArrayList<MusicBean> musicBeanList,Folder folder) {
        FolderListFragment_joy fragment = new FolderListFragment_joy();
        Bundle args = new Bundle();
        args.putParcelableArrayList("param1", musicBeanList);
        args.putParcelable("param2",folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no arguments, musicList and folder stay null, and setupRecyclerView, playAll and
        // shuffleAndPlay then do nothing to the list.
        if (getArguments() != null) {
            musicList = getArguments().getParcelableArrayList("param1");
            folder = getArguments().getParcelable("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.zalveren.freemusic.R.layout.fragment_song_list, container, false);
        // Binding has to come before setupRecyclerView, which reads mRvContent.
        this.unbinder = ButterKnife.bind(this, rootView);
        setupRecyclerView();
        return rootView;
    }

    public void setupRecyclerView() {
        // A null or empty list gets no layout manager and no adapter, so adapter stays null and
        // the list updates in onDeleted and deleteFolder are skipped.
        if (musicList != null && musicList.size() != 0) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvContent.setLayoutManager(mLinearLayoutManager);
            adapter = new SongAdapter(getContext(), musicList, mRvContent, new SongActionListener() {
                @Override
                public void onPlay(MusicBean musicBean) {
                    // The queue becomes the whole folder list, with the tapped song as the current
                    // one.
                    PlayQueue.getInstance().replace(musicList, musicBean);
                    YTService.start(getActivity(), musicBean);
                }
                @Override
                public void onMore(MusicBean musicBean) {
                    BottomMoreDialog.newInstanceWithPlaylist(musicBean,true,folder).show(getChildFragmentManager(),"dialog");
                    // indexOf returns the first equal entry, so a song listed twice records its
                    // earlier index.
                    position = musicList.indexOf(musicBean);
                }
            });
            mRvContent.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view field is cleared here; a second unbind on the same Unbinder throws.
        this.unbinder.unbind();
    }

    @Override
    public void onDeleted() {
        // The same index is removed from the local list and from the adapter.
        if (adapter!=null){
            musicList.remove(position);
            adapter.removeAt(position);
        }
    }

    public void playAll() {
        if (musicList==null||musicList.size()==0) return;
        PlayQueue.getInstance().clear();
        // subList(0, size) is a view over every song, not a copy.
        List<MusicBean> musicBeans = musicList.subList(0, musicList.size());
        PlayQueue.getInstance().replace(musicBeans, musicBeans.get(0));
        YTService.start(getActivity(),musicBeans.get(0));
    }

    public void deleteFolder() {
        // The folder's stored songs are cleared whether or not a list is showing.
        FolderRepository.clearFolderSongs(folder);
        if (adapter!=null) {
            adapter.clear();
            musicList.clear();
        }
    }

    public void shuffleAndPlay() {
        if (musicList==null||musicList.size()==0) return;
        PlayQueue.getInstance().clear();
        // A copy is shuffled, so musicList keeps the order the list shows.
        List<MusicBean> musicBeans = new ArrayList<>(musicList);
        Collections.shuffle(musicBeans);
        PlayQueue.getInstance().replace(musicBeans, musicBeans.get(0));
        YTService.start(getActivity(),musicBeans.get(0));
    }

}
