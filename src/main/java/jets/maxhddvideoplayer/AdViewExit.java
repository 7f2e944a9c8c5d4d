/*
 * Exit screen that shows one StartApp native ad, an AdMob interstitial that appears as soon as it
 * loads, and a three-column grid of cross-promoted apps. The grid is built from the list cached in
 * AdData. When that cache is empty, AdLoadTask posts this app's package name to the ad service,
 * fills adItems from the JSON reply, saves it and builds the grid in onPostExecute. Tapping a grid
 * cell starts ClickTrackTask to report the click, then opens that app's store page. Back presses
 * are ignored, so the Close and Home buttons handle leaving.
 */
package jets.maxhddvideoplayer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jets.maxhddvideoplayer.Start_Activity.AdData;

import com.squareup.picasso.Picasso;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdViewExit extends Activity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate; the adapter, both background tasks and the grid click
	 * handler all use it.
	 */
	private Context context;
	private ImageView adImage = null;
	/**
	 * Null until onReceiveAd takes the first native ad; freeAppClick does nothing while it stays
	 * null.
	 */
	private NativeAdDetails nativeAd = null;
	private TextView adTitle = null;
	private AdEventListener adListener = new NativeAdListener();
	/**
	 * Built with the activity as its context when the object is constructed, before onCreate runs;
	 * loading starts only in onCreate.
	 */
	private StartAppNativeAd nativeAdLoader = new StartAppNativeAd(this);
	private Button closeButton, homeButton;

	private InterstitialAd interstitial;

	private RecyclerView adRecycler;
	/**
	 * Shared by the grid adapter, the click handler and AdLoadTask; replaced by the cached list in
	 * onCreate and again in setupAdGrid.
	 */
	ArrayList<AdData> adItems = new ArrayList<AdData>();
	/**
	 * Holds the reply's success field; only the value 1 lets AdLoadTask read the data array.
	 */
	private int successCode = 0;

	/**
	 * Forwards a tap to the loaded native ad so the ad network records the click; taps before an
	 * ad arrives are ignored.
	 */
	public void freeAppClick(View view) {
		if (nativeAd != null) {
			nativeAd.sendClick(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ad_view_holder_exit);
		this.context = AdViewExit.this;

		adImage = (ImageView) findViewById(R.id.adImg);

		adTitle = (TextView) findViewById(R.id.adTxt);

		// Asks for exactly one native ad with its bitmap downloaded automatically, so onReceiveAd
		// can put the bitmap straight into adImage.
		nativeAdLoader.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), adListener);
		interstitial = new InterstitialAd(this);
		// The ad unit is set even when ads are off, but loading happens only inside the adsEnabled
		// branch below.
		interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

		// InterstitialListener shows the ad the moment it finishes loading, so with ads enabled it
		// pops up over this screen unasked.
		if (Const.adsEnabled) {
			interstitial.setAdListener(new InterstitialListener());
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
			interstitial.loadAd(adRequest);
		}

		closeButton = (Button) findViewById(R.id.close);
		homeButton = (Button) findViewById(R.id.home);

		// Watch for button clicks.
		closeButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		adItems = AdData.getAdList();
		// A non-empty cache skips the network; otherwise the grid appears only after AdLoadTask's
		// onPostExecute.
		if (adItems.size() > 0) {
			setupAdGrid();
		} else {
			AdLoadTask adLoadTask = new AdLoadTask();
			adLoadTask.execute();
		}
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.close:
				// Broadcasts ACTION_CLOSE to any registered receivers first, then finishAffinity
				// finishes this activity and those below it in the task that share its affinity.
				sendBroadcast(new Intent("ACTION_CLOSE"));
				finishAffinity();
				break;
			case R.id.home:
				Intent intent = new Intent(context, Start_Activity.class);
				// If Start_Activity is already in the task, CLEAR_TOP clears the activities above
				// it, this one included.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Empty on purpose in effect: back does nothing here, so the user leaves through Close or
	 * Home.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Shows the interstitial as soon as onAdLoaded fires; closing it triggers nothing further.
	 */
	final class InterstitialListener extends AdListener {

		@Override
		public final void onAdClosed() {
		}

		@Override
		public final void onAdLoaded() {
			interstitial.show();
		}
	}

	/**
	 * Fills adImage and adTitle from the first native ad received, or writes an error text into
	 * the title on failure.
	 */
	final class NativeAdListener implements AdEventListener {

		@Override
		public final void onReceiveAd(Ad ad) {
			ArrayList<NativeAdDetails> nativeAdDetails = nativeAdLoader.getNativeAds(); // get NativeAds list
			// With an empty list nativeAd keeps its earlier value, which is null on the first
			// load, so nothing is shown or reported.
			if (nativeAdDetails.size() > 0) {
				nativeAd = nativeAdDetails.get(0); // Get the first Native Ad
			}
			if (nativeAd != null) {
				// The impression is sent once an ad is held, even if the views are missing and
				// nothing gets displayed.
				nativeAd.sendImpression(AdViewExit.this);
				if ((adImage != null) && (adTitle != null)) { // if image and text existed
					adImage.setEnabled(true);
					adTitle.setEnabled(true);
					adImage.setImageBitmap(nativeAd.getImageBitmap());
					adTitle.setText(nativeAd.getTitle());
				}
			}
		}

		@Override
		public final void onFailedToReceiveAd(Ad ad) {
			if (adTitle != null) { // Showing an error text in case the ad failed to load
				adTitle.setText("Error while loading Native Ad");
			}
		}
	}

	/**
	 * Re-reads the cache so it also sees what AdLoadTask saved; if that is still empty, for
	 * example after a failed request, no grid is built.
	 */
	private void setupAdGrid() {
		adItems = AdData.getAdList();
		boolean hasAds = adItems.size() > 0;
		if (hasAds) {
			adRecycler = (RecyclerView) findViewById(R.id.ad_list);
			adRecycler.setHasFixedSize(true);
			adRecycler.setLayoutFrozen(true);
			// Three columns, filled row by row from the top.
			GridLayoutManager manager = new GridLayoutManager(this, 3);
			manager.setOrientation(GridLayoutManager.VERTICAL);
			adRecycler.setLayoutManager(manager);

			// specify an adapter
			AdViewAdapter mAdapter = new AdViewAdapter(context, adItems);
			adRecycler.setAdapter(mAdapter);

			// Sets the field directly; ItemClickSupport hooks its click listener onto a child only
			// if this field is non-null when that child attaches.
			ItemClickSupport.of(this.adRecycler).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
				@Override
				public final void onItemClick(int position) {
					// The click report runs in the background and the store opens right away;
					// position indexes the same adItems list the adapter shows.
					new ClickTrackTask().execute(new String[]{adItems.get(position).packageName});
					try {
						// The market: URI needs a store app; if none handles it,
						// ActivityNotFoundException falls through to the web store page for the
						// same package.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adItems.get(position).packageName)));
					} catch (ActivityNotFoundException anfe) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + adItems.get(position).packageName)));
					}
				}
			};
		}
	}

	/**
	 * Binds each AdData to an AdViewHolder, using the list it is given as its data.
	 */
	public class AdViewAdapter extends RecyclerView.Adapter {
		private ArrayList<AdData> adItems = new ArrayList<>();

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			AdViewHolder holder = (AdViewHolder) viewHolder;
			final AdData adItem = adItems.get(i);
			// Picasso loads iconUrl asynchronously into the icon; the null callback means no
			// success or error handling.
			Picasso.with(context).load(adItem.iconUrl).into(holder.adIconView, null);
			holder.adTitleView.setText(adItem.appName);
			// The value 12 is in sp, the default unit of setTextSize(float).
			holder.adTitleView.setTextSize(12);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false);
			return new AdViewHolder(view);
		}

		public AdViewAdapter(Context context, ArrayList<AdData> adItems) {

			// Keeps the caller's list reference rather than a copy, so it reads the same AdData
			// objects as the click handler.
			this.adItems = adItems;
		}

		@Override
		public int getItemCount() {
			return this.adItems.size();
		}

	}


	/**
	 * Fetches the cross-promotion list off the main thread, then builds the grid on the main
	 * thread.
	 */
	final class AdLoadTask extends AsyncTask<Void, Void, Void> {

		protected final Void doInBackground(Void[] params) {
			HttpClient client = new DefaultHttpClient();
			// AdsApiUrl
			HttpPost post = new HttpPost(Const.adServiceUrl + "getalladsnew.php");
			try {
				List nameValuePairs = new ArrayList<>(3);
				nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
				// The body is form-encoded with one field, packagename set to this app's package.
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpEntity entity = client.execute(post).getEntity();
				String response = EntityUtils.toString(entity);
				Log.i("Response : ", "" + response);
				JSONObject json = new JSONObject(response);
				// If success is missing or not an int, JSONException jumps to the empty catch and
				// the list is left unchanged.
				successCode = json.getInt("success");
				if (successCode == 1) {
					JSONArray data = json.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject item = data.getJSONObject(i);
						String appName = item.getString("app_name");
						// The description is read only as a check: getString throws if app_desc is
						// missing, which stops parsing at that item.
						item.getString("app_desc");
						String packageName = item.getString("package_name");
						String appIcon = item.getString("app_icon");
						AdData adData = new AdData();
						adData.appName = appName;
						adData.packageName = packageName;
						adData.iconUrl = appIcon;
						adItems.add(adData);
						// The list is saved after each item, so if parsing fails midway, the items
						// added before it stay cached.
						AdData.saveAdList(adItems);
					}
				}
			} catch (ClientProtocolException e) {
			} catch (IOException | JSONException e) {
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Void s) {
			super.onPostExecute(s);
			// Runs on the main thread, so building the RecyclerView here is allowed.
			setupAdGrid();
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Reports one grid click in the background: params[0] is the clicked package; the reply is
	 * only logged.
	 */
	final class ClickTrackTask extends AsyncTask<String, Void, Void> {

		protected final Void doInBackground(String[] params) {
			HttpClient client = new DefaultHttpClient();
			// AddClickUrl
			HttpPost post = new HttpPost(Const.adServiceUrl + "updatedownloadcount.php");
			try {
				List nameValuePairs = new ArrayList();
				nameValuePairs.add(new BasicNameValuePair("frompackagename", context.getPackageName()));
				nameValuePairs.add(new BasicNameValuePair("clickedpackagename", params[0]));
				nameValuePairs.add(new BasicNameValuePair("adtype", "2"));
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpEntity entity = client.execute(post).getEntity();
				String response = EntityUtils.toString(entity);
				Log.i("Response : ", "" + response);
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Void s) {
			super.onPostExecute(s);
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}
	}
}
