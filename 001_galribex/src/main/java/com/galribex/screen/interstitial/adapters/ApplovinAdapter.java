/*
 * Registers an AppLovin interstitial adapter with the network registry and takes one interstitial
 * through preload, display, click and close. initAdapter stores the ration's suffix key and the
 * Activity looked up for it. handle then initializes the SDK, creates the dialog, starts a preload
 * and attaches listeners that report clicks and closes to the base adapter. A successful preload
 * stores the ad and raises a flag that showInstl consumes, so handle must run before showInstl can
 * display anything.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.galribex.AdNetworkRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class ApplovinAdapter extends AdViewAdapter {

    private Activity activity;
    private String key;
    private boolean isRecieved = false;
    private AppLovinAd currentAd;
    private AppLovinInterstitialAdDialog interstitialAdDialog;

    /**
     * Added to AdViewManager.INSTL to form the registry key for this class.
     */
    private static int networkType() {
        return 90;
    }

    /**
     * Class.forName throws ClassNotFoundException rather than returning null when the SDK is
     * absent, so the empty catch is what skips registration.
     */
    public static void load(AdNetworkRegistry adNetworkRegistry) {
        try {
            if (Class.forName("com.applovin.sdk.AppLovinAd") != null) {
                adNetworkRegistry.register(networkType() + AdViewManager.INSTL, ApplovinAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Context context, AdViewManager adViewManager, Ration _ration) {
        super.initAdapter(context, adViewManager, _ration);
        key = _ration.suffixKey;
        // The cast requires the context registered under this key to be an Activity; any other
        // Context throws ClassCastException.
        activity = (Activity) (AdViewManager.getAdRationContext(key));
    }

    public void handle() {
        // Initialize the sdk
        AppLovinSdk.initializeSdk(activity);
        final AppLovinSdkSettings settings = new AppLovinSdkSettings();
        settings.setAutoPreloadSizes("INTER");
        settings.setAutoPreloadTypes("REGULAR,REWARD");
        // The dialog and the preload below use the SDK instance for ration.key with these settings.
        interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(ration.key, settings, activity), activity);

        // Preload the next interstitial ad
        AppLovinSdk.getInstance(ration.key, settings, activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                AdViewUtil.logInfo("Interstitial Loaded");
                // Only a successful load arms showInstl; a failed load is just logged, so the flag
                // stays false and nothing is shown.
                currentAd = ad;
                isRecieved = true;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                AdViewUtil.logInfo("Interstitial failed to load with error code " + errorCode);
            }
        });

        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                AdViewUtil.logInfo("Interstitial Displayed");
            }
            @Override
            public void adHidden(AppLovinAd ad) {
                AdViewUtil.logInfo("Interstitial Hidden");
                // Closing is reported with the activity and suffix key captured in initAdapter.
                onAdClosed(activity, key, ration);
            }
        });

        interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                onAdClick(activity, key, ration);
                AdViewUtil.logInfo("Interstitial Clicked");
            }
        });

        interstitialAdDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad) {
                AdViewUtil.logInfo("Video Started");
            }
            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                AdViewUtil.logInfo("Video Ended");
            }
        });
    }

    @Override
    public void showInstl(Context context) {
        // The flag is cleared before showing, so each loaded ad is shown at most once; a second
        // call shows nothing until another adReceived sets the flag again.
        if(isRecieved) {
            isRecieved = false;
            show();
        }
        // Runs whether or not an ad was shown.
        super.showInstl(context);
    }

    public void show() {
        try {
            // Exceptions from showAndRender are printed and reported as a failure.
            if(currentAd != null) {
                interstitialAdDialog.showAndRender(currentAd);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onAdFailed(activity, key, ration);
            return;
        }
    }
}
