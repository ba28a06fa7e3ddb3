/*
 * Robolectric tests of FolderRepository's built-in History and Favourites folders, and of its two
 * filtered folder lists, read through the app's DAO session. userFolder saves a folder of the user
 * type and returns what saveFolder gives back. names turns a list of folders into their names, in
 * order, so whole lists can be compared.
 */
package com.zalveren.freemusic.database.local;

import com.zalveren.freemusic.app_joy.AppContext;
import com.zalveren.freemusic.database.local.bean.Folder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalveren.freemusic.player.PlayerTest.song;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FolderRepositoryTest {

    private static Folder userFolder(String name) {
        Folder folder = new Folder();
        folder.setFolder_name(name);
        folder.setFolder_type("FOLDER_TYPE_USER");
        return FolderRepository.saveFolder(folder);
    }

    private static List<String> names(List<Folder> folders) {
        List<String> names = new ArrayList<>();
        for (Folder folder : folders) names.add(folder.getFolder_name());
        return names;
    }

    @Test
    public void oneHistoryAndOneFavouritesFolderAndNoSongTwiceInAFolder() {
        // The same song goes into History twice and into Favourites once, next to a second song.
        // History still holds one row, Favourites two, and the store has two folders in all.
        FolderRepository.addSongToHistory(song("a"));
        FolderRepository.addSongToHistory(song("a"));
        FolderRepository.addSongToFavorites(song("a"));
        FolderRepository.addSongToFavorites(song("b"));
        // Asking twice yields the same id, so the History folder is created once and found after
        // that.
        assertEquals(FolderRepository.getHistoryFolder().getID(), FolderRepository.getHistoryFolder().getID());
        assertEquals(2, AppContext.getDaoSession().getFolderDao().count());
        assertEquals(1, FolderRepository.getFolderSongs(FolderRepository.getHistoryFolder()).size());
        assertEquals(2, FolderRepository.getFolderSongs(FolderRepository.getFavoritesFolder()).size());
        // Saving a second folder with the same name and type returns the one already stored rather
        // than adding a row.
        assertEquals(userFolder("Mix").getID(), userFolder("Mix").getID());
    }

    @Test
    public void filtersLeaveOutTheBuiltInFolders() {
        FolderRepository.getHistoryFolder();
        FolderRepository.getFavoritesFolder();
        userFolder("Mix");
        // A folder of the database type with a db_type set. It must appear in My music's list but
        // not among the folders a song can be added to.
        Folder chart = new Folder();
        chart.setFolder_name("us");
        chart.setFolder_type("FOLDER_TYPE_DATABASE");
        chart.setDb_type("country_topvideo");
        FolderRepository.saveFolder(chart);

        // My music's list: everything saved but History and Favourites.
        assertEquals(Arrays.asList("Mix", "us"), names(FolderRepository.getFoldersExceptFavoritesAndHistory()));
        // The folders a song can be added to: the user's own, Favourites among them.
        assertEquals(Arrays.asList("Favorites ♥", "Mix"), names(FolderRepository.getUserFoldersExceptHistory()));
    }
}
