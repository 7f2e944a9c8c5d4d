/*
 * Robolectric tests of the last-viewed screen (MainLastView). Each test seeds four videos through
 * TestVideos, writes history rows straight into MyProvider's history table, then opens the
 * activity and reads or taps its list. Const.adsEnabled is a static flag whose value changes what
 * a tap plays, so @Before sets it before every test.
 */
package jets.maxhddvideoplayer.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.AbsListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import jets.maxhddvideoplayer.Const;
import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.TestVideos;
import jets.maxhddvideoplayer.db.MyProvider;

import unnamed.MediaItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LastViewTest {

    /**
     * Ids returned by TestVideos.add, used as the track_id of the history rows the tests write.
     */
    private long idOfB, idOfD;

    @Before
    public void addVideos() {
        Const.adsEnabled = true;
        TestVideos.register();
        TestVideos.add("A", "Camera", 2000, 300, 200);
        idOfB = TestVideos.add("B", "Camera", 3000, 100, 400);
        TestVideos.add("C", "Movies", 1000, 400, 300);
        idOfD = TestVideos.add("D", "Movies", 4000, 200, 100);
    }

    /**
     * Inserts one history row; the tests pass small rising times so the order of views is known.
     */
    private static void viewed(long id, long when) {
        ContentValues row = new ContentValues();
        row.put("track_id", id);
        row.put("date_added", when);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MyProvider.HISTORY_URI, row);
    }

    private static int historyRows() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(MyProvider.HISTORY_URI, null, null, null, null).getCount();
    }

    private static MainLastView open() {
        MainLastView lastView = Robolectric.buildActivity(MainLastView.class).setup().get();
        TestVideos.idle();
        return lastView;
    }

    @Test
    public void listsTheViewedVideosAndATapPlaysWithoutANewHistoryRow() {
        viewed(idOfD, 1);
        viewed(idOfB, 2);
        MainLastView lastView = open();
        AbsListView list = (AbsListView) lastView.findViewById(R.id.item_list);
        // B was viewed at 2 and D at 1, so the newer view comes first; A and C, never viewed, are
        // left out.
        assertEquals("BD", VideosTest.titles(list));

        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        Intent play = shadowOf(lastView).getNextStartedActivity();
        ArrayList<MediaItem> played = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
        // Reads the title at whatever position the intent carries instead of assuming 1, so only
        // the chosen video is pinned down, not the layout of the played list.
        assertEquals("D", played.get(play.getIntExtra("EXTRA_POSITION", -1)).title);
        // Still only the two rows written above, so playing from this screen records no new view.
        assertEquals(2, historyRows());

        lastView.findViewById(R.id.toolbarBack).performClick();
        assertEquals(true, lastView.isFinishing());
    }

    @Test
    public void emptyHistoryListsNothing() {
        // Four videos exist but none has a history row, so the list is empty.
        assertEquals(0, ((AbsListView) open().findViewById(R.id.item_list)).getCount());
    }

    @Test
    public void withAdsOffATapPlaysThatVideoAlone() {
        Const.adsEnabled = false;
        viewed(idOfB, 1);
        MainLastView lastView = open();
        AbsListView list = (AbsListView) lastView.findViewById(R.id.item_list);
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));

        Intent play = shadowOf(lastView).getNextStartedActivity();
        ArrayList<MediaItem> played = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
        assertEquals(1, played.size());
        assertEquals("/sdcard/Camera/B.mp4", played.get(0).path);
        // Puts the static flag back to true, the value @Before gives every other test.
        Const.adsEnabled = true;
    }
}
