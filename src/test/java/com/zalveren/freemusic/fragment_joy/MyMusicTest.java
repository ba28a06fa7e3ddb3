/*
 * Robolectric tests drive the My Music screen, which is opened from the main menu, and its
 * list-management screen. The first test creates two folders through the name dialog and checks
 * the folder count. It then checks that a folder row, the recent entry and the favorites entry
 * each start FolderActivity_joy with the chosen Folder. The second test checks the empty manage
 * screen, saves three folders straight to the repository, toggles select-all, and deletes one
 * selected row. The static click and row helpers are also used by SearchTest.
 */
package com.zalveren.freemusic.fragment_joy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.Clicks;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.FolderActivity_joy;
import com.zalveren.freemusic.activity_joy.ManageListActivity_joy;
import com.zalveren.freemusic.activity_joy.MyMusicActivity_joy;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.main_joy.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMusicTest {

    @Before
    public void setUp() {
        Clicks.enable();
    }

    /**
     * Idling the main looper runs whatever the click posted, such as showing a dialog or recording
     * a started activity, before the caller asserts on it.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position) {
        // A RecyclerView only makes view holders during layout, so without measure and layout the
        // lookup below returns null and itemView throws. Only rows that fit in the 1000 by 2000
        // area get a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Robolectric records started activities instead of launching them, so the My Music screen is
     * built by hand from the intent the menu click produced.
     */
    static MyMusicActivity_joy openMyMusic() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_my_music);
        return Robolectric.buildActivity(MyMusicActivity_joy.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Each call takes the next recorded start, so it must follow exactly one click that starts an
     * activity. The Folder is read from the "FOLDER_NAME" extra.
     */
    private static Folder opened(MyMusicActivity_joy myMusic) {
        Intent intent = shadowOf(myMusic).getNextStartedActivity();
        assertEquals(FolderActivity_joy.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("FOLDER_NAME");
    }

    @Test
    public void createsFoldersAndOpensThem() {
        MyMusicActivity_joy myMusic = openMyMusic();
        assertEquals("0 songs", ((TextView) myMusic.findViewById(R.id.tv_history_song_num)).getText().toString());
        for (String name : new String[]{"Road trip", "Workout"}) {
            // Every round opens a fresh dialog, and getLatestDialog picks the one this click just
            // showed.
            click(myMusic.findViewById(R.id.rl_create_folder));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
            dialog.findViewById(R.id.create).performClick();
        }
        RecyclerView list = myMusic.findViewById(R.id.rv_playlist);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 1 is the second folder created, so rows follow creation order.
        click(row(list, 1));
        assertEquals("Workout", opened(myMusic).getFolder_name());
        // The fixed entries open folders named "History" and "Favorites ♥", not user folders.
        click(myMusic.findViewById(R.id.rl_recently));
        assertEquals("History", opened(myMusic).getFolder_name());
        click(myMusic.findViewById(R.id.rl_my_favorite));
        assertEquals("Favorites ♥", opened(myMusic).getFolder_name());
    }

    @Test
    public void manageListsSelectsAndDeletesFolders() {
        MyMusicActivity_joy myMusic = openMyMusic();
        click(myMusic.findViewById(R.id.btn_edit));
        // The same edit intent builds two instances: one before any folder exists and one after
        // three are saved.
        Intent edit = shadowOf(myMusic).getNextStartedActivity();
        ManageListActivity_joy empty = Robolectric.buildActivity(ManageListActivity_joy.class, edit).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_nothing).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.ll_delete).getVisibility());

        for (String name : new String[]{"One", "Two", "Three"}) {
            Folder folder = new Folder();
            folder.setFolder_name(name);
            folder.setFolder_type("FOLDER_TYPE_USER");
            FolderRepository.saveFolder(folder);
        }
        // A new instance is needed because the first one was built while the repository had no
        // folders.
        ManageListActivity_joy manage = Robolectric.buildActivity(ManageListActivity_joy.class, edit).setup().get();
        TextView selectAll = manage.findViewById(R.id.tv_select_all);
        // Each tap flips the label, first to un_select_all and then back to select_all.
        click(manage.findViewById(R.id.ll_select_all));
        assertEquals(manage.getString(R.string.un_select_all), selectAll.getText().toString());
        click(manage.findViewById(R.id.ll_select_all));
        assertEquals(manage.getString(R.string.select_all), selectAll.getText().toString());

        RecyclerView list = manage.findViewById(R.id.rv_playlist);
        // Position 1 is "Two". After deleting it, two user folders remain and index 1 is "Three",
        // so the others keep their order.
        click(row(list, 1));
        assertTrue(((android.widget.CheckBox) row(list, 1).findViewById(R.id.cb_select)).isChecked());
        click(manage.findViewById(R.id.ll_delete));
        assertTrue(manage.isFinishing());
        assertEquals(2, FolderRepository.getFoldersExceptFavoritesAndHistory().size());
        assertEquals("Three", FolderRepository.getFoldersExceptFavoritesAndHistory().get(1).getFolder_name());
    }
}
