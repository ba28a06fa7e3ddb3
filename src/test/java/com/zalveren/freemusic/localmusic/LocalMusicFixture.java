package com.zalveren.freemusic.localmusic;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.localmusic.albumart.LocalMusicLoader;
import com.zalveren.freemusic.localmusic.localdb.LocalSongIndex;
import com.zalveren.freemusic.localmusic.main.LocalMainActivity;
import com.zalveren.freemusic.localmusic.playing.PlaylistManager;
import com.zalveren.freemusic.main_joy.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's music for the tests: three songs in two folders by two artists, and one file too
 * small to count, served to the scan through MediaStore's authority; the player knows each file.
 */
public class LocalMusicFixture {

    /** title, artist, folder, size in bytes, duration in ms */
    static final Object[][] SONGS = {
            {"Alpha", "Ann", "Rock", 1_500_000L, 3000},
            {"Beta", "Bob", "Rock", 2_000_000L, 4000},
            {"Gamma", "Bob", "Pop", 3_000_000L, 5000},
            {"Tiny", "Ann", "Pop", 1_000L, 1000},
    };

    /**
     * install fills this list and the provider reads it, so a delete shows in the next query.
     */
    static final List<Object[]> rows = new ArrayList<>();

    /** Makes the files, the MediaStore rows and the player's media info. */
    public static void install() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // what an earlier test left in the app's singletons
        LocalSongIndex index = LocalSongIndex.getInstance();
        index.setSongs(new ArrayList<>());
        index.setFolderItems(new ArrayList<>());
        index.setArtistItems(new ArrayList<>());
        index.setFolderMap(new HashMap<>());
        index.setArtistMap(new HashMap<>());
        PlaylistManager.getInstance().clearSongs();
        PlaylistManager.getInstance().setCurrentSong(null);
        // ButterKnife's click debounce waits for a main-looper post that an earlier test's looper dropped
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the receiver is null. Setting it to true lets the next click
            // through.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the setup loudly instead of letting clicks be
            // dropped.
            throw new IllegalStateException(e);
        }
        rows.clear();
        for (int i = 0; i < SONGS.length; i++) {
            Object[] s = SONGS[i];
            File file = file((String) s[0]);
            file.getParentFile().mkdirs();
            // The file is empty. The size the scan sees comes from the row's SIZE column, so Tiny
            // still reports 1_000 bytes.
            new FileOutputStream(file).close();
            // The values follow COLUMNS' order: title, _ID 100+i, artist, path, duration, size,
            // album id 200+i, then the album. For example, Beta gets id 101, album id 201 and
            // "Rock album".
            rows.add(new Object[]{s[0], 100 + i, s[1], file.getPath(), s[4], s[3], 200 + i, s[2] + " album"});
            // This gives the player each file's duration in ms, with a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)),
                    new ShadowMediaPlayer.MediaInfo((Integer) s[4], 0));
        }
        // every album's art: a picture of two colours
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) picture.setRGB(x, y, x < 32 ? 0xE91E63 : 0x1565C0);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        for (int i = 0; i < SONGS.length; i++) {
            // There is one supplier per album id, 200 to 203, matching the rows' ALBUM_ID. Each
            // read gets a fresh stream over a copy of the bytes.
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(LocalMusicLoader.getAlbumArtUri(200 + i),
                    () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        }
        // It is registered after the rows are filled. Under MediaStore's authority, the app's
        // MediaStore queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    public static boolean rowsHold(String title) {
        for (Object[] row : rows) if (row[0].equals(title)) return true;
        return false;
    }

    public static File file(String title) {
        for (Object[] s : SONGS) {
            if (s[0].equals(title)) {
                // The path is cache/<folder>/<lower-case title>.mp3, so Alpha is at
                // cache/Rock/alpha.mp3.
                return new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), (String) s[2]), title.toLowerCase() + ".mp3");
            }
        }
        throw new IllegalArgumentException(title);
    }

    /** Opens local music from the main screen's menu, as a user would. */
    public static LocalMainActivity openFromMainMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_local_music);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LocalMainActivity.class, next).setup().get();
    }

    /** With the permission granted: opens local music and waits for the scan. */
    public static LocalMainActivity openScanned() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LocalMainActivity activity = openFromMainMenu();
        // Three, not four, because the scan leaves out Tiny.
        waitFor(() -> LocalSongIndex.getInstance().getSongs().size() == 3);
        return activity;
    }

    /** Opens the tab with the given title and gives the list of its page. */
    public static RecyclerView tab(LocalMainActivity activity, String title) {
        find(activity.findViewById(R.id.magic_indicator), title).performClick();
        // This gives the pager time to switch to the tapped page.
        idle(1000);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // the pager marks the fragment of its current page
            if (fragment.isMenuVisible() && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError(title);
    }

    /** Runs the main looper until the condition holds, while the app's own threads work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view under root that shows the given text. */
    public static View find(View root, String text) {
        // contentEquals takes any CharSequence, so styled text matches too. The search is depth
        // first and returns the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row of a list that shows the given text. */
    public static void tapRow(View list, String text) {
        ((View) find(list, text).getParent()).performClick();
    }

    /** Opens the "more" menu of the row that shows the given text and picks an item. */
    public static void pickFromMore(View list, String text, int itemId) {
        // The text's parent's parent is the row that holds the more button.
        View row = (View) find(list, text).getParent().getParent();
        row.findViewById(R.id.iv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The picked item goes straight to the menu's listener.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    /** The texts of the rows a list shows, each row's texts joined by "|". */
    public static List<String> rows(RecyclerView list) {
        List<String> result = new ArrayList<>();
        // Only rows currently laid out as children are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            result.add(String.join("|", texts));
        }
        return result;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped with all it holds, and so are empty texts.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** MediaStore's audio table: the rows above, and a delete by file path. */
    public static class MediaStoreRows extends ContentProvider {
        static final String[] COLUMNS = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            // Projection, selection and sort order are ignored. Every row comes back in list
            // order.
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            // args[0] is compared with the DATA path. An unknown path deletes nothing and gives 0.
            rows.removeIf(row -> row[3].equals(args[0]));
            return before - rows.size();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
