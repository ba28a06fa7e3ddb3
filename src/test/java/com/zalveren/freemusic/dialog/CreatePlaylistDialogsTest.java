/*
 * Robolectric test of the create-playlist dialog. create shows the dialog for either store, types
 * a name, taps create and checks that the dialog closed. Each onCreate callback is counted in
 * created. The boolean picks the store: true writes to LocalMusicRepository and false to
 * FolderRepository.
 */
package com.zalveren.freemusic.dialog;

import android.app.AlertDialog;
import android.widget.EditText;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.localmusic.localdb.LocalMusicRepository;
import com.zalveren.freemusic.main_joy.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CreatePlaylistDialogsTest {

    /**
     * Counts onCreate calls across every dialog the test opens.
     */
    private final int[] created = new int[1];

    private void create(MainActivity activity, boolean local, String name) {
        AlertDialog dialog = CreatePlaylistDialogs.createPlaylistDialog(activity, new DialogCallback() {
            @Override
            public void onCreate() {
                created[0]++;
            }

            @Override
            public void onCancel() {
            }
        }, local);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.create).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savesToTheChosenStoreAndNothingForAnEmptyName() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        create(activity, true, "Road trip");
        create(activity, false, "Workout");
        // An empty name still closes the dialog and fires onCreate, so created reaches 3. It
        // stores no folder in either repository.
        create(activity, false, "");

        assertEquals(3, created[0]);
        assertEquals(1, LocalMusicRepository.getAllFolders().size());
        assertEquals("Road trip", LocalMusicRepository.getAllFolders().get(0).getFolderName());
        assertEquals(1, FolderRepository.getFoldersExceptFavoritesAndHistory().size());
        assertEquals("Workout", FolderRepository.getFoldersExceptFavoritesAndHistory().get(0).getFolder_name());
    }
}
