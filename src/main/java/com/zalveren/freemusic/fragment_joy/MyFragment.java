/*
 * Builds the personal screen: song counts for the history and favorites folders, a list of all
 * other folders, and rows that open folder screens, the list manager or a create-playlist dialog.
 * Views are bound in onCreateView; setupPlaylist then reads FolderRepository again and installs a
 * new adapter, both on each resume and after a playlist is created. Folder taps are routed by
 * type: artist folders open the artist screen, user folders open FolderActivity_joy, and every
 * other folder opens the top-list screen.
 */
package com.zalveren.freemusic.fragment_joy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.FolderActivity_joy;
import com.zalveren.freemusic.activity_joy.ManageListActivity_joy;
import com.zalveren.freemusic.activity_joy.NewArtistListActivity_joy;
import com.zalveren.freemusic.activity_joy.TopListActivity_joy;
import com.zalveren.freemusic.adapter_joy.FolderAdapter;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.dialog.CreatePlaylistDialogs;
import com.zalveren.freemusic.dialog.DialogCallback;
import com.zalveren.freemusic.module.ArtistBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyFragment extends Fragment {
    /**
     * Both fields are replaced on every setupPlaylist call.
     */
    FolderAdapter adapter;
    List<Folder> folders;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R.id.iv_user_photo)
    CircleImageView mIvUserPhoto;
    @BindView(R.id.ll_signin)
    LinearLayout mLlSignin;
    @BindView(R.id.rl_create_folder)
    RelativeLayout mRlCreateFolder;
    @BindView(R.id.rl_my_favorite)
    RelativeLayout mRlMyFavorite;
    @BindView(R.id.rl_recently)
    RelativeLayout mRlRecently;
    @BindView(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.tv_favorite_song_num)
    TextView mTvFavoriteSongNum;
    @BindView(R.id.tv_history_song_num)
    TextView mTvHistorySongNum;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.zalveren.freemusic.R.layout.new_my_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }



    /**
     * The folder list is rebuilt each time onResume runs, so changes made in other screens show up
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupPlaylist();
    }


    void setupPlaylist(){

        // Counts are read from the repository on every call, so they follow changes made
        // elsewhere.
        showSongCount(mTvHistorySongNum, FolderRepository.getHistoryFolder());
        showSongCount(mTvFavoriteSongNum, FolderRepository.getFavoritesFolder());
        // History and favorites are left out because they have their own rows above the list.
        folders=FolderRepository.getFoldersExceptFavoritesAndHistory();
        adapter=new FolderAdapter(getContext(), folders, mRvPlaylist, new FolderAdapter.FolderClickListener() {
            @Override
            public void onFolderClick(Folder folder) {
                // db_type is checked first, so an artist folder opens the artist screen even if
                // its folder_type is the user type.
                if ("artist".equals(folder.getDb_type())) {
                        // The ArtistBean carries only the folder's name, unique id and thumbnail.
                        ArtistBean artistBean = new ArtistBean();
                        artistBean.setTitle(folder.getFolder_name());
                        artistBean.setId(folder.getUnique_id());
                        artistBean.setThumbnail(folder.getThumbnail());
                        NewArtistListActivity_joy.start(artistBean,getContext());
                }else if ("FOLDER_TYPE_USER".equals(folder.getFolder_type())){
                    FolderActivity_joy.start(getContext(),folder);
                }
                else {
                    TopListActivity_joy.startWithFolder(getContext(), folder);
                }
            }
        });
        // A new layout manager is set on each call along with the new adapter.
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPlaylist.setAdapter(adapter);
    }



    private void showSongCount(TextView countText, Folder folder) {
        // The count is the size of the folder's song list, read from the repository.
        int count = FolderRepository.getFolderSongs(folder).size();
        // The count picks the plural form and also fills its placeholder; for 3 songs the form
        // chosen for 3 is formatted with 3.
        countText.setText(getResources().getQuantityString(R.plurals.song_num, count, count));
    }

    @OnClick({R.id.btn_edit})
    public void onViewClicked() {
        // The edit button opens the list-management screen.
        startActivity(new Intent(getActivity(), ManageListActivity_joy.class));
    }

    @OnClick({R.id.rl_recently})
    void onRecentlyClicked() {
        FolderActivity_joy.start(getContext(), FolderRepository.getHistoryFolder());
    }

    @OnClick({R.id.rl_my_favorite})
    void onMyFavoriteClicked() {
        FolderActivity_joy.start(getContext(), FolderRepository.getFavoritesFolder());
    }

    @OnClick({R.id.rl_create_folder})
    void onCreateFolder(){
       CreatePlaylistDialogs.createPlaylistDialog(getActivity(), new DialogCallback() {
           @Override
           public void onCreate() {
               // Rebuilding after creation makes the new folder appear in the list.
               setupPlaylist();
           }

           @Override
           public void onCancel() {

           }
       },false).show();
    }
}
