package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Binds favourite track rows; playlistName is the list they come from ("" for all videos).
 */
public class MediaCursorAdapter extends SimpleCursorAdapter {

    public MediaCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, String playlistName) {
        super(context, layout, cursor, from, to, 0);
    }
}
