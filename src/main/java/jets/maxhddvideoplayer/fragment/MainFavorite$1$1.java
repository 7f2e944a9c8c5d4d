package jets.maxhddvideoplayer.fragment;

/**
 * Runs on the thread of the activity's handler, the thread that created the activity, so
 * refreshPlaylists may touch its views.
 */
final class MainFavorite$1$1 implements Runnable {


    private MainFavorite$1 outer;

    MainFavorite$1$1(MainFavorite$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.favorite.refreshPlaylists();
    }
}
