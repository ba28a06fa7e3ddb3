/*
 * Lists playlist folders from the play_list_item layout, each with a thumbnail and a name, and
 * sends taps to a FolderClickListener. onCreateViewHolder and onBindViewHolder pass through
 * createItemView and bindItem to a PlaylistViewHolder. That holder keeps the folder from its last
 * bind for its click handler. A thumbnail is either a fixed favorites icon, a web address, or a
 * file name in Firebase Storage.
 */
package com.zalveren.freemusic.adapter_joy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter {


    List<Folder> folders;
    Context context;
    FolderClickListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemView only ever returns a PlaylistViewHolder.
        bindItem((PlaylistAdapter.PlaylistViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        Folder folder;
        ImageView thumbnail;
        TextView nameText;
        LinearLayout container;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_item);
            thumbnail = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);

            // Only the ll_item container reacts to taps, not the whole item view.
            container.setOnClickListener(this);
        }

        public void bind(int position) {
            folder = folders.get(position);

            // The favorites folder is matched by its exact display name, heart character included,
            // and gets a fixed icon. A recycled row drops its earlier folder's image, which would
            // cover the heart, and other rows drop the heart.
            if ("Favorites \u2665".equals(folder.getFolder_name())) {
                Glide.with(context).clear(thumbnail);
                thumbnail.setBackgroundResource(R.drawable.menu_love);
            }

            else {
                // Clears a favorites heart left on a recycled row before this folder's image
                // loads.
                thumbnail.setBackgroundResource(0);
                String imageUrl = folder.getThumbnail();

                // With a null thumbnail no image is requested.
                if (imageUrl != null) {
                    // A thumbnail containing "http" anywhere is loaded as a web address; any other
                    // value is treated as a file name in storage.
                    if (imageUrl.contains("http") ) {
                        ImageLoader.load(context, imageUrl, thumbnail);

                    }

                    else {

                        // Every ".png" becomes ".webp", so "rock.png" is fetched as
                        // music/utunes_image/rock.webp; names without ".png" pass through
                        // unchanged.
                        String imgUrl = imageUrl.replace(".png", ".webp");

                        StorageReference storageRef = FirebaseStorage.getInstance().getReference();
                        StorageReference imgRef = storageRef.child("music/utunes_image/" + imgUrl);
                        ImageLoader.load(context, imgRef, thumbnail);



                    }

                }



            }

            nameText.setText(folder.getFolder_name());
        }

        @Override
        public void onClick(View v) {
            // Passes the folder from the most recent bind.
            listener.onFolderClick(folder);
        }
    }

    public interface FolderClickListener{
        void onFolderClick(Folder folder);
    }



    public PlaylistAdapter(List<Folder> folders, Context context, FolderClickListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    public PlaylistViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.play_list_item, parent, false);
        return new PlaylistViewHolder(view);
    }

    public void bindItem(PlaylistViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
