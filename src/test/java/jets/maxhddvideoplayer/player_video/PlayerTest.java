/*
 * Robolectric test of VideoPlayerActivity stepping through a list of videos given in intent
 * extras. It starts at index 1, presses the MediaController's next and previous buttons, and after
 * each press checks which source the VideoView was given.
 */
package jets.maxhddvideoplayer.player_video;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import jets.maxhddvideoplayer.R;

import unnamed.MediaItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Either field may be null; the test uses one item with a path only, one with both and one
     * with a stream only.
     */
    private static MediaItem video(String path, String stream) {
        MediaItem item = new MediaItem();
        item.path = path;
        item.stream = stream;
        return item;
    }

    @Test
    public void playsThePickedVideoAndNextAndPreviousStopAtTheEnds() {
        ArrayList<MediaItem> videos = new ArrayList<>();
        videos.add(video("/sdcard/a.mp4", null));
        videos.add(video("/sdcard/b.mp4", "http://127.0.0.1/ignored"));
        videos.add(video(null, "http://127.0.0.1/c"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putParcelableArrayListExtra("EXTRA_VIDEOS", videos).putExtra("EXTRA_POSITION", 1);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView view = (VideoView) player.findViewById(R.id.video_view);
        ShadowVideoView shown = shadowOf(view);
        // Item b has both a path and a stream, and the path is what gets played.
        assertEquals("/sdcard/b.mp4", shown.getVideoPath());

        // The device attaches the controller once the video is prepared; here the test does it.
        MediaController controller = ReflectionHelpers.getField(view, "mMediaController");
        // Anchoring makes the controller build its views, so the framework's next and prev buttons
        // can be found by their android ids.
        controller.setAnchorView(view);
        Resources system = Resources.getSystem();
        View next = controller.findViewById(system.getIdentifier("next", "id", "android"));
        View previous = controller.findViewById(system.getIdentifier("prev", "id", "android"));

        next.performClick();
        // Item c has no path, so it is played by URI from its stream.
        assertEquals("http://127.0.0.1/c", shown.getVideoURIString());
        next.performClick();
        // Next at the last item stays on c: had it wrapped to a, previous would now give c, not b.
        previous.performClick();
        assertEquals("/sdcard/b.mp4", shown.getVideoPath());
        previous.performClick();
        assertEquals("/sdcard/a.mp4", shown.getVideoPath());
        // Previous at the first item stays on a, so the next press lands on b.
        previous.performClick();
        next.performClick();
        assertEquals("/sdcard/b.mp4", shown.getVideoPath());
    }
}
