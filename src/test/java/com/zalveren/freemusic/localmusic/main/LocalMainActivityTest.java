/*
 * Tests the local-music main screen under the two outcomes of the storage permission. With the
 * scan done, the tabs group the fixture songs; with the permission refused, the index and the Song
 * tab stay empty. setUp reinstalls the fixture for each test.
 */
package com.zalveren.freemusic.localmusic.main;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.viewpager.widget.ViewPager;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.localmusic.LocalMusicFixture;
import com.zalveren.freemusic.localmusic.localdb.LocalSongIndex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.zalveren.freemusic.localmusic.LocalMusicFixture.idle;
import static com.zalveren.freemusic.localmusic.LocalMusicFixture.rows;
import static com.zalveren.freemusic.localmusic.LocalMusicFixture.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalMainActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalMusicFixture.install();
    }

    @Test
    public void grantedScanShowsSongsFoldersAndArtists() throws Exception {
        LocalMainActivity activity = LocalMusicFixture.openScanned();

        // Songs are numbered from 1 in each tab.
        assertEquals(Arrays.asList("1|Alpha|Ann", "2|Beta|Bob", "3|Gamma|Bob"), rows(tab(activity, "Song")));
        // the grouping: by the parent folder of each file and by artist, sorted by title
        assertEquals(Arrays.asList("1|Pop|1 songs", "2|Rock|2 songs"), rows(tab(activity, "Folders")));
        assertEquals(Arrays.asList("1|Ann|1 songs", "2|Bob|2 songs"), rows(tab(activity, "Artists")));
        // In this state the pager sits on page 3, and the back key moves it to page 0.
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void refusedPermissionShowsToastAndEmptyLists() throws Exception {
        // openFromMainMenu leaves the permission unanswered, so the request is recorded and can be
        // answered by hand.
        LocalMainActivity activity = LocalMusicFixture.openFromMainMenu();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Answers with a denial, using the recorded request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Gives the denial time to post its toast.
        idle(500);

        // The fixed message shown on refusal.
        assertEquals("未授权权限，部分功能不能使用", ShadowToast.getTextOfLatestToast());
        assertTrue(LocalSongIndex.getInstance().getSongs().isEmpty());
        assertEquals(Collections.emptyList(), rows(tab(activity, "Song")));
    }
}
