package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list of a TrackCursorAdapter's rows in which the user drags a row to another place: the row
 * pressed moves to where the finger is lifted.
 */
public class TrackListView extends ListView {

    private int dragFrom = INVALID_POSITION;

    public TrackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragFrom = position;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (dragFrom != INVALID_POSITION && position != INVALID_POSITION && position != dragFrom) {
                ((TrackCursorAdapter) getAdapter()).moveRow(dragFrom, position);
            }
            dragFrom = INVALID_POSITION;
        }
        return super.onTouchEvent(event);
    }
}
