package jets.maxhddvideoplayer.fragment;

import android.content.DialogInterface;

/**
 * Cancel button of the reorder dialog, which closes it without saving the order.
 */
final class MainFavorite$2 implements DialogInterface.OnClickListener {
        MainFavorite$2(MainFavorite mainFavorite) {
            super();
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
}
