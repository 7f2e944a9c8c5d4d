/*
 * A video list fragment that shows either the videos in one bucket, matched by display name, or
 * all videos when the ID equals the "by category" label.
 */
package jets.maxhddvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import jets.maxhddvideoplayer.R;

public class MediaByCategory extends VideoMedia {
    private String categoryId;
    private String allCategoryLabel;

    public static MediaByCategory newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("EXTRA_ID", categoryId);
        MediaByCategory fragment = new MediaByCategory();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments come from newInstance. The ID is either a bucket display name or the same
        // text as the by_category string.
        categoryId = getArguments().getString("EXTRA_ID");
        allCategoryLabel = getString(R.string.by_category);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final Loader<Cursor> createCursorLoader() {
        String whereClause = null;
        String[] selectionArgs = null;
        // Equal to the label means no filter, so every video. Any other value filters on the
        // bucket name; for example, "Camera" gives "bucket_display_name = ?" with {"Camera"}.
        if (!allCategoryLabel.equals(categoryId))
        {
            // we are not just trying to display all categories
            whereClause = MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + " = ?";
            selectionArgs = new String[]{categoryId};
        }

        return new CursorLoader(
                getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                whereClause,
                selectionArgs,
                null);
    }
}
