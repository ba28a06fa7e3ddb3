/*
 * Shows the saved search history as a list, newest entry first. Row 0 is a header that holds a tag
 * for every record and a clear link. Each row after it shows one record with a delete button.
 * Tapping a row title or a tag passes that record's text to the parent fragment through
 * OnSearchSelectedListener. Deleting a row or clearing the history removes the records from
 * FolderRepository and from the in-memory list, and then refreshes the whole list.
 */
package com.zalveren.freemusic.fragment_joy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.SearchRecord;
import com.zalveren.freemusic.view.NewFlowLayout;

import java.util.Collections;
import java.util.List;

public class SearchMain_joy extends Fragment {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    Unbinder unbinder;
    private SearchRecordAdapter adapter;
    /**
     * The list index is one less than the adapter position, because position 0 is the header.
     */
    List<SearchRecord> records;
    private String selectedRecord;
    private OnSearchSelectedListener listener;

    public static SearchMain_joy newInstance() {
        return new SearchMain_joy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_before, container, false);
        unbinder = ButterKnife.bind(this,view);
        setupRecords();
        return view;
    }

    private void setupRecords() {
        records = FolderRepository.getSearchRecords();
        // The list is reversed in place, so the record at the end of the repository's list is
        // shown first.
        Collections.reverse(records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new SearchRecordAdapter();
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment must implement OnSearchSelectedListener, or this cast throws.
        // Without a parent fragment the listener stays null.
        Fragment fragment=getParentFragment();
        if (fragment!=null){
            listener= (OnSearchSelectedListener) fragment;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped on detach, so clicks after that reach no parent.
        listener=null;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface OnSearchSelectedListener {
        void onSearchSelected(String selection);
    }
    private class SearchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * getItemViewType returns header only for position 0, so every other position is inflated
         * as a record row.
         */
        private int viewTypeHeader = 1;
        private int viewTypeRecord = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == viewTypeHeader) {
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_header, parent, false);
                return new HeaderViewHolder(headerView);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_record_item, parent, false);
            return new RecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every time the header is bound, its tags are rebuilt from the current records, so
            // the tags match the list after a deletion.
            if (position == 0) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // When there are no records, the history section is hidden, but the header still
                // takes position 0.
                if (records.size() == 0) {
                    headerViewHolder.historyLayout.setVisibility(View.GONE);
                } else {
                    headerViewHolder.historyLayout.setVisibility(View.VISIBLE);
                }
                // Each record is also a tag that searches it again.
                headerViewHolder.tagFlowLayout.removeAllViews();
                for (SearchRecord record : records) {
                    View tag = LayoutInflater.from(getContext()).inflate(R.layout.search_tag, headerViewHolder.tagFlowLayout, false);
                    ((TextView) tag).setText(record.getRecord());
                    tag.setTag(record.getRecord());
                    headerViewHolder.tagFlowLayout.addView(tag);
                }
            } else {
                // For example, position 3 shows records.get(2).
                int index = position - 1;
                RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
                recordViewHolder.titleView.setText(records.get(index).getRecord());
            }
        }


        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return viewTypeHeader;
            }
            return viewTypeRecord;
        }

        @Override
        public int getItemCount() {
            // The extra row is the header, so an empty history still has a count of 1.
            return records.size() + 1;
        }

        class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView titleView;
            ImageButton deleteButton;

            RecordViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tv_title);
                deleteButton = view.findViewById(R.id.btn_delete);
                titleView.setOnClickListener(this);
                deleteButton.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {
                int id=v.getId();
                if (id == R.id.btn_delete) {
                    try {
                        // The layout position minus one gives the record's index. The record is
                        // deleted from the repository by its text before it leaves the list, and
                        // the full refresh also rebuilds the header tags.
                        int index = getLayoutPosition() - 1;
                        FolderRepository.deleteSearchRecord(records.get(index).getRecord());
                        records.remove(index);
                        SearchRecordAdapter.this.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (id== R.id.tv_title) {
                    try {
                        // The selected text is passed to the parent, which fills the field and
                        // runs the search.
                        selectedRecord = records.get(getLayoutPosition() - 1).getRecord();
                        listener.onSearchSelected(selectedRecord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView clearView;
            RelativeLayout historyLayout;
            NewFlowLayout tagFlowLayout;

            HeaderViewHolder(View itemView) {
                super(itemView);
                historyLayout = itemView.findViewById(R.id.history_rl);
                clearView = itemView.findViewById(R.id.history_clear);
                tagFlowLayout = itemView.findViewById(R.id.flow_layout);
                clearView.setOnClickListener(this);
                tagFlowLayout.setOnTagClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tag carries its record text, which onBindViewHolder stored with
                        // setTag.
                        listener.onSearchSelected(v.getTag().toString());
                    }
                });
            }

            @Override
            public void onClick(View v) {
                int id=v.getId();
                if (id == R.id.history_clear) {
                    // The repository and the list are both emptied, and the refresh then leaves
                    // only the header with its history section hidden.
                    FolderRepository.clearSearchRecords();
                    records.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
