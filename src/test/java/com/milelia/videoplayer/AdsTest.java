/*
 * Robolectric tests of the ads: each starts the main screen with ads available or not, through the
 * "ads.available" system property, then checks the ad row and AdManager's interstitials when the
 * private videos screen opens. start resets AdManager's static fields first, since they would
 * carry over between tests otherwise.
 */
package com.milelia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milelia.videoplayer.activity.MainActivity;
import com.milelia.videoplayer.activity.PrivateVideoActivity;
import com.milelia.videoplayer.utils.AdManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<MainActivity> controller;

    /** Starts the app with ads available or not; the main screen's first row is an ad row. */
    private MainActivity start(boolean adsAvailable) throws Exception {
        System.setProperty("ads.available", String.valueOf(adsAvailable));
        AdManager.showed = false;
        AdManager.getInstance().googleinterstitialAd = null;
        // One video gives one folder row, so the ad row loadFolders puts first is child 0.
        Storage.file(Storage.use(tmp.getRoot()), "Movies/movie.mp4", 2048, 100, 1000);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView rec = main.findViewById(R.id.rec);
        // With ads the loaded ad shows its card and headline "Test ad"; without, the card stays
        // GONE and the row has no text.
        assertEquals(adsAvailable ? View.VISIBLE : View.GONE, rec.getChildAt(0).findViewById(R.id.adsroot).getVisibility());
        assertEquals(adsAvailable ? Arrays.asList("Test ad") : Arrays.asList(), Storage.rows(rec).get(0));
        return main;
    }

    private void openPrivateVideos(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.privateVideos);
        Storage.next(main, PrivateVideoActivity.class);
    }

    @After
    public void noAds() {
        // System properties are shared by the whole JVM, so this stops the setting reaching later
        // tests.
        System.clearProperty("ads.available");
    }

    @Test
    public void facebookFailingBringsInTheGoogleAdAndNothingShows() throws Exception {
        MainActivity main = start(false);
        // Without ads the Google interstitial is made but never loaded, and opening private videos
        // shows nothing.
        assertNotNull(AdManager.getInstance().googleinterstitialAd);
        assertFalse(AdManager.getInstance().googleinterstitialAd.isLoaded());
        openPrivateVideos(main);
        assertFalse(AdManager.showed);
        // destroy runs onDestroy, whose destroyAds must clear the Google interstitial.
        controller.destroy();
        assertNull(AdManager.getInstance().googleinterstitialAd);
    }

    @Test
    public void withAdsPrivateVideosShowsOneInterstitialFacebooksFirst() throws Exception {
        MainActivity main = start(true);
        // With ads none is made at start; the test makes one so both kinds are ready.
        assertNull(AdManager.getInstance().googleinterstitialAd);
        AdManager.getInstance().createGoogleAd(main);
        openPrivateVideos(main);
        // One interstitial shows, and it isn't the Google one, which stays loaded.
        assertTrue(AdManager.showed);
        assertFalse(AdManager.getInstance().googleinterstitialAd.shown);
        assertTrue(AdManager.getInstance().googleinterstitialAd.isLoaded());
    }
}
