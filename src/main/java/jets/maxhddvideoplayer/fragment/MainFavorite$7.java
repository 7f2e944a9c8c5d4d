package jets.maxhddvideoplayer.fragment;

import android.content.DialogInterface;

/**
 * Cancel button of the rename dialog. cancel() also fires any cancel listener, unlike dismiss().
 */
final class MainFavorite$7 implements DialogInterface.OnClickListener {
    MainFavorite$7(MainFavorite mainFavorite) {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
