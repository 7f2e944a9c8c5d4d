package jets.maxhddvideoplayer.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.db.MyProvider;

/**
 * OK handler of the rename dialog.
 */
final class MainFavorite$6 implements DialogInterface.OnClickListener {
    final MainFavorite favorite;
    private EditText nameInput;
    final Activity activity;
    MainFavorite$6(MainFavorite favorite, EditText nameInput, Activity activity) {
        this.favorite = favorite;
        this.nameInput = nameInput;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Trimmed, so a name of only spaces counts as empty.
        final String newName = nameInput.getText().toString().trim();

        // Keeping the same name is rejected with the "already exists" message, and this check runs
        // before the empty check.
        if (newName.equals(favorite.selectedPlaylist)) {
            Toast.makeText(this.activity, R.string.playlist_already_exists, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(newName)) {
            Toast.makeText(this.activity, R.string.please_enter_a_list_name, Toast.LENGTH_LONG).show();
        } else {
            // Database work runs off the main thread. The list refreshes through the broadcast,
            // not from here.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Context   ctx;

                    ctx = activity;
                    String oldName = favorite.selectedPlaylist;
                    if (newName != null && newName.length() > 0) {
                        String        title;
                        String        from;
                        ContentValues name;

                        from = "playlist_name = ?";
                        name = new ContentValues(1);

                        name.put("playlist_name", newName);

                        // Renames the playlist row first. Track rows are renamed only if at least
                        // one playlist row matched the old name.
                        if (ctx.getContentResolver().update(MyProvider.PLAYLIST_URI, name, from, new String[]{oldName}) > 0) {
                            title = "playlist_name = ?";

                            if (ctx.getContentResolver().update(MyProvider.TRACK_URI, name, title, new String[]{oldName}) > 0) {

                            }
                        }
                    }

                    // Sent even when nothing was updated, so the screen refreshes either way.
                    activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                }
            });
            thread.start();
 }}}
