/*
 * Shows a dialog that lists every local folder and adds one song to the folder the user taps.
 * newInstance stores the song as a parcelable argument under the key "song", and onCreateView
 * reads it back, loads the folders from LocalMusicRepository and hands them to an inner adapter. A
 * row's click reaches the dialog through OnPlaylistSelectedListener, which saves the song into
 * that folder and closes the dialog. View fields are bound by ButterKnife in onCreateView and
 * released in onDestroyView.
 */
package com.zalveren.freemusic.localmusic.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.localmusic.local.Song;
import com.zalveren.freemusic.localmusic.localdb.LocalFolder;
import com.zalveren.freemusic.localmusic.localdb.LocalMusicRepository;

import java.util.List;

public class LocalAddPlaylistDialog extends DialogFragment {
    Song song;
    List<LocalFolder> folders;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;

    Unbinder unbinder;

    /**
     * The song goes into the arguments rather than a constructor because the framework restores
     * arguments when it recreates the fragment, and it needs a no-argument constructor to do so.
     */
    public static LocalAddPlaylistDialog newInstance(Song song) {
        Bundle args = new Bundle();
        args.putParcelable("song", song);
        LocalAddPlaylistDialog fragment = new LocalAddPlaylistDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_to_playlist, container, false);
        // Binding must happen right after inflating, before mRvPlaylist is used below; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        song = getArguments().getParcelable("song");
        // Folders are read once, when the view is built, so the list reflects the repository at
        // that moment and is not reloaded while the dialog stays open.
        folders = LocalMusicRepository.getAllFolders();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvPlaylist.setLayoutManager(layoutManager);
        mRvPlaylist.setAdapter(new PlaylistAdapter(folders, getActivity(), new OnPlaylistSelectedListener() {
            @Override
            public void onFolderSelected(LocalFolder folder) {
                // The song is saved before the dismissal, directly inside the click callback.
                LocalMusicRepository.addSongToFolder(folder, song);
                getDialog().dismiss();
            }
        }));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the destroyed view hierarchy is no longer referenced; a
        // second unbind would throw from the binding class.
        unbinder.unbind();
    }


    /**
     * Row adapter over the folder list; its listener is the dialog's callback, so this class only
     * reports which folder was tapped.
     */
    class PlaylistAdapter extends RecyclerView.Adapter {
        List<LocalFolder> folders;
        Context context;
        OnPlaylistSelectedListener listener;

        public PlaylistAdapter(List<LocalFolder> folders, Context context, OnPlaylistSelectedListener listener) {
            this.folders = folders;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemHolder only ever returns PlaylistViewHolder.
            bindItemHolder((PlaylistViewHolder) holder, position);
        }

        public PlaylistViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.play_list_item, parent, false);
            return new PlaylistViewHolder(v);
        }


        public void bindItemHolder(PlaylistViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            LocalFolder folder;

            TextView nameView;
            ImageView coverView;
            LinearLayout itemLayout;

            public PlaylistViewHolder(View itemView) {
                super(itemView);

                itemLayout = itemView.findViewById(R.id.ll_item);
                coverView = itemView.findViewById(R.id.iv_cover);
                nameView = itemView.findViewById(R.id.tv_name);

                itemLayout.setOnClickListener(this);
            }

            /**
             * Records the folder for this position so onClick reports the folder currently shown,
             * even after the holder is recycled for another row.
             */
            public void bind(int position) {
                folder = folders.get(position);

                nameView.setText(folder.getFolderName());
            }

            @Override
            public void onClick(View view) {
                listener.onFolderSelected(folder);
            }
        }
    }

    public interface OnPlaylistSelectedListener {
        void onFolderSelected(LocalFolder folder);
    }
}
