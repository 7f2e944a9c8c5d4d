package jets.maxhddvideoplayer.fragment;

import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.TestVideos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Before
    public void addVideos() {
        TestVideos.register();
        TestVideos.add("A", "Camera", 2000, 300, 200);
        TestVideos.add("B", "Camera", 3000, 100, 400);
        TestVideos.add("C", "Movies", 1000, 400, 300);
        TestVideos.add("D", "Movies", 4000, 200, 100);
    }

    static String titles(AbsListView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            Cursor row = (Cursor) list.getItemAtPosition(i);
            shown.append(row.getString(row.getColumnIndex("title")));
        }
        return shown.toString();
    }

    @Test
    public void scratch() {
        MainVideos videos = Robolectric.buildActivity(MainVideos.class).setup().get();
        TestVideos.idle();
        AbsListView list = (AbsListView) videos.findViewById(R.id.item_list);
        System.out.println("COUNT " + list.getCount() + " children " + list.getChildCount() + " " + titles(list));
        Spinner sort = (Spinner) videos.findViewById(R.id.sortSpinner);
        sort.setSelection(2);
        TestVideos.idle();
        list = (AbsListView) videos.findViewById(R.id.item_list);
        System.out.println("COUNT " + list.getCount() + " " + titles(list));
        videos.findViewById(R.id.toolbarMenu).performClick();
        TestVideos.idle();
        PopupWindow popup = shadowOf(videos.getApplication()).getLatestPopupWindow();
        System.out.println("POPUP " + popup + " " + (popup == null ? null : popup.getContentView()));
    }
}
