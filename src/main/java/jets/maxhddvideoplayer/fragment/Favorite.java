/*
 * Shows the tracks of one playlist in a grid and plays a track when it is tapped. onCreate reads
 * the playlist name from the launching intent and binds each row's track_name to the title view
 * through a MediaCursorAdapter. It then starts a loader whose createLoader query fetches the rows
 * for that playlist name, and the inherited callbacks feed the resulting cursor to the adapter.
 */
package jets.maxhddvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;

import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.db.MyProvider;

import unnamed.AppUtils;
import unnamed.MediaCursorAdapter;
import unnamed.MediaItem;

public class Favorite extends DBFragment
{
    /**
     * Shared across instances and incremented after each use, so every onCreate restarts the
     * loader under a new id.
     */
    private static int loaderId = "Favorite".hashCode();
    private AbsListView listView;
    private String playlistName;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String[] fromColumns;
        int titleViewId;
        int itemLayoutId;
        Bundle bundle;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.fragment_grid);
        bundle = this.getIntent().getExtras();
        if (bundle != null)
        {
            // Without this extra, playlistName stays null and is passed that way to both the
            // adapter and the query.
            this.playlistName = bundle.getString("EXTRA_PLAYLIST_NAME");
        }
        this.listView = (AbsListView)this.findViewById(R.id.item_list);
        fromColumns = new String[]{"track_name"};
        itemLayoutId = R.layout.list_item_favorite;
        titleViewId = R.id.title;
        // The adapter starts with no cursor, and rows appear once onLoadFinished swaps in the
        // query result.
        this.cursorAdapter = new MediaCursorAdapter(this, itemLayoutId, null, fromColumns,new int[]{titleViewId}, this.playlistName);
        this.listView.setAdapter(this.cursorAdapter);
        this.getLoaderManager().restartLoader(loaderId++, null, this);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                MediaItem mediaItem = AppUtils.mediaItemFromCursor((Cursor)parent.getItemAtPosition(position));
                                // Tapping a row whose item is not playable does nothing.
                                if (mediaItem.isPlayable)
                                {
                                    AppUtils.playMediaItem(Favorite.this, mediaItem);
                                }
                            }
                        });
    }

    @Override
    protected final Loader<Cursor> createLoader()
    {
        return new CursorLoader(this, MyProvider.TRACK_URI, null, "playlist_name = ?", new String[]{this.playlistName}, null);
    }

}
