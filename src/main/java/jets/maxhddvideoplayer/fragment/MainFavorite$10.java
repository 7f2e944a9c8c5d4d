package jets.maxhddvideoplayer.fragment;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;

import jets.maxhddvideoplayer.db.MyProvider;

import unnamed.TrackCursorAdapter;

/**
 * Saves the order left in the reorder dialog. Each id in trackAdapter.orderedIds gets its list
 * index as its new position, all in one batch.
 */
final class MainFavorite$10 implements DialogInterface.OnClickListener {


    private  MainFavorite favorite;
    private  TrackCursorAdapter trackAdapter;
    private Activity activity;
    MainFavorite$10(MainFavorite favorite, TrackCursorAdapter trackAdapter, Activity activity) {
        this.favorite = favorite;
        this.trackAdapter = trackAdapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int             i                            = 0;
        LinkedList<String> myArray   = this.trackAdapter.orderedIds;

        ContentResolver cr                           = this.activity.getContentResolver();
        final String    playlistName                 = favorite.selectedPlaylist;
        String          position                     = "position", trackId;
        ArrayList<ContentProviderOperation> ops      = new ArrayList<ContentProviderOperation>();

        while (i < myArray.size()) {
            trackId = myArray.get(i);

            // Reset on each pass. The column depends only on the list showing: position_video for
            // the all-videos sentinel, position_playlist for a named playlist, plain position when
            // no name is held.
            position = "position";

            if (!TextUtils.isEmpty(playlistName)) {
                if (playlistName.equals("---videoplayer---")) {
                    position = "position_video";
                } else {
                    position = "position_playlist";
                }
            }

            // Example: orderedIds [7, 3, 9] sets _id = 7 to 0, _id = 3 to 1 and _id = 9 to 2. The
            // id goes into the selection text unquoted.
            ops.add(ContentProviderOperation.newUpdate(MyProvider.TRACK_URI).
                    withValue(position, String.valueOf(i)).
                    withSelection("_id = " + trackId, null).build());

            ++i;
        }

        try {
            // Every operation goes to the provider registered under this authority, which has to
            // be the one serving TRACK_URI.
            ContentProviderResult[] result = cr.applyBatch("jets.maxhddvideoplayer.authorities_my_provider", ops);
            for (ContentProviderResult aResult : result) {
                Log.i("setNewPosition()", aResult.count + "");
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }

        // The dialog closes whether or not the batch succeeded.
        dialog.dismiss();
    }
}
