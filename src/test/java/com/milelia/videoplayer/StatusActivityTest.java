/*
 * Tests the status screen's two pages with Robolectric, over files that Storage writes into a
 * temporary external storage folder. open() starts MainActivity, taps its status menu item, builds
 * the StatusActivity that this launched, checks both page titles and returns each fragment's root
 * view. Tests wait through Storage.await until each page's list has an adapter, because loading
 * only finishes after the main looper runs. shownImage reads which image path the viewer's visible
 * page holds.
 */
package com.milelia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milelia.videoplayer.activity.MainActivity;
import com.milelia.videoplayer.activity.StatusActivity;
import com.milelia.videoplayer.activity.ViewImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private List<View> open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.status);
        // Storage.next asserts that the last started intent targets StatusActivity, then builds
        // that activity from the same intent.
        StatusActivity status = Storage.next(main, StatusActivity.class);
        ViewPager pager = status.findViewById(R.id.pager);
        assertEquals("Videos", pager.getAdapter().getPageTitle(0));
        assertEquals("Images", pager.getAdapter().getPageTitle(1));
        List<View> pages = new ArrayList<>();
        // Later code takes this order as the page order: index 0 is the videos page and index 1
        // the images page.
        for (Fragment page : status.getSupportFragmentManager().getFragments())
            pages.add(page.getView());
        return pages;
    }

    @Test
    public void pagesListStatusVideosAndImagesAndTheViewerOpensTheTappedImage() throws Exception {
        File statuses = new File(Storage.use(tmp.getRoot()), "Whatsapp/Media/.statuses");
        // Six files of 2048 bytes each: two .mp4, three images and one .txt, which neither page
        // should list.
        for (String name : new String[]{"one.mp4", "two.mp4", "a.jpg", "b.jpg", "c.png", "notes.txt"})
            Storage.file(statuses, name, 2048, 100, 1000);
        List<View> pages = open();
        RecyclerView videos = pages.get(0).findViewById(R.id.rec);
        RecyclerView images = pages.get(1).findViewById(R.id.rec);
        Storage.await(() -> videos.getAdapter() != null && images.getAdapter() != null);
        List<String> names = new ArrayList<>();
        // Only each row's first visible text, its name, is kept, and rows with no text add
        // nothing.
        for (List<String> row : Storage.rows(videos))
            names.addAll(row.subList(0, Math.min(1, row.size())));
        // The names are sorted because the test checks which videos appear, not their order.
        names.sort(null);
        assertEquals(Arrays.asList("one.mp4", "two.mp4"), names);
        assertEquals(3, images.getAdapter().getItemCount());

        // Collects a.jpg, b.jpg and c.png in listFiles order, which the test expects the images
        // list to follow.
        List<String> shownFirst = new ArrayList<>();
        for (File file : statuses.listFiles())
            if (file.getName().endsWith("g"))
                shownFirst.add(file.getAbsolutePath());
        // Tapping the third image should open the viewer on shownFirst.get(2), and moving to page
        // 0 should show shownFirst.get(0).
        images.getChildAt(2).performClick();
        ViewImageActivity viewer = Storage.next((StatusActivity) images.getContext(), ViewImageActivity.class);
        assertEquals(shownFirst.get(2), shownImage(viewer));
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals(shownFirst.get(0), shownImage(viewer));
    }

    @Test
    public void pagesAndTheImageViewerComeBackWhenRecreated() throws Exception {
        File statuses = new File(Storage.use(tmp.getRoot()), "Whatsapp/Media/.statuses");
        Storage.file(statuses, "one.mp4", 2048, 100, 1000);
        File image = Storage.file(statuses, "a.jpg", 2048, 100, 1000);
        // recreate() checks that both fragments and their lists come back after the activity is
        // rebuilt.
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().recreate().get();
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment page : status.getSupportFragmentManager().getFragments())
            lists.add(page.getView().findViewById(R.id.rec));
        Storage.await(() -> lists.get(0).getAdapter() != null && lists.get(1).getAdapter() != null);
        lists.get(1).getChildAt(0).performClick();
        Intent intent = shadowOf(status).getNextStartedActivity();
        // The viewer is also recreated, so the path carried in the intent must still pick a.jpg.
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().recreate().get();
        assertEquals(image.getAbsolutePath(), shownImage(viewer));
    }

    private String shownImage(ViewImageActivity viewer) {
        for (Fragment page : viewer.getSupportFragmentManager().getFragments())
            if (page != null && page.getUserVisibleHint())
                return ReflectionHelpers.getField(page, "imagePath");
        // Gives null when no page is visible, which makes the caller's assertEquals fail.
        return null;
    }

    @Test
    public void withoutTheStatusFolderBothPagesShowTheNoVideoText() throws Exception {
        // No .statuses folder is created here, so both pages have nothing to list.
        Storage.use(tmp.getRoot());
        for (View page : open()) {
            View noVideo = page.findViewById(R.id.noVideoLayout);
            // Each page must show its no-video layout, and await fails after 500 tries of 10 ms
            // each.
            Storage.await(() -> noVideo.getVisibility() == View.VISIBLE);
        }
    }
}
