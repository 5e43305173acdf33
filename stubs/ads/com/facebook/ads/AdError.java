/* Stand-in for the Facebook Audience Network SDK (not buildable here): no network; an ad loads only when
 * the system property "ads.available" is "true", else the listener hears a no-fill error. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL_ERROR = new AdError();
}
