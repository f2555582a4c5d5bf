/*
 * Connects AppLovin MAX mediation calls to the Moloco SDK. Initialization calls Moloco.initialize
 * unless a success flag is already set, and the flag is set only when Moloco reports success.
 * Banner loads go to one banner helper. Interstitial and rewarded loads and shows share one
 * fullscreen helper, with an AdFormatType value telling the two formats apart. onDestroy tears
 * down both helpers.
 */
package com.applovin.mediation.adapters

import android.app.Activity

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdViewAdapter
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.MaxInterstitialAdapter
import com.applovin.mediation.adapter.MaxRewardedAdapter
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Moloco

class MolocoMediationAdapter(sdk: AppLovinSdk) :
    MediationAdapterBase(sdk), MaxAdViewAdapter, MaxInterstitialAdapter, MaxRewardedAdapter {

    /**
     * The adapter owns one helper instance of each kind, and every call for that format reuses it.
     */
    private val bannerAd = ApplovinBannerAdapter()
    private val fullscreenAd = ApplovinFullscreenAdapter()

    override fun initialize(
        parameters: MaxAdapterInitializationParameters,
        activity: Activity,
        onCompletionListener: MaxAdapter.OnCompletionListener
    ) {

        // A flag set by an earlier successful call skips the SDK call. A failed attempt leaves it
        // unset, so the next initialize retries.
        if (isMolocoSdkInitialized.get()) {
            onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null)
            return
        }

        val serverParameters = parameters.serverParameters
        logger("Initialize server params: $serverParameters")

        // Passes null to Moloco when the server parameters have no "app_id" entry.
        val appKey = serverParameters.getString("app_id", null)

        // The result arrives in this callback, so MAX hears the outcome only when Moloco calls
        // back.
        Moloco.initialize(appKey) { isInitialized, message ->
            if (isInitialized) {
                isMolocoSdkInitialized.set(true)
                onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null)
                logger("Initialization success. $message")
            } else {
                onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_FAILURE, null)
                logger("Initialization failed. $message")
            }
        }
    }

    override fun getSdkVersion(): String = "0.7.1"

    override fun getAdapterVersion(): String = "${sdkVersion}.0"

    /**
     * Both helpers are destroyed, whether or not they ever loaded anything.
     */
    override fun onDestroy() {
        bannerAd.destroy()
        fullscreenAd.destroy()
    }

    override fun loadAdViewAd(
        parameters: MaxAdapterResponseParameters,
        adFormat: MaxAdFormat,
        activity: Activity,
        maxAdListener: MaxAdViewAdapterListener
    ) {
        // Forwards MAX's adFormat along with the BANNER type.
        bannerAd.load(parameters, adFormat, activity, maxAdListener, AdFormatType.BANNER)
    }

    override fun loadInterstitialAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        maxAdlistener: MaxInterstitialAdapterListener
    ) {
        // Uses the same fullscreen helper as rewarded loads, with INTERSTITIAL selecting the
        // format.
        fullscreenAd.load(
            parameters, activity, maxAdlistener, AdFormatType.INTERSTITIAL
        )
    }

    override fun showInterstitialAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        listener: MaxInterstitialAdapterListener
    ) {
        fullscreenAd.show(
            parameters, activity, listener, AdFormatType.INTERSTITIAL
        )
    }

    override fun loadRewardedAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        maxAdListener: MaxRewardedAdapterListener
    ) {
        fullscreenAd.load(
            parameters, activity, maxAdListener, AdFormatType.REWARDED
        )
    }

    override fun showRewardedAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        listener: MaxRewardedAdapterListener
    ) {
        // Only the rewarded show passes reward to the helper.
        fullscreenAd.show(
            parameters, activity, listener, AdFormatType.REWARDED,
            reward
        )
    }

    companion object {
        /**
         * Every message from this adapter is logged under the "ApplovinAdapter" tag.
         */
        inline fun logger(msg: String) {
            MolocoLogger.adapter("ApplovinAdapter", false, msg)
        }
    }
}
