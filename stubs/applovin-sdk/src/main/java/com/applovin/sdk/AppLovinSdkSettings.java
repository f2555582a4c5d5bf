// Stand-in for the AppLovin SDK (older API) that the galribex adapters call: no network, see README.md.
package com.applovin.sdk;

/** The stand-in loads each ad on request, so the preload settings change nothing. */
public class AppLovinSdkSettings {
    public void setAutoPreloadSizes(String autoPreloadSizes) {
    }

    public void setAutoPreloadTypes(String autoPreloadTypes) {
    }
}
