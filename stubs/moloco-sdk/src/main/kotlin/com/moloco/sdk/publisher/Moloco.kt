// Stand-in for the Moloco SDK that the AppLovin MAX adapter calls: no network, see README.md.
package com.moloco.sdk.publisher

import android.app.Activity

object Moloco {
    internal var isInitialized = false
        private set

    /** Succeeds for a non-empty app key. */
    fun initialize(appKey: String?, listener: (isInitialized: Boolean, message: String) -> Unit) {
        // The listener is called before this returns, unlike the Moloco SDK, which finishes
        // initializing asynchronously.
        if (appKey.isNullOrEmpty()) {
            listener(false, "An app key is required.")
            return
        }
        isInitialized = true
        listener(true, "Initialized with app key $appKey.")
    }

    fun createBanner(activity: Activity, placementId: String?): Banner? = createBannerOf(activity, placementId, "Banner")

    fun createBannerTablet(activity: Activity, placementId: String?): Banner? = createBannerOf(activity, placementId, "Leader")

    fun createMREC(activity: Activity, placementId: String?): Banner? = createBannerOf(activity, placementId, "MREC")

    fun createInterstitial(activity: Activity, placementId: String?): FullscreenAd<AdShowListener>? =
        if (placementId.isNullOrEmpty()) null else FullscreenAd(activity, MolocoAd(placementId, AdFormatType.INTERSTITIAL))

    fun createRewardedInterstitial(activity: Activity, placementId: String?): FullscreenAd<RewardedInterstitialAdShowListener>? =
        if (placementId.isNullOrEmpty()) null else FullscreenAd(activity, MolocoAd(placementId, AdFormatType.REWARDED))

    private fun createBannerOf(activity: Activity, placementId: String?, size: String): Banner? =
        if (placementId.isNullOrEmpty()) null else Banner(activity, MolocoAd(placementId, AdFormatType.BANNER), size)
}

enum class AdFormatType {
    BANNER, INTERSTITIAL, REWARDED;

    fun toTitlecase(): String = name.lowercase().replaceFirstChar { it.uppercase() }
}

data class MolocoAd(val placementId: String, val adFormatType: AdFormatType)

data class MolocoAdError(val placementId: String, val description: String)

interface AdLoad {
    /** Loads the ad from a bid response made for its format. */
    fun load(bidResponseJson: String, listener: Listener?)

    interface Listener {
        fun onAdLoadSuccess(molocoAd: MolocoAd)

        fun onAdLoadFailed(molocoAdError: MolocoAdError)
    }
}

interface AdShowListener {
    fun onAdShowSuccess(molocoAd: MolocoAd)

    fun onAdShowFailed(molocoAdError: MolocoAdError)

    fun onAdHidden(molocoAd: MolocoAd)

    fun onAdClicked(molocoAd: MolocoAd)
}

interface BannerAdShowListener : AdShowListener

interface RewardedInterstitialAdShowListener : AdShowListener {
    fun onUserRewarded(molocoAd: MolocoAd)

    fun onRewardedVideoStarted(molocoAd: MolocoAd)

    fun onRewardedVideoCompleted(molocoAd: MolocoAd)
}

/** Whether the bid response was made for the ad's format. */
internal fun MolocoAd.isFor(bidResponseJson: String): Boolean =
    runCatching { org.json.JSONObject(bidResponseJson).getString("format") }.getOrNull() == adFormatType.name

internal fun MolocoAd.tellLoaded(loaded: Boolean, listener: AdLoad.Listener?) {
    if (loaded) {
        listener?.onAdLoadSuccess(this)
    } else {
        listener?.onAdLoadFailed(MolocoAdError(placementId, "The bid response is not for a ${adFormatType.toTitlecase()} ad."))
    }
}
