/*
 * Tests the video list of one folder, opened from the main screen over four videos in Movies.
 * Setup resets the saved sort order, writes the files and builds the started VideoListActivity.
 * names() binds every row and joins the first text of each, so an order reads as a string such as
 * "cadb". The ad row has no text and adds nothing to that string. Other tests check row contents,
 * each sort menu item and search.
 */
package com.milelia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.milelia.videoplayer.activity.MainActivity;
import com.milelia.videoplayer.activity.VideoListActivity;
import com.milelia.videoplayer.utils.PreferenceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private VideoListActivity activity;

    /** Four videos whose orders by date, duration, name and size all differ; opened from the main screen. */
    @Before
    public void openFolder() throws Exception {
        // Tests reuse the saved order, as the recreated activity in the sort test shows, so each
        // test starts from order 0.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).saveSortOrder(0);
        File root = Storage.use(tmp.getRoot());
        Storage.file(root, "Movies/a.mp4", 2000, 300, 4000);
        Storage.file(root, "Movies/b.mp4", 4000, 100, 2000);
        Storage.file(root, "Movies/c.mp4", 3000, 400, 1000);
        // 3,725,000 ms is 1 h 2 min 5 s, shown as "01:02:05".
        Storage.file(root, "Movies/d.mp4", 1000, 200, 3_725_000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rec)).getChildAt(1).findViewById(R.id.card).performClick();
        activity = Storage.next(main, VideoListActivity.class);
    }

    /** The videos' names without ".mp4", in list order. */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (List<String> row : Storage.rows(activity.findViewById(R.id.rec)))
            if (!row.isEmpty())
                names.append(row.get(0).replace(".mp4", ""));
        return names.toString();
    }

    private Menu menu(VideoListActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar2)).getMenu();
    }

    @Test
    public void listsTheFolderWithAnAdRowFirst() {
        RecyclerView rec = activity.findViewById(R.id.rec);
        List<List<String>> rows = Storage.rows(rec);
        // Row 0 has view type 2, the ad row, so 5 rows are the ad plus four videos.
        assertEquals(2, rec.getAdapter().getItemViewType(0));
        assertEquals(5, rows.size());
        String date = new SimpleDateFormat("dd-MM-yyyy").format(400 * 1000L);
        // Order 0 puts the newest first, so row 1 is c.mp4 (second 400). Its 3000 bytes / 1024 =
        // 2.9297 shows as "2.92 KB", cut rather than rounded, and 1000 ms shows as "00:01".
        assertEquals(Arrays.asList("c.mp4", "00:01", "2.92 KB", date), rows.get(1));
        assertEquals("01:02:05", rows.get(3).get(1));
    }

    @Test
    public void eachSortItemReordersAndStaysChosen() {
        int[] items = {R.id.dof, R.id.dulf, R.id.dusf, R.id.faz, R.id.fza, R.id.slf, R.id.ssf, R.id.dnf};
        // Each order matches the same index in items. By duration, longest first gives d
        // 3,725,000, a 4000, b 2000, c 1000, i.e. "dabc". By size, largest first gives b 4000, c
        // 3000, a 2000, d 1000, i.e. "bcad".
        String[] orders = {"bdac", "dabc", "cbad", "abcd", "dcba", "bcad", "dacb", "cadb"};
        assertEquals("cadb", names());
        for (int i = 0; i < items.length; i++) {
            activity.onOptionsItemSelected(menu(activity).findItem(items[i]));
            assertEquals(orders[i], names());

            // A fresh activity from the same intent shows that the chosen item's checked state was
            // saved.
            VideoListActivity again = Robolectric.buildActivity(VideoListActivity.class, activity.getIntent()).setup().get();
            assertTrue(menu(again).findItem(items[i]).isChecked());
        }
    }

    @Test
    public void searchKeepsMatchingNamesAndClearingBringsAllBack() throws Exception {
        RecyclerView rec = activity.findViewById(R.id.rec);
        SearchView search = (SearchView) menu(activity).findItem(R.id.search).getActionView();
        // "B.MP" matches only b.mp4 whatever the case, and a count of 1 means the ad row is also
        // dropped while filtering.
        search.setQuery("B.MP", false);
        // The filtered count only shows up after the looper runs, so the check goes through await.
        Storage.await(() -> rec.getAdapter().getItemCount() == 1);
        search.setQuery("", false);
        Storage.await(() -> rec.getAdapter().getItemCount() == 5);
    }
}
