/*
 * The constructor fills this manager's own registry through the two AppLovin adapters' load calls,
 * while rationContexts is static and shared by every manager. requestAd builds a fresh adapter by
 * reflection, hands it this manager's Activity and the manager itself, and starts its load. Only
 * then does it keep the adapter under the kind, replacing the previous one, so showAd reaches the
 * adapter of the latest requestAd of that kind.
 */
package com.galribex.manager;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdNetworkRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.screen.interstitial.adapters.ApplovinAdapter;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.galribex.video.adapters.ApplovinVideoAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's start: registers its Activity under its ad key, has the adapters register, and loads
 * and shows a ration's ad through the adapter registered for its network type and kind.
 */
public class AdViewManager {

    public static final String INSTL = "_instl";
    public static final String VIDEO = "_video";

    /** The app's events, each with its ad key. */
    public interface AdListener {
        void onAdRecieved(String key);

        void onAdFailed(String key);

        void onAdClick(String key);

        void onAdClosed(String key);

        void onAdStartPlay(String key);

        void onAdEndPlay(String key, boolean isFinished);
    }

    /**
     * Static, so it outlives each manager; a second manager built with the same key replaces the
     * first one's Activity, and getAdRationContext gives null for a key never put.
     */
    private static final Map<String, Context> rationContexts = new HashMap<>();

    public final AdListener listener;
    private final Activity activity;
    private final AdNetworkRegistry registry = new AdNetworkRegistry();
    private final Map<String, AdViewAdapter> adapters = new HashMap<>();

    public AdViewManager(Activity activity, String key, AdListener listener) {
        this.activity = activity;
        this.listener = listener;
        rationContexts.put(key, activity);
        ApplovinAdapter.load(registry);
        ApplovinVideoAdapter.load(registry);
    }

    public static Context getAdRationContext(String key) {
        return rationContexts.get(key);
    }

    /** Loads the ad of a ration; kind is INSTL or VIDEO. */
    public void requestAd(Ration ration, String kind) throws ReflectiveOperationException {
        // Concatenation puts the type's decimal digits before the kind, so type 90 with INSTL
        // looks up "90_instl".
        Class<? extends AdViewAdapter> adapterClass = registry.get(ration.type + kind);
        if (adapterClass == null) {
            AdViewUtil.logInfo("No adapter for " + ration.type + kind);
            return;
        }
        // Needs a no-argument constructor; without one, or if that constructor throws, requestAd
        // ends in a ReflectiveOperationException before anything is stored.
        AdViewAdapter adapter = adapterClass.getDeclaredConstructor().newInstance();
        adapter.initAdapter(activity, this, ration);
        adapter.handle();
        adapters.put(kind, adapter);
    }

    /** Shows the ad last loaded for kind, if any. */
    public void showAd(String kind) {
        AdViewAdapter adapter = adapters.get(kind);
        if (adapter != null) {
            adapter.showInstl(activity);
        }
    }
}
