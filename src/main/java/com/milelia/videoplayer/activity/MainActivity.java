/*
 * Lists the folders that hold videos, loading them only once read access to storage is granted.
 * onCreate either loads at once or asks for the permission, and onRequestPermissionsResult loads
 * on a grant. loadFolders reads the folders, mixes in ad rows and hands the list to a
 * FolderAdapter. The toolbar menu opens the private videos and status screens, and the ads set up
 * in onCreate are torn down in onDestroy.
 */
package com.milelia.videoplayer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.milelia.videoplayer.R;
import com.milelia.videoplayer.adapter.FolderAdapter;
import com.milelia.videoplayer.model.FolderModel;
import com.milelia.videoplayer.model.MediaQuery;
import com.milelia.videoplayer.utils.AdManager;

import java.util.List;

/** The main screen: every folder that holds videos, once storage may be read. */
public class MainActivity extends AppCompatActivity {

    /**
     * Gets its adapter only in loadFolders, so it has none while permission is missing.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar2));

        recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        AdManager.getInstance().createFbAd(this);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        } else {
            // Nothing loads here; loading waits for onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One permission was asked for, so only the first result is read; an empty array, as after
        // an interrupted request, loads nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the createFbAd call in onCreate, so the ads go away with this screen.
        AdManager.getInstance().destroyAds();
    }

    private void loadFolders() {
        List<FolderModel> list = new MediaQuery(getApplicationContext()).getAllFolders();
        // Insert an ad item (view type 2) every seven rows, as the video lists do.
        int index = 0;
        // The list grows as ads go in and the loop rereads its size each pass, so ads land at 0,
        // 7, 14 of the final list. Two folders give ad, folder, folder. Seven give an ad at 0, six
        // folders, an ad at 7, then the last folder at 8. An empty list gets no ad.
        for (int i = 0; i < list.size(); i++) {
            if (i == index) {
                FolderModel item = new FolderModel();
                item.setViewType(2);
                list.add(i, item);
                index = index + 7;
            }
        }
        // The screen width in pixels goes to the adapter with the mixed list.
        recyclerView.setAdapter(new FolderAdapter(this, list, getResources().getDisplayMetrics().widthPixels));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.privateVideos:
                startActivity(new Intent(this, PrivateVideoActivity.class));
                return true;
            case R.id.status:
                startActivity(new Intent(this, StatusActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
