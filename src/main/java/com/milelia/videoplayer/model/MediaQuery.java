/*
 * Queries the external video collection through the content resolver. getAllFolders groups the
 * rows by bucket id and counts them; getAllVideo returns one folder's videos with size, date and
 * duration turned into display text. Both give an empty list when the query returns no cursor, and
 * close the cursor after reading.
 */
package com.milelia.videoplayer.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Reads the device's videos from MediaStore.Video.Media through the content resolver. */
public class MediaQuery {

    /** Sort orders 0 to 7: date newest and oldest first, duration longest and shortest first,
     * name A-Z and Z-A, size largest and smallest first. */
    private static final String[] SORT_ORDERS = {
            MediaStore.Video.Media.DATE_MODIFIED + " DESC",
            MediaStore.Video.Media.DATE_MODIFIED + " ASC",
            MediaStore.Video.Media.DURATION + " DESC",
            MediaStore.Video.Media.DURATION + " ASC",
            MediaStore.Video.Media.DISPLAY_NAME + " COLLATE NOCASE ASC",
            MediaStore.Video.Media.DISPLAY_NAME + " COLLATE NOCASE DESC",
            MediaStore.Video.Media.SIZE + " DESC",
            MediaStore.Video.Media.SIZE + " ASC"};

    private final Context context;

    public MediaQuery(Context context) {
        this.context = context;
    }

    /** Every folder that holds videos, with its bucket id, name and number of videos. */
    public List<FolderModel> getAllFolders() {
        // LinkedHashMap keeps the order in which ids first appear, which is the query's
        // bucket-name order, so folders come out sorted by name. Keys are ids, not names, so two
        // folders with the same name stay apart.
        Map<String, FolderModel> folders = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC");
        if (cursor == null)
            return new ArrayList<>();
        while (cursor.moveToNext()) {
            String bid = cursor.getString(0);
            FolderModel folder = folders.get(bid);
            if (folder == null) {
                folder = new FolderModel();
                folder.bid = bid;
                folder.bucket = cursor.getString(1);
                folder.size = "0";
                folders.put(bid, folder);
            }
            // The count is kept as text: a folder with three rows goes "0", "1", "2", "3".
            folder.size = String.valueOf(Integer.parseInt(folder.size) + 1);
        }
        cursor.close();
        return new ArrayList<>(folders.values());
    }

    /** The videos of one folder, in one of the orders 0 to 7. */
    public List<VideoItem> getAllVideo(String bucketId, int sortOrder) {
        List<VideoItem> list = new ArrayList<>();
        // sortOrder indexes SORT_ORDERS, so a value outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException before the query runs.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION},
                MediaStore.Video.Media.BUCKET_ID + "=?", new String[]{bucketId}, SORT_ORDERS[sortOrder]);
        if (cursor == null)
            return list;
        DecimalFormat df = new DecimalFormat("#.##");
        // FLOOR cuts instead of rounding, and "#.##" drops trailing zeros, so 2.0 shows as "2".
        df.setRoundingMode(RoundingMode.FLOOR);
        while (cursor.moveToNext()) {
            VideoItem item = new VideoItem();
            item.set_ID(cursor.getString(0));
            item.setDATA(cursor.getString(1));
            item.setDISPLAY_NAME(cursor.getString(2));
            // Bytes to KB, then MB or GB by size: 2048 bytes give 2.0, shown "2 KB"; 1,600,000
            // bytes give 1562.5 KB, which is at least 1024, so 1562.5 / 1024 = 1.5258 is cut to
            // "1.52 MB".
            double k = cursor.getLong(3) / 1024.0;
            item.setSIZE(k < 1024.0 ? df.format(k) + " KB"
                    : k < 1024.0 * 1024.0 ? df.format(k / 1024.0) + " MB" : df.format(k / 1024.0 / 1024.0) + " GB");
            // DATE_MODIFIED is in seconds, so it is scaled to milliseconds and printed in the
            // default time zone.
            item.setDATE(new SimpleDateFormat("dd-MM-yyyy").format(cursor.getLong(4) * 1000L));
            long duration = cursor.getLong(5);
            long hours = TimeUnit.MILLISECONDS.toHours(duration);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
            // 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so
            // "01:02:05"; 65,000 ms has no hours and shows "01:05".
            long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
            // An unknown duration stays blank, as in the file scans.
            item.setDURATION(cursor.isNull(5) ? "" : hours >= 1 ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    : String.format("%02d:%02d", minutes, seconds));
            item.setViewType(1);
            list.add(item);
        }
        cursor.close();
        return list;
    }
}
