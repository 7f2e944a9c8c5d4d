package jets.maxhddvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.AdServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start example: puts a few videos into the media store stand-in, launches the
 * launcher activity that the manifest names, taps its start control and prints each screen, the
 * Videos screen too; then goes back to the exit screen, whose grid comes from the ad service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        TestVideos.register();
        TestVideos.add("Beach day", "Camera", 95000, 1700000000, 2000000);
        TestVideos.add("Concert", "Movies", 3725000, 1700100000, 9000000);
        AdServiceStandIn adService = new AdServiceStandIn(Arrays.asList(
                new AdServiceStandIn.App("Notes", "Take notes", "com.example.notes", "http://127.0.0.1:9/notes.png")));
        Const.adServiceUrl = adService.url();

        // The launcher class comes from the manifest's launch intent instead of being named here,
        // so the example follows whichever activity the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("jets.maxhddvideoplayer");
        Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(start);

        // Robolectric only records started activities. getNextStartedActivity pops the recorded
        // intent, and open builds that intent into a live screen.
        start.findViewById(R.id.start).performClick();
        Activity menu = open(shadowOf(start).getNextStartedActivity());
        print(menu);

        menu.findViewById(R.id.expand).performClick();
        menu.findViewById(R.id.videos).performClick();
        Activity videos = open(shadowOf(menu).getNextStartedActivity());
        TestVideos.show(videos);
        print(videos);

        // Back is pressed on the start screen, which stays alive under the other screens, because
        // Start_Activity.onBackPressed is what starts the exit screen.
        start.onBackPressed();
        Activity exit = open(shadowOf(start).getNextStartedActivity());
        // Called between opening and printing the exit screen, so whatever it runs happens before
        // the grid is described.
        TestVideos.idle();
        print(exit);
        adService.stop();
    }

    /**
     * setup() drives the new activity through create, start and resume to visible, so its views
     * exist and are laid out when print reads them.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void print(Activity screen) {
        StringBuilder shown = new StringBuilder();
        // Starts at the decor view rather than the content layout, so views outside the layout,
        // such as a title, are included when present.
        describe(screen.getWindow().getDecorView(), shown);
        System.out.println(screen.getClass().getSimpleName() + ":" + shown);
    }

    /** Texts in brackets, icon buttons by their id; hidden views are left out. */
    private static void describe(View view, StringBuilder shown) {
        // Visibility is checked before any recursion, so a hidden or gone container drops its
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is checked first, so buttons, which extend TextView, print their label in
        // brackets. A TextView with empty text prints nothing, because it is neither an ImageView
        // nor a ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ImageView && view.isClickable() && view.getId() != View.NO_ID) {
            shown.append(" (").append(view.getResources().getResourceEntryName(view.getId())).append(')');
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, so the printed line follows the layout's child
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
