/*
 * A HashMap from registry key to adapter class: registering a key again replaces its class, and
 * get gives null for a key never registered, which AdViewManager.requestAd logs and then skips.
 */
package com.galribex;

import com.galribex.adapters.AdViewAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter registry: each adapter's load registers its class under "networkType_kind".
 */
public class AdNetworkRegistry {

    private final Map<String, Class<? extends AdViewAdapter>> adapters = new HashMap<>();

    public void register(String key, Class<? extends AdViewAdapter> adapterClass) {
        adapters.put(key, adapterClass);
    }

    public Class<? extends AdViewAdapter> get(String key) {
        return adapters.get(key);
    }
}
