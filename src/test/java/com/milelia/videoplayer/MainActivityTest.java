/*
 * Robolectric tests of the main screen on files made under a temp root: which folders are listed
 * and how, the row font, opening a folder, and loading only after storage permission is granted.
 */
package com.milelia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.milelia.videoplayer.activity.MainActivity;
import com.milelia.videoplayer.activity.VideoListActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startListsVideoFoldersInTheDefaultFontAndOpensOne() throws Exception {
        File root = Storage.use(tmp.getRoot());
        Storage.file(root, "Movies/one.mp4", 10, 100, 1000);
        for (String name : new String[]{"a.mp4", "b.mkv", "c.webm"})
            Storage.file(root, "Camera/" + name, 10, 100, 1000);
        // Neither this hidden folder nor the text file below may show; Camera counts three videos
        // of three formats.
        Storage.file(root, ".hidden/secret.mp4", 10, 100, 1000);
        Storage.file(root, "Camera/notes.txt", 10, 100, 1000);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        // Row 0 is the ad row loadFolders puts first, with no texts.
        assertEquals(2, rec.getAdapter().getItemViewType(0));
        // Folders by name, with "Videos" for three and "Video" for one.
        assertEquals(Arrays.asList(Arrays.asList(), Arrays.asList("Camera", "3 Videos"), Arrays.asList("Movies", "1 Video")),
                Storage.rows(rec));

        TextView name = rec.getChildAt(1).findViewById(R.id.name);
        // The name must use the asset font, not the platform default.
        assertEquals("SourceSansPro-Regular.otf", shadowOf(name.getTypeface()).getFontDescription().getFamilyName());

        rec.getChildAt(1).findViewById(R.id.card).performClick();
        // Tapping the Camera card opens the folder's list titled with its name.
        VideoListActivity list = Storage.next(activity, VideoListActivity.class);
        assertEquals("Camera", ((Toolbar) list.findViewById(R.id.toolbar2)).getTitle().toString());
    }

    @Test
    public void foldersLoadOnceStorageMayBeRead() throws Exception {
        File root = tmp.getRoot();
        Storage.file(root, "Movies/one.mp4", 10, 100, 1000);
        Storage.use(root);
        // Denied, so onCreate asks for the permission instead of loading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        assertNull(rec.getAdapter());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // A denial keeps the list without an adapter; a grant then loads the ad row and Movies,
        // two items.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(rec.getAdapter());
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, rec.getAdapter().getItemCount());
    }
}
