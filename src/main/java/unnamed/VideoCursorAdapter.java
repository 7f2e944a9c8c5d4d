package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Binds media store video rows to the video row layout.
 */
public class VideoCursorAdapter extends SimpleCursorAdapter {

    public VideoCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor, from, to, 0);
    }
}
