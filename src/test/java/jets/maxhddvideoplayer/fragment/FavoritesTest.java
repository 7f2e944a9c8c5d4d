/*
 * Robolectric tests of the favourites screens, built on rows inserted through the content resolver
 * into MyProvider's playlist, track and history tables. MainFavorite shows a spinner of "All
 * videos" followed by the playlists and lists tracks ordered by position_video for all or by
 * position_playlist for one playlist. Its buttons open dialogs to reorder by dragging, rename or
 * delete. A tap starts VideoPlayerActivity and records the track in history. Some work finishes
 * off the main thread, so after a dialog is confirmed the tests poll with await, which runs the
 * main looper until the expected spinner state appears. The helpers that use the screen field need
 * open() to have run first.
 */
package jets.maxhddvideoplayer.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import jets.maxhddvideoplayer.Const;
import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.TestVideos;
import jets.maxhddvideoplayer.db.MyProvider;
import jets.maxhddvideoplayer.player_video.VideoPlayerActivity;
import unnamed.MediaItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Set by open(); view, pick, picked and click all read it, so they need an opened screen.
     */
    private MainFavorite screen;

    @Before
    @After
    public void adsOn() {
        // A static flag; one test turns ads off, so it is reset before and after every test.
        Const.adsEnabled = true;
    }

    /**
     * pairs alternates column name and value, for example ("track_name", "A", "position_video", 2)
     * stores "A" and "2". A null value stays null, so the column is stored empty, and an odd count
     * throws when pairs[i + 1] runs past the end.
     */
    private static void insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], Objects.toString(pairs[i + 1], null));
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    private static void playlists(String... names) {
        for (String name : names) {
            // Only the playlist_name column is set; the tables fill in any other columns.
            insert(MyProvider.PLAYLIST_URI, "playlist_name", name);
        }
    }

    private static void track(String name, String playlist, Integer video, Integer inPlaylist) {
        insert(MyProvider.TRACK_URI, "track_id", "id-" + name, "track_name", name, "stream", "http://s/" + name,
                "playlist_name", playlist, "position_video", video, "position_playlist", inPlaylist);
    }

    /** Values of that column in the rows of the table, in _id order. */
    private static List<String> column(Uri table, String column) {
        List<String> values = new ArrayList<>();
        // Sorting by _id gives insertion order, which lets the expected lists follow the order of
        // the insert calls. try-with-resources closes the cursor.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, "_id")) {
            while (c.moveToNext()) {
                // An empty column reads as null, which is why unsaved positions are compared with
                // lists of nulls.
                values.add(c.getString(c.getColumnIndex(column)));
            }
        }
        return values;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper a second at a time until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time because the loop also waits for work off the main
        // thread, which the looper's clock doesn't drive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real 20 ms sleep gives background work time to post its result, and the
            // following idle then runs it.
            Thread.sleep(20);
            idle(1000);
        }
    }

    private void open() {
        screen = Robolectric.buildActivity(MainFavorite.class).setup().get();
        // The 100 ms idle lets the loaders fill the spinner and the list before a test reads them.
        idle(100);
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private void pick(int index) {
        ((Spinner) view(R.id.player_spinner)).setSelection(index);
        idle(100);
    }

    private int picked() {
        return ((Spinner) view(R.id.player_spinner)).getSelectedItemPosition();
    }

    private List<String> spinner() {
        Spinner spinner = view(R.id.player_spinner);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            names.add((String) spinner.getItemAtPosition(i));
        }
        return names;
    }

    /** The titles the list's adapter binds, in the order shown. */
    private static List<String> titles(AbsListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Asks the adapter for a fresh row (no view to recycle) at each position, so every
            // title is read even for rows not laid out on screen.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    private static void tap(AbsListView list, int position) {
        // getChildAt indexes laid-out rows, so this only works while position is among the rows
        // currently on screen.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    private AlertDialog click(int button) {
        view(button).performClick();
        idle(100);
        // Returns the most recently shown alert dialog, which is the one this click opened.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle(100);
    }

    /** Presses on the row shown at from, holds, and lifts the finger on the row shown at to. */
    private static void drag(AbsListView list, int from, int to) {
        // from and to are indexes of laid-out children, so both rows must be on screen. Touches go
        // at x = 10 and at each row's vertical middle.
        View a = list.getChildAt(from), b = list.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, a.getTop() + a.getHeight() / 2f, 0));
        // Lets a full second of looper time pass with the finger down before any move, so the list
        // treats it as a held press.
        idle(1000);
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The move and the lift are both sent at the target row, with the original down time
            // as the gesture's start.
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 10, b.getTop() + b.getHeight() / 2f, 0));
        }
        idle(100);
    }

    @Test
    public void favouritesListAllOrAPlaylistInSavedOrderAndATapPlaysTheWholeList() {
        // Rows as (video position, playlist position): A(2,1), B(0,2), C(1,0), D(3,0). All videos
        // sorts by the first value, giving B, C, A, D; Mix sorts by the second, giving D, A, B.
        playlists("Mix", "Road");
        track("A", "Mix", 2, 1);
        track("B", "Mix", 0, 2);
        track("C", "Road", 1, 0);
        track("D", "Mix", 3, 0);
        open();
        AbsListView list = view(R.id.list);
        assertEquals(Arrays.asList("All videos", "Mix", "Road"), spinner());
        assertEquals(Arrays.asList("B", "C", "A", "D"), titles(list));
        // With "All videos" picked there is no playlist to rename or delete, so both buttons are
        // hidden.
        assertEquals(View.GONE, view(R.id.rename_button).getVisibility());
        assertEquals(View.GONE, view(R.id.delete_button).getVisibility());
        // Keeps the first cursor so the test can check that switching playlists closes it.
        Cursor all = ((CursorAdapter) list.getAdapter()).getCursor();

        pick(1);
        assertTrue(all.isClosed());
        assertEquals(Arrays.asList("D", "A", "B"), titles(list));
        assertEquals(View.VISIBLE, view(R.id.rename_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.delete_button).getVisibility());

        // Row 1 of Mix is A, so the player gets all three Mix videos with position 1, and history
        // records id-A.
        tap(list, 1);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("EXTRA_POSITION", -1));
        ArrayList<MediaItem> videos = player.getParcelableArrayListExtra("EXTRA_VIDEOS");
        assertEquals(3, videos.size());
        assertEquals("http://s/A", videos.get(1).stream);
        assertEquals(Arrays.asList("id-A"), column(MyProvider.HISTORY_URI, "track_id"));
    }

    @Test
    public void withAdsOffATapStreamsTheRowAndAddsItToHistory() {
        // With ads off, a tap sends a one-item list holding only the tapped row, and
        // EXTRA_POSITION indexes into that list.
        Const.adsEnabled = false;
        track("A", "Mix", 0, 0);
        track("B", "Mix", 1, 1);
        open();
        tap(view(R.id.list), 1);
        Intent player = shadowOf(screen).getNextStartedActivity();
        ArrayList<MediaItem> videos = player.getParcelableArrayListExtra("EXTRA_VIDEOS");
        assertEquals(1, videos.size());
        assertEquals("http://s/B", videos.get(player.getIntExtra("EXTRA_POSITION", -1)).stream);
        assertEquals(Arrays.asList("id-B"), column(MyProvider.HISTORY_URI, "track_id"));
    }

    @Test
    public void reorderOfAllSavesEachIndexAsPositionVideoAndCancelSavesNothing() {
        // Twelve tracks with no saved positions, so nothing has been stored in position_video
        // before the first drag.
        for (int i = 0; i < 12; i++) {
            track("T" + i, "Mix", null, null);
        }
        open();
        AlertDialog dialog = click(R.id.move_button);
        drag((AbsListView) dialog.findViewById(R.id.list), 0, 2);
        // Cancel throws the drag away: every position_video stays null.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Collections.nCopies(12, null), column(MyProvider.TRACK_URI, "position_video"));

        dialog = click(R.id.move_button);
        AbsListView tracks = dialog.findViewById(R.id.list);
        // Dragging 0 to 2 gives T1, T2, T0, T3, and so on; then dragging 5 to 1 lifts T5 into slot
        // 1, giving the order asserted below.
        drag(tracks, 0, 2);
        drag(tracks, 5, 1);
        List<String> shown = titles(tracks);
        assertEquals(Arrays.asList("T1", "T5", "T2", "T0", "T3", "T4", "T6", "T7", "T8", "T9", "T10", "T11"), shown);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Each track gets its index in the dialog's list as position_video, read here in _id
        // order: T0 sits at 3, T1 at 0, T5 at 1, and so on.
        assertEquals(Arrays.asList("3", "0", "2", "4", "5", "1", "6", "7", "8", "9", "10", "11"), column(MyProvider.TRACK_URI, "position_video"));
        assertEquals(Collections.nCopies(12, null), column(MyProvider.TRACK_URI, "position_playlist"));

        // Reopening reads the saved positions, so the screen shows the order that was saved.
        open();
        assertEquals(shown, titles(view(R.id.list)));
    }

    @Test
    public void reorderOfAPlaylistSavesPositionPlaylistOfItsTracksOnly() {
        // X belongs to Road, which isn't in the playlist table, so the Mix list shows A, B and C
        // in position_playlist order 0, 1, 2.
        playlists("Mix");
        track("A", "Mix", 0, 0);
        track("X", "Road", 1, 0);
        track("B", "Mix", 2, 1);
        track("C", "Mix", 3, 2);
        open();
        pick(1);
        AlertDialog dialog = click(R.id.move_button);
        // Moving C from 2 to 0 gives C, A, B. In _id order that saves position_playlist 1 for A, 2
        // for B and 0 for C, while X keeps 0 and every position_video is left as it was.
        drag((AbsListView) dialog.findViewById(R.id.list), 2, 0);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("1", "0", "2", "0"), column(MyProvider.TRACK_URI, "position_playlist"));
        assertEquals(Arrays.asList("0", "1", "2", "3"), column(MyProvider.TRACK_URI, "position_video"));
        // Switching away and back reloads Mix from the saved positions.
        pick(0);
        pick(1);
        assertEquals(Arrays.asList("C", "A", "B"), titles(view(R.id.list)));
    }

    @Test
    public void renameRefusesTheSameOrABlankNameAndElseRenamesThePlaylistAndItsTracks() throws Exception {
        playlists("Mix", "Road");
        track("A", "Mix", 0, 0);
        track("C", "Road", 1, 0);
        open();
        pick(1);
        AlertDialog dialog = click(R.id.rename_button);
        // The rename dialog starts with the current name, so confirming it unchanged is refused
        // with the "already exists" toast.
        assertEquals("Mix", ((EditText) dialog.findViewById(R.id.playlistName)).getText().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.playlist_already_exists), ShadowToast.getTextOfLatestToast());

        dialog = click(R.id.rename_button);
        ((EditText) dialog.findViewById(R.id.playlistName)).setText("   ");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.please_enter_a_list_name), ShadowToast.getTextOfLatestToast());

        dialog = click(R.id.rename_button);
        ((EditText) dialog.findViewById(R.id.playlistName)).setText("Trip");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // The rename finishes asynchronously, so the test waits until the spinner lists "Trip".
        // The track's playlist_name changes too, and the selection stays on the renamed playlist.
        await(() -> spinner().contains("Trip"));
        assertEquals(Arrays.asList("All videos", "Trip", "Road"), spinner());
        assertEquals(Arrays.asList("Trip", "Road"), column(MyProvider.TRACK_URI, "playlist_name"));
        assertEquals(1, picked());
        assertEquals(Arrays.asList("A"), titles(view(R.id.list)));
    }

    @Test
    public void deleteWithTheBoxTickedDropsPlaylistAndTracksElseOnlyThePlaylist() throws Exception {
        // Spinner positions are Mix 1, Road 2 and Empty 3; tracks A and B belong to Mix, C to
        // Road.
        playlists("Mix", "Road", "Empty");
        track("A", "Mix", 0, 0);
        track("B", "Mix", 1, 1);
        track("C", "Road", 2, 0);
        open();
        pick(2);
        AlertDialog dialog = click(R.id.delete_button);
        // Ticking the box also deletes the playlist's tracks: deleting Road removes C, and the
        // spinner goes back to 0.
        dialog.findViewById(R.id.cbSelected).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        await(() -> spinner().size() == 3);
        assertEquals(Arrays.asList("All videos", "Mix", "Empty"), spinner());
        assertEquals(Arrays.asList("Mix", "Mix"), column(MyProvider.TRACK_URI, "playlist_name"));
        assertEquals(0, picked());

        pick(2);
        // After Road is gone, position 2 is Empty, which has no tracks to delete.
        dialog = click(R.id.delete_button);
        dialog.findViewById(R.id.cbSelected).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        await(() -> spinner().size() == 2);
        assertEquals(Arrays.asList("All videos", "Mix"), spinner());
        assertEquals(0, picked());

        pick(1);
        // Without the box ticked only the playlist goes: A and B keep playlist_name Mix and still
        // appear under All videos, where the delete button is hidden.
        press(click(R.id.delete_button), AlertDialog.BUTTON_POSITIVE);
        await(() -> spinner().size() == 1);
        assertEquals(Arrays.asList("Mix", "Mix"), column(MyProvider.TRACK_URI, "playlist_name"));
        assertEquals(Arrays.asList("A", "B"), titles(view(R.id.list)));
        assertEquals(View.GONE, view(R.id.delete_button).getVisibility());
    }

    @Test
    public void theSavedPlaylistReopensAndOnePastTheEndFallsBackToAll() {
        playlists("Mix", "Road");
        track("A", "Mix", 0, 0);
        track("C", "Road", 1, 0);
        // Saved position 2 is Road, so the screen reopens on it and lists only C.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("SPINNER_POSITION_FAVORITE", 2).commit();
        open();
        assertEquals(Arrays.asList("C"), titles(view(R.id.list)));

        // Position 3 is past the last playlist, so the screen falls back to 0 and lists all tracks
        // in position_video order.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putInt("SPINNER_POSITION_FAVORITE", 3).commit();
        open();
        assertEquals(0, picked());
        assertEquals(Arrays.asList("A", "C"), titles(view(R.id.list)));
    }

    @Test
    public void favoriteListsItsPlaylistAndATapPlaysOnlyAPlayableRow() {
        // Registers the media store provider before Favorite is built.
        TestVideos.register();
        track("A", "Mix", 0, 0);
        track("C", "Road", 1, 0);
        // B has no stream and no positions, so its row is listed but is not playable.
        insert(MyProvider.TRACK_URI, "track_id", "id-B", "track_name", "B", "playlist_name", "Mix");
        // Favorite is given one playlist name and lists only that playlist's tracks, so C from
        // Road is left out.
        Favorite favorite = Robolectric.buildActivity(Favorite.class,
                new Intent(RuntimeEnvironment.getApplication(), Favorite.class).putExtra("EXTRA_PLAYLIST_NAME", "Mix")).setup().get();
        idle(100);
        AbsListView list = favorite.findViewById(R.id.item_list);
        assertEquals(Arrays.asList("A", "B"), titles(list));

        tap(list, 1);
        // Tapping B, the row without a stream, starts nothing.
        assertNull(shadowOf(favorite).getNextStartedActivity());
        tap(list, 0);
        // Tapping A starts the player, and EXTRA_POSITION points at A's stream in the list it is
        // sent.
        Intent player = shadowOf(favorite).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<MediaItem> videos = player.getParcelableArrayListExtra("EXTRA_VIDEOS");
        assertEquals("http://s/A", videos.get(player.getIntExtra("EXTRA_POSITION", -1)).stream);
    }
}
