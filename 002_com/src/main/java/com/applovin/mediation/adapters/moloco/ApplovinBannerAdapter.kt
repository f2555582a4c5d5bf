/*
 * Loads a Moloco banner for an AppLovin MAX request. It picks an MREC, tablet or standard banner
 * from the MAX format, requests a bid, then loads the ad with that bid response. Results reach MAX
 * only through the listener, wired up by ApplovinCallbacks. The created ad is kept in a field so
 * destroy can release it.
 */
package com.applovin.mediation.adapters.moloco

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.moloco.ApplovinCallbacks.Extensions.onAdLoadFailed
import com.applovin.sdk.AppLovinSdk
import com.moloco.sdk.adapter.BidRequest
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.Moloco

class ApplovinBannerAdapter(
    private val logger: AdapterLogger,
    private val applovinSdk: AppLovinSdk,
) {
    private var bannerAd: Banner? = null

    fun load(
        parameters: MaxAdapterResponseParameters,
        adFormat: MaxAdFormat,
        activity: Activity,
        maxAdListener: MaxAdapterListener,
        adFormatType: AdFormatType
    ) {
        val placementId = parameters.thirdPartyAdPlacementId
        MolocoLogger.adapter("ApplovinAdapter", false, "${adFormatType.toTitlecase()} $placementId")
        // Privacy settings are applied before any ad is created or any bid is requested.
        setPrivacy(parameters)

        // For example, LEADER yields createBannerTablet, and any format other than MREC or LEADER,
        // such as BANNER, falls to createBanner.
        val bannerAd = when {
            adFormat == MaxAdFormat.MREC -> Moloco.createMREC(activity, placementId)
            adFormat == MaxAdFormat.LEADER -> Moloco.createBannerTablet(activity, placementId)
            else -> Moloco.createBanner(activity, placementId)
        }

        // A null ad means the placement could not be created, so MAX gets INVALID_CONFIGURATION
        // and no bid is requested.
        if (bannerAd == null) {
            maxAdListener.onAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
        } else {
            // The bid request carries the AppLovin user identifier, and its callback decides
            // between no fill and loading.
            BidRequest.postBidRequest(
                activity,
                adFormatType,
                placementId,
                applovinSdk.userIdentifier
            ) { bidResponse ->
                if (bidResponse == null) {
                    MolocoLogger.adapter(
                        "ApplovinAdapter",
                        false,
                        "${adFormatType.toTitlecase()} load failed. Did not get bid response for placement $placementId."
                    )
                    maxAdListener.onAdLoadFailed(MaxAdapterError.NO_FILL)
                } else {
                    // The show listener is attached before load, so show events reach MAX once the
                    // ad is displayed.
                    bannerAd.adShowListener = ApplovinCallbacks.createBannerShowListener(
                        logger, maxAdListener, adFormatType
                    )
                    bannerAd.load(
                        bidResponse,
                        ApplovinCallbacks.createLoadListener(
                            logger, maxAdListener, adFormatType, bannerAd
                        )
                    )
                }
            }
        }

        // This is stored even when null, in which case destroy does nothing.
        this.bannerAd = bannerAd
    }

    fun destroy() {
        bannerAd?.destroy()
    }
}
