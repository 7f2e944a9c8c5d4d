/*
 * Holds the static helpers the screens share: int settings in the default shared preferences,
 * duration and date text, history and playlist writes through MyProvider, and ways to open
 * VideoPlayerActivity. playVideo and playStream both route through playMediaItem, which wraps one
 * item in a list. That list goes under the extra keys VideoPlayerActivity reads.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jets.maxhddvideoplayer.db.MyProvider;
import jets.maxhddvideoplayer.player_video.VideoPlayerActivity;

public class AppUtils {

    public static void saveInt(Context context, String key, int value) {
        // apply() writes to disk in the background, but the new value is visible to loadInt at
        // once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int loadInt(Context context, String key, int defaultValue) {
        // Returns defaultValue when the key was never saved, which gives SetupService 0 on first
        // start.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    /** 95 gives "1:35", 3725 gives "1:02:05". */
    public static String formatDuration(long seconds) {
        // Hours appear only from 3600 up, so 3600 gives "1:00:00", 600 gives "10:00" and 59 gives
        // "0:59". Minutes are padded only after hours.
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** dateAdded is the media store's date_added, in seconds. */
    public static String formatDate(long dateAdded) {
        // Seconds become milliseconds through long arithmetic, so 1700000000 does not overflow.
        // The text uses the default locale's date style.
        return DateFormat.getDateInstance().format(new Date(dateAdded * 1000));
    }

    /**
     * Stores the item's media store id (a favourite track's track_id when it has no id) as the
     * newest history row.
     */
    public static void addToHistory(Context context, MediaItem item) {
        ContentValues values = new ContentValues(2);
        // The media store id is preferred. A track built by mediaItemFromCursor has a null id, so
        // its trackId is stored.
        values.put("track_id", item.id != null ? item.id : item.trackId);
        // Stored in milliseconds, while formatDate expects seconds.
        values.put("date_added", System.currentTimeMillis());
        context.getContentResolver().insert(MyProvider.HISTORY_URI, values);
    }

    public static void playVideo(Context context, String path) {
        MediaItem item = new MediaItem();
        item.path = path;
        playMediaItem(context, item);
    }

    public static void playStream(Context context, String url) {
        MediaItem item = new MediaItem();
        item.stream = url;
        playMediaItem(context, item);
    }

    /** Opens the player on a list that holds only this item. */
    public static void playMediaItem(Context context, MediaItem item) {
        ArrayList<MediaItem> videos = new ArrayList<MediaItem>();
        videos.add(item);
        // The list holds only this item and the position is 0, so the player's next and previous
        // buttons have nowhere to go.
        context.startActivity(new Intent(context, VideoPlayerActivity.class)
                .putParcelableArrayListExtra("EXTRA_VIDEOS", videos).putExtra("EXTRA_POSITION", 0));
    }

    /** Reads a row of the track table; a track is playable when it has a stream. */
    public static MediaItem mediaItemFromCursor(Cursor cursor) {
        MediaItem item = new MediaItem();
        // getColumnIndex returns -1 for a column the cursor lacks, so the cursor must carry every
        // column read here, as a track query with a null projection does.
        item.trackId = cursor.getString(cursor.getColumnIndex("track_id"));
        item.title = cursor.getString(cursor.getColumnIndex("track_name"));
        item.stream = cursor.getString(cursor.getColumnIndex("stream"));
        item.type = cursor.getString(cursor.getColumnIndex("type"));
        item.artwork = cursor.getString(cursor.getColumnIndex("artwork"));
        item.duration = cursor.getString(cursor.getColumnIndex("track_duration"));
        item.channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
        item.channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));
        item.publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
        // Every track row counts as a favourite. Playability depends only on whether stream is
        // non-empty.
        item.favorite = true;
        item.isPlayable = !TextUtils.isEmpty(item.stream);
        return item;
    }

    /** Deletes the playlist's own row and keeps its tracks; true when a row went. */
    public static boolean removePlaylist(Context context, String playlistName) {
        // Only the playlist table is touched. Tracks keep their playlist_name text after their
        // playlist row is gone.
        return context.getContentResolver().delete(MyProvider.PLAYLIST_URI, "playlist_name = ?", new String[]{playlistName}) > 0;
    }
}
