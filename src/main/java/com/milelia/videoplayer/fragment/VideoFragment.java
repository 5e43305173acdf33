/*
 * Scans a fixed statuses folder on external storage in the background for files whose path
 * contains .mp4. For each file it builds an item with a formatted size, modification date, name
 * and play duration. The results appear in a vertical list with ad rows interleaved, or an
 * empty-state layout shows when none are found. The background task fills the shared list field.
 * onPostExecute then hides the progress bar, keeps a video-only copy, inserts ad items and passes
 * both lists plus the screen width to VideoAdapter.
 */
package com.milelia.videoplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.milelia.videoplayer.R;
import com.milelia.videoplayer.adapter.VideoAdapter;
import com.milelia.videoplayer.model.VideoItem;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoFragment extends Fragment {
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private List<VideoItem> list;
    Activity activity;
    /**
     * Full real display width in pixels. Only the Activity constructor sets it; otherwise it is
     * still 0 when passed to the adapter.
     */
    private int widthPixels;
    LinearLayout noVideoLayout;
    ProgressBar progressBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, replacing any activity given to the constructor.
        this.activity = (Activity) context;
    }

    public VideoFragment() {
    }

    public VideoFragment(Activity activity) {
        this.activity = activity;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getRealMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wtsupvideo, container, false);

        progressBar = view.findViewById(R.id.progressBar);
        noVideoLayout = view.findViewById(R.id.noVideoLayout);

        recyclerView = view.findViewById(R.id.rec);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The progress bar stays visible until onPostExecute hides it, whether or not any videos
        // were found.
        progressBar.setVisibility(View.VISIBLE);
        new getAllVideos().execute();

        return view;
    }


    private class getAllVideos extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            // A fresh list is made on every run. If the folder cannot be listed, listFiles returns
            // null, the length check throws and the catch leaves the list empty or partly filled.
            list = new ArrayList<>();
            try {
                File dir = new File(Environment.getExternalStorageDirectory()+"/Whatsapp/Media/.statuses/");
                File[] listFile = dir.listFiles();
                if (listFile.length > 0) {
                    for (File file : listFile) {
                        if (file.exists() && file.toString().contains(".mp4")) {
                            VideoItem item = new VideoItem();
                            item.set_ID("");
                            // size() takes the byte count as a decimal string.
                            item.setSIZE(size(String.valueOf(file.length())));
                            // The date is the file's last-modified time, formatted day-month-year
                            // in the default locale.
                            item.setDATE(new SimpleDateFormat("dd-MM-yyyy").format(file.lastModified()));
                            item.setDATA(file.getAbsolutePath());
                            item.setDISPLAY_NAME(file.getName());
                            item.setViewType(1);
                            if (file.exists()){
                                String duration = "";
                                MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                                try {
                                    // The video is read through a content URI from the
                                    // FileProvider registered under this authority. Building the
                                    // URI, reading the metadata or parsing the duration can fail,
                                    // for example on a missing value or one beyond int range. The
                                    // catch then leaves the duration empty, and the item is still
                                    // added.
                                    Uri videoUri = FileProvider.getUriForFile(activity, "com.milelia.player.videoplayer.provider", file);
                                    metaRetriever.setDataSource(activity,videoUri);
                                    int videoDuration = Integer.parseInt(String.valueOf(Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
                                    long hours = TimeUnit.MILLISECONDS.toHours(videoDuration);
                                    // Minutes and seconds are remainders after whole hours and
                                    // minutes. 3725000 ms gives 1 h, 62 − 60 = 2 min and 3725 −
                                    // 3720 = 5 s, shown as 01:02:05. 95000 ms has no hour and
                                    // shows as 01:35.
                                    long minutes = TimeUnit.MILLISECONDS.toMinutes(videoDuration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(videoDuration));
                                    long seconds = TimeUnit.MILLISECONDS.toSeconds(videoDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoDuration));
                                    if (hours >= 1) {
                                        duration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                                    } else {
                                        duration = String.format("%02d:%02d", minutes, seconds);
                                    }
                                }catch (Exception e){
                                    duration = "";
                                } finally {
                                    // Released in finally so the retriever is freed on success and
                                    // on failure alike.
                                    metaRetriever.release();
                                }
                                item.setDURATION(duration);
                                list.add(item);
                            }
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
            progressBar.setVisibility(View.GONE);
            if (list.size() > 0) {
                // The copy is taken before ads are inserted, so it holds only the video items.
                List<VideoItem> duplist = new ArrayList<>(list);
                // insert an ad row at the top and then after every 6 videos
                int addPosition = 0;
                // Ads go at indices 0, 7, 14 and so on, so the list starts with an ad and each
                // later ad follows six videos. The loop re-reads the growing size, and no ad is
                // added after the last video. For example, six videos give an ad at 0 and videos
                // at 1 to 6, and the loop ends before index 7.
                for (int i = 0; i < list.size(); i++) {
                    if(i==addPosition){
                        VideoItem item = new VideoItem();
                        item.setViewType(2);
                        list.add(i, item);
                        addPosition+=7;
                    }
                }
                adapter = new VideoAdapter(activity, list, duplist, widthPixels, true, "wtsupVideo");
                recyclerView.setAdapter(adapter);
            }else {
                noVideoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Converts a byte count given as a decimal string into KB, MB or GB, dividing by 1024 per step
     * and truncating to two decimals with FLOOR. For example, 1536000 bytes is 1500 KB, which is
     * not under 1024, so it becomes 1.46484375 MB and prints as 1.46 MB. Anything under 1024 KB
     * stays in KB, including zero bytes (0 KB). GB is the last unit, however large the value.
     */
    private String size(String length) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.FLOOR);
        double size = Double.parseDouble(length) / 1024.0;
        if (size < 1024.0)
            return df.format(size) + " KB";
        else {
            size = size / 1024.0;
            if (size < 1024)
                return df.format(size) + " MB";
            else {
                size = size / 1024.0;
                return df.format(size) + " GB";
            }
        }
    }
}
