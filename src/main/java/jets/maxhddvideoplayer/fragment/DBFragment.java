/*
 * Activity counterpart of the cursor loader wiring. A subclass supplies its query through
 * createLoader, each finished Cursor replaces the one in cursorAdapter, and a loader reset empties
 * it.
 */
package jets.maxhddvideoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SimpleCursorAdapter;

public abstract class DBFragment extends AppCompatActivity implements LoaderManager.LoaderCallbacks
{
    protected SimpleCursorAdapter cursorAdapter;

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        Cursor cursor=(Cursor)data;
        // Null results are ignored; swapCursor hands back the old cursor without closing it, which
        // leaves that cursor's lifetime to the loader.
        if (cursorAdapter != null && cursor != null)
        {
            cursorAdapter.swapCursor(cursor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle)
    {
        return createLoader();
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        if (cursorAdapter != null)
        {
            // Empties the adapter before the loader releases its cursor.
            cursorAdapter.swapCursor(null);
        }
    }

    protected abstract Loader<Cursor> createLoader();
}
