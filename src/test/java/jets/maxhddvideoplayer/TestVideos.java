package jets.maxhddvideoplayer;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.MediaStoreStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the media store stand-in with videos in it, loaders run to the end, windows shown. */
public final class TestVideos {

    /** Registers the media store stand-in and makes AsyncTasks and loaders run when the main looper idles. */
    public static void register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(info);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Adds a video of that title in that folder; returns its media store id. */
    public static long add(String title, String bucket, long durationMs, long dateAdded, long size) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DATA, "/sdcard/" + bucket + "/" + title + ".mp4");
        values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Video.Media.WIDTH, 1280);
        values.put(MediaStore.Video.Media.HEIGHT, 720);
        values.put(MediaStore.Video.Media.SIZE, size);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values));
    }

    /**
     * Makes the activity's window visible, as the window manager does on a device (Robolectric
     * leaves it hidden), and lets it draw: lists lay out their rows, drop-downs can show.
     */
    public static void show(Activity activity) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
