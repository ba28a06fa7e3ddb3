/*
 * Lets the user pick saved folders and delete them. onCreate reads every folder except favorites
 * and history from FolderRepository and prefills selectedStates with one false entry per folder.
 * Row taps, checkbox taps and select-all all write to selectedStates, keyed by adapter position,
 * and updateSelectionState or onMLlSelectAllClicked then restyle the select-all label and the
 * delete button to match. Delete removes every checked folder through the repository and closes
 * the screen. With no folders, the list and both buttons are replaced by the empty view.
 */
package com.zalveren.freemusic.activity_joy;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.dialog.ToastUtils;
import com.zalveren.freemusic.util.ChartRegion;
import com.zalveren.freemusic.util.ImageLoader;
import com.zalveren.freemusic.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class ManageListActivity_joy extends BaseActivity_joy {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.ll_select_all)
    LinearLayout mLlSelectAll;
    @BindView(R.id.ll_nothing)
    LinearLayout mLlNothing;

    /**
     * Read once in onCreate; index i here is the same as adapter position i and key i in
     * selectedStates.
     */
    List<Folder> folders;
    FolderAdapter folderAdapter;
    /**
     * True when every folder is checked; select-all flips it, and updateSelectionState sets it
     * again from a count.
     */
    boolean allSelected = false;

    /**
     * Keys 0 to n-1 are filled in onCreate, so size() equals the folder count and the index loops
     * below line up with folders.
     */
    SparseBooleanArray selectedStates = new SparseBooleanArray();

    FirebaseStorage storage;
    StorageReference storageReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_list);
        ButterKnife.bind(this);
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        mToolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        folders = FolderRepository.getFoldersExceptFavoritesAndHistory();

        // Every folder starts unchecked, and this prefill is what makes selectedStates.size()
        // usable as the folder count.
        for (int i = 0; i < folders.size(); i++) {
            selectedStates.put(i, false);
        }

        // The adapter is created only when there are folders; otherwise the select-all and delete
        // controls are hidden, so their handlers are not reached with a null adapter.
        if(folders.size()!=0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvPlaylist.setLayoutManager(layoutManager);
            folderAdapter =  new FolderAdapter();
            mRvPlaylist.setAdapter(folderAdapter);
        }else {
            mLlSelectAll.setVisibility(View.GONE);
            mLlDelete.setVisibility(View.GONE);
            mLlNothing.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Walks keys 0 to size-1 and deletes each checked folder; folders itself is never changed
     * here, so the indices stay valid through the loop.
     */
    @OnClick(R.id.ll_delete)
    public void onMLlDeleteClicked() {
        final List<String> selectedFolderNames = new ArrayList<>();

        for (int i=0; i<selectedStates.size(); i++) {
            if (selectedStates.get(i)) {
                FolderRepository.deleteFolder(folders.get(i));
                selectedFolderNames.add(folders.get(i).getFolder_name());
            }
        }

        // The screen closes right after deleting instead of refreshing the list.
        finish();

    }

    /**
     * Flips allSelected, restyles the label and the delete button, writes the new value under
     * every key, and then rebinds all rows so that each checkbox reads its state in bindFolder.
     */
    @OnClick(R.id.ll_select_all)
    public void onMLlSelectAllClicked() {
        allSelected = !allSelected;
        if (allSelected) {
            mTvSelectAll.setText(R.string.un_select_all);
            mTvDelete.setTextColor(getResources().getColor(R.color.colorPrimaryPink));
            mIvDelete.setBackground(getResources().getDrawable(R.drawable.bottom_color));
        } else {
            mTvSelectAll.setText(R.string.select_all);
            mTvDelete.setTextColor(getResources().getColor(R.color.black_alpha_66));
            mIvDelete.setBackground(getResources().getDrawable(R.drawable.bottom_delect_null));
        }
        for (int i=0; i<selectedStates.size(); i++) {
            selectedStates.put(i, allSelected);
        }
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the checked entries and restyles from that count. With 3 folders, 3 checked gives the
     * un-select label and allSelected true; 2 checked gives the select-all label with the pink
     * delete style; 0 checked gives the dimmed delete style.
     */
    private void updateSelectionState() {
        int count = 0;
        for (int i=0; i<selectedStates.size(); i++) {
            if (selectedStates.get(i)) {
                count++;
            }
        }
        if (count == selectedStates.size()) {
            mTvSelectAll.setText(R.string.un_select_all);
            allSelected = true;
        } else {
            mTvSelectAll.setText(R.string.select_all);
            allSelected = false;
        }

        if (count > 0) {
            mTvDelete.setTextColor(getResources().getColor(R.color.colorPrimaryPink));
            mIvDelete.setBackground(getResources().getDrawable(R.drawable.manage_drawable));

        } else {
            mTvDelete.setTextColor(getResources().getColor(R.color.black_alpha_66));
            mIvDelete.setBackground(getResources().getDrawable(R.drawable.bottom_delect_null));
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private class FolderViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        ImageView coverImage;
        TextView nameText;
        AppCompatCheckBox checkBox;

        Folder folder;
        /**
         * Set by bindFolder; the listeners made in the constructor read it, so they act on the row
         * that is bound now.
         */
        int position;

        public FolderViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            coverImage = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_select);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled itself by the time the click arrives, so
                    // its new value is copied into the map.
                    selectedStates.put(position, checkBox.isChecked());
                    updateSelectionState();
                }
            });

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row flips the stored value and then pushes it to the checkbox,
                    // so the two stay in sync.
                    selectedStates.put(position, !selectedStates.get(position));
                    checkBox.setChecked(selectedStates.get(position));
                    updateSelectionState();
                }
            });
        }

        public void bindFolder(int position) {
            this.position = position;
            this.folder = folders.get(position);

            checkBox.setChecked(selectedStates.get(this.position));

            // The type is compared literal-first, so a folder with a null type falls through to
            // the final error branch.
            if ("FOLDER_TYPE_USER".equals(folder.getFolder_type())) {
                nameText.setText(folder.getFolder_name());
                MusicBean song = FolderRepository.getLastSong(folder);
                String thumbnailUrl = folder.getThumbnail();
                // A user folder without its own thumbnail shows the cover of the song returned by
                // getLastSong, or the default cover if there is none.
                if(thumbnailUrl == null || thumbnailUrl.isEmpty()){
                    // No folder thumbnail: use the song's cover or the default one
                    if (song != null) {
                        ImageLoader.load(getApplicationContext(), song.getThumbnails(), coverImage);
                    } else {
                        coverImage.setImageResource(R.drawable.ic_small_album_cover);
                    }
                }else{
                    // The same rule as elsewhere: a value containing "http" is loaded as a URL,
                    // and anything else is a Storage name under music/utunes_image/ with ".png"
                    // changed to ".webp".
                    if(thumbnailUrl.contains("http")){
                        ImageLoader.load(getApplicationContext(), thumbnailUrl, coverImage);
                    }else{
                        // webp image loading
                        thumbnailUrl = thumbnailUrl.replace(".png", ".webp");
                        StorageReference storageRefImage = FirebaseStorage.getInstance().getReference().child("music/utunes_image/" + thumbnailUrl);
                        ImageLoader.load(getApplicationContext(), storageRefImage, coverImage);
                    }
                }
            } else if ("FOLDER_TYPE_DATABASE".equals(folder.getFolder_type())) {
                String title = folder.getFolder_name();

                // Show the country's display name for country charts
                if (folder.getDb_type().equals("country_topvideo")) {
                    title = ChartRegion.getDisplayName(folder.getFolder_name());
                }

                nameText.setText(title);

                String url = folder.getThumbnail();
                // An empty thumbnail loads no image for this row.
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("http")) {
                        ImageLoader.load(getApplicationContext(), url, coverImage);
                    } else {
                        // webp image loading
                        url = url.replace(".png", ".webp");
                        StorageReference storageRefImage = storageReference.child("music/utunes_image/" + url);
                        ImageLoader.load(ManageListActivity_joy.this, storageRefImage, coverImage);
                    }
                }
            } else if ("FOLDER_TYPE_YOUTUBE".equals(folder.getFolder_type())) {
                nameText.setText(folder.getFolder_name());
                ImageLoader.load(getApplicationContext(), folder.getThumbnail(), coverImage);
            } else {
                ToastUtils.showToast("Application Error");
                finish();
            }

        }

    }

    /**
     * There is one view type; creating and binding are passed to the helper methods below, and
     * binding goes through FolderViewHolder.bindFolder.
     */
    private class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FolderViewHolder viewHolder = (FolderViewHolder) holder;
            bindFolderViewHolder(viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFolderViewHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.play_list_item_manage, parent, false);
            return new FolderViewHolder(itemView);
        }

        public void bindFolderViewHolder(FolderViewHolder viewHolder, int position) {
            viewHolder.bindFolder(position);
        }
    }
}
