/*
 * Scans a fixed statuses folder on external storage in the background for files whose path
 * contains .jpg or .png. It shows them in a three-column grid with full-width ad rows mixed in, or
 * an empty-state layout when none are found. The background task fills the shared list field.
 * onPostExecute then runs on the main thread: it copies that list into an image-only list, inserts
 * ad items into the shared list and passes both to WtsupImageAdapter, whose span lookup reads the
 * same list.
 */
package com.milelia.videoplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.milelia.videoplayer.R;
import com.milelia.videoplayer.adapter.WtsupImageAdapter;
import com.milelia.videoplayer.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends Fragment {
    private RecyclerView recyclerView;
    private WtsupImageAdapter adapter;
    private List<VideoItem> list;
    Activity activity;
    LinearLayout noVideoLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the fragment must be attached to an Activity. This
        // also replaces any activity passed to the constructor.
        this.activity = (Activity) context;
    }

    public ImageFragment() {
    }

    public ImageFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wtsupimage, container, false);
        noVideoLayout = view.findViewById(R.id.noVideoLayout);

        recyclerView = view.findViewById(R.id.rec);
        recyclerView.setHasFixedSize(true);
        // These padding values are raw pixels, not dp.
        recyclerView.setPadding(0,2,4,0);

        // The scan runs off the main thread, and the grid's layout manager and adapter are only
        // set once it completes.
        new getAllVideos().execute();

        return view;
    }


    private class getAllVideos extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            // A fresh list is made on every run. If the folder cannot be listed, listFiles returns
            // null and reading its length throws. The catch then leaves the list empty, so the
            // empty-state layout shows.
            list = new ArrayList<>();
            try {
                File dir = new File(Environment.getExternalStorageDirectory()+"/Whatsapp/Media/.statuses/");
                File[] listFile = dir.listFiles();
                if (listFile.length > 0) {
                    for (File file : listFile) {
                        // The match is on the whole path string, so .jpg or .png anywhere in it
                        // counts, not only at the end.
                        if (file.exists() && (file.toString().contains(".jpg") || file.toString().contains(".png"))) {
                            VideoItem item = new VideoItem();
                            item.setDATA(file.getAbsolutePath());
                            item.setViewType(1);
                            list.add(item);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (list.size() > 0) {
                // The copy is taken before ad rows are inserted, so it holds only images and
                // shares their item objects with list.
                List<VideoItem> duplist = new ArrayList<>(list);
                // insert an ad row at index 6 and then after every further 6 images
                int addPosition = 6;
                // list grows inside the loop, so the bound is re-read each pass and later items
                // shift right. Ads land at indices 6, 13, 20 and so on, each after six images,
                // which fill two grid rows. An ad is only inserted before an existing item: with
                // exactly six images the loop stops at index 5 and no ad is added.
                for (int i = 0; i < list.size(); i++) {
                    if (i == addPosition) {
                        VideoItem item = new VideoItem();
                        item.setViewType(2);
                        list.add(i, item);
                        addPosition += 7;
                    }
                }
                GridLayoutManager manager = new GridLayoutManager(activity, 3);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Images take one of the three columns; ad rows take all three, a full
                        // row.
                        if (list.get(position).getViewType() == 1) {
                            return 1;
                        } else
                            return 3;
                    }
                });

                recyclerView.setLayoutManager(manager);
                adapter = new WtsupImageAdapter(activity, list,duplist);
                recyclerView.setAdapter(adapter);
            }else {
                noVideoLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
