/* Stand-in for Android's media provider (authority "media"), which Robolectric lacks: at each query it
 * scans external storage as the device's scanner does (video files outside hidden folders) into an
 * SQLite table of MediaStore.Video.Media's columns, and answers with the caller's projection,
 * selection, arguments and sort order. Tests and Launch register it. */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Video.Media;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {
    private static final String VIDEO_NAME = "(?i).+\\.(mp4|3gp|avi|rmvb|wmv|webm|svi|m4v|mov|mkv)";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, bucket_id INTEGER, bucket_display_name TEXT, duration INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each query rescans external storage and ignores the URI. The real media provider serves
        // several URIs from its own index.
        db.delete("video", null, null);
        scan(Environment.getExternalStorageDirectory());
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isHidden())
                continue;
            if (file.isDirectory()) {
                scan(file);
            } else if (file.getName().matches(VIDEO_NAME)) {
                ContentValues values = new ContentValues();
                values.put(Media.DATA, file.getAbsolutePath());
                values.put(Media.DISPLAY_NAME, file.getName());
                values.put(Media.SIZE, file.length());
                values.put(Media.DATE_ADDED, file.lastModified() / 1000);
                values.put(Media.DATE_MODIFIED, file.lastModified() / 1000);
                values.put(Media.BUCKET_ID, dir.getAbsolutePath().toLowerCase().hashCode());
                values.put(Media.BUCKET_DISPLAY_NAME, dir.getName());
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(file.getAbsolutePath());
                    values.put(Media.DURATION, Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                    retriever.release();
                } catch (Exception e) {
                    // unreadable media keeps no duration
                }
                db.insert("video", null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // Returns no MIME type for any URI, and insert, delete and update change nothing here,
        // unlike the real provider.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
