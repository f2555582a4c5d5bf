/*
 * Plays the MAX side for MolocoMediationAdapter through java.lang.reflect.Proxy. proxyOf makes one
 * object for all the interfaces given, using the first one's class loader, and answers every call
 * by method name; a method without parameters gets an empty array instead of null. parameters
 * answers only the getters named and null for everything else. The test initialises the adapter,
 * catches the banner's View from onAdViewAdLoaded, puts it on screen and taps it. It then loads,
 * shows, taps and closes an interstitial and a rewarded ad before onDestroy.
 * MolocoMediationAdapterTest shares this package and reuses these top-level helpers.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

/** An instance of the interfaces that answers each call through answer (by method name and arguments). */
fun proxyOf(vararg types: Class<*>, answer: (String, Array<Any?>) -> Any?): Any =
    Proxy.newProxyInstance(types[0].classLoader, types) { _, method, args -> answer(method.name, args ?: arrayOf()) }

/** MAX's parameters: server parameter app_id, a placement id and consent flags. */
fun parameters(appId: String, placementId: String): MaxAdapterResponseParameters =
    proxyOf(MaxAdapterResponseParameters::class.java, MaxAdapterInitializationParameters::class.java) { name, _ ->
        when (name) {
            "getServerParameters" -> Bundle().apply { putString("app_id", appId) }
            "getThirdPartyAdPlacementId" -> placementId
            "hasUserConsent" -> true
            "isAgeRestrictedUser", "isDoNotSell" -> false
            else -> null
        }
    } as MaxAdapterResponseParameters

/** A Robolectric Activity whose sourceDir is set, as on a device, so that AppLovinSdk starts. */
fun startActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get().also {
    // Falls back to a fixed path when packageCodePath is null, so sourceDir is never left null.
    it.applicationInfo.sourceDir = it.packageCodePath ?: "/data/app/base.apk"
}

/** Lets the shown dialog come up, then taps its ad and closes it, as a user would. */
fun tapAndClose() {
    // Runs queued main-thread work so that the dialog opened by the show call is in place before
    // getLatestDialog reads it.
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = ShadowDialog.getLatestDialog()
    dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
    dialog.dismiss()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The example: does AppLovin MAX's part for the Moloco adapter (see README.md) and prints every call
 * that the adapter makes.
 */
@RunWith(RobolectricTestRunner::class)
class MolocoExample {
    /**
     * Each call prints as the interface's simple name, the method and its arguments joined with
     * commas, for example MaxRewardedAdapterListener.onRewardedAdLoaded().
     */
    private fun <T> printing(type: Class<T>): T = type.cast(proxyOf(type) { name, args ->
        println("${type.simpleName}.$name(${args.joinToString()})")
    })

    @Test
    fun run() {
        val activity = startActivity()
        val adapter = MolocoMediationAdapter(AppLovinSdk.getInstance(activity))
        val parameters = parameters("example-app-id", "example-placement")
        // parameters implements both interfaces, so one object serves initialize after the cast
        // and every load and show below.
        adapter.initialize(parameters as MaxAdapterInitializationParameters, activity, printing(MaxAdapter.OnCompletionListener::class.java))

        var banner: View? = null
        val bannerListener = proxyOf(MaxAdViewAdapterListener::class.java) { name, args ->
            println("MaxAdViewAdapterListener.$name(${args.joinToString()})")
            // The first argument of onAdViewAdLoaded is the banner's View; if the load fails,
            // banner stays null and banner!! below throws.
            if (name == "onAdViewAdLoaded") banner = args[0] as View
        } as MaxAdViewAdapterListener
        adapter.loadAdViewAd(parameters, MaxAdFormat.BANNER, activity, bannerListener)
        println("put the banner on screen, then tap it")
        activity.setContentView(banner)
        shadowOf(Looper.getMainLooper()).idle()
        banner!!.performClick()

        adapter.loadInterstitialAd(parameters, activity, printing(MaxInterstitialAdapterListener::class.java))
        println("show the interstitial, tap it, then close it")
        adapter.showInterstitialAd(parameters, activity, printing(MaxInterstitialAdapterListener::class.java))
        tapAndClose()

        val rewarded = printing(MaxRewardedAdapterListener::class.java)
        adapter.loadRewardedAd(parameters, activity, rewarded)
        println("show the rewarded ad, tap it, then close it")
        adapter.showRewardedAd(parameters, activity, rewarded)
        tapAndClose()
        adapter.onDestroy()
    }
}
