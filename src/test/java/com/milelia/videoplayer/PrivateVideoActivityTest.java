/*
 * Robolectric tests of the private videos screen, opened from the main screen's menu: it lists
 * only videos in hidden folders, filters them by name, and shows a no-video text when there are
 * none. Each check waits with Storage.await instead of reading right after opening.
 */
package com.milelia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.milelia.videoplayer.activity.MainActivity;
import com.milelia.videoplayer.activity.PrivateVideoActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateVideoActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PrivateVideoActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.privateVideos);
        return Storage.next(main, PrivateVideoActivity.class);
    }

    @Test
    public void listsOnlyVideosInHiddenFoldersAndSearchesThem() throws Exception {
        File root = Storage.use(tmp.getRoot());
        // Only clip may appear: notes.txt isn't a video, the hidden statuses folder under Whatsapp
        // is left out, and Movies isn't hidden.
        Storage.file(root, ".private/clip.mp4", 2048, 100, 1000);
        Storage.file(root, ".private/notes.txt", 2048, 100, 1000);
        Storage.file(root, "Whatsapp/Media/.statuses/status.mp4", 2048, 100, 1000);
        Storage.file(root, "Movies/movie.mp4", 2048, 100, 1000);
        PrivateVideoActivity activity = open();
        RecyclerView rec = activity.findViewById(R.id.rec);
        Storage.await(() -> rec.getAdapter() != null);
        // Formatted as MediaQuery does, 100 seconds as milliseconds in the default zone, so it
        // matches in any zone.
        String date = new SimpleDateFormat("dd-MM-yyyy").format(100 * 1000L);
        // An ad row with no text, then clip with 2048 bytes shown as "2 KB".
        assertEquals(Arrays.asList(Arrays.asList(), Arrays.asList("clip.mp4", "2 KB", date)), Storage.rows(rec));

        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar2)).getMenu()
                .findItem(R.id.search).getActionView();
        // "movie" matches nothing, as movie.mp4 isn't listed; "CLIP" finds clip.mp4 regardless of
        // case, one row with no ad.
        search.setQuery("movie", false);
        Storage.await(() -> rec.getAdapter().getItemCount() == 0);
        search.setQuery("CLIP", false);
        Storage.await(() -> rec.getAdapter().getItemCount() == 1);
    }

    @Test
    public void withoutPrivateVideosTheNoVideoTextShows() throws Exception {
        Storage.file(Storage.use(tmp.getRoot()), "Movies/movie.mp4", 2048, 100, 1000);
        PrivateVideoActivity activity = open();
        View progress = activity.findViewById(R.id.progressBar);
        // Once the progress bar is gone, the no-video layout holds its message.
        Storage.await(() -> progress.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("No video found"), Storage.texts(activity.findViewById(R.id.noVideoLayout)));
    }
}
