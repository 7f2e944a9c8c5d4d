/*
 * Shows the saved favorite videos, either all of them or one named playlist picked in a spinner,
 * and lets the user play, reorder, rename or delete them. refreshPlaylists fills the spinner from
 * the playlist table, and each spinner choice queries the track table, swaps in a new list adapter
 * and stores the choice in the field selectedPlaylist. The dialog listeners read that field and
 * change the tables through the content resolver. Rename and delete run on worker threads and then
 * send the ACTION_UPDATE_MAIN_FAVORITE broadcast, which the registered receiver answers by calling
 * refreshPlaylists a second later so the spinner and list are rebuilt from the database.
 */
package jets.maxhddvideoplayer.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jets.maxhddvideoplayer.Const;
import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.db.MyProvider;
import jets.maxhddvideoplayer.player_video.VideoPlayerActivity;

import unnamed.AppUtils;
import unnamed.MediaCursorAdapter;
import unnamed.MediaItem;
import unnamed.PlaylistAdapter;
import unnamed.TrackCursorAdapter;
import unnamed.TrackListView;

/**
 * The current list adapter and the spinner choice are state shared by the click handlers and
 * dialog listeners. onCreate sets listView and the buttons before calling refreshPlaylists,
 * because restoring the spinner selection runs onItemSelected, which uses them.
 */
public class MainFavorite extends AppCompatActivity {

        /**
         * Name of the chosen playlist, or "---videoplayer---" while the all-videos entry is
         * chosen. ReorderOkListener checks for that exact string to pick the sort column.
         */
        String  selectedPlaylist;
        /**
         * Replaced on every spinner selection. It is null until the first selection, and the move
         * button skips that case.
         */
        private MediaCursorAdapter          cursorAdapter;
        private AbsListView                 listView;
        /**
         * onItemSelected hides rename and delete for the all-videos entry and shows them for a
         * named playlist.
         */
        private ImageView                   moveButton, renameButton, deleteButton;
        private ArrayAdapter<String>        playlistAdapter;
        private Spinner                     playlistSpinner;
        /**
         * Matches the action string that the rename and delete threads broadcast, so their changes
         * reach UpdateReceiver.
         */
        private IntentFilter                updateFilter = new IntentFilter("ACTION_UPDATE_MAIN_FAVORITE");
        /**
         * Used by UpdateReceiver to run the refresh one second after a broadcast.
         */
        Handler handler = new Handler();

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so the receiver does not stay
        // registered after the activity is gone.
        unregisterReceiver(this.updateReceiver);
        super.onDestroy();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_favorite);
        AdView mAdView = (AdView) findViewById(R.id.ad_view);
        mAdView.loadAd(new AdRequest.Builder().build());
            listView = (AbsListView) findViewById(R.id.list);
            // Registered before any dialog can start a worker thread, so the broadcasts sent after
            // rename and delete always find it.
            registerReceiver(this.updateReceiver, this.updateFilter);

            this.moveButton = (ImageView) this.findViewById(R.id.move_button);
            this.renameButton = (ImageView) this.findViewById(R.id.rename_button);
            this.deleteButton = (ImageView) this.findViewById(R.id.delete_button);
            this.playlistSpinner = (Spinner) this.findViewById(R.id.player_spinner);

            View.OnClickListener buttonListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.delete_button:
                            // Skipped while no selection has set the name yet.
                            if (!TextUtils.isEmpty(selectedPlaylist)) {

                                LayoutInflater inflater = LayoutInflater.from(MainFavorite.this);
                                View dialogView = inflater.inflate( R.layout.get_delete_dialog, null);

                                // The checkbox is read only when OK is pressed. It chooses between
                                // deleting the rows here or leaving the removal to
                                // AppUtils.removePlaylist.
                                final CheckBox checkbox = (CheckBox) dialogView.findViewById(R.id.cbSelected);
                                AlertDialog.Builder   builder = new AlertDialog.Builder(MainFavorite.this);
                                builder.setTitle(MainFavorite.this.getString(R.string.delete_list) + ' ' + MainFavorite.this.selectedPlaylist + " ?");

                                builder.setPositiveButton(R.string.ok, new DeleteOkListener(checkbox));
                                builder.setNegativeButton(R.string.cancel, new DeleteCancelListener());

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.setView(dialogView);
                                alertDialog.show();
                                // getButton returns the buttons only once the dialog is shown, so
                                // the colours are set after show() and not on the builder.
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ffffff"));
                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ffffff"));

                            }
                            break;
                        case R.id.move_button:
                            if (cursorAdapter != null) {
                                // The reorder dialog lists the same cursor the main list shows, so
                                // its rows start in the order of the current spinner choice.
                                Cursor cr = cursorAdapter.getCursor();
                                if (cr != null) {


                                    LayoutInflater inflater = LayoutInflater.from(MainFavorite.this);
                                    View view = inflater.inflate( R.layout.track_list_view, null);

                                   String[] fromColumns   = { "track_name" };

                                   int[] toViews = {R.id.title};

                                    // Binds track_name of each row to the title view of each
                                    // dialog item.
                                    TrackCursorAdapter trackAdapter = new TrackCursorAdapter(MainFavorite.this, R.layout.track_item_dialog, cr, fromColumns, toViews, 0);
                                    TrackListView      trackListView = (TrackListView) view.findViewById(R.id.list);
                                    trackListView.setAdapter(trackAdapter);


                                    AlertDialog.Builder      builder = new AlertDialog.Builder(MainFavorite.this);
                                    // ReorderOkListener writes the order the user leaves in
                                    // trackAdapter back to the database.
                                    builder.setPositiveButton(R.string.ok, new ReorderOkListener(trackAdapter));
                                    builder.setNegativeButton(R.string.cancel, new ReorderCancelListener());
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.setView(view);
                                    alertDialog.show();
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ffffff"));
                                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ffffff"));

                                }
                            }
                            break;
                        case R.id.rename_button:

                            LayoutInflater inflater = LayoutInflater.from(MainFavorite.this);
                            View dialogView = inflater.inflate( R.layout.get_rename_dialog2, null);
                                final EditText playlistNameBox = (EditText) dialogView.findViewById(R.id.playlistName);
                                    // Prefills the box with the current name and puts the caret at
                                    // its end. This reads selectedPlaylist, which only a spinner
                                    // selection sets.
                                    playlistNameBox.setText(MainFavorite.this.selectedPlaylist);
                                    playlistNameBox.setSelection(MainFavorite.this.selectedPlaylist.length());

                                    AlertDialog.Builder  builder = new AlertDialog.Builder(MainFavorite.this);
                                    builder.setTitle(R.string.rename_list);

                                    builder.setPositiveButton(R.string.ok, new RenameOkListener(playlistNameBox));
                                    builder.setNegativeButton(R.string.cancel, new RenameCancelListener());
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.setView(dialogView);
                                    alertDialog.show();

                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ffffff"));
                                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ffffff"));
                                    break;
                    }
                }
            };
            this.moveButton.setOnClickListener(buttonListener);
            this.renameButton.setOnClickListener(buttonListener);
            this.deleteButton.setOnClickListener(buttonListener);


            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                    // With a cursor adapter the item is the adapter's cursor, moved to the clicked
                    // row.
                    final Cursor item = (Cursor) parent.getItemAtPosition(position);
                    final Context context = MainFavorite.this;
                    String type ,trackDuration, stream, trackId, trackTitle, artwork,publishedAt;
                    String channelId ,channelTitle;
                    // With adsEnabled the whole list is handed to VideoPlayerActivity together
                    // with the clicked index. Otherwise only the clicked row is played as a
                    // stream.
                    if(Const.adsEnabled) {
                        ArrayList<MediaItem> videoList = new ArrayList<MediaItem>();
                        if (item != null) {

                            // Walks the cursor from its first row, so each videoList index matches
                            // its list position. Clicking the third row passes position 2, and
                            // videoList.get(2) is that row.
                            if (item.moveToFirst()) {
                                do {
                                    publishedAt = item.getString(item.getColumnIndex("publishedAt"));
                                    trackId = item.getString(item.getColumnIndex("track_id"));
                                    trackTitle = item.getString(item.getColumnIndex("track_name"));
                                    stream = item.getString(item.getColumnIndex("stream"));
                                    type = item.getString(item.getColumnIndex("type"));
                                    artwork = item.getString(item.getColumnIndex("artwork"));
                                    trackDuration = item.getString(item.getColumnIndex("track_duration"));
                                    channelId = item.getString(item.getColumnIndex("channel_id"));
                                    channelTitle = item.getString(item.getColumnIndex("channel_title"));
                                    MediaItem mediaItem = new MediaItem();
                                    // The type column is assigned a few lines below, and that
                                    // value replaces this default.
                                    mediaItem.type = "media";
                                    mediaItem.trackId = trackId;
                                    mediaItem.favorite = true;
                                    mediaItem.duration = trackDuration;
                                    mediaItem.stream = stream;
                                    mediaItem.type = type;
                                    mediaItem.artwork = artwork;
                                    mediaItem.title = trackTitle;
                                    mediaItem.channelId = channelId;
                                    mediaItem.channelTitle = channelTitle;
                                    mediaItem.publishedAt = publishedAt;

                                    videoList.add(mediaItem);

                                } while (item.moveToNext());
                            }
                        }
                        // EXTRA_POSITION tells the player which of the passed videos to start
                        // with.
                        startActivity(new Intent(context, VideoPlayerActivity.class).putParcelableArrayListExtra("EXTRA_VIDEOS", videoList).putExtra("EXTRA_POSITION", position));
                        // A failure while adding to history is only printed, so it cannot undo
                        // playback that has already been started.
                        try {
                            AppUtils.addToHistory(context, videoList.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The cursor already sits on the clicked row, so the columns are read
                        // without moving it.
                        publishedAt = item.getString(item.getColumnIndex("publishedAt"));
                        trackId = item.getString(item.getColumnIndex("track_id"));
                        trackTitle = item.getString(item.getColumnIndex("track_name"));
                        stream = item.getString(item.getColumnIndex("stream"));
                        type = item.getString(item.getColumnIndex("type"));
                        artwork = item.getString(item.getColumnIndex("artwork"));
                        trackDuration = item.getString(item.getColumnIndex("track_duration"));
                        channelId = item.getString(item.getColumnIndex("channel_id"));
                        channelTitle = item.getString(item.getColumnIndex("channel_title"));
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.type = "media";
                        mediaItem.trackId = trackId;
                        mediaItem.favorite = true;
                        mediaItem.duration = trackDuration;
                        mediaItem.stream = stream;
                        mediaItem.type = type;
                        mediaItem.artwork = artwork;
                        mediaItem.title = trackTitle;
                        mediaItem.channelId = channelId;
                        mediaItem.channelTitle = channelTitle;
                        mediaItem.publishedAt = publishedAt;

                        try {
                            AppUtils.addToHistory(context, mediaItem);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // Plays the row's stream value through AppUtils instead of opening
                        // VideoPlayerActivity.
                        AppUtils.playStream(MainFavorite.this, mediaItem.stream);

                    }
                }
            });
            this.refreshPlaylists();
        }

    /**
     * cập nhap spinner list
     */
    void refreshPlaylists() {

        List<String> playlists = new ArrayList<String>();
        String[] fromColumns   = { "playlist_name" };

        // Index 0 is always the all-videos label, and the playlist rows follow in query order.
        // Spinner position n > 0 therefore maps to the nth playlist row, and onItemSelected treats
        // position 0 as all videos.
        playlists.add(MainFavorite.this.getString(R.string.all_videos));

        Cursor cursor = getContentResolver().query(MyProvider.PLAYLIST_URI, fromColumns, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    playlists.add(cursor.getString(cursor.getColumnIndex("playlist_name")));
                } while (cursor.moveToNext());
            }
            // The names are copied into the list first, so the cursor can be closed here.
            cursor.close();
        }

        // A new adapter and listener are set on each refresh, so renamed or removed playlists show
        // up.
        this.playlistAdapter = new PlaylistAdapter(this, playlists.toArray(new String[0]), PlaylistAdapter.PlaylistAdapterMode.SPINNER);
        this.playlistAdapter.setDropDownViewResource(R.layout.playlist_dropdown_item);
        this.playlistSpinner.setAdapter(this.playlistAdapter);

        this.playlistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This local selectedPlaylist hides the field of the same name. It stays empty for
                // the all-videos entry and is only passed to MediaCursorAdapter, while the field
                // gets the marker string.
                String   sortOrder = null, selection = null, selectedPlaylist = "", fromColumns[] = {"track_name", "publishedAt"};
                String[] selectionArgs = null;
                Cursor c;
                int[] to = {R.id.title, R.id.duration};
                String title = (String) parent.getItemAtPosition(position);

                if (position != 0) {
                    // A named playlist sorts by position_playlist and the all-videos view by
                    // position_video. These are the same columns ReorderOkListener writes.
                    sortOrder = "position_playlist";
                    // Only tracks whose playlist_name equals the chosen title are listed.
                    selection = "playlist_name = ?";
                    selectionArgs = new String[] {title};
                    MainFavorite.this.selectedPlaylist = title;

                    renameButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    selectedPlaylist = title;

                } else if (position == 0) {
                    // With no selection, every track row is returned.
                    sortOrder = "position_video";

                    MainFavorite.this.selectedPlaylist = "---videoplayer---";

                    selectionArgs = null;
                    renameButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);

                }
                // A fresh adapter is made on each selection, so the reorder dialog always sees the
                // cursor of the current choice. The previous choice's cursor is closed.
                if (cursorAdapter != null) cursorAdapter.changeCursor(null);
                // The projection is null, so every column is available to the click handler and
                // the reorder dialog.
                c = getContentResolver().query(MyProvider.TRACK_URI, null, selection, selectionArgs, sortOrder);
                cursorAdapter = new MediaCursorAdapter(MainFavorite.this, R.layout.playlist_list_item, c, fromColumns, to, selectedPlaylist);
                listView.setAdapter(cursorAdapter);
                cursorAdapter.notifyDataSetChanged();
                // Saved so that the next refresh, or the next time the screen opens, reselects
                // this entry.
                AppUtils.saveInt(MainFavorite.this, "SPINNER_POSITION_FAVORITE", position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // If the saved index is past the end, the all-videos entry is chosen. For example, a saved
        // 3 with only the all-videos entry and two playlists gives a count of 3, so the selection
        // becomes 0.
        int position = AppUtils.loadInt(this, "SPINNER_POSITION_FAVORITE", 0);
        if (position < playlistAdapter.getCount()) {
            playlistSpinner.setSelection(position);
        } else {
            playlistSpinner.setSelection(0);
        }
    }


    private BroadcastReceiver updateReceiver = new UpdateReceiver();

    final class UpdateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The refresh is delayed by one second and run through the handler instead of inside
            // onReceive.
            handler.postDelayed(new RefreshTask(), 1000);

        }

        final class RefreshTask implements Runnable {

            @Override
            public final void run() {
                refreshPlaylists();
            }
        }
    }

    /**
     * Closes the reorder dialog without writing, so any order the user made in trackAdapter is
     * dropped.
     */
    final class ReorderCancelListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    final class RenameOkListener implements DialogInterface.OnClickListener {
        private EditText nameInput;

        RenameOkListener(EditText nameInput) {
            this.nameInput = nameInput;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {

            // Trimmed, so a name made only of spaces counts as empty.
            final String newName = nameInput.getText().toString().trim();

            // Entering the current name unchanged shows the already-exists message and writes
            // nothing.
            if (newName.equals(selectedPlaylist)) {
                Toast.makeText(MainFavorite.this, R.string.playlist_already_exists, Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(newName)) {
                Toast.makeText(MainFavorite.this, R.string.please_enter_a_list_name, Toast.LENGTH_LONG).show();
            } else {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Context   ctx;

                        ctx = MainFavorite.this;
                        // Read on the worker thread when it runs. The playlist renamed is the one
                        // chosen at that moment.
                        String oldName = selectedPlaylist;
                        if (newName != null && newName.length() > 0) {
                            String        trackSelection;
                            String        selection;
                            ContentValues name;

                            selection = "playlist_name = ?";
                            name = new ContentValues(1);

                            name.put("playlist_name", newName);

                            // Track rows carry the playlist name too. They are renamed only after
                            // the playlist row itself changed, which keeps both tables on the same
                            // name.
                            if (ctx.getContentResolver().update(MyProvider.PLAYLIST_URI, name, selection, new String[]{oldName}) > 0) {
                                trackSelection = "playlist_name = ?";

                                if (ctx.getContentResolver().update(MyProvider.TRACK_URI, name, trackSelection, new String[]{oldName}) > 0) {

                                }
                            }
                        }

                        // Sent even when no row changed, so the screen is rebuilt from the
                        // database in every case. The saved spinner index is left as it is.
                        sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                    }
                });
                thread.start();
     }}}

    final class RenameCancelListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Cancels without touching the database, so the typed name is discarded.
            dialog.cancel();
        }
    }

    final class DeleteOkListener implements DialogInterface.OnClickListener {
        private   CheckBox checkBox;

        DeleteOkListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            Log.e("checkbox.isChecked()", checkBox.isChecked() +"");
            if (checkBox.isChecked() ) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                    Context ctx = getApplicationContext();
                    // Reads the field on the worker thread, giving the playlist chosen when the
                    // thread runs.
                    String    playlistName = selectedPlaylist;
                    boolean   deleted      = false;

                    if (!TextUtils.isEmpty(playlistName)) {
                        ContentResolver cr = ctx.getContentResolver();

                        // Track rows are deleted only if a playlist row was removed. A playlist
                        // with no track rows still counts as deleted.
                        if (cr.delete(MyProvider.PLAYLIST_URI, "playlist_name = ? ", new String[]{playlistName}) > 0) {
                            cr.delete(MyProvider.TRACK_URI, "playlist_name = ? ", new String[]{playlistName});
                            deleted = true;
                        }
                    }

                    if (deleted) {
                        // Resets the saved spinner index to 0, so the refresh lands on the
                        // all-videos entry and not on an index that now points at another
                        // playlist.
                        AppUtils.saveInt(MainFavorite.this, "SPINNER_POSITION_FAVORITE", 0);
                        sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                    }

                }
            });

                thread.start();
        } else {

                     Thread thread = new Thread(new Runnable() {
                         @Override
                         public void run() {
                             Context ctx = getApplicationContext();
                             String playlistName = selectedPlaylist;
                             // Refreshes only when AppUtils.removePlaylist returns true. Otherwise
                             // nothing is broadcast and the screen stays as it is.
                             if(AppUtils.removePlaylist(ctx, playlistName)) {

                                 AppUtils.saveInt(MainFavorite.this, "SPINNER_POSITION_FAVORITE", 0);
                                 sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));

                             }
                         }
                     });
            thread.start();

        }


    }
    }

    final class DeleteCancelListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

    }

    /**
     * Writes each track's new index, in one batch, into the sort column that the current view
     * uses.
     */
    final class ReorderOkListener implements DialogInterface.OnClickListener {


        private  TrackCursorAdapter trackAdapter;

        ReorderOkListener(TrackCursorAdapter trackAdapter) {
            this.trackAdapter = trackAdapter;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            int             i                            = 0;
            // orderedIds holds the _id values in the order the user left them in the dialog.
            LinkedList<String> orderedIds   = this.trackAdapter.orderedIds;

            ContentResolver cr                           = getContentResolver();
            final String    playlistName                 = selectedPlaylist;
            String          position                     = "position", trackId;
            ArrayList<ContentProviderOperation> ops      = new ArrayList<ContentProviderOperation>();

            while (i < orderedIds.size()) {
                trackId = orderedIds.get(i);

                // The plain "position" column is used only while playlistName is empty. The marker
                // string picks position_video, and any other name picks position_playlist.
                position = "position";

                if (!TextUtils.isEmpty(playlistName)) {
                    if (playlistName.equals("---videoplayer---")) {
                        position = "position_video";
                    } else {
                        position = "position_playlist";
                    }
                }

                // The loop index is the new rank. With orderedIds [7, 3, 9], row _id 7 gets "0",
                // _id 3 gets "1" and _id 9 gets "2".
                ops.add(ContentProviderOperation.newUpdate(MyProvider.TRACK_URI).
                        withValue(position, String.valueOf(i)).
                        withSelection("_id = " + trackId, null).build());

                ++i;
            }

            try {
                // The batch goes to the provider by its authority string, and each result count is
                // logged.
                ContentProviderResult[] result = cr.applyBatch("jets.maxhddvideoplayer.authorities_my_provider", ops);
                for (ContentProviderResult aResult : result) {
                    Log.i("setNewPosition()", aResult.count + "");
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }

            dialog.dismiss();
        }
    }
}
