/*
 * Loads, shows and destroys a Moloco fullscreen ad, either an interstitial or a rewarded
 * interstitial, for an AppLovin MAX adapter. load applies privacy settings and creates the ad for
 * the requested format. It then posts a bid request with the AppLovin user identifier and loads
 * the ad from the returned bid response JSON, reporting the outcome through the MAX listener. The
 * created ad is kept in a field that show and destroy use, so load must run first; before that,
 * both do nothing.
 */
package com.applovin.mediation.adapters.moloco

import android.app.Activity

import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.moloco.ApplovinCallbacks.Extensions.onAdLoadFailed
import com.applovin.sdk.AppLovinSdk
import com.moloco.sdk.adapter.BidRequest
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.FullscreenAd
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener

class ApplovinFullscreenAdapter(
    private val logger: AdapterLogger,
    private val applovinSdk: AppLovinSdk,
) {
    /**
     * Replaced on each load call; it stays null before any load or after an unsupported format,
     * which makes show and destroy no-ops.
     */
    private var ad: FullscreenAd<in RewardedInterstitialAdShowListener>? = null

    fun load(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        listener: MaxAdapterListener,
        adFormatType: AdFormatType,
    ) {
        with(parameters) {
            MolocoLogger.adapter("ApplovinAdapter", false, "${adFormatType.toTitlecase()} $thirdPartyAdPlacementId")
            setPrivacy(parameters)
            // Any format other than INTERSTITIAL or REWARDED gives null, so such a call fails with
            // INVALID_CONFIGURATION and sends no bid request.
            ad = when (adFormatType) {
                AdFormatType.INTERSTITIAL -> Moloco.createInterstitial(activity, thirdPartyAdPlacementId)
                AdFormatType.REWARDED -> Moloco.createRewardedInterstitial(activity, thirdPartyAdPlacementId)
                else -> null
            }
            // Copied into a local val so the callback loads this non-null instance even if a later
            // load replaces the field.
            val fullscreenAd = ad
            if (fullscreenAd == null) {
                listener.onAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
                return
            }
            // The ad is loaded from the bid response returned by the bid request.
            BidRequest.postBidRequest(
                activity,
                adFormatType,
                thirdPartyAdPlacementId,
                applovinSdk.userIdentifier,
            ) { bidResponseJson ->
                if (bidResponseJson == null) {
                    MolocoLogger.adapter(
                        "ApplovinAdapter",
                        false,
                        "${adFormatType.toTitlecase()} load failed. Did not get bid response for placement $thirdPartyAdPlacementId."
                    )
                    // A missing bid response is reported as NO_FILL, and the ad is never loaded.
                    listener.onAdLoadFailed(MaxAdapterError.NO_FILL)
                    return@postBidRequest
                }
                fullscreenAd.load(
                    bidResponseJson,
                    ApplovinCallbacks.createLoadListener(logger, listener, adFormatType),
                )
            }
        }
    }

    fun show(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        maxAdListener: MaxAdapterListener,
        adFormatType: AdFormatType,
        reward: MaxReward? = null,
    ) {
        // The reward, when given, only reaches the show listener; parameters and activity are not
        // used here.
        ad?.show(
            ApplovinCallbacks.createFullscreenAdShowListener(logger, maxAdListener, adFormatType, reward)
        )
    }

    fun destroy() {
        ad?.destroy()
    }
}
