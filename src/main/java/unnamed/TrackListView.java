package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list of a TrackCursorAdapter's rows in which the user drags a row to another place: the row
 * pressed (held until the long press) moves to where the finger is lifted, and a plain drag scrolls.
 */
public class TrackListView extends ListView {

    private int dragFrom = INVALID_POSITION;

    public TrackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragFrom = position;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragFrom = INVALID_POSITION;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (dragFrom != INVALID_POSITION && position != INVALID_POSITION && position != dragFrom) {
                ((TrackCursorAdapter) getAdapter()).moveRow(dragFrom, position);
            }
            dragFrom = INVALID_POSITION;
        }
        return super.onTouchEvent(event);
    }
}
