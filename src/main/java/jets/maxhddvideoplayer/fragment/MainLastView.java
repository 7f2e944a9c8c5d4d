/*
 * Shows the videos from the app's watch history and opens a picked video in a player. On creation
 * it loads a banner ad, binds a cursor adapter to the list and restarts a loader. The loader's
 * query is built by createLoader, which first reads the history table for track IDs and then asks
 * MediaStore for the videos with those IDs. A click on a row hands the cursor, still on that row,
 * to the static openVideo, which the other list screens in this package call too. With ads
 * enabled, openVideo sends the whole cursor to VideoPlayerActivity; otherwise it plays the single
 * file by its path.
 */
package jets.maxhddvideoplayer.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import jets.maxhddvideoplayer.Const;
import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.db.MyProvider;
import jets.maxhddvideoplayer.player_video.VideoPlayerActivity;

import unnamed.AppUtils;
import unnamed.MediaItem;
import unnamed.VideoCursorAdapter;

public class MainLastView extends DBFragment {

    /**
     * A static counter seeded with the class name's hash and shared by every instance. onCreate
     * post-increments it, so each creation restarts a loader under a fresh ID: first the hash
     * itself, then hash + 1, and so on.
     */
    private static int loaderId = MainLastView.class.getSimpleName().hashCode();
    private AbsListView listView;
    private ImageView closeButton;

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android rejects the request
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_last_view);
        // The banner ad is requested on every creation, whatever Const.adsEnabled says.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        listView = (AbsListView) findViewById(R.id.item_list);
        closeButton = (ImageView) findViewById(R.id.toolbarBack);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainLastView.this.finish();
            }
        });

        // Binds the cursor's "title" column to the view with this ID inside each video_item row.
        String[] uiBindFrom = {"title"};
        int[] uiBindTo = {android.support.v4.R.id.title};

        // Create the adapter
        cursorAdapter = new VideoCursorAdapter(this, R.layout.video_item, null, uiBindFrom, uiBindTo);
        // Attach the adapter
        listView.setAdapter(cursorAdapter);

        // The adapter starts with no cursor. The loader keyed here runs the query from
        // createLoader, and its result later fills the list.
        getLoaderManager().restartLoader(loaderId++, null, MainLastView.this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast to Cursor and passed on while it sits on the clicked row, which
                // openVideo needs. Passing false means replaying from the history screen does not
                // write the pick to history again.
                Cursor currentCursor = (Cursor) parent.getItemAtPosition(position);
                openVideo(MainLastView.this, currentCursor, position, false);
            }
        });

    }


    @Override
    protected final Loader<Cursor> createLoader() {
        // Builds a comma-separated ID list from the history table, newest first, with no comma
        // after the last ID. For example, rows with track_id 42 and 7 give "42,7".
        StringBuilder str = new StringBuilder();
        Cursor c = this.getContentResolver().query(MyProvider.HISTORY_URI, null, null, null,
                "date_added DESC");
        // A null cursor, or an empty one where moveToFirst returns false, skips the loop and
        // leaves the ID list empty.
        if (c != null && c.moveToFirst()) {
            do {
                str.append(c.getString(c.getColumnIndex("track_id")));

                if (!c.isLast()) {
                    str.append(",");
                }
            } while (c.moveToNext());
        }
        // The history cursor is closed right away, because only the joined IDs are kept.
        if (c != null) {
            c.close();
        }

        // The IDs are written into the SQL text, not bound as arguments, so "42,7" becomes "_id IN
        // (42,7)". The loader passes no sort order, so the newest-first order of the history query
        // fixes only the ID list, not the order of the rows shown.
        String selection = MediaStore.Video.Media._ID +
                " IN (" + str.toString() + ")";
        return new CursorLoader(this,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                null,
                null);
    }


    /**
     * Precondition: the cursor is non-null and positioned on the clicked row. With ads enabled,
     * the whole cursor becomes the player's list and the player opens at position. Otherwise only
     * the clicked row is played by path. addToHistory decides whether the pick is written to
     * history.
     */
    public static void openVideo(Context context, Cursor cursor, int position, boolean addToHistory) {
        // The path is read before branching, while the cursor is still on the clicked row. The ads
        // branch moves the cursor to the first row, but only the else branch uses this value.
        String data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        if (Const.adsEnabled){
            // The loop walks every row from the first and adds one MediaItem per row in cursor
            // order. That way index position in videos is the clicked video, and the cursor ends
            // past the last row.
            ArrayList<MediaItem> videos = new ArrayList<>();
            if (cursor != null) {
                boolean next = cursor.moveToFirst();
                if (next) {
                    do {
                        String data2 = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                        String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                        String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        // MediaStore keeps DURATION in milliseconds; dividing by 1000 gives whole
                        // seconds, so 90500 becomes 90.
                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                        MediaItem item = new MediaItem();

                        // WIDTH and HEIGHT are read only on API 16 and up, giving resolution as
                        // width_height, such as 1920_1080. On older devices resolution stays
                        // unset.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            int videoWidth = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                            int videoHeight = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                            item.resolution = videoWidth + "_" + videoHeight;
                        }
                        item.durationText = AppUtils.formatDuration(duration / 1000);
                        item.dateAddedText = AppUtils.formatDate(dateAdded);
                        item.id = id;
                        item.title = title;
                        item.bucketName = bucketName;
                        item.bucketId = bucketId;
                        item.path = data2;
                        item.type = "media";
                        videos.add(item);
                    }
                    while (cursor.moveToNext());
                }
            }
            // The player gets the whole list plus the start index, rather than a single path.
            Intent i = new Intent(context, VideoPlayerActivity.class);
            i.putParcelableArrayListExtra("EXTRA_VIDEOS", videos);
            i.putExtra("EXTRA_POSITION", position);
            context.startActivity(i);
            // History is written only after the player has been started. videos.get(position) sits
            // inside the try, so an index outside the list just prints a stack trace and playback
            // still goes ahead.
            try {
                MediaItem mediaItem = videos.get(position);
                if(addToHistory)AppUtils.addToHistory(context, mediaItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // Without ads, only the current row becomes a MediaItem. It is used just for history,
            // and playback gets the raw file path read earlier.
            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
            String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
            String data2 = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

            MediaItem item = new MediaItem();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                int videoWidth = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                int videoHeight = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                item.resolution = videoWidth + "_" + videoHeight;
            }
            item.durationText = AppUtils.formatDuration(duration / 1000);
            item.dateAddedText = AppUtils.formatDate(dateAdded);
            item.id = id;
            item.title = title;
            item.bucketName = bucketName;
            item.bucketId = bucketId;
            item.path = data2;
            item.type = "media";
            try {
                if(addToHistory)AppUtils.addToHistory(context, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.playVideo(context, data);
        }
    }
}
