/*
 * Shows a list of Folder records as rows with a name and a cover image, and reports taps through
 * FolderClickListener. The adapter inflates one row layout, and each FolderViewHolder reads its
 * Folder from the shared folders list by position when it is bound. Country chart folders get a
 * display name from ChartRegion. The cover comes either from a full URL or from a Firebase Storage
 * path built from the thumbnail value.
 */
package com.zalveren.freemusic.adapter_joy;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.util.ChartRegion;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    private List<Folder> folders;
    private RecyclerView recyclerView;
    private FolderClickListener clickListener;
    private Context context;
    /**
     * Storage root reference shared by all rows; relative thumbnails are resolved under it in
     * bind.
     */
    com.google.firebase.storage.FirebaseStorage storage = com.google.firebase.storage.FirebaseStorage.getInstance();
    com.google.firebase.storage.StorageReference storageRef = storage.getReference();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((FolderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    public FolderAdapter(Context context, List<Folder> folders, RecyclerView recyclerView, FolderClickListener clickListener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.clickListener = clickListener;
        this.folders = folders;
    }

    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_my_muisc_item, parent, false);
        return new FolderViewHolder(view);
    }

    public void bindViewHolder(FolderViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // The row count follows the folders list the caller passed in, which is kept by reference,
        // so changes to that list show only after the owner calls a notify method.
        return folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView coverImage;
        TextView nameText;
        TextView countText;
        /**
         * Position and folder are stored at bind time because holders are reused; the click
         * handler reads this bound position, not the one from when the holder was created.
         */
        int position;
        Folder folder;

        public FolderViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
            countText = itemView.findViewById(R.id.tv_count);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            this.position = position;
            this.folder = folders.get(this.position);
            // The count text is hidden for every row, whatever the folder holds.
            countText.setVisibility(View.GONE);
            String folderName = folder.getFolder_name();
            // Only folders whose db type is country_topvideo have their stored name turned into a
            // region display name; all others show folder_name as it is.
            if ("country_topvideo".equals(this.folder.getDb_type())) {
                folderName = ChartRegion.getDisplayName(folder.getFolder_name());
            }
            nameText.setText(folderName);
            String thumbUrl = folder.getThumbnail();
            // A null thumbnail leaves the cover empty; a recycled row's earlier cover is cleared.
            Glide.with(context).clear(coverImage);
            if (null != thumbUrl) {
                // A thumbnail containing "http" is treated as a full URL; anything else is taken
                // as a relative file name in Firebase Storage.
                if (thumbUrl.contains("http")) {
                    ImageLoader.load(context, thumbUrl, coverImage);
                } else {
                    // Relative names are switched from .png to .webp before lookup, so "pop.png"
                    // becomes the storage path music/utunes_image/pop.webp; String.replace swaps
                    // every ".png" in the name.
                    thumbUrl = thumbUrl.replace(".png", ".webp");
                    Log.d("FolderAdapter", "bindData: thumbnail = " + thumbUrl);
                    com.google.firebase.storage.StorageReference gsReference = storageRef.child("music/utunes_image/" + thumbUrl);
                    ImageLoader.load(context, gsReference, coverImage);
                }
            }

        }

        @Override
        public void onClick(View v) {
            // Looks the folder up again by the bound position, so the listener gets whatever item
            // is at that index in the list when the tap happens.
            clickListener.onFolderClick(folders.get(position));
        }
    }


    /**
     * Callback the owner passes in; it receives the Folder of the tapped row.
     */
    public interface FolderClickListener {
        void onFolderClick(Folder folder);
    }
}
