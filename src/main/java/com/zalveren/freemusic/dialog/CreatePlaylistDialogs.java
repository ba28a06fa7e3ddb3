/*
 * Builds, without showing it, a dialog that asks for a playlist name. It saves a new folder either
 * to the local music store or to the folder store, chosen by the local flag. Cancel and create
 * both close the dialog before calling the DialogCallback, so the callback always runs after
 * dismissal.
 */
package com.zalveren.freemusic.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.localmusic.localdb.LocalFolder;
import com.zalveren.freemusic.localmusic.localdb.LocalMusicRepository;

public class CreatePlaylistDialogs {

    /**
     * The caller must call show() on the result, since nothing here shows it.
     */
    public static AlertDialog createPlaylistDialog(Activity activity, final DialogCallback callback,
                                                           final boolean local){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_create_playlist, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        final AppCompatEditText nameInput = dialogView.findViewById(R.id.et_name);

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Button cancelButton = dialogView.findViewById(R.id.cancel);
        Button createButton = dialogView.findViewById(R.id.create);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                callback.onCancel();
            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty name saves nothing, yet the dialog still closes and onCreate still
                // fires below.
                if(TextUtils.isEmpty(nameInput.getEditableText().toString()))
                {

                }
                else {
                    // local picks the store: LocalMusicRepository with just a name, or
                    // FolderRepository with timestamps and a type.
                    if (local){

                        LocalFolder folder = new LocalFolder();
                        folder.setFolderName(nameInput.getEditableText().toString());
                        LocalMusicRepository.addFolder(folder);

                    }else {
                        Folder folder = new Folder();
                        folder.setFolder_name(nameInput.getEditableText().toString());
                        // System.currentTimeMillis() is read twice and each reading becomes a
                        // decimal string, so update_time can be a millisecond later than
                        // create_time.
                        folder.setCreate_time(System.currentTimeMillis() + "");
                        folder.setUpdate_time(System.currentTimeMillis() + "");
                        // Tags the folder as a user folder with this exact string.
                        folder.setFolder_type("FOLDER_TYPE_USER");
                        FolderRepository.saveFolder(folder);

                    }
                }
                dialog.dismiss();

                callback.onCreate();
            }
        });

        return dialog;
    }
}
