/*
 * A video list fragment that shows MediaStore videos whose title contains the query passed to
 * newInstance, or all videos when the query is empty. It reuses VideoMedia's view inflation but
 * sets up its own adapter and restarts one fixed loader ID. Tapping a result opens it through
 * MainLastView.openVideo and records it in history.
 */
package jets.maxhddvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import jets.maxhddvideoplayer.R;

import unnamed.VideoCursorAdapter;

public class SearchMedia extends VideoMedia {
    private String query;
    /**
     * Unlike VideoMedia, this ID is never incremented. Each new search restarts the same loader on
     * the activity's LoaderManager and replaces the previous search.
     */
    private static int loaderId = SearchMedia.class.getSimpleName().hashCode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout from getContentLayoutResId must contain item_list, which this fragment's
        // setupAdapter binds.
        View view = inflater.inflate(getContentLayoutResId(), container, false);
        listView = (AbsListView) view.findViewById(R.id.item_list);
        setupAdapter();
        return view;
    }

    @Override
    protected final void setupAdapter() {
        String[] uiBindFrom = { "title" };
        int[] uiBindTo = { android.support.v4.R.id.title };
        adapter = new VideoCursorAdapter(getActivity(), R.layout.video_item, null, uiBindFrom, uiBindTo);
        listView.setAdapter(adapter);
        getActivity().getLoaderManager().restartLoader(loaderId, null, this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Cursor currentCursor = (Cursor) adapterView.getItemAtPosition(position);
            // Passing true writes each video opened from search results to history.
            MainLastView.openVideo(getActivity(), currentCursor, position, true);
            }
        });

    }

    public static SearchMedia newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("EXTRA_QUERY", query);
        SearchMedia fragment = new SearchMedia();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the query stays null, and createCursorLoader then returns every video.
        if (args != null) {
            query = getArguments().getString("EXTRA_QUERY");
        }
    }


    @Override
    protected final Loader<Cursor> createCursorLoader() {
        String whereClause = null;
        String[] selectionArgs = null;
        // A null or empty query leaves the selection null, so all videos. "cat" gives "title like
        // ?" with "%cat%", and SQLite's LIKE ignores ASCII case, so "Cat" titles match too.
        if (!TextUtils.isEmpty(query)) {
            whereClause = MediaStore.Video.VideoColumns.TITLE + " like ?";
            selectionArgs = new String[]{"%" + query + "%"};

        }
        // + "" prints "null" when there is no query or no filter.
        Log.i("getCursorLoader", query + "");
        Log.i("getCursorLoader", whereClause + "");

        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, whereClause, selectionArgs, null);
    }
}
