/*
 * Registers an AppLovin rewarded-video adapter and takes one incentivized interstitial through
 * preload, show, and the reward, playback, display and click callbacks. initAdapter captures the
 * suffix key and its Activity. handle initializes the SDK, creates the incentivized interstitial,
 * starts the preload and builds four listeners held in fields. showInstl calls show, which hands
 * those listeners to the SDK. Load success and failure reach the base adapter as received or
 * failed. Display, playback end, close and click map to onAdStartPlay, onAdEndPlay, onAdClosed and
 * onAdClick. handle must run before showInstl, since the preload sets the flag showInstl consumes.
 */
package com.galribex.video.adapters;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.galribex.AdNetworkRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.Map;

public class ApplovinVideoAdapter extends AdViewAdapter {

    private Activity activity;
    private String key;
    private boolean isRecieved = false;
    private AppLovinAd currentAd;
    private AppLovinIncentivizedInterstitial incentivizedVideo;

    /**
     * These listeners stay null until handle builds them; show passes them to the SDK as they are.
     */
    AppLovinAdVideoPlaybackListener adVideoPlaybackListener;
    AppLovinAdDisplayListener adDisplayListener;
    AppLovinAdClickListener adClickListener;
    AppLovinAdRewardListener adRewardListener;

    /**
     * Added to AdViewManager.VIDEO to form the registry key for this class.
     */
    private static int networkType() {
        return 92;
    }

    public static void load(AdNetworkRegistry adNetworkRegistry) {
        try {
            // A missing SDK makes Class.forName throw, and the empty catch then skips
            // registration.
            if (Class.forName("com.applovin.sdk.AppLovinAd") != null) {
                adNetworkRegistry.register(networkType() + AdViewManager.VIDEO, ApplovinVideoAdapter.class);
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
        // ration.key selects the SDK instance, while the suffix key stored in initAdapter is what
        // the callbacks report with.
        incentivizedVideo = AppLovinIncentivizedInterstitial.create(AppLovinSdk.getInstance(ration.key, settings, activity));

        incentivizedVideo.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // This method is called when an ad is successfully loaded.
                AdViewUtil.logInfo("Rewarded video loaded.");
                // The base adapter learns of the load before the flag is set and the ad is stored
                // for show.
                onAdRecieved(activity, key, ration);
                isRecieved = true;
                currentAd = appLovinAd;
            }
            @Override
            public void failedToReceiveAd(int errorCode) {
                // This method is called when an ad load fails.
                onAdFailed(activity, key, ration);
                AdViewUtil.logInfo("Rewarded video failed to load with error code " + errorCode);
                // No-fill gets its own message; every other code is logged a second time under the
                // interstitial wording.
                if (errorCode == AppLovinErrorCodes.NO_FILL) {
                    AdViewUtil.logInfo("No-fill: No ads are currently available for this device/country");
                } else {
                    AdViewUtil.logInfo("Interstitial failed to load with error code " + errorCode);
                }
            }
        });

        // The listeners are built here, as the ad loads later, so that show passes them.
        adRewardListener = new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                // Both values are cast to String, so a non-String value throws ClassCastException;
                // a missing key gives null, which the log prints as "null".
                final String currencyName = (String) map.get("currency");
                final String amountGivenStr = (String) map.get("amount");
                AdViewUtil.logInfo("Rewarded " + amountGivenStr + " " + currencyName);
            }
            // These reward outcomes do nothing; only a verified reward is logged, and no reward
            // outcome reaches the base adapter.
            @Override
            public void userOverQuota(AppLovinAd ad, Map map) {}
            @Override
            public void userRewardRejected(AppLovinAd ad, Map map) {}
            @Override
            public void validationRequestFailed(AppLovinAd ad, int responseCode) {}
            @Override
            public void userDeclinedToViewAd(AppLovinAd ad) {}
        };

        adVideoPlaybackListener  = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad) {
                AdViewUtil.logInfo("Video Started");
            }
            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                AdViewUtil.logInfo("Video Ended");
                // fullyWatched is forwarded, so the base adapter learns whether the video played
                // to the end.
                ApplovinVideoAdapter.super.onAdEndPlay(activity, key, ration, fullyWatched);
            }
        };

        adDisplayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                AdViewUtil.logInfo("Ad Displayed");
                // Display, not playback start, is what marks the start of play for the base
                // adapter.
                ApplovinVideoAdapter.super.onAdStartPlay(activity, key, ration);
            }
            @Override
            public void adHidden(AppLovinAd ad) {
                AdViewUtil.logInfo("Ad Dismissed");
                onAdClosed(activity, key, ration);
            }
        };

        adClickListener = new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                AdViewUtil.logInfo("Ad Click");
                onAdClick(activity, key, ration);
            }
        };
    }

    @Override
    public void showInstl(Context context) {
        // Clearing the flag first limits each loaded ad to one show; later calls show nothing
        // until another load succeeds.
        if(isRecieved) {
            isRecieved = false;
            show();
        }
        super.showInstl(context);
    }

    public void show() {
        try {
            // If the preload has not succeeded, currentAd is null and nothing is shown or
            // reported.
            if(currentAd != null) {
                incentivizedVideo.show(activity, adRewardListener, adVideoPlaybackListener, adDisplayListener, adClickListener);
            }
        } catch (Exception ex) {
            // Any exception from the SDK's show is printed and reported to the base adapter as a
            // failure.
            ex.printStackTrace();
            onAdFailed(activity, key, ration);
            return;
        }
    }
}
