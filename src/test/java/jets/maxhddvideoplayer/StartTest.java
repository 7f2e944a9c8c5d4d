/*
 * Checks the start screen's two ways out: the start button opens the main menu and back opens
 * AdViewExit.
 */
package jets.maxhddvideoplayer;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensTheMainMenuAndBackTheExitScreen() {
        // setup() runs create, start and resume, so the button has its click listener before it is
        // clicked.
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();

        start.findViewById(R.id.start).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivitymain.class.getName(), next.getComponent().getClassName());

        // The menu launch was already taken off the queue, so the next recorded launch is the one
        // caused by back.
        start.onBackPressed();
        assertEquals(AdViewExit.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
