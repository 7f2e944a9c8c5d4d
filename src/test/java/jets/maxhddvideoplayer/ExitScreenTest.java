/*
 * Checks the exit screen AdViewExit against a local AdServiceStandIn. It covers the form posted to
 * load the grid, the three-column layout and icons, the list cached in Start_Activity.AdData,
 * failure cases, taps, and the home, close and back buttons. AsyncTask work is queued into network
 * instead of run, so a test opens the screen first and then calls answer to run the requests and
 * drain the main looper. setUp and tearDown reset the static state the tests share: AdData's list,
 * Const.adServiceUrl and Const.adsEnabled.
 */
package jets.maxhddvideoplayer;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdServiceStandIn;
import standin.AdServiceStandIn.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    /**
     * AsyncTask runnables waiting for answer(), in submission order.
     */
    private final List<Runnable> network = new ArrayList<>();
    private final List<AdServiceStandIn> services = new ArrayList<>();
    private String icon;

    @Before
    public void setUp() throws Exception {
        // Cleared first because the list is static and a non-empty list makes the screen skip its
        // request.
        Start_Activity.AdData.saveAdList(new ArrayList<>());
        // Requests run only when answer() is called: the answer arrives after the screen is shown.
        ShadowPausedAsyncTask.overrideExecutor(network::add);
        File file = File.createTempFile("icon", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 8 by 8 PNG, so the grid's icon loading gets bytes it can decode from a file
            // uri.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        icon = Uri.fromFile(file).toString();
    }

    @After
    public void tearDown() {
        services.forEach(AdServiceStandIn::stop);
        Start_Activity.AdData.saveAdList(new ArrayList<>());
        // Restores the defaults so later tests and other classes see the production values again.
        Const.adServiceUrl = "http://adservice.example/prank_adservice/";
        Const.adsEnabled = true;
    }

    private AdServiceStandIn serve(String... names) throws Exception {
        List<App> apps = new ArrayList<>();
        for (String name : names) {
            // Each name becomes an app whose package is "com." plus the lowercased name: "Beta"
            // gives com.beta, which the tap test expects.
            apps.add(new App(name, name + " app", "com." + name.toLowerCase(), icon));
        }
        AdServiceStandIn service = new AdServiceStandIn(apps);
        services.add(service);
        Const.adServiceUrl = service.url();
        return service;
    }

    private AdViewExit open(Intent intent) {
        return Robolectric.buildActivity(AdViewExit.class, intent).setup().get();
    }

    private void answer() {
        // The emptiness check runs on every turn, so a task queued while another runs is also
        // executed. The idle afterwards delivers the results posted to the main thread.
        while (!network.isEmpty()) {
            network.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(AdViewExit exit) {
        RecyclerView grid = exit.findViewById(R.id.ad_list);
        List<String> names = new ArrayList<>();
        // Reads the cells the grid has laid out; the few apps served here all fit, so every app
        // appears.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.adOfferText)).getText().toString());
        }
        return names;
    }

    private static Map<String, String> form(String... pairs) {
        Map<String, String> form = new HashMap<>();
        // Arguments are taken as key and value pairs; an odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    @Test
    public void backOnTheStartScreenShowsTheServicesAppsInAThreeColumnGrid() throws Exception {
        AdServiceStandIn service = serve("Alpha", "Beta", "Gamma", "Delta");
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.onBackPressed();
        AdViewExit exit = open(shadowOf(start).getNextStartedActivity());
        // The request has not run yet, so this is the text the screen shows before any answer.
        assertEquals("Error while loading Native Ad", ((TextView) exit.findViewById(R.id.adTxt)).getText().toString());

        answer();
        // Exactly one request, carrying the list path and this app's package name.
        assertEquals(Arrays.asList(form("path", "getalladsnew.php", "packagename", "jets.maxhddvideoplayer")), service.posts);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma", "Delta"), rows(exit));
        assertEquals(4, Start_Activity.AdData.getAdList().size());
        RecyclerView grid = exit.findViewById(R.id.ad_list);
        // With four apps, cells 0 to 2 share the first row and cell 3 starts the second, which
        // shows three columns.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
        assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(0).getTop());
        ImageView image = grid.getChildAt(0).findViewById(R.id.adOfferImage);
        // The icon arrives off the main thread. The loop polls for up to 10 seconds, advancing the
        // main looper 100 ms at a time so posted results are applied.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (image.getDrawable() == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void aLoadedListShowsAgainWithoutARequest() throws Exception {
        AdServiceStandIn service = serve("Alpha", "Beta");
        open(null);
        answer();

        AdViewExit again = open(null);
        answer();
        assertEquals(Arrays.asList("Alpha", "Beta"), rows(again));
        assertEquals(1, service.posts.size());
    }

    @Test
    public void noAppsABodyThatIsNoJsonOrNoAnswerLeaveTheGridEmpty() throws Exception {
        int closedPort;
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so that
        // URL gets no answer.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        AdServiceStandIn empty = serve();
        // Per the test name: an empty app list, a body that is no JSON, and no answer at all.
        String[] urls = {empty.url(), serve("Alpha").url() + "missing?", "http://127.0.0.1:" + closedPort + "/"};
        for (String url : urls) {
            Const.adServiceUrl = url;
            AdViewExit exit = open(null);
            answer();
            assertEquals(url, new ArrayList<String>(), rows(exit));
            assertTrue(url, Start_Activity.AdData.getAdList().isEmpty());
        }
        assertEquals(1, empty.posts.size());
    }

    @Test
    public void tappingAnAppPostsTheClickAndOpensItsStorePageOrElseTheWebPage() throws Exception {
        AdServiceStandIn service = serve("Alpha", "Beta");
        AdViewExit exit = open(null);
        answer();
        RecyclerView grid = exit.findViewById(R.id.ad_list);

        // Taps Beta. Its click report is post 1, because post 0 was the list request.
        grid.getChildAt(1).performClick();
        answer();
        assertEquals(form("path", "updatedownloadcount.php", "frompackagename", "jets.maxhddvideoplayer",
                "clickedpackagename", "com.beta", "adtype", "2"), service.posts.get(1));
        // Without activity checks, the store intent is simply recorded, so the store page uri is
        // what opens.
        assertEquals(Uri.parse("market://details?id=com.beta"), shadowOf(exit).getNextStartedActivity().getData());

        // From here, startActivity fails for intents that no activity resolves, so the store uri
        // fails. The screen then opens the web page, which the fake browser's http filter accepts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.browser", "com.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        grid.getChildAt(0).performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.alpha"),
                shadowOf(exit).getNextStartedActivity().getData());
    }

    @Test
    public void closeBroadcastsAndFinishesHomeOpensTheStartScreenBackStays() {
        AdViewExit exit = open(null);
        // Back leaves the exit screen open.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());

        exit.findViewById(R.id.home).performClick();
        Intent home = shadowOf(exit).getNextStartedActivity();
        assertEquals(Start_Activity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP means returning to an existing start screen clears the activities above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(exit.isFinishing());

        exit.findViewById(R.id.close).performClick();
        // Close sends an ACTION_CLOSE broadcast before finishing, and this is the first broadcast
        // recorded.
        assertEquals("ACTION_CLOSE", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(exit.isFinishing());
    }
}
