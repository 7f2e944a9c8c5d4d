package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Names for a spinner: sort orders, categories or playlists, each shown as a plain spinner row.
 */
public class PlaylistAdapter extends ArrayAdapter<String> {

    public enum PlaylistAdapterMode {
        SORT, CATEGORY, SPINNER
    }

    public PlaylistAdapter(Context context, String[] names, PlaylistAdapterMode mode) {
        super(context, android.R.layout.simple_spinner_item, names);
    }
}
