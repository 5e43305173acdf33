/* Stand-in for the Google Mobile Ads SDK (needs Play services): no network; an ad loads only when the
 * system property "ads.available" is "true", else the listener hears a no-fill error. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
