/*
 * Plays a static list of videos with ExoPlayer, one media item per file path, and shows the same
 * list below as a playlist adapter that is handed the player. setVideoList must run before the
 * activity starts, since onCreate walks the list without a null check. The player lives from
 * onCreate to onDestroy.
 */
package com.milelia.videoplayer.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.milelia.videoplayer.R;
import com.milelia.videoplayer.adapter.PlayListAdapter;
import com.milelia.videoplayer.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Plays a list of videos, starting at extra "position", with the list below as a playlist. */
public class PlayerActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity and every instance reads the list set last.
     */
    private static List<VideoItem> videoList;
    private SimpleExoPlayer player;

    public static void setVideoList(List<VideoItem> list) {
        videoList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        player = new SimpleExoPlayer.Builder(this).build();
        player.setVideoSurfaceView(findViewById(R.id.surface));
        // One playlist window per video, in the list's order, so a row's position is its window.
        List<MediaItem> items = new ArrayList<>();
        for (VideoItem item : videoList) {
            items.add(MediaItem.fromUri(Uri.fromFile(new File(item.getDATA()))));
        }
        // Starts at the window from extra "position", or 0 when absent, at its beginning.
        player.setMediaItems(items, getIntent().getIntExtra("position", 0), 0L);
        player.prepare();
        player.play();

        RecyclerView recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PlayListAdapter(this, videoList, player));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player can't be used after this.
        player.release();
    }
}
