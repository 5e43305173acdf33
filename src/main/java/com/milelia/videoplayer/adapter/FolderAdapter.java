/*
 * Shows folders mixed with ad slots in a RecyclerView, and each entry's own view type decides
 * which kind of row it gets. Folder rows show the bucket name and a video count. Tapping a folder
 * row opens VideoListActivity for that folder. Ad rows load a native ad once, when their holder is
 * created, and are not touched again when bound. Each folder holder keeps the position it was last
 * bound to, and its click handler reads the list at that position.
 */
package com.milelia.videoplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelia.videoplayer.R;
import com.milelia.videoplayer.activity.VideoListActivity;
import com.milelia.videoplayer.model.FolderModel;
import com.milelia.videoplayer.utils.BannerAd;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity ctx;
    private final List<FolderModel> list;
    private final int width;

    public FolderAdapter(Activity activity, List<FolderModel> list, int width) {
        this.ctx = activity;
        this.list = list;
        this.width = width;
    }

    /**
     * Any view type other than 1, including 0 or 3, is reported as 2, so onCreateViewHolder only
     * ever receives 1 or 2.
     */
    @Override
    public int getItemViewType(int position) {
        // 1 = folder item, 2 = ad item
        if (list.get(position).getViewType() == 1) {
            return 1;
        } else
            return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        switch (viewType) {
            case 1:
                View v = layoutInflater.inflate(R.layout.item_folder, parent, false);
                return new holder(v);
            case 2:
                View v1 = layoutInflater.inflate(R.layout.item_adlayout, parent, false);
                return new ViewHolderADS(v1);
            default:
                throw new RuntimeException("The type has to be ONE or TWO");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // Ad holders skip binding, because their content was filled in their constructor.
        if (viewHolder.getItemViewType() == 1) {
            holder holder = (FolderAdapter.holder) viewHolder;
            // The click listener was made once in the holder's constructor, so it needs this field
            // to find the folder now shown in the row.
            holder.pos = pos;

            holder.nameTxt.setText(list.get(pos).bucket);

            // size is a string, so only the exact text "1" gives the singular "1 Video", and "12"
            // gives "12 Videos".
            if (list.get(pos).size.equals("1")) {
                holder.totTxt.setText(list.get(pos).size + " Video");
            } else
                holder.totTxt.setText(list.get(pos).size + " Videos");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class holder extends RecyclerView.ViewHolder {
        final TextView nameTxt;
        final TextView totTxt;
        final LinearLayout rootView;
        int pos;

        holder(View view) {
            super(view);

            nameTxt = view.findViewById(R.id.name);
            totTxt = view.findViewById(R.id.duration);

            rootView = view.findViewById(R.id.card);

            // pos is read when the click happens, not when the listener is made, so a recycled
            // holder opens its current folder.
            rootView.setOnClickListener(v -> {
                Intent i = new Intent(ctx.getApplicationContext(), VideoListActivity.class);
                // VideoListActivity receives the folder's bid as "id" and its bucket as "name".
                i.putExtra("id", list.get(pos).bid);
                i.putExtra("name", list.get(pos).bucket);
                ctx.startActivity(i);
            });
        }
    }


    private class ViewHolderADS extends RecyclerView.ViewHolder {
        RelativeLayout adsLayout;
        CardView adsroot;

        ViewHolderADS(View view) {
            super(view);
            adsLayout = view.findViewById(R.id.adLayout);
            adsroot = view.findViewById(R.id.adsroot);
            // The ad is requested only here, so a recycled ad holder keeps showing its first ad.
            BannerAd.LoadAdmobNativeAdvanced(ctx, adsLayout, adsroot);
        }
    }

}
