/*
 * Shows a titled list with a head_title header row at position 0 and one hot_global_item row for
 * each item after it, and reports taps to a ResultCallback. getItemViewType picks the header type
 * only for position 0, and onCreateViewHolder inflates the matching layout. onBindViewHolder binds
 * only item rows, with the position shifted back by one. Item rows load HomePlaylist covers from
 * Firebase Storage through the storageRef set up in the constructor. Each holder remembers its
 * item index so that a tap returns the same item.
 */
package com.zalveren.freemusic.adapter_joy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.api.ApiService;
import com.zalveren.freemusic.home_joy.HomePlaylist;
import com.zalveren.freemusic.util.ApiUrls;
import com.zalveren.freemusic.util.ImageLoader;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GlobalAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<T> items;
    private String title;
    private RecyclerView recyclerView;

    private ResultCallback listener;
    /**
     * The two view types only need to differ from each other; getItemViewType and
     * onCreateViewHolder compare against these fields.
     */
    private final int headViewType = 22;
    private final int itemViewType = 33;

    ApiService apiService;
    FirebaseStorage storage;
    StorageReference storageRef;
    Retrofit retrofit;


    public GlobalAdapter(Context context, final RecyclerView recyclerView, List<T> models, String title, ResultCallback listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = models;
        this.title = title;
        this.listener = listener;

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.DATA_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiService = retrofit.create(ApiService.class);




    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headViewType;
        } else {
            return itemViewType;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == headViewType) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.head_title, parent, false);
            viewHolder = new HotHeadViewHolder(view);
        } else {
            view = LayoutInflater.from(context).
                    inflate(R.layout.hot_global_item, parent, false);
            viewHolder = new HotItemViewHolder(view);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int index) {
        if (vh instanceof GlobalAdapter.HotItemViewHolder) {
            GlobalAdapter.HotItemViewHolder viewHolder = (GlobalAdapter.HotItemViewHolder) vh;
            // position 0 is the header, so items are shifted by one
            viewHolder.bind(items.get(index-1), index -1);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so 3 items give 4 rows and an empty list still shows the
        // header.
        return items.size() + 1;

    }

    public class HotHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_head)
        TextView mTextView;

        public HotHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The title is set only when the header holder is created, because onBindViewHolder
            // does nothing for header rows.
            mTextView.setText(title);
        }
    }

    public class HotItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mImageView;

        @BindView(R.id.tv_title)
        TextView mTextTitle;

        /**
         * Holds the item index already shifted past the header: row 2 stores 1, and onItemClick
         * reads items at this index.
         */
        int position;
        public HotItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(T item, int index) {
            position = index;

            // Only HomePlaylist items fill the row. The cover name is looked up under
            // music/utunes_image/ from the storage root reference.
            if (item instanceof HomePlaylist) {
                HomePlaylist homePlaylist = (HomePlaylist) item;
                StorageReference reference = storageRef.child("music/utunes_image/" + homePlaylist.getImageUrl());
                ImageLoader.load(context, reference, mImageView);

                mTextTitle.setText(homePlaylist.getTitle());

            }


        }

        @OnClick(R.id.global_item)
        void onItemClick() {
            // Uses the index from the last bind rather than asking RecyclerView for the current
            // adapter position.
            listener.onResult(items.get(position));
        }

    }
}
