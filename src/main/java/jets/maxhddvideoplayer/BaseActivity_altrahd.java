/*
 * Base activity that, in onCreate, applies static volatile settings: portrait lock when
 * forcePortrait is set, keep-screen-on when keepScreenOn is set, resize when the soft keyboard
 * opens, and a hidden action bar. Since the flags are read only at creation, later changes reach
 * only activities created afterwards.
 */
package jets.maxhddvideoplayer;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

public class BaseActivity_altrahd extends FragmentActivity {

    public static volatile boolean keepScreenOn;
    public static volatile boolean darkTheme;
    public static volatile boolean adsEnabled;
    public static volatile  boolean forcePortrait;
    public static volatile int launchCount;
    public static volatile int displayMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(forcePortrait){
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // ADJUST_RESIZE shrinks the window when the keyboard opens instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        ActionBar bar=getActionBar();
        // Null when the theme has no framework action bar.
        if(bar!=null){
            bar.hide();
        }
    }
}
