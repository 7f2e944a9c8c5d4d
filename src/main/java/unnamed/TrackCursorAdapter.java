package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Shows the cursor's track rows in the order of orderedIds, which starts as the cursor's order and
 * follows each row the user moves.
 */
public class TrackCursorAdapter extends SimpleCursorAdapter {

    /** The rows' _ids in the order shown. */
    public LinkedList<String> orderedIds = new LinkedList<String>();
    private final Map<String, Integer> cursorPositions = new HashMap<String, Integer>();

    public TrackCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                orderedIds.add(id);
                cursorPositions.put(id, cursor.getPosition());
            } while (cursor.moveToNext());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(cursorPositions.get(orderedIds.get(position)), convertView, parent);
    }

    /** Moves the row shown at from to the place to. */
    void moveRow(int from, int to) {
        orderedIds.add(to, orderedIds.remove(from));
        notifyDataSetChanged();
    }
}
