/*
 * Shows a pager over a static image list, one ViewImageFragment per image built from its file
 * path. setImageArray must run before the activity starts, and the pager opens at extra
 * "position".
 */
package com.milelia.videoplayer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.milelia.videoplayer.R;
import com.milelia.videoplayer.fragment.ViewImageFragment;
import com.milelia.videoplayer.model.VideoItem;

import java.util.List;

/** Pages through the images handed in by setImageArray, starting at extra "position". */
public class ViewImageActivity extends AppCompatActivity {

    /**
     * Static and shared by every instance, so it holds the list set last.
     */
    private static List<VideoItem> imageArray;

    public static void setImageArray(List<VideoItem> list) {
        imageArray = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        ViewPager pager = findViewById(R.id.pager);
        // FragmentStatePagerAdapter may destroy fragments of pages out of view, so getItem can run
        // again for the same position.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new ViewImageFragment(imageArray.get(position).getDATA());
            }

            @Override
            public int getCount() {
                return imageArray.size();
            }
        });
        // Set after the adapter, so the pages it chooses from exist.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
