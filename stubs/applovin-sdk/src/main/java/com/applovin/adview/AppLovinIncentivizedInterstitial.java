// Stand-in for the AppLovin SDK (older API) that the galribex adapters call: no network, see README.md.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

/** A rewarded video: preload keeps one ad, show plays it once. */
public class AppLovinIncentivizedInterstitial {
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(sdk);
    }

    public void preload(AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                listener.adReceived(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                ad = null;
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public void show(Activity activity, AppLovinAdRewardListener adRewardListener,
                     AppLovinAdVideoPlaybackListener adVideoPlaybackListener,
                     AppLovinAdDisplayListener adDisplayListener, AppLovinAdClickListener adClickListener) {
        if (ad == null) return;
        AppLovinInterstitialAdDialog dialog = new AppLovinInterstitialAdDialog(activity);
        dialog.setAdDisplayListener(adDisplayListener);
        dialog.setAdClickListener(adClickListener);
        dialog.setAdVideoPlaybackListener(adVideoPlaybackListener);
        AppLovinAd shown = ad;
        ad = null;
        dialog.render(shown, true, adRewardListener);
    }
}
