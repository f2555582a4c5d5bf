// Stand-in for the AppLovin SDK (older API) that the galribex adapters call: no network, see README.md.
package com.applovin.sdk;

/** An ad made from a load request. */
public class AppLovinAd {
    private final String sdkKey;
    private final AppLovinAdSize size;

    AppLovinAd(String sdkKey, AppLovinAdSize size) {
        this.sdkKey = sdkKey;
        this.size = size;
    }

    @Override
    public String toString() {
        return "AppLovin " + size + " ad for " + sdkKey;
    }
}
