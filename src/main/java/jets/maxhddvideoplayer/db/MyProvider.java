/*
 * Keeps playlists, tracks and viewing history in a SQLite database exposed as a content provider.
 * The helper is built in onCreate, but the database is opened and its three tables created only on
 * the first query or write. Each CRUD method passes the caller's arguments straight to
 * SQLiteDatabase on the table named by the uri's first path segment. No uri matching is done.
 */
package jets.maxhddvideoplayer.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's own tables: playlists, their tracks and the viewing history. Each uri names its table
 * as its path, and the callers' selection, arguments and sort order apply to it.
 */
public class MyProvider extends ContentProvider {

    /**
     * Resolver calls on the three uris below reach this provider only if this authority is the one
     * registered for it.
     */
    private static final String AUTHORITY = "jets.maxhddvideoplayer.authorities_my_provider";
    public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/playlist");
    public static final Uri TRACK_URI = Uri.parse("content://" + AUTHORITY + "/track");
    public static final Uri HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/history");

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Version 1 with an empty onUpgrade. A schema change needs a higher version and upgrade
        // steps, or existing databases keep the old tables.
        helper = new SQLiteOpenHelper(getContext(), "my_provider.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name TEXT)");
                // A track points to its playlist by playlist_name text, not by the playlist's _id,
                // so tracks outlive a deleted playlist row.
                db.execSQL("CREATE TABLE track (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT, track_name TEXT,"
                        + " stream TEXT, type TEXT, artwork TEXT, track_duration TEXT, channel_id TEXT, channel_title TEXT,"
                        + " publishedAt TEXT, playlist_name TEXT, position INTEGER, position_video INTEGER,"
                        + " position_playlist INTEGER)");
                // date_added holds whatever the caller supplies; AppUtils.addToHistory writes
                // milliseconds.
                db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT, date_added INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Only the first segment counts: a uri ending in /history/5 still targets the whole history
     * table. Callers must therefore narrow rows with selection, not with an id in the path.
     */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No groupBy or having is passed; the caller's projection, filter and sort order go
        // straight through.
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row fails, and that -1 is appended to the uri
        // like any other id.
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed. A null selection updates every row of the table.
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows removed; AppUtils.removePlaylist reads a count above 0 as
        // success.
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }
}
