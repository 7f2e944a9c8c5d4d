/*
 * Hosts the video list with a sort spinner, a search button, a settings menu and ads. Each spinner
 * choice places a VideosBySort fragment for that position in containerFrame and saves the
 * position, so the next creation restores it. With ads enabled, an interstitial is loaded. Back
 * shows it when it is ready, and its listener finishes the screen when it closes and requests the
 * next ad. Without a loaded ad, back finishes at once.
 */
package jets.maxhddvideoplayer.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jets.maxhddvideoplayer.Const;
import jets.maxhddvideoplayer.R;
import jets.maxhddvideoplayer.app.SettingsActivity;

import unnamed.AppUtils;
import unnamed.PlaylistAdapter;

public class MainVideos extends AppCompatActivity {

    private Spinner sortSpinner;
    private ArrayAdapter<String> sortAdapter;
    private ImageView backButton, searchButton, menuButton;
    private InterstitialAd interstitialManager;
    /**
     * onBackPressed sets this to 5, and ExitHandler checks for 5 to tell whether a closed ad was
     * shown because of a back press.
     */
    int backAction;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_videos);

        {
            // The interstitial object is always created, so onBackPressed can call isLoaded even
            // when ads are disabled. The banner ad is requested either way.
            interstitialManager = new InterstitialAd(this);
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        sortSpinner = (Spinner) findViewById(R.id.sortSpinner);
        backButton = (ImageView) findViewById(R.id.toolbarBack);
        searchButton = (ImageView) findViewById(R.id.search_button);
        menuButton = (ImageView) findViewById(R.id.toolbarMenu);

        Resources resources = getResources();
        // The spinner position is passed to VideosBySort as its sort code. The order of
        // sort_orders must therefore match that class's cases 0 to 7.
        final String[] sortValues = resources.getStringArray(R.array.sort_orders);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainVideos.this.finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainVideos.this, MainSearch.class);
                startActivity(intent);
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(MainVideos.this, R.style.PopupMenuTheme);
                PopupMenu popupMenu = new PopupMenu(ctw, v);
                popupMenu.getMenuInflater().inflate(R.menu.menu_videos, popupMenu.getMenu());
                // The listener ignores which item was chosen, so every menu entry opens
                // SettingsActivity.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent = new Intent(MainVideos.this, SettingsActivity.class);
                        startActivity(intent);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        // Create the adapter
        sortAdapter = new PlaylistAdapter(this, sortValues, PlaylistAdapter.PlaylistAdapterMode.SORT);
        // Specify the layout to use when the list of choices appears
        sortAdapter.setDropDownViewResource(R.layout.sort_dropdown_item);
        // Apply the adapter to the spinner
        sortSpinner.setAdapter(sortAdapter);

        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each selection builds a new fragment in place of the old one, and saves the
                // position so the next creation restores it.
                Fragment fragment = VideosBySort.newInstance(position);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.containerFrame, fragment).commit();
                }
                AppUtils.saveInt(MainVideos.this, "SPINNER_POSITION_SORT", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The listener is attached first, so restoring the selection loads its fragment. A saved
        // position past the end of the array, such as 9 with 8 entries, falls back to 0.
        int spinnerSortPos = AppUtils.loadInt(this, "SPINNER_POSITION_SORT", 0);
        if (spinnerSortPos < sortAdapter.getCount()) {
            sortSpinner.setSelection(spinnerSortPos);
        } else {
            sortSpinner.setSelection(0);
        }

        // The interstitial is set up only when ads are enabled. Any exception during setup is
        // swallowed and leaves the ad unloaded, so back then just finishes.
        if (Const.adsEnabled) {
            try {
                interstitialManager.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
                interstitialManager.setAdListener(new ExitHandler());
                loadTestAd();
            } catch (Exception e) {
            }
        }
    }

    private void loadTestAd() {
        String device_id = "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID";
        // Requests an interstitial through a builder that registers a test device ID.
        interstitialManager.loadAd(new AdRequest.Builder().addTestDevice(device_id).build());
    }

    @Override
    public void onBackPressed() {
        // When an ad is ready it is shown, and ExitHandler finishes the screen once it closes;
        // otherwise the screen finishes right away.
        backAction = 5;
        if(interstitialManager.isLoaded())interstitialManager.show();
        else finish();
    }

    final class ExitHandler extends AdListener {

        @Override
        public final void onAdClosed() {
            // A close that follows a back press finishes the activity. Every close then requests
            // another ad.
            if(backAction == 5){
                finish();
                onBackPressed();
            }
            loadTestAd();
        }
    }
}
