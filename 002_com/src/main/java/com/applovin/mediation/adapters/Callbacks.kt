/*
 * Translates Moloco SDK load and show events into AppLovin MAX adapter callbacks. Each factory in
 * Callbacks returns an anonymous Moloco listener that captures a MAX listener and an ad format. On
 * every event it first logs through MolocoLogger, then forwards the event through the Extensions
 * helpers, which pick the MAX callback by the listener's runtime type. The fullscreen listener
 * hands the shared show events to a banner show listener and handles the reward events itself. The
 * only state is the captured parameters, so each listener is independent.
 */
package com.applovin.mediation.adapters

import android.view.View
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad.Listener
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener

internal object Callbacks {

    /**
     * Builds one load listener per load request. bannerAd is used only on success, and only the
     * MaxAdViewAdapterListener branch reads it, so interstitial and rewarded callers can leave it
     * null.
     */
    fun createLoadListener(
        maxAdListener: MaxAdapterListener,
        adFormatType: AdFormatType,
        bannerAd: View? = null
    ): Listener {
        return object : Listener {
            override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                // The logged text is just the title-cased format plus a trailing space; no error
                // or ad details are included.
                MolocoLogger.adapter(
                    "ApplovinAdapter",
                    false,
                    "${adFormatType.toTitlecase()} ",
                )
                // with(Extensions) is needed because the dispatch helpers are member extensions of
                // the nested object and are not in scope otherwise.
                with(Extensions) { maxAdListener.onAdLoadSuccess(bannerAd = bannerAd) }
            }

            override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
                MolocoLogger.adapter(
                    "ApplovinAdapter",
                    false,
                    "${adFormatType.toTitlecase()} ",
                )
                // Every Moloco load failure is reported to MAX as NO_FILL, whatever molocoAdError
                // contains.
                with(Extensions) { maxAdListener.onAdLoadFailed(MaxAdapterError.NO_FILL) }
            }
        }
    }

    /**
     * Serves banner ads directly and also acts as the shared delegate for fullscreen formats.
     */
    fun createBannerShowListener(
        maxAdListener: MaxAdapterListener,
        adFormatType: AdFormatType,
    ): BannerAdShowListener {
        return object : BannerAdShowListener {
            override fun onAdShowSuccess(molocoAd: MolocoAd) {
                MolocoLogger.adapter(
                    "ApplovinAdapter",
                    false,
                    "${adFormatType.toTitlecase()} ",
                )
                with(Extensions) { maxAdListener.onAdShowSuccess() }
            }

            override fun onAdShowFailed(molocoAdError: MolocoAdError) {
                MolocoLogger.adapter(
                    "ApplovinAdapter",
                    false,
                    "${adFormatType.toTitlecase()} ",
                )
                // Show failures always become AD_DISPLAY_FAILED. For an ad view listener this
                // forwards nothing, because onAdShowFailed has no ad view branch.
                with(Extensions) { maxAdListener.onAdShowFailed(MaxAdapterError.AD_DISPLAY_FAILED) }
            }

            /**
             * The log line is written even for ad view listeners, but onAdHidden has no ad view
             * branch, so MAX hears nothing in that case.
             */
            override fun onAdHidden(molocoAd: MolocoAd) {
                MolocoLogger.adapter(
                    "ApplovinAdapter",
                    false,
                    "${adFormatType.toTitlecase()} ",
                )
                with(Extensions) { maxAdListener.onAdHidden() }
            }

            override fun onAdClicked(molocoAd: MolocoAd) {
                MolocoLogger.adapter(
                    "ApplovinAdapter",
                    false,
                    "${adFormatType.toTitlecase()} ",
                )
                with(Extensions) { maxAdListener.onAdClicked() }
            }
        }
    }

    /**
     * Used for interstitial and rewarded ads. The reward value is passed unchanged to
     * onUserRewarded, so a null default reaches MAX as null.
     */
    fun createFullscreenAdShowListener(
        maxAdListener: MaxAdapterListener,
        adFormatType: AdFormatType,
        reward: MaxReward? = null,
    ): RewardedInterstitialAdShowListener {
        return object : RewardedInterstitialAdShowListener {
            /**
             * Built once when the object is created and bound to the same listener and format.
             * This makes the four shared events log and dispatch exactly as they do for banners.
             */
            private val defaultShowListener: BannerAdShowListener =
                createBannerShowListener(
                    maxAdListener = maxAdListener,
                    adFormatType = adFormatType,
                )
            override fun onAdShowSuccess(molocoAd: MolocoAd) {
                defaultShowListener.onAdShowSuccess(molocoAd)
            }

            override fun onAdShowFailed(molocoAdError: MolocoAdError) {
                defaultShowListener.onAdShowFailed(molocoAdError)
            }

            override fun onAdHidden(molocoAd: MolocoAd) {
                defaultShowListener.onAdHidden(molocoAd)
            }

            override fun onAdClicked(molocoAd: MolocoAd) {
                defaultShowListener.onAdClicked(molocoAd)
            }

            /**
             * Rewarded events always log, but they forward only when the MAX listener is a
             * MaxRewardedAdapterListener. An interstitial listener therefore drops them silently.
             */
            override fun onUserRewarded(molocoAd: MolocoAd) {
                MolocoLogger.adapter(
                    "ApplovinAdapter",
                    false,
                    "${adFormatType.toTitlecase()} ",
                )
                if (maxAdListener is MaxRewardedAdapterListener) {
                    maxAdListener.onUserRewarded(reward)
                }
            }

            override fun onRewardedVideoStarted(molocoAd: MolocoAd) {
                MolocoLogger.adapter(
                    "ApplovinAdapter",
                    false,
                    "${adFormatType.toTitlecase()} ",
                )
                if (maxAdListener is MaxRewardedAdapterListener) {
                    maxAdListener.onRewardedAdVideoStarted()
                }
            }

            override fun onRewardedVideoCompleted(molocoAd: MolocoAd) {
                MolocoLogger.adapter(
                    "ApplovinAdapter",
                    false,
                    "${adFormatType.toTitlecase()} ",
                )
                if (maxAdListener is MaxRewardedAdapterListener) {
                    maxAdListener.onRewardedAdVideoCompleted()
                }
            }
        }
    }

    /**
     * Each helper uses a when without an else, so a listener matching no branch gets no call.
     * Branch order decides the outcome when an object implements several listener interfaces. For
     * example, an object that is both an ad view and a rewarded listener receives only the ad view
     * callback.
     */
    object Extensions {
        fun MaxAdapterListener.onAdLoadSuccess(bannerAd: View? = null) {
            when (this) {
                is MaxAdViewAdapterListener -> onAdViewAdLoaded(bannerAd)
                is MaxInterstitialAdapterListener -> onInterstitialAdLoaded()
                is MaxRewardedAdapterListener -> onRewardedAdLoaded()
            }
        }

        fun MaxAdapterListener.onAdLoadFailed(error: MaxAdapterError) {
            when (this) {
                is MaxAdViewAdapterListener -> onAdViewAdLoadFailed(error)
                is MaxInterstitialAdapterListener -> onInterstitialAdLoadFailed(error)
                is MaxRewardedAdapterListener -> onRewardedAdLoadFailed(error)
            }
        }

        fun MaxAdapterListener.onAdClicked() {
            when (this) {
                is MaxAdViewAdapterListener -> onAdViewAdClicked()
                is MaxInterstitialAdapterListener -> onInterstitialAdClicked()
                is MaxRewardedAdapterListener -> onRewardedAdClicked()
            }
        }

        /**
         * This helper has no ad view branch, so hiding a banner reaches no MAX callback.
         */
        fun MaxAdapterListener.onAdHidden() {
            when (this) {
                is MaxInterstitialAdapterListener -> onInterstitialAdHidden()
                is MaxRewardedAdapterListener -> onRewardedAdHidden()
            }
        }

        /**
         * As with onAdHidden, ad view listeners are not notified of display failures.
         */
        fun MaxAdapterListener.onAdShowFailed(error: MaxAdapterError) {
            when (this) {
                is MaxInterstitialAdapterListener -> onInterstitialAdDisplayFailed(error)
                is MaxRewardedAdapterListener -> onRewardedAdDisplayFailed(error)
            }
        }

        /**
         * Unlike hidden and show-failed events, a successful show reaches all three listener
         * kinds.
         */
        fun MaxAdapterListener.onAdShowSuccess() {
            when (this) {
                is MaxAdViewAdapterListener -> onAdViewAdDisplayed()
                is MaxInterstitialAdapterListener -> onInterstitialAdDisplayed()
                is MaxRewardedAdapterListener -> onRewardedAdDisplayed()
            }
        }
    }
}
