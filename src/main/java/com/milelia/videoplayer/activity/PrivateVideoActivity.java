/*
 * Lists video files kept inside hidden folders on external storage and lets the user filter them
 * with a search box. onCreate sets up the toolbar and list, then starts a background task that
 * walks the storage tree through findVideos. findVideos fills the shared list field with one
 * VideoItem per match, formatting its size with size and reading its duration with
 * MediaMetadataRetriever. When the walk ends, the task interleaves ad placeholder rows and builds
 * a VideoAdapter from the list plus an untouched copy, or shows the empty layout if nothing
 * matched. The search box, built in onCreateOptionsMenu, forwards each query to that adapter's
 * filter once the adapter exists.
 */
package com.milelia.videoplayer.activity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milelia.videoplayer.R;
import com.milelia.videoplayer.adapter.VideoAdapter;
import com.milelia.videoplayer.model.VideoItem;
import com.milelia.videoplayer.utils.AdManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrivateVideoActivity extends AppCompatActivity {

    /**
     * Made visible only when the background scan finds no matching files.
     */
    LinearLayout noVideoLayout;
    /**
     * Visible from just before the scan starts until onPostExecute runs.
     */
    ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Stays null until a scan completes with at least one result, which is why both search
     * callbacks check it before filtering.
     */
    private VideoAdapter adapter;
    /**
     * Created and filled on the background thread by doInBackground and findVideos, then read and
     * extended with ad placeholders on the main thread in onPostExecute.
     */
    private List<VideoItem> list;
    private SearchView searchView;
    /**
     * Full physical screen width from getRealMetrics, including any system bar area, handed to the
     * adapter.
     */
    private int widthPixels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privatevideolist);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;

        AdManager.getInstance().showad();

        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        setTitle("Private videos");

        // Finds the toolbar's title TextView by comparing each child's text with the title set
        // above, and gives that view the semibold asset font; the break stops after the first
        // match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (tv.getText().equals(toolbar.getTitle())) {
                    Typeface tf = Typeface.createFromAsset(getAssets(), "SourceSansPro-Semibold.otf");
                    tv.setTypeface(tf);
                    break;
                }
            }
        }

        progressBar = findViewById(R.id.progressBar);
        noVideoLayout = findViewById(R.id.noVideoLayout);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        recyclerView = findViewById(R.id.rec);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);

        progressBar.setVisibility(View.VISIBLE);
        // The walk runs off the main thread because it visits the whole external storage tree and
        // opens every matching file to read metadata; the progress bar covers that wait.
        new getAllVideos().execute();

    }

    /**
     * Passes no parameters, progress or result; the two phases communicate only through the list
     * field.
     */
    private class getAllVideos extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Recreated here, so the list is empty when findVideos starts from the storage root.
            list = new ArrayList<>();

            findVideos(Environment.getExternalStorageDirectory());

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);

            // An empty result skips adapter creation, leaving adapter null and showing the
            // no-video layout instead.
            if (list.size()>0){
                // Snapshot taken before placeholders go in, so it holds only real videos; the
                // adapter receives both lists.
                ArrayList<VideoItem> copy = new ArrayList<>(list);
                // Insert an ad placeholder item (view type 2) every seven rows
                int index = 0;
                // list.size() is re-read on every pass, so the loop also covers rows it has
                // inserted. Inserting at i pushes the video there one place down, and index then
                // jumps by 7, so placeholders land at 0, 7, 14 and so on with six videos between
                // them. Example with 10 videos: a placeholder goes in at 0 (size 11), another at 7
                // (size 12), and index 14 is never reached.
                for (int i = 0; i < list.size(); i++) {
                    if (i == index) {
                        VideoItem item = new VideoItem();
                        item.setViewType(2);
                        list.add(i, item);
                        index = index + 7;
                    }
                }
                adapter = new VideoAdapter(PrivateVideoActivity.this, list, copy, widthPixels, true,"video");

                recyclerView.setAdapter(adapter);
            }
            else {
                noVideoLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Depth-first walk from the given directory that appends matching files to list in the order
     * listFiles returns them.
     */
    private void findVideos(File file) {

        File[] listfiles = file.listFiles();
        // listFiles returns null for an unreadable path or a non-directory, which simply ends this
        // branch.
        if (listfiles == null) {
            return;
        }
        for (File listfile : listfiles) {
            // Every subdirectory is entered, hidden or not, so hidden folders at any depth are
            // reached. Other entries qualify only when their parent folder is hidden (a name
            // starting with a dot), the path does not contain ".statuses", and one of the listed
            // extensions appears anywhere in the absolute path, since contains is used rather than
            // an ending check.
            if (listfile.isDirectory()) {
                findVideos(listfile);
            } else if (listfile.getParentFile().isHidden() && !listfile.getAbsolutePath().contains(".statuses")
                    && (listfile.getAbsolutePath().contains(".mp4")
                    || listfile.getAbsolutePath().contains(".3gp")
                    || listfile.getAbsolutePath().contains(".avi")
                    || listfile.getAbsolutePath().contains(".rmvb")
                    || listfile.getAbsolutePath().contains(".wmv")
                    || listfile.getAbsolutePath().contains(".webm")
                    || listfile.getAbsolutePath().contains(".gif")
                    || listfile.getAbsolutePath().contains(".svi")
                    || listfile.getAbsolutePath().contains(".m4v")
                    || listfile.getAbsolutePath().contains(".mov")
                    || listfile.getAbsolutePath().contains(".mkv"))) {
                // Builds a normal row, view type 1 as opposed to the placeholder type 2, with an
                // empty ID, the byte size formatted by size, the last-modified date as
                // day-month-year, the absolute path and the file name.
                VideoItem item = new VideoItem();
                item.set_ID("");
                item.setSIZE(size(String.valueOf(listfile.length())));
                item.setDATE(new SimpleDateFormat("dd-MM-yyyy").format(listfile.lastModified()));
                item.setDATA(listfile.getAbsolutePath());
                item.setViewType(1);
                item.setDISPLAY_NAME(listfile.getName());

                // Only files that still exist at this point are added, so a file removed during
                // the scan is dropped.
                if (listfile.exists()) {
                    // Left empty when the duration cannot be read; the file is still listed.
                    String formatted = "";

                    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                    try {
                        // The file is opened through a content URI built by FileProvider under
                        // this authority; exceptions from building the URI, setting the data
                        // source or parsing the duration all fall to the catch below.
                        Uri uri = FileProvider.getUriForFile(this, "com.milelia.player.videoplayer.provider", listfile);
                        metadataRetriever.setDataSource(this, uri);
                        // The duration metadata is a millisecond count given as text; a null value
                        // makes parseLong throw, which the catch turns into an empty duration.
                        int videoDuration = Integer.parseInt(String.valueOf(Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
                        long hours = TimeUnit.MILLISECONDS.toHours(videoDuration);
                        // Minutes and seconds are remainders after removing whole hours and whole
                        // minutes. Example: 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and
                        // 3725 − 3720 = 5 seconds, so 01:02:05; 125,000 ms has 0 hours and becomes
                        // 02:05.
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(videoDuration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(videoDuration));
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(videoDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoDuration));
                        if (hours >= 1) {
                            formatted = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                        } else {
                            formatted = String.format("%02d:%02d", minutes, seconds);
                        }
                    } catch (Exception e) {
                        formatted = "";
                    } finally {
                        try {
                            // Runs in finally so the retriever is released on both the success and
                            // failure paths.
                            metadataRetriever.release();
                        } catch (IOException e) {
                        }
                    }


                    item.setDURATION(formatted);

                    // Added from the background thread; onPostExecute touches the list only after
                    // the whole walk has returned.
                    list.add(item);
                }
            }
        }

    }

    /**
     * Turns a byte count given as a decimal string into KB, MB or GB with at most two decimals,
     * always rounding down. Example: "1000" is 0.9765 KB and shows as "0.97 KB"; "1572864" is 1536
     * KB, not below 1024, so it becomes 1.5 MB and shows as "1.5 MB". Sizes under 1 KB still show
     * in KB.
     */
    private String size(String size) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.FLOOR);
        double k = Double.parseDouble(size) / 1024.0;
        if (k < 1024.0) {
            return df.format(k) + " KB";
        }
        double m = k / 1024.0;
        if (m < 1024.0) {
            return df.format(m) + " MB";
        }
        return df.format(m / 1024.0) + " GB";
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.private_toolbar, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        EditText searchTextView = searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(Color.WHITE);
        searchTextView.setHint("Search here");
        searchTextView.setCursorVisible(true);
        searchTextView.setHintTextColor(getResources().getColor(R.color.colorLightGray));
        // Sets the cursor drawable through a private TextView field by reflection; if the field is
        // missing or inaccessible, the exception is printed and the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.item_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(Color.WHITE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The menu can exist before the scan finishes or after it found nothing, so
                // queries are ignored while adapter is null. The recycled view pool is emptied
                // before each filter swaps the rows.
                if (adapter!=null){
                    recyclerView.getRecycledViewPool().clear();
                    adapter.getFilter().filter(s);
                }
                // Returning false leaves the SearchView's own handling of the event in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (adapter!=null){
                    recyclerView.getRecycledViewPool().clear();
                    adapter.getFilter().filter(s);
                }
                return false;
            }
        });

        return true;
    }

}
