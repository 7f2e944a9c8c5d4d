// Stand-in for the ad SDK's request and its builder: it carries nothing, since no ad loads.
package unnamed;

public class AdRequest {

    public static class AdRequestBuilder {

        public AdRequestBuilder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
