/*
 * Tests that the display mode, keep-screen-on and force-portrait choices made in SettingsActivity
 * reach other screens, including after a simulated restart. The settings live in static fields of
 * BaseActivity_altrahd. restart() clears them and then runs the SetupService that the main menu
 * starts, so a value can survive a restart only if that service puts it back. resetTheStatics runs
 * around every test so no test sees values left by another.
 */
package jets.maxhddvideoplayer.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jets.maxhddvideoplayer.BaseActivity_altrahd;
import jets.maxhddvideoplayer.CategoryActivity_altrahd;
import jets.maxhddvideoplayer.MainActivitymain;
import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.TestVideos;
import jets.maxhddvideoplayer.fragment.MainVideos;
import jets.maxhddvideoplayer.service.SetupService;

import unnamed.MediaItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs both before and after each test, so statics set by this class or by an earlier class
     * never leak into a test.
     */
    @Before
    @After
    public void resetTheStatics() {
        forgetTheSettings();
    }

    /** The process ends: BaseActivity_altrahd's settings are lost. */
    private static void forgetTheSettings() {
        // Defaults here are display mode 0 and both flags off; the first test expects a 2-column
        // grid under these values.
        BaseActivity_altrahd.displayMode = 0;
        BaseActivity_altrahd.keepScreenOn = false;
        BaseActivity_altrahd.forcePortrait = false;
    }

    /** What happens when the app starts again: the statics are gone and the main menu's SetupService runs. */
    private static void restart() {
        // Building the menu records the SetupService start intent, which is taken off the queue on
        // the next line.
        MainActivitymain menu = Robolectric.buildActivity(MainActivitymain.class).setup().get();
        Intent setup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Cleared after the menu is built and before the service runs, so any setting that
        // survives must come back through SetupService.
        forgetTheSettings();
        // Delivers the recorded intent with flags 0 and start id 1, as the system would for a
        // first start.
        Robolectric.buildService(SetupService.class, setup).create().startCommand(0, 1);
        menu.finish();
    }

    /**
     * Returns Object because the view behind R.id.item_list is a GridView or a ListView depending
     * on the display mode.
     */
    private static Object videosList() {
        MainVideos videos = Robolectric.buildActivity(MainVideos.class).setup().get();
        // Idles the main looper so the loader delivers its data before the list is inspected.
        TestVideos.idle();
        return videos.findViewById(R.id.item_list);
    }

    @Test
    public void theChosenDisplayModeIsTheVideosLayoutAlsoAfterARestart() {
        TestVideos.register();
        // The default mode gives a grid of 2 columns.
        assertEquals(2, ((GridView) videosList()).getNumColumns());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings screen's click takes effect at once: the next videos screen already uses a
        // ListView.
        settings.findViewById(R.id.mode_list).performClick();
        assertTrue(videosList() instanceof ListView);

        // Dense grid is stored as display mode 3, which gives 3 columns once the restart has run.
        settings.findViewById(R.id.mode_dense_grid).performClick();
        restart();
        assertEquals(3, BaseActivity_altrahd.displayMode);
        assertEquals(3, ((GridView) videosList()).getNumColumns());
    }

    private static CategoryActivity_altrahd category() {
        // The category screen takes the whole MediaItem as EXTRA_TRACK; only title and category
        // are set.
        MediaItem track = new MediaItem();
        track.title = "Camera";
        track.category = "Camera";
        return Robolectric.buildActivity(CategoryActivity_altrahd.class, new Intent(RuntimeEnvironment.getApplication(),
                CategoryActivity_altrahd.class).putExtra("EXTRA_TRACK", track)).setup().get();
    }

    private static boolean keepsTheScreenOn(CategoryActivity_altrahd screen) {
        // Tests the keep-screen-on bit in the window's flags, which stays 0 unless the screen set
        // it.
        return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void keepScreenOnAndPortraitReachTheScreensAlsoAfterARestart() {
        TestVideos.register();
        CategoryActivity_altrahd before = category();
        assertFalse(keepsTheScreenOn(before));
        // Before any settings click, the screen keeps neither the screen on nor a fixed
        // orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, before.getRequestedOrientation());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.keep_screen_on).performClick();
        settings.findViewById(R.id.force_portrait).performClick();
        restart();
        CategoryActivity_altrahd after = category();
        assertTrue(keepsTheScreenOn(after));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, after.getRequestedOrientation());

        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A second click toggles keep-screen-on back off, and a new screen sees that without a
        // restart.
        settings.findViewById(R.id.keep_screen_on).performClick();
        assertFalse(keepsTheScreenOn(category()));
    }
}
