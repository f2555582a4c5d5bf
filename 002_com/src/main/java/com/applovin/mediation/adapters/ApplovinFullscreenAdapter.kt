/*
 * Loads and shows interstitial or rewarded ads for MAX. load creates the ad for the format, stores
 * it, posts a bid request and loads the ad with the response. show then displays whatever ad the
 * field holds. Any format other than INTERSTITIAL or REWARDED gets no ad and fails with
 * INVALID_CONFIGURATION. Calls are meant to run in the order load, show, destroy; show and destroy
 * do nothing while no ad is held.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.Callbacks.Extensions.onAdLoadFailed
import com.moloco.sdk.adapter.BidRequest
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.FullscreenAd
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener

class ApplovinFullscreenAdapter {
    /**
     * The `in` projection lets one field hold ads whose listener type is
     * RewardedInterstitialAdShowListener or any supertype of it, so either ad created in load
     * fits.
     */
    private var fullscreenAd: FullscreenAd<in RewardedInterstitialAdShowListener>? = null

    fun load(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        listener: MaxAdapterListener,
        adFormatType: AdFormatType
    ) {
        log(adFormatType)
        setPrivacy(parameters)

        val placementId = parameters.thirdPartyAdPlacementId
        val ad = when (adFormatType) {
            AdFormatType.INTERSTITIAL -> Moloco.createInterstitial(activity, placementId)
            AdFormatType.REWARDED -> Moloco.createRewardedInterstitial(activity, placementId)
            else -> null
        }
        // This is assigned before the null check, so a failed create also replaces any ad kept
        // from an earlier load.
        fullscreenAd = ad

        if (ad == null) {
            listener.onAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }

        BidRequest.postBidRequest(adFormatType) { bidResponse ->
            if (null == bidResponse) {
                log(adFormatType, "load failed. Did not get bid response for placement $placementId.")
                listener.onAdLoadFailed(MaxAdapterError.NO_FILL)
                return@postBidRequest
            }

            ad.load(bidResponse, Callbacks.createLoadListener(listener, adFormatType))
        }
    }

    fun show(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        maxAdListener: MaxAdapterListener,
        adFormatType: AdFormatType,
        reward: MaxReward? = null
    ) {
        // If fullscreenAd is null because load never ran or failed, nothing is shown and no
        // listener callback fires.
        fullscreenAd?.show(
            Callbacks.createFullscreenAdShowListener(
                maxAdListener, adFormatType, reward
            )
        )
    }

    fun destroy() {
        fullscreenAd?.destroy()
    }
}
