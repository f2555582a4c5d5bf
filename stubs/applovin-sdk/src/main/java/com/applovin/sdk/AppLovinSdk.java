// Stand-in for the AppLovin SDK (older API) that the galribex adapters call: no network, see README.md.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    private static final Map<String, AppLovinSdk> instances = new HashMap<>();
    /** The app's own instance, from the SDK key in its manifest; the stand-in reads none. */
    private static final AppLovinSdk defaultInstance = new AppLovinSdk("");

    private final AppLovinAdService adService;

    private AppLovinSdk(String sdkKey) {
        adService = new AppLovinAdService(sdkKey);
    }

    /** Nothing to start: the stand-in has no network. */
    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return defaultInstance;
    }

    /**
     * Ignores the settings, which the AppLovin SDK applies to the instance it creates for the key.
     */
    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return instances.computeIfAbsent(sdkKey, AppLovinSdk::new);
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
