/*
 * Robolectric tests of the main menu activity, each run against a fresh MainActivitymain that
 * openMenu has taken through create, start and resume. The tests drive it with clicks, permission
 * results and a back press, then read back what the shadows recorded: started services and
 * activities, toasts, view visibility and animations. started() removes the next recorded activity
 * launch from the shadow's queue, so each call matches one launch, in the order they happened.
 */
package jets.maxhddvideoplayer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jets.maxhddvideoplayer.app.SettingsActivity;
import jets.maxhddvideoplayer.fragment.MainCategories;
import jets.maxhddvideoplayer.fragment.MainFavorite;
import jets.maxhddvideoplayer.fragment.MainLastView;
import jets.maxhddvideoplayer.fragment.MainVideos;
import jets.maxhddvideoplayer.service.SetupService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Rebuilt before every test, so clicks and visibility changes never carry over from one test
     * to the next.
     */
    private MainActivitymain menu;

    @Before
    public void openMenu() {
        // setup() runs the whole start-up sequence, so anything onCreate does, such as starting
        // the service and asking for the permission, is already recorded when a test body begins.
        menu = Robolectric.buildActivity(MainActivitymain.class).setup().get();
    }

    private String started() {
        // The intent is taken off the queue, so a second call with no new launch gets null and
        // fails on getComponent().
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startsSetupServiceAndAsksToReadStorage() {
        // Reads the application's queue of started services rather than the activity's, and checks
        // only the first entry.
        assertEquals(SetupService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(menu).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void toastsThePermissionAnswer() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // The toast text depends only on the grant result, since both calls pass the same request
        // code and permission.
        menu.onRequestPermissionsResult(23, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted now you can read the storage", ShadowToast.getTextOfLatestToast());
        // The second answer replaces the latest toast, so each assertion sees only the toast from
        // the call just before it.
        menu.onRequestPermissionsResult(23, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expandShowsTheThreeButtonsSlidingInAndCollapseHidesThem() {
        int[] three = {R.id.videos, R.id.favorite, R.id.categories};
        // Expanding shows the three buttons with an animation attached to each and hides the
        // expand button.
        menu.findViewById(R.id.expand).performClick();
        for (int id : three) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
            assertNotNull(menu.findViewById(id).getAnimation());
        }
        assertEquals(View.GONE, menu.findViewById(R.id.expand).getVisibility());

        // Collapsing is checked only by visibility; the animation on the buttons is not asserted
        // here.
        menu.findViewById(R.id.collapse).performClick();
        for (int id : three) {
            assertEquals(View.GONE, menu.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, menu.findViewById(R.id.expand).getVisibility());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        // Expands first, as a user would, before tapping the buttons in the list.
        menu.findViewById(R.id.expand).performClick();
        int[] buttons = {R.id.settings, R.id.videos, R.id.movies, R.id.favorite, R.id.categories, R.id.last_video};
        // Runs parallel to buttons by index; videos and movies both open MainVideos. Each click is
        // checked at once, so each started() call consumes exactly that click's launch.
        Class<?>[] screens = {SettingsActivity.class, MainVideos.class, MainVideos.class, MainFavorite.class,
                MainCategories.class, MainLastView.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }
    }

    @Test
    public void backReturnsToTheStartScreen() {
        // Back both finishes the menu and launches Start_Activity.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertEquals(Start_Activity.class.getName(), started());
    }
}
