/*
 * Base for media fragments that fill a SimpleCursorAdapter from a framework loader. Subclasses
 * supply the query through createCursorLoader, each finished Cursor is swapped into the adapter,
 * and a loader reset clears it.
 */
package jets.maxhddvideoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

public abstract class BaseMedia extends BaseFragment implements LoaderManager.LoaderCallbacks
{
    protected SimpleCursorAdapter adapter;
    protected AbsListView listView;

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        Cursor cursor=(Cursor)data;
        // A null result or a missing adapter is skipped, so the adapter keeps showing its previous
        // rows.
        if (adapter != null && cursor != null)
        {
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle)
    {
        return createCursorLoader();
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        if (adapter != null)
        {
            // Drops the cursor the loader is releasing, so the adapter stops reading from it.
            adapter.swapCursor(null);
        }
    }
    protected abstract Loader<Cursor> createCursorLoader();
}
