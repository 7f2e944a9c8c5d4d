// Stand-in for the ad SDK's interstitial ad, which is not rebuilt here: nothing ever loads, so
// adController.isLoaded() stays false and show() has nothing to show.
package unnamed;

import android.content.Context;

public class InterstitialAdManager {

    public final AdController adController = new AdController();

    public InterstitialAdManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }

    public static class AdController {

        public boolean isLoaded() {
            return false;
        }
    }
}
