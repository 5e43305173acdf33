/*
 * Lists videos as cards with a thumbnail, name and duration, and drives a shared SimpleExoPlayer
 * from them. Tapping a card seeks the player to the playlist window at the card's position. The
 * adapter's list order therefore has to match the player's playlist order, or a tap starts a
 * different video.
 */
package com.milelia.videoplayer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.milelia.videoplayer.R;
import com.milelia.videoplayer.model.VideoItem;

import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.holder> {

    private final Activity ctx;
    private final List<VideoItem> list;
    private final SimpleExoPlayer player;


    public PlayListAdapter(Activity ctx, List<VideoItem> list, SimpleExoPlayer player) {
        this.ctx = ctx;
        this.list = list;
        this.player = player;
    }

    @Override
    public PlayListAdapter.holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.playlist_card, parent, false);
        return new holder(v);
    }

    @Override
    public void onBindViewHolder(final PlayListAdapter.holder holder, final int position) {
        // Updated on every bind so the click listener, created once per holder, seeks to the row
        // now shown.
        holder.position = position;

        // Glide builds the thumbnail from the item's getDATA value and loads it asynchronously
        // into the reused ImageView.
        Glide.with(ctx).load(list.get(position).getDATA()).into(holder.thumbView);

        holder.nameTxt.setText(list.get(position).getDISPLAY_NAME());
        // The duration value is shown exactly as the item supplies it, with no formatting done
        // here.
        holder.durationTxt.setText(list.get(position).getDURATION());

    }



    @Override
    public int getItemCount() {
        return list.size();
    }


    class holder extends RecyclerView.ViewHolder {
        final ImageView thumbView;
        final TextView nameTxt;
        final TextView durationTxt;
        /**
         * This is the window index passed to seekTo, and it is refreshed by onBindViewHolder.
         */
        int position;


        holder(View view) {
            super(view);

            thumbView = view.findViewById(R.id.thumb);
            nameTxt = view.findViewById(R.id.name);
            durationTxt = view.findViewById(R.id.duration);

            // jump to the start of this item in the player's playlist
            view.setOnClickListener(v -> player.seekTo(position, 0L));
        }
    }
}
