/*
 * Main menu screen. The settings, videos, favorite, categories and movies buttons each store a
 * code in selectedMenu. If the interstitial is loaded, the button shows it; otherwise it opens its
 * screen at once. When the ad closes, InterstitialCloseListener opens the screen for selectedMenu
 * and requests the next ad. onCreate also starts SetupService, requests storage read permission,
 * loads the banner, wires the expand and collapse buttons and tries a MIUI dark status bar.
 */
package jets.maxhddvideoplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import jets.maxhddvideoplayer.app.SettingsActivity;
import jets.maxhddvideoplayer.fragment.MainCategories;
import jets.maxhddvideoplayer.fragment.MainFavorite;
import jets.maxhddvideoplayer.fragment.MainLastView;
import jets.maxhddvideoplayer.fragment.MainVideos;
import jets.maxhddvideoplayer.service.SetupService;

public class MainActivitymain extends AppCompatActivity {

	private ImageView lastViewButton,settingsButton;
	ImageView videosButton;
	ImageView favoriteButton;
	ImageView categoriesButton;
	ImageView expandButton;
	ImageView collapseButton;

	Animation slideInCategory;
	Animation slideInVideos;
	Animation slideInFavorite;
	private ImageView moviesButton;
    /**
     * 0 settings, 1 videos, 2 favorite, 3 categories, 4 movies, which also opens MainVideos; set
     * before show so onAdClosed knows the destination.
     */
    int selectedMenu;

	final class InterstitialCloseListener extends AdListener {

		@SuppressLint("WrongConstant")
		@Override
		public final void onAdClosed() {
			// Only one of these checks can match; a value outside 0 to 4 opens nothing, but a new
			// ad is still requested.
			if (selectedMenu == 0) {
				startActivity(new Intent(MainActivitymain.this, SettingsActivity.class));
			}
			if (selectedMenu == 1) {
				Intent intent = new Intent(MainActivitymain.this, MainVideos.class);
				startActivity(intent);
			}
			if (selectedMenu == 2) {
				Intent intent = new Intent(MainActivitymain.this, MainFavorite.class);
				startActivity(intent);
			}
			if (selectedMenu == 3) {
				Intent intent = new Intent(MainActivitymain.this, MainCategories.class);
				startActivity(intent);
			}
			if (selectedMenu == 4) {
				Intent intent = new Intent(MainActivitymain.this, MainVideos.class);
				startActivity(intent);
			}
			// Loads a fresh ad after each close, so the next menu tap can show one again.
			showInterstitial();
		}

	}

	/**
	 * Matches case 23 in onRequestPermissionsResult.
	 */
	private int requestCode = 23;

	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_altrahd);

		interstitial = new InterstitialAd(this);
		// With ads disabled the interstitial gets no ad unit and never loads, so isLoaded stays
		// false and every menu button navigates directly.
		if (Const.adsEnabled) {
			interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
			interstitial.setAdListener(new InterstitialCloseListener());
			// Starts the first load only; no onAdLoaded override exists, so nothing shows until a
			// menu button finds the ad loaded.
			showInterstitial();
		}

		// Call service here
		Intent svc=new Intent(this, SetupService.class);
		startService(svc);

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(this, "You already have the permission", Toast.LENGTH_LONG).show();
		}
		ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		// Requested even when already granted; the answer comes to onRequestPermissionsResult with
		// code 23.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);

		AdView adView;

		adView=(AdView)findViewById(R.id.banner_ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner loads whatever Const.adsEnabled says.
		adView.loadAd(adRequest);

		lastViewButton = (ImageView) findViewById(R.id.last_video);
		settingsButton=(ImageView) findViewById(R.id.settings);
		videosButton = (ImageView) findViewById(R.id.videos);
		favoriteButton = (ImageView) findViewById(R.id.favorite);
		categoriesButton = (ImageView) findViewById(R.id.categories);
		expandButton = (ImageView) findViewById(R.id.expand);
		collapseButton = (ImageView) findViewById(R.id.collapse);
		moviesButton = (ImageView) findViewById(R.id.movies);

		slideInCategory = AnimationUtils.loadAnimation(this,R.anim.slide_in_category);
		slideInVideos = AnimationUtils.loadAnimation(this,R.anim.slide_in_videos);
		slideInFavorite = AnimationUtils.loadAnimation(this,R.anim.slide_in_favorite);

		// Final so the anonymous listeners below can use it as their Intent context.
		final MainActivitymain activity=this;


		lastViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MainLastView.class);
				startActivity(intent);
			}
		});

		expandButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expanding reveals three buttons, each with its own slide-in animation;
				// collapsing hides them again without animation.
				expandButton.setVisibility(View.GONE);
				collapseButton.setVisibility(View.VISIBLE);
				favoriteButton.setVisibility(View.VISIBLE);
				videosButton.setVisibility(View.VISIBLE);
				categoriesButton.setVisibility(View.VISIBLE);

				categoriesButton.startAnimation(slideInCategory);
				videosButton.startAnimation(slideInVideos);
				favoriteButton.startAnimation(slideInFavorite);

			}
		});

		collapseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collapseButton.setVisibility(View.GONE);
				expandButton.setVisibility(View.VISIBLE);
				favoriteButton.setVisibility(View.GONE);
				videosButton.setVisibility(View.GONE);
				categoriesButton.setVisibility(View.GONE);
			}
		});
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                selectedMenu = 0;
                // Shows the ad if ready and defers navigation to onAdClosed; otherwise it
                // navigates immediately, a pattern each menu button repeats.
                if(interstitial.isLoaded()){
                    interstitial.show();
                }else {
                    Intent intent = new Intent(activity,SettingsActivity.class);
                    startActivity(intent);
                }
			}
		});

		videosButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                selectedMenu = 1;
                if(interstitial.isLoaded()){
                    interstitial.show();
                }else {
                    Intent intent = new Intent(activity, MainVideos.class);
                    startActivity(intent);
                }
			}
		});

		favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                selectedMenu = 2;
                if(interstitial.isLoaded()){
                    interstitial.show();
                }else {
                    Intent intent = new Intent(activity, MainFavorite.class);
                    startActivity(intent);
                }
			}
		});

		categoriesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                selectedMenu = 3;
                if(interstitial.isLoaded()){
                    interstitial.show();
                }else {
                    Intent intent = new Intent(activity, MainCategories.class);
                    startActivity(intent);
                }
			}
		});

		moviesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                selectedMenu = 4;
                if(interstitial.isLoaded()){
                    interstitial.show();
                }else {
                    Intent intent = new Intent(activity, MainVideos.class);
                    startActivity(intent);
                }
			}
		});

	    // The returned success flag is not used.
	    setMiuiDarkStatusBar(this,true);
	}

	// Requests a new interstitial ad
	private void showInterstitial() {
		// Called from onCreate and after each ad close; InterstitialCloseListener receives the
		// outcome.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		interstitial.loadAd(adRequest);
	}

	/**
	 * Finds MIUI's LayoutParams class and dark-mode flag by reflection and passes the flag twice
	 * to the window's setExtraFlags. It returns true only if every reflective step succeeds; on
	 * systems without those classes the lookup throws, the trace is printed and it returns false.
	 */
	private static boolean setMiuiDarkStatusBar(Activity activity, boolean darkmode) {
		boolean success = true;
		Class<? extends Window> windowClass = activity.getWindow().getClass();
		try {
			Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field flagField = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

			// The field is static, so the object passed to getInt is ignored.
			int darkModeFlag = flagField.getInt(layoutParamsClass);
			Method setExtraFlags = windowClass.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
			setExtraFlags.invoke(activity.getWindow(), new Object[]{Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode){
			case 23:
				// grantResults can be empty when the request is interrupted, hence the length
				// check before reading index 0.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, then Start_Activity is started as a new screen.
		super.onBackPressed();
		startActivity(new Intent(this, Start_Activity.class));

	}
}
