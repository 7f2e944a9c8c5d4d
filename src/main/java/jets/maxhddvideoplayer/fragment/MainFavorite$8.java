package jets.maxhddvideoplayer.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;

import jets.maxhddvideoplayer.db.MyProvider;

import unnamed.AppUtils;

/**
 * OK handler of the delete dialog. The checkbox chooses between deleting the playlist row and its
 * track rows here and handing the name to AppUtils.removePlaylist.
 */
final class MainFavorite$8 implements DialogInterface.OnClickListener {
    final MainFavorite favorite;
    private   CheckBox checkBox;
    final Activity activity;
    MainFavorite$8(MainFavorite favorite, CheckBox checkBox, Activity activity) {
        this.favorite = favorite;
        this.checkBox = checkBox;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Log.e("checkbox.isChecked()", checkBox.isChecked() +"");
        if (checkBox.isChecked() ) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                Context ctx = activity.getApplicationContext();
                String    playlistName = favorite.selectedPlaylist;
                boolean   deleted      = false;

                if (!TextUtils.isEmpty(playlistName)) {
                    ContentResolver cr = ctx.getContentResolver();

                    // Track rows are deleted only if a playlist row was removed. A playlist with
                    // no track rows still counts as deleted.
                    if (cr.delete(MyProvider.PLAYLIST_URI, "playlist_name = ? ", new String[]{playlistName}) > 0) {
                        cr.delete(MyProvider.TRACK_URI, "playlist_name = ? ", new String[]{playlistName});
                        deleted = true;
                    }
                }

                if (deleted) {
                    // The deleted entry's spinner index would now point at another playlist or
                    // past the end, so the next refresh starts at all videos.
                    AppUtils.saveInt(activity, "SPINNER_POSITION_FAVORITE", 0);
                    activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                }

            }
        });

            thread.start();
    } else {

                 Thread thread = new Thread(new Runnable() {
                     @Override
                     public void run() {
                         Context ctx = activity.getApplicationContext();
                         String playlistName = favorite.selectedPlaylist;
                         if(AppUtils.removePlaylist(ctx, playlistName)) {

                             AppUtils.saveInt(activity, "SPINNER_POSITION_FAVORITE", 0);
                             activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));

                         }
                     }
                 });
        thread.start();

    }


}
}
