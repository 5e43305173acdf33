/*
 * Binds a RecyclerView to video rows and ad rows and filters them by name. shown is what the list
 * displays: it starts as list, and each filter result replaces it with the matches from copy, or
 * with list again when the query is empty. Video rows show a Glide thumbnail and the item's texts
 * and, on tap, hand copy to PlayerActivity with the tapped video's index in copy. Ad rows ask
 * BannerAd for a native ad when their holder is made.
 */
package com.milelia.videoplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milelia.videoplayer.R;
import com.milelia.videoplayer.activity.PlayerActivity;
import com.milelia.videoplayer.model.VideoItem;
import com.milelia.videoplayer.utils.BannerAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists videos and ad slots; list holds the ad rows, copy the same videos without them. The name
 * filter runs over copy, and an empty query shows list again.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private final Activity ctx;
    private final List<VideoItem> list;
    private final List<VideoItem> copy;
    /**
     * The list every position method reads; swapped whole in publishResults, never changed in
     * place.
     */
    private List<VideoItem> shown;

    /**
     * list and copy are kept as the references given, so later changes to them show up here.
     */
    public VideoAdapter(Activity activity, List<VideoItem> list, List<VideoItem> copy, int widthPixels,
                        boolean showAds, String type) {
        this.ctx = activity;
        this.list = list;
        this.copy = copy;
        this.shown = list;
    }

    /**
     * Any value but 1 counts as an ad, including the 0 a VideoItem has before setViewType.
     */
    @Override
    public int getItemViewType(int position) {
        // 1 = video item, 2 = ad item
        if (shown.get(position).getViewType() == 1) {
            return 1;
        } else
            return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        if (viewType == 1)
            return new holder(layoutInflater.inflate(R.layout.item_video, parent, false));
        return new ViewHolderADS(layoutInflater.inflate(R.layout.item_adlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // Ad rows bind nothing; their ad was asked for when the holder was made, so a recycled ad
        // holder keeps its ad.
        if (viewHolder.getItemViewType() == 1) {
            holder holder = (VideoAdapter.holder) viewHolder;
            VideoItem item = shown.get(pos);
            // The click listener is made once per holder, so it reads the row the holder shows now
            // from here.
            holder.pos = pos;
            Glide.with(ctx).load(item.getDATA()).into(holder.thumbView);
            holder.nameTxt.setText(item.getDISPLAY_NAME());
            holder.durationTxt.setText(item.getDURATION());
            holder.sizeTxt.setText(item.getSIZE());
            holder.dateTxt.setText(item.getDATE());
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                List<VideoItem> found = new ArrayList<>();
                // An empty query gives list back with its ad rows; any other query searches copy,
                // so matches hold no ad rows.
                if (query == null || query.length() == 0) {
                    found.addAll(list);
                } else {
                    // Both sides are lowercased under the default locale: "CLIP" becomes "clip"
                    // and matches "clip.mp4" as a substring.
                    String name = query.toString().toLowerCase();
                    for (VideoItem item : copy) {
                        if (item.getDISPLAY_NAME().toLowerCase().contains(name))
                            found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Filter delivers results on the UI thread, where the swap and
                // notifyDataSetChanged can safely touch the view.
                shown = (List<VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /** A tap plays the ad-free list in the player, starting at this video. */
    class holder extends RecyclerView.ViewHolder {
        final ImageView thumbView;
        final TextView nameTxt;
        final TextView durationTxt;
        final TextView sizeTxt;
        final TextView dateTxt;
        int pos;

        holder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.thumb);
            nameTxt = view.findViewById(R.id.name);
            durationTxt = view.findViewById(R.id.duration);
            sizeTxt = view.findViewById(R.id.size);
            dateTxt = view.findViewById(R.id.date);

            view.setOnClickListener(v -> {
                // indexOf uses equals, which VideoItem doesn't override, so it finds the same
                // object in copy, or gives -1. With shown as ad, a, b and copy as a, b, tapping b
                // at position 2 sends 1.
                PlayerActivity.setVideoList(copy);
                ctx.startActivity(new Intent(ctx, PlayerActivity.class)
                        .putExtra("position", copy.indexOf(shown.get(pos))));
            });
        }
    }

    /**
     * Holder for ad rows; each one made starts one ad request.
     */
    private class ViewHolderADS extends RecyclerView.ViewHolder {
        RelativeLayout adsLayout;
        CardView adsroot;

        ViewHolderADS(View view) {
            super(view);
            adsLayout = view.findViewById(R.id.adLayout);
            adsroot = view.findViewById(R.id.adsroot);
            BannerAd.LoadAdmobNativeAdvanced(ctx, adsLayout, adsroot);
        }
    }
}
