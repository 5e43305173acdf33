/*
 * Feeds a RecyclerView from a list that mixes image items (view type 1) and ad rows (any other
 * type, shown as type 2). Each image is loaded with Glide, and a tap opens ViewImageActivity. Two
 * lists are shared with the caller: the displayed list, which includes ad rows, and an image-only
 * list. A tap hands the image-only list to ViewImageActivity with the tapped item's index within
 * it, so positions in the viewer skip the ad rows.
 */
package com.milelia.videoplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.milelia.videoplayer.R;
import com.milelia.videoplayer.activity.ViewImageActivity;
import com.milelia.videoplayer.model.VideoItem;
import com.milelia.videoplayer.utils.BannerAd;

import java.util.List;

public class WtsupImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    List<VideoItem> wtsupImageList;
    /**
     * Image-only list without ad rows; it is given to ViewImageActivity on tap and used to map a
     * display position to an image index.
     */
    List<VideoItem> duplist;

    public WtsupImageAdapter(Activity activity, List<VideoItem> wtsupImageList, List<VideoItem> duplist) {
        this.activity = activity;
        this.wtsupImageList = wtsupImageList;
        this.duplist = duplist;
    }

    class SubAdapter extends RecyclerView.ViewHolder {
        SubAdapter(View itemview) {
            super(itemview);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v1;
        // getItemViewType only ever returns 1 or 2, so image items get the image layout and every
        // other item gets the ad layout.
        switch(viewType) {
            case 1:
                v1 = inflater.inflate(R.layout.item_wtsupimage, parent, false);
                viewHolder = new SubAdapter(v1);
                break;

            case 2:
                v1 = inflater.inflate(R.layout.item_adlayout, parent, false);
                viewHolder = new ViewHolderADS(v1);
                break;
            default:
                throw new RuntimeException("The type has to be ONE or TWO");
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Any view type other than 1 on an item, including an unset one, is treated as an ad row.
        if(wtsupImageList.get(position).getViewType()== 1){
            return 1;
        }else
            return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 1:
                final ImageView wtsupImage = holder.itemView.findViewById(R.id.wtsupImage);

                Glide.with(activity).load(wtsupImageList.get(position).getDATA()).apply(
                        new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                ).into(wtsupImage);

                wtsupImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lookup uses the image-only list, which holds the same item objects
                        // as the displayed list. With an ad at display position 6, tapping
                        // position 7 sends index 6.
                        ViewImageActivity.setImageArray(duplist);
                        activity.startActivity(new Intent(activity, ViewImageActivity.class)
                                .putExtra("position",duplist.indexOf(wtsupImageList.get(position))));
                    }
                });
                break;
            // Ad rows need no binding because their ad is loaded when the holder is created, so a
            // recycled ad holder keeps its ad.
            case 2:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes ad rows, since the displayed list contains them.
        return wtsupImageList.size();
    }

    private class ViewHolderADS extends RecyclerView.ViewHolder {
        RelativeLayout adsLayout;
        CardView adsroot;

        ViewHolderADS(View itemview) {
            super(itemview);
            adsLayout = itemview.findViewById(R.id.adLayout);
            adsroot = itemview.findViewById(R.id.adsroot);
            // Each newly created ad holder starts its own native ad load into its layout.
            BannerAd.LoadAdmobNativeAdvanced(activity, adsLayout, adsroot);
        }

    }

}
