/*
 * A video list fragment that shows all MediaStore videos, ordered by a sort code from 0 to 7
 * passed to newInstance. MainVideos passes its spinner position as that code.
 */
package jets.maxhddvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

public class VideosBySort extends VideoMedia {
    private int sortOrder;

    public static VideosBySort newInstance(int sortOrder) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_ID", sortOrder);
        VideosBySort fragment = new VideosBySort();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing code reads as 0, which sorts by title ascending.
        sortOrder = getArguments().getInt("EXTRA_ID", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final Loader<Cursor> createCursorLoader() {
        String sort = null;
        // Each pair of codes sorts one column both ways: title, date added, duration, then size.
        // For example, 2 gives "date_added DESC", newest first. Any code outside 0 to 7 leaves
        // sort null, and the provider's default order is used.
        switch (sortOrder) {
            case 0:
                sort = MediaStore.Video.Media.TITLE + " ASC";
                break;
            case 1:
                sort = MediaStore.Video.Media.TITLE + " DESC";
                break;
            case 2:
                sort = MediaStore.Video.Media.DATE_ADDED + " DESC";
                break;
            case 3:
                sort = MediaStore.Video.Media.DATE_ADDED + " ASC";
                break;
            case 4:
                sort = MediaStore.Video.Media.DURATION + " ASC";
                break;
            case 5:
                sort = MediaStore.Video.Media.DURATION + " DESC";
                break;
            case 6:
                sort = MediaStore.Video.Media.SIZE + " ASC";
                break;
            case 7:
                sort = MediaStore.Video.Media.SIZE + " DESC";
                break;
        }

        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, sort);
    }
}
