package jets.maxhddvideoplayer.fragment;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog, which closes it and deletes nothing.
 */
final class MainFavorite$9 implements DialogInterface.OnClickListener {
    MainFavorite$9(MainFavorite mainFavorite) {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
