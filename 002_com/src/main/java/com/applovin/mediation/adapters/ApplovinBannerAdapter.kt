/*
 * Loads one banner-type ad per call. It picks a creator by MAX format and reports
 * INVALID_CONFIGURATION if none is produced. Otherwise it posts a bid request and, once a bid
 * response arrives, loads the banner with it. The banner is kept in a field so destroy can release
 * it later.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.Callbacks.Extensions.onAdLoadFailed
import com.moloco.sdk.adapter.BidRequest
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.Moloco

class ApplovinBannerAdapter {
    private var bannerAd: Banner? = null

    fun load(
        parameters: MaxAdapterResponseParameters,
        adFormat: MaxAdFormat,
        activity: Activity,
        maxAdListener: MaxAdapterListener,
        adFormatType: AdFormatType
    ) {
        log(adFormatType)
        setPrivacy(parameters)

        val placementId = parameters.thirdPartyAdPlacementId
        // MREC and LEADER have their own creators; every other format, including a plain BANNER,
        // falls through to the standard banner.
        val bannerAd = when (adFormat) {
            MaxAdFormat.MREC -> Moloco.createMREC(activity, placementId)
            MaxAdFormat.LEADER -> Moloco.createBannerTablet(activity, placementId)
            else -> Moloco.createBanner(activity, placementId)
        }

        if (bannerAd == null) {
            maxAdListener.onAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            // Clearing the field means the field no longer refers to a banner from an earlier
            // load.
            this.bannerAd = null
            return
        }

        BidRequest.postBidRequest(adFormatType) { bidResponse ->
            if (null == bidResponse) {
                log(adFormatType, "load failed. Did not get bid response for placement $placementId.")
                maxAdListener.onAdLoadFailed(MaxAdapterError.NO_FILL)
                return@postBidRequest
            }

            // The show listener is attached before load is called, so it is already in place by
            // the time the load completes.
            bannerAd.setAdShowListener(Callbacks.createBannerShowListener(maxAdListener, adFormatType))
            bannerAd.load(
                bidResponse,
                Callbacks.createLoadListener(
                    maxAdListener, adFormatType, bannerAd
                )
            )
        }
        // Destroy acts only on the banner stored here, so it does nothing if load never ran or
        // creation failed.
        this.bannerAd = bannerAd
    }

    fun destroy() {
        bannerAd?.destroy()
    }
}
