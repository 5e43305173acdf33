/*
 * Robolectric test that goes from the main screen to a folder, taps a video, and checks the
 * player's playlist, its start window and a jump by tapping a playlist row.
 */
package com.milelia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.milelia.videoplayer.activity.MainActivity;
import com.milelia.videoplayer.activity.PlayerActivity;
import com.milelia.videoplayer.activity.VideoListActivity;
import com.milelia.videoplayer.utils.PreferenceUtil;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void tappedVideoPlaysInItsPlaylistAndARowJumps() throws Exception {
        // Order 4 is name A to Z, so the rows run a, b, c.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).saveSortOrder(4);
        File root = Storage.use(tmp.getRoot());
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"})
            Storage.file(root, "Movies/" + name, 10, 100, 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rec)).getChildAt(1).findViewById(R.id.card).performClick();
        VideoListActivity list = Storage.next(main, VideoListActivity.class);

        ((RecyclerView) list.findViewById(R.id.rec)).getChildAt(2).performClick();
        PlayerActivity player = Storage.next(list, PlayerActivity.class);
        // The player field is private, so it is read by reflection.
        SimpleExoPlayer exoPlayer = ReflectionHelpers.getField(player, "player");
        assertEquals(3, exoPlayer.getMediaItemCount());
        assertEquals(1, exoPlayer.getCurrentWindowIndex());
        assertTrue(exoPlayer.getPlayWhenReady());

        RecyclerView playlist = player.findViewById(R.id.rec);
        // The playlist has no ad row, so c is child 2, and tapping it moves to window 2.
        assertEquals("c.mp4", Storage.texts(playlist.getChildAt(2)).get(0));
        playlist.getChildAt(2).performClick();
        assertEquals(2, exoPlayer.getCurrentWindowIndex());
    }
}
