package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import jets.maxhddvideoplayer.R;

/**
 * Suggestion rows of the search input, in their own row layout.
 */
public class SearchSuggestionAdapter extends SimpleCursorAdapter {

    public SearchSuggestionAdapter(Context context, Cursor cursor, String[] from, int[] to) {
        super(context, R.layout.suggestion_item, cursor, from, to, 0);
    }
}
