/*
 * Runs the app under Robolectric on the videos in the folder given by -Dmedia=DIR, or on a new
 * empty temp folder, and prints each text Storage.texts finds in the main window, one per line. It
 * asserts nothing.
 */
package com.milelia.videoplayer;

import com.milelia.videoplayer.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app on the videos under -Dmedia=DIR and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        String media = System.getProperty("media");
        Storage.use(media != null ? new File(media) : Files.createTempDirectory("media").toFile());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String text : Storage.texts(activity.getWindow().getDecorView()))
            System.out.println(text);
    }
}
