/*
 * Shows status videos and status images as two swipeable pages titled "Videos" and "Images". The
 * pager adapter builds a VideoFragment for page 0 and an ImageFragment for the other page, each
 * given this activity.
 */
package com.milelia.videoplayer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.milelia.videoplayer.R;
import com.milelia.videoplayer.fragment.ImageFragment;
import com.milelia.videoplayer.fragment.VideoFragment;

/** Status videos and status images, as two pages. */
public class StatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);

        ViewPager pager = findViewById(R.id.pager);
        // FragmentPagerAdapter keeps made fragments in the fragment manager, so getItem runs only
        // when a page has none yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0)
                    return new VideoFragment(StatusActivity.this);
                return new ImageFragment(StatusActivity.this);
            }

            @Override
            public int getCount() {
                // Fixed at two, so position is only ever 0 or 1.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Videos" : "Images";
            }
        });
    }
}
