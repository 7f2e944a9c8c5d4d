/*
 * Tests the categories screen and the single-category screen against three videos in two folders,
 * Camera (A, B) and Movies (C), added to the media store provider before each test. MainCategories
 * fills a spinner with "All categories" and then each folder, lists the chosen folder's videos and
 * saves the spinner position, so reopening returns to it. open() idles the main looper after
 * building the activity so the loaders have finished before any assertion.
 */
package jets.maxhddvideoplayer.fragment;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import jets.maxhddvideoplayer.CategoryActivity_altrahd;
import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.TestVideos;

import unnamed.AppUtils;
import unnamed.MediaItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Before
    public void addVideos() {
        // Registers the media store provider and makes AsyncTasks run on the calling thread, so
        // idling the main looper is enough to finish loading.
        TestVideos.register();
        // Arguments are title, folder, duration in ms, date added and size; the two Camera videos
        // differ in every sort field.
        TestVideos.add("A", "Camera", 2000, 300, 200);
        TestVideos.add("B", "Camera", 3000, 100, 400);
        TestVideos.add("C", "Movies", 1000, 400, 300);
    }

    private static MainCategories open() {
        MainCategories categories = Robolectric.buildActivity(MainCategories.class).setup().get();
        TestVideos.idle();
        return categories;
    }

    private static String shown(MainCategories categories) {
        // Every title here is one letter, so the length of the returned string equals the number
        // of rows shown.
        return VideosTest.titles((AbsListView) categories.findViewById(R.id.item_list));
    }

    @Test
    public void theSpinnerOffersAllThenEachFolderAndShowsThePickedOnesVideos() {
        MainCategories categories = open();
        Spinner spinner = (Spinner) categories.findViewById(R.id.categories_list);
        assertEquals("All categories", spinner.getItemAtPosition(0));
        // Folder order in the spinner isn't fixed by these tests, so positions 1 and 2 are
        // compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("Camera", "Movies")),
                new HashSet<>(Arrays.asList(spinner.getItemAtPosition(1), spinner.getItemAtPosition(2))));
        assertEquals(3, shown(categories).length());

        // Finds whichever index holds Movies, because that order isn't assumed.
        int movies = spinner.getItemAtPosition(1).equals("Movies") ? 1 : 2;
        spinner.setSelection(movies);
        // Idles so the selection listener reloads the list before it is read.
        TestVideos.idle();
        assertEquals("C", shown(categories));

        // A newly built screen restores the saved position and filters to Movies without another
        // selection.
        MainCategories again = open();
        assertEquals(movies, ((Spinner) again.findViewById(R.id.categories_list)).getSelectedItemPosition());
        assertEquals("C", shown(again));
    }

    @Test
    public void aSavedPositionPastTheEndShowsAllVideos() {
        // With three entries the valid positions are 0 to 2, so a saved 3 is past the end and the
        // screen falls back to position 0.
        AppUtils.saveInt(RuntimeEnvironment.getApplication(), "SPINNER_POSITION_CATEGORIES", 3);
        MainCategories categories = open();
        assertEquals(0, ((Spinner) categories.findViewById(R.id.categories_list)).getSelectedItemPosition());
        assertEquals(3, shown(categories).length());
    }

    @Test
    public void oneCategoryShowsItsTitleAndVideosAndCloses() {
        MediaItem track = new MediaItem();
        track.title = "Camera roll";
        track.category = "Camera";
        // The screen's title comes from the track's title, while its list is filtered by the
        // track's category, Camera, giving A and B.
        CategoryActivity_altrahd category = Robolectric.buildActivity(CategoryActivity_altrahd.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity_altrahd.class).putExtra("EXTRA_TRACK", track)).setup().get();
        TestVideos.idle();

        assertEquals("Camera roll", ((TextView) category.findViewById(R.id.title)).getText().toString());
        String shown = VideosTest.titles((AbsListView) category.findViewById(R.id.item_list));
        assertEquals(2, shown.length());
        assertTrue(shown.contains("A") && shown.contains("B"));

        // The home button only finishes the screen.
        category.findViewById(R.id.home_menu).performClick();
        assertTrue(category.isFinishing());
    }
}
