/*
 * Robolectric tests of the all-videos screen (MainVideos): its eight sort orders, the saved sort
 * choice and a bad saved value, playing a tapped video, and the toolbar buttons. The file also
 * holds titles(), which the last-viewed and search tests use to read any list of cursor rows. Four
 * videos are seeded before each test, with numbers chosen so that each sort gives a different
 * order.
 */
package jets.maxhddvideoplayer.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.TestVideos;
import jets.maxhddvideoplayer.app.SettingsActivity;
import jets.maxhddvideoplayer.db.MyProvider;
import jets.maxhddvideoplayer.player_video.VideoPlayerActivity;

import unnamed.AppUtils;
import unnamed.MediaItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    private long idOfC;

    @Before
    public void addVideos() {
        TestVideos.register();
        // Title, date added, duration and size each give another order of the four.
        TestVideos.add("A", "Camera", 2000, 300, 200);
        TestVideos.add("B", "Camera", 3000, 100, 400);
        idOfC = TestVideos.add("C", "Movies", 1000, 400, 300);
        TestVideos.add("D", "Movies", 4000, 200, 100);
    }

    /** The titles that the screen's list shows, in order. */
    static String titles(AbsListView list) {
        // Each adapter item must be a Cursor with a title column; the loop runs up to getCount(),
        // so rows that are off screen are read too.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            Cursor row = (Cursor) list.getItemAtPosition(i);
            shown.append(row.getString(row.getColumnIndex("title")));
        }
        return shown.toString();
    }

    private static MainVideos open() {
        MainVideos videos = Robolectric.buildActivity(MainVideos.class).setup().get();
        TestVideos.idle();
        return videos;
    }

    @Test
    public void listsAllVideosInEachSortOrderAndKeepsTheChosenOne() {
        MainVideos videos = open();
        TestVideos.show(videos);
        // getChildCount counts laid-out rows, which is why the screen is shown first.
        assertEquals(4, ((AbsListView) videos.findViewById(R.id.item_list)).getChildCount());
        Spinner sort = (Spinner) videos.findViewById(R.id.sortSpinner);
        assertEquals(8, sort.getCount());
        // Traced with the numbers given to add (A 2000,300,200; B 3000,100,400; C 1000,400,300; D
        // 4000,200,100): title up and down, then the second number down (CADB) and up (BDAC), the
        // first up (CABD) and down (DBAC), and the third up (DACB) and down (BCAD).
        String[] orders = {"ABCD", "DCBA", "CADB", "BDAC", "CABD", "DBAC", "DACB", "BCAD"};
        for (int i = 0; i < orders.length; i++) {
            // The cursor is taken before the new selection, so the check below can see that the
            // old cursor was closed when the list reloaded.
            Cursor shown = ((CursorAdapter) ((AbsListView) videos.findViewById(R.id.item_list)).getAdapter()).getCursor();
            sort.setSelection(i);
            TestVideos.idle();
            assertEquals(orders[i], titles((AbsListView) videos.findViewById(R.id.item_list)));
            // Position 0 is exempt because it is already selected, so setSelection(0) fires no
            // change and the same cursor stays open.
            assertTrue(i == 0 || shown.isClosed());
        }

        MainVideos again = open();
        // A fresh activity comes back on the last choice, 7, so the choice outlives the activity.
        assertEquals(7, ((Spinner) again.findViewById(R.id.sortSpinner)).getSelectedItemPosition());
        assertEquals("BCAD", titles((AbsListView) again.findViewById(R.id.item_list)));
    }

    @Test
    public void aSavedSortPastTheEndFallsBackToTheFirst() {
        // Eight options give positions 0 to 7, so 8 is one past the end.
        AppUtils.saveInt(RuntimeEnvironment.getApplication(), "SPINNER_POSITION_SORT", 8);
        MainVideos videos = open();
        assertEquals(0, ((Spinner) videos.findViewById(R.id.sortSpinner)).getSelectedItemPosition());
        assertEquals("ABCD", titles((AbsListView) videos.findViewById(R.id.item_list)));
    }

    @Test
    public void aTapPlaysTheWholeListFromThatVideoAndAddsItToHistory() {
        MainVideos videos = open();
        AbsListView list = (AbsListView) videos.findViewById(R.id.item_list);
        // In the default title order, position 2 is C.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));

        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<MediaItem> played = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
        // The whole list of four is sent with the tapped index, not just the tapped video.
        assertEquals(4, played.size());
        assertEquals(2, play.getIntExtra("EXTRA_POSITION", -1));
        assertEquals("C", played.get(2).title);
        assertEquals("/sdcard/Movies/C.mp4", played.get(2).path);

        Cursor history = videos.getContentResolver().query(MyProvider.HISTORY_URI, null, null, null, null);
        assertTrue(history.moveToFirst());
        // The history row stores the video's id, and getString reads it as text, so the id is
        // compared as a string.
        assertEquals(String.valueOf(idOfC), history.getString(history.getColumnIndex("track_id")));
        assertEquals(1, history.getCount());
    }

    @Test
    public void toolbarGoesBackOpensSearchAndItsMenuOpensSettings() {
        MainVideos videos = open();
        videos.findViewById(R.id.search_button).performClick();
        assertEquals(MainSearch.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());

        videos.findViewById(R.id.toolbarMenu).performClick();
        TestVideos.idle();
        ListView menu = (ListView) shadowOf(videos.getApplication()).getLatestPopupWindow().getContentView();
        // The first item of the menu popup is expected to open settings.
        menu.performItemClick(null, 0, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());

        videos.findViewById(R.id.toolbarBack).performClick();
        assertTrue(videos.isFinishing());
    }
}
