/*
 * A video list fragment and the base for the category, search and sort variants. onCreateView
 * inflates the layout, finds item_list and calls setupAdapter. setupAdapter binds a
 * VideoCursorAdapter and restarts a loader on the activity's LoaderManager with this fragment as
 * callbacks, under a per-view ID. createCursorLoader supplies the query; by default it lists every
 * external video, and subclasses override it to filter or sort. onDestroyView destroys the loader
 * again.
 */
package jets.maxhddvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import jets.maxhddvideoplayer.R;

import unnamed.VideoCursorAdapter;

public class VideoMedia extends BaseMedia {
    /**
     * Static, so the counter is shared by every instance of this class and its subclasses.
     */
    private static int nextLoaderId = VideoMedia.class.getSimpleName().hashCode();
    private int loaderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getContentLayoutResId comes from the base class, and its layout must hold a view with ID
        // item_list.
        View view = inflater.inflate(getContentLayoutResId(), container, false);
        listView = (AbsListView) view.findViewById(R.id.item_list);
        setupAdapter();
        return view;
    }

    protected void setupAdapter() {
        String[] uiBindFrom = { "title" };
        int[] uiBindTo = { android.support.v4.R.id.title };
        adapter = new VideoCursorAdapter(getActivity(), R.layout.video_item, null, uiBindFrom, uiBindTo);
        listView.setAdapter(adapter);
        // Post-increment: the first view uses the hash itself, later views use hash + 1, hash + 2,
        // and so on. onDestroyView destroys the view's loader.
        getActivity().getLoaderManager().restartLoader(loaderId = nextLoaderId++, null, this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Cursor currentCursor = (Cursor) adapterView.getItemAtPosition(position);
            MainLastView.openVideo(getActivity(), currentCursor, position, true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The loader lives on the activity's LoaderManager, which outlives this view. It is
        // destroyed before super, so it stops delivering cursors to the adapter of a view that is
        // gone.
        getActivity().getLoaderManager().destroyLoader(loaderId);
        super.onDestroyView();
    }

    @Override
    protected Loader<Cursor> createCursorLoader() {
        // No selection and no sort order: every external video, in the provider's default order.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
    }
}
