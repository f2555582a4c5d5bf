// Stand-in for the AppLovin SDK (older API) that the galribex adapters call: no network, see README.md.
package com.applovin.sdk;

public class AppLovinAdService {
    /** The code a load gets when there is no ad to fill it. */
    public static final int NO_FILL = 204;

    private final String sdkKey;

    AppLovinAdService(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    /** Completes before it returns, as with an ad the SDK already holds; no SDK key means no fill. */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        if (sdkKey == null || sdkKey.isEmpty()) {
            listener.failedToReceiveAd(NO_FILL);
        } else {
            listener.adReceived(new AppLovinAd(sdkKey, size));
        }
    }
}
