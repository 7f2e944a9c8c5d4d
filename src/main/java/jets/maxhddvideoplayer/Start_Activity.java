package jets.maxhddvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;

/**
 * The launcher screen. Start opens the main menu; back opens the exit screen, whose Home button
 * returns here.
 */
public class Start_Activity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Start_Activity.this, MainActivitymain.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, AdViewExit.class));
	}

	/**
	 * One app of the exit screen's cross-promotion grid. The list loaded from the ad service is kept
	 * for the rest of the process, so the grid shows again without a request.
	 */
	public static class AdData {

		private static ArrayList<AdData> adList = new ArrayList<AdData>();

		public String appName;
		public String packageName;
		public String iconUrl;

		public static ArrayList<AdData> getAdList() {
			return adList;
		}

		public static void saveAdList(ArrayList<AdData> list) {
			adList = list;
		}
	}
}
