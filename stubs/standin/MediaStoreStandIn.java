// Stand-in for the device's media store (authority "media"), which a phone provides and this host
// lacks: it keeps video rows in SQLite and answers queries with the caller's projection,
// selection and sort. Tests and the start example register it and insert their videos.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaStoreStandIn extends ContentProvider {

    private static final String TABLE = "video";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The helper has no file name, so the database lives in memory and is lost with the
        // process, unlike a device's media store, which keeps its rows.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " ("
                        + MediaStore.Video.Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + MediaStore.Video.Media.TITLE + " TEXT, "
                        + MediaStore.Video.Media.DATA + " TEXT, "
                        + MediaStore.Video.Media.BUCKET_ID + " TEXT, "
                        + MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " TEXT, "
                        + MediaStore.Video.Media.DURATION + " INTEGER, "
                        + MediaStore.Video.Media.DATE_ADDED + " INTEGER, "
                        + MediaStore.Video.Media.WIDTH + " INTEGER, "
                        + MediaStore.Video.Media.HEIGHT + " INTEGER, "
                        + MediaStore.Video.Media.SIZE + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(TABLE, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type for any URI, unlike the device's media store.
        return null;
    }
}
