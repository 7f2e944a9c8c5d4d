/*
 * Queries the media store off the main thread and returns the distinct names of the folders that
 * hold videos. The resolver comes from resolverContext, which is kept apart from the context the
 * loader itself is bound to.
 */
package unnamed;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

/**
 * Loads the display names of the media store's video folders (buckets).
 */
public class CategoriesLoader extends AsyncTaskLoader<HashSet<String>> {

    private final Context resolverContext;

    public CategoriesLoader(Context context, Context resolverContext) {
        super(context);
        this.resolverContext = resolverContext;
    }

    @Override
    public HashSet<String> loadInBackground() {
        HashSet<String> names = new HashSet<String>();
        // A single projected column, so each name is read at index 0.
        Cursor cursor = resolverContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Null names are skipped and the HashSet drops duplicates. A null cursor yields an
                // empty set, not null.
                if (name != null) {
                    names.add(name);
                }
            }
            cursor.close();
        }
        return names;
    }
}
