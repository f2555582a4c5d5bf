// Stand-in for the AppLovin SDK (older API) that the galribex adapters call: no network, see README.md.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private String autoPreloadSizes;
    private String autoPreloadTypes;

    public void setAutoPreloadSizes(String autoPreloadSizes) {
        this.autoPreloadSizes = autoPreloadSizes;
    }

    public void setAutoPreloadTypes(String autoPreloadTypes) {
        this.autoPreloadTypes = autoPreloadTypes;
    }
}
