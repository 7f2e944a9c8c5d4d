package jets.maxhddvideoplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainFavorite$1 extends BroadcastReceiver {
        final MainFavorite favorite;

        MainFavorite$1(MainFavorite favorite) {
            super();
            this.favorite = favorite;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Each broadcast queues its own delayed refresh. Two broadcasts within a second still
            // give two refreshes.
            favorite.handler.postDelayed(new MainFavorite$1$1(this), 1000);

        }

}
