/*
 * Shows the videos that MediaQuery returns for the id passed in the launching intent, with a
 * choice of eight sort orders and search filtering. onCreate loads the list synchronously in the
 * sort order saved in PreferenceUtil, interleaves ad placeholder rows and binds a VideoAdapter.
 * onCreateOptionsMenu styles the search box, wires its queries to the adapter's filter and checks
 * the menu entry matching the saved order. Picking another sort entry goes through sortOrder,
 * which saves the choice, reloads, rebuilds the placeholders and swaps in a new adapter. The
 * search listener reads the adapter field on every query, so it follows that swap.
 */
package com.milelia.videoplayer.activity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelia.videoplayer.R;
import com.milelia.videoplayer.adapter.VideoAdapter;
import com.milelia.videoplayer.model.MediaQuery;
import com.milelia.videoplayer.model.VideoItem;
import com.milelia.videoplayer.utils.PreferenceUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends AppCompatActivity {


    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    /**
     * Current rows, ad placeholders included; sortOrder replaces it with a new list.
     */
    private List<VideoItem> list;
    private MediaQuery mediaQuery;
    private SearchView searchView;
    /**
     * Value of the "id" intent extra, passed to every getAllVideo call so that reloads after a
     * sort change cover the same set of videos.
     */
    private String id;
    /**
     * Holds the persisted sort order, an int from 0 to 7 that both the initial load and the menu's
     * checked entry depend on.
     */
    private PreferenceUtil util;
    private int widthPixels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);

        widthPixels = outMetrics.widthPixels;

        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        // The "name" extra becomes the title; it must be set before the loop below, which finds
        // the title view by comparing its text.
        setTitle(getIntent().getStringExtra("name"));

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


        util = PreferenceUtil.getInstance(getApplicationContext());
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is switched off, so the list is reloaded only through sortOrder.
        swipeRefreshLayout.setEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        id = getIntent().getStringExtra("id");
        mediaQuery = new MediaQuery(getApplicationContext());
        // Loaded on the main thread, so adapter already exists before the options menu is built.
        list = mediaQuery.getAllVideo(id,util.getSortOrder());

        // Taken before placeholders are inserted, so it holds only real videos.
        ArrayList<VideoItem> copy = new ArrayList<>(list);
        // Insert an ad placeholder item (view type 2) every seven rows
        int index = 0;
        // Same insertion pattern as in sortOrder. Example with exactly 7 videos: a placeholder
        // goes in at 0 (size 8); the loop then reaches i = 7, where the seventh video now sits,
        // and inserts a second placeholder ahead of it (size 9).
        for (int i = 0; i < list.size(); i++) {
            if (i == index) {
                VideoItem item = new VideoItem();
                item.setViewType(2);
                list.add(i, item);
                index = index + 7;
            }
        }

        adapter = new VideoAdapter(this, list, copy, widthPixels,true,"video");
        recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.folder_toolbar, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        EditText searchTextView = searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(Color.WHITE);
        searchTextView.setHint("Search here");
        searchTextView.setHintTextColor(getResources().getColor(R.color.colorLightGray));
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
                // No null check is needed here because onCreate always assigns adapter before the
                // menu is created.
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(s);
                return false;
            }
        });

        MenuItem item=null;
        // Maps the saved order 0 to 7 onto its menu entry, the reverse of the mapping in
        // onOptionsItemSelected. A stored value outside 0 to 7 leaves item null at setChecked, so
        // the saved order must stay in that range.
        switch (util.getSortOrder()){
            case 0:
                item = menu.findItem(R.id.dnf);
                break;
            case 1:
                item = menu.findItem(R.id.dof);
                break;
            case 2:
                item = menu.findItem(R.id.dulf);
                break;
            case 3:
                item = menu.findItem(R.id.dusf);
                break;
            case 4:
                item = menu.findItem(R.id.faz);
                break;
            case 5:
                item = menu.findItem(R.id.fza);
                break;
            case 6:
                item = menu.findItem(R.id.slf);
                break;
            case 7:
                item = menu.findItem(R.id.ssf);
                break;
        }
        item.setChecked(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each sort entry reloads only when it was not already checked, so picking the current
        // order does nothing. The search entry is consumed here by returning true, and every other
        // case ends in the superclass call.
        switch (item.getItemId()) {
            case R.id.dnf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(0);
                }
                break;

            case R.id.dof:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(1);
                }
                break;

            case R.id.dulf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(2);
                }
                break;

            case R.id.dusf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(3);
                }
                break;

            case R.id.faz:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(4);
                }
                break;
            case R.id.fza:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(5);
                }
                break;

            case R.id.slf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(6);
                }
                break;

            case R.id.ssf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(7);
                }
                break;
            case R.id.search:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Persists the new order first so that a later onCreate and onCreateOptionsMenu use it, then
     * reloads from MediaQuery for the same id. It rebuilds the placeholders exactly as onCreate
     * does and installs a fresh adapter, which the search listener picks up through the field.
     */
    private void sortOrder(int sortOrder) {
        util.saveSortOrder(sortOrder);
       list = mediaQuery.getAllVideo(id,sortOrder);
       ArrayList<VideoItem> copy = new ArrayList<>(list);
       int index = 0;
       for (int i = 0; i < list.size(); i++) {
           if (i == index) {
               VideoItem item = new VideoItem();
               item.setViewType(2);
               list.add(i, item);
               index = index + 7;
           }
       }
       adapter = new VideoAdapter(this, list, copy, widthPixels,true,"video");
       recyclerView.setAdapter(adapter);
    }
}
