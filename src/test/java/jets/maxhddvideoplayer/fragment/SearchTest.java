/*
 * Robolectric tests of the search screen (MainSearch), covering the ways a query arrives: the
 * search button or the keyboard's done action, a picked autocomplete suggestion, and a phrase
 * picked from speech recognition results. Each query is checked through results(), which idles and
 * then reads the titles of the list inside search_container. A tapped result must start
 * VideoPlayerActivity and add one history row.
 */
package jets.maxhddvideoplayer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.TestVideos;
import jets.maxhddvideoplayer.db.MyProvider;
import jets.maxhddvideoplayer.player_video.VideoPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MainSearch search;
    private AutoCompleteTextView input;

    @Before
    public void openSearch() {
        TestVideos.register();
        TestVideos.add("Beach day", "Camera", 2000, 300, 200);
        TestVideos.add("Birthday", "Camera", 3000, 100, 400);
        TestVideos.add("Concert", "Movies", 1000, 400, 300);
        // windowFocusChanged(true) matters for the suggestion test: AutoCompleteTextView only
        // shows its drop-down while both the view and its window have focus.
        search = Robolectric.buildActivity(MainSearch.class).setup().windowFocusChanged(true).get();
        input = (AutoCompleteTextView) search.findViewById(R.id.searchInput);
    }

    private String results() {
        TestVideos.idle();
        // The idle comes first so the search's pending work has run before the titles are read.
        return VideosTest.titles((AbsListView) search.findViewById(R.id.search_container).findViewById(R.id.item_list));
    }

    @Test
    public void aTypedSearchListsTheTitlesThatContainItAndATapPlaysAndRemembers() {
        input.setText("day");
        search.findViewById(R.id.searchButton).performClick();
        // Both titles contain "day"; Concert does not, so it is left out.
        assertEquals("Beach dayBirthday", results());

        AbsListView list = (AbsListView) search.findViewById(R.id.item_list);
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Position 1 of the results is Birthday, and the intent carries that same index.
        assertEquals(1, play.getIntExtra("EXTRA_POSITION", -1));
        assertEquals(1, search.getContentResolver().query(MyProvider.HISTORY_URI, null, null, null, null).getCount());
    }

    @Test
    public void doneSearchesTooAndNoMatchOrAnEmptyInputListNothingOrAll() {
        input.setText("holiday");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // No title contains "holiday", so the list becomes empty rather than keeping earlier
        // results.
        assertEquals("", results());

        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An empty query lists all three videos, so blank input acts as a match for every title.
        assertEquals("Beach dayBirthdayConcert", results());
    }

    @Test
    public void typingSuggestsMatchingTitlesAndAPickedOneIsSearched() {
        TestVideos.show(search);
        input.requestFocus();
        input.setText("B");
        // AutoCompleteTextView filters on a worker thread, so the test polls for up to 10 seconds,
        // calling TestVideos.idle() on each pass so the filter's result can come back and open the
        // popup.
        long end = System.currentTimeMillis() + 10000;
        while (!input.isPopupShowing() && System.currentTimeMillis() < end) {
            TestVideos.idle();
            Thread.yield();
        }
        assertTrue(input.isPopupShowing());
        ListView suggestions = (ListView) shadowOf(search.getApplication()).getLatestPopupWindow().getContentView();
        // "B" suggests Beach day and Birthday but not Concert, so the adapter holds two items.
        assertEquals(2, input.getAdapter().getCount());

        // Picking the second suggestion puts that title in the input and runs the search at once,
        // with no button press.
        suggestions.performItemClick(null, 1, input.getAdapter().getItemId(1));
        assertEquals("Birthday", input.getText().toString());
        assertEquals("Birthday", results());
    }

    @Test
    public void voiceResultsShowInADialogAndAPickedPhraseIsSearched() {
        search.findViewById(R.id.voiceButton).performClick();
        Intent listen = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
        assertEquals("Say a video title", listen.getStringExtra(RecognizerIntent.EXTRA_PROMPT));

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("birth", "concert")));
        // Delivers two recognised phrases as the recogniser would; the screen lists them in a
        // dialog instead of searching straight away.
        shadowOf(search).receiveResult(listen, Activity.RESULT_OK, heard);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView phrases = (ListView) shadowOf(dialog).getView();
        phrases.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        // The picked phrase goes into the input as heard, in lower case, and still finds
        // "Concert", so the match here ignores case.
        assertEquals("concert", input.getText().toString());
        assertEquals("Concert", results());

        shadowOf(search).receiveResult(listen, Activity.RESULT_OK, heard);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The second round is cancelled with the negative button, which only has to close the
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestVideos.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noVoiceResultShowsAToast() {
        search.findViewById(R.id.voiceButton).performClick();
        Intent listen = shadowOf(search).getNextStartedActivityForResult().intent;
        // A result with RESULT_OK but no EXTRA_RESULTS list counts as nothing recognised.
        shadowOf(search).receiveResult(listen, Activity.RESULT_OK, new Intent());
        assertEquals("No speech was recognised", ShadowToast.getTextOfLatestToast());
    }
}
