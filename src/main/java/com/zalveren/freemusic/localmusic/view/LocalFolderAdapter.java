/*
 * Adapts a list of local folders to rows that show the folder name and a fixed album cover.
 * Clicking the cover or the content area passes the folder to
 * LocalFolderActionListener.onFolderClick. The more button opens a popup menu whose item removes
 * the folder from LocalMusicRepository on a new thread and then tells the listener on the UI
 * thread. The adapter does not change its own list after a delete, so onFolderDeleted is the
 * owner's only signal to reload.
 */
package com.zalveren.freemusic.localmusic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.localmusic.localdb.LocalFolder;
import com.zalveren.freemusic.localmusic.localdb.LocalMusicRepository;

import java.util.List;

public class LocalFolderAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept only to post the delete callback back to the UI thread.
     */
    private RecyclerView recyclerView;

    private LocalFolderActionListener listener;

    private List<LocalFolder> folders;

    public LocalFolderAdapter(Context context, List<LocalFolder> folders, RecyclerView recyclerView,
                              LocalFolderActionListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.folders = folders;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((LocalFolderViewHolder) holder, position);
    }

    public LocalFolderViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.local_music_item, parent, false);
        return new LocalFolderViewHolder(v);
    }


    public void bindItemHolder(LocalFolderViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class LocalFolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set in bind; onClick uses it to look the folder up again in folders.
         */
        int position;
        LocalFolder folder;

        TextView titleView;
        TextView descView;
        ImageView coverView;
        ImageView moreButton;
        ViewGroup contentView;

        public LocalFolderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            descView = itemView.findViewById(R.id.desc);
            coverView = itemView.findViewById(R.id.cover);
            contentView = itemView.findViewById(R.id.rl_content);
            moreButton = itemView.findViewById(R.id.iv_more);


            // All three views share this holder as their listener, and onClick tells them apart by
            // view id.
            coverView.setOnClickListener(this);
            contentView.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        public void bind(int position) {
            this.position = position;
            folder = folders.get(position);

            titleView.setText(folder.getFolderName());
            descView.setVisibility(View.GONE);    // 隐藏歌曲描述
            // Every folder gets the same placeholder cover image.
            coverView.setImageResource(R.drawable.ic_small_album_cover);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_more) {
                PopupMenu popup = new PopupMenu(context, moreButton);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.local_folder_menu, popup.getMenu());
                popup.show();
                // Any item in the menu triggers the delete, because the clicked item is not
                // checked.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // removeFolder runs on a new thread instead of the UI thread. The folder
                        // field is read when that thread runs, so it is whatever folder the holder
                        // has bound at that moment.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LocalMusicRepository.removeFolder(folder);
                                // The listener hears of it once the delete is done, on the UI
                                // thread, so a reload no longer shows the deleted folder.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFolderDeleted();
                                    }
                                });
                            }
                        }).start();
                        // Returning true marks the menu click as handled.
                        return true;
                    }
                });

                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu popupMenu) {

                    }
                });
            } else {
                // Reads the folder through the saved position rather than the folder field; both
                // were set together in the last bind.
                listener.onFolderClick(folders.get(position));
            }
        }
    }

    /**
     * Implemented by the screen that owns the list: onFolderClick for a tap on a row, and
     * onFolderDeleted after a removal has finished.
     */
    public interface LocalFolderActionListener {
        void onFolderClick(LocalFolder folder);
        void onFolderDeleted();
    }
}
