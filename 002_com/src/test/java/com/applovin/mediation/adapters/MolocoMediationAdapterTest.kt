/*
 * Tests MolocoMediationAdapter through MAX listeners built by recording. For each call, recording
 * appends one string to calls: the method name and its arguments, with a TextView argument shown
 * by its text. setUp clears both SDKs' initialised flags and builds a new Activity and adapter, so
 * no test sees another's initialisation. Where a test initialises first, calls.drop(1) skips that
 * onCompletion entry and leaves the ad events in the order they came.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.sdk.AppLovinSdk
import com.moloco.sdk.adapter.MolocoPrivacy
import com.moloco.sdk.publisher.Moloco
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MolocoMediationAdapterTest {
    private val calls = mutableListOf<String>()
    /**
     * Set by recording on onAdViewAdLoaded, so it holds the View of the latest ad-view load.
     */
    private var banner: View? = null
    private lateinit var activity: Activity
    private lateinit var adapter: MolocoMediationAdapter
    private val parameters = parameters("app-id", "placement")

    /** A MAX listener that records each call with its arguments. */
    private fun <T> recording(type: Class<T>): T = type.cast(proxyOf(type) { name, args ->
        if (name == "onAdViewAdLoaded") banner = args[0] as View
        // A banner arrives as its View, so an entry reads like "onAdViewAdLoaded Moloco Banner ad"
        // and can be compared as a string.
        calls += (listOf(name) + args.map { (it as? TextView)?.text ?: it }).joinToString(" ")
    })

    private fun initialize(appId: String) = adapter.initialize(
        parameters(appId, "placement") as MaxAdapterInitializationParameters, activity,
        recording(MaxAdapter.OnCompletionListener::class.java)
    )

    @Before
    fun setUp() {
        // Both SDKs keep their state in statics, which outlive a test in Robolectric's sandbox.
        isMolocoSdkInitialized.set(false)
        // setBoolean with a null receiver works because isInitialized is static; isAccessible
        // lifts the access check on it.
        Moloco::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)
        activity = startActivity()
        adapter = MolocoMediationAdapter(AppLovinSdk.getInstance(activity))
    }

    @Test
    fun initializeFailsForEmptyAppIdThenSucceedsOnceForAll() {
        initialize("")
        // The three calls give failure, success, success: the empty id fails only while nothing
        // has succeeded yet, and the third call succeeds despite its empty id.
        initialize("app-id")
        initialize("")
        assertEquals(
            listOf("onCompletion INITIALIZED_FAILURE null", "onCompletion INITIALIZED_SUCCESS null", "onCompletion INITIALIZED_SUCCESS null"),
            calls
        )
    }

    @Test
    fun bannerMrecAndLeaderLoadShowAndClick() {
        initialize("app-id")
        for ((format, size) in listOf(MaxAdFormat.BANNER to "Banner", MaxAdFormat.MREC to "MREC", MaxAdFormat.LEADER to "Leader")) {
            calls.clear()
            adapter.loadAdViewAd(parameters, format, activity, recording(MaxAdViewAdapterListener::class.java))
            // Each load reports at once, since the loaded entry is in calls without idling the
            // looper.
            assertEquals(listOf("onAdViewAdLoaded Moloco $size ad"), calls)
            // The privacy settings take the proxy's answers: consent true, age restriction and
            // do-not-sell false.
            with(MolocoPrivacy.privacySettings) { assertEquals(listOf(true, false, false), listOf(isUserConsent, isAgeRestrictedUser, isDoNotSell)) }
            activity.setContentView(banner)
            // Idling after setContentView lets the banner report onAdViewAdDisplayed before the
            // click.
            shadowOf(Looper.getMainLooper()).idle()
            banner!!.performClick()
            assertEquals(listOf("onAdViewAdLoaded Moloco $size ad", "onAdViewAdDisplayed", "onAdViewAdClicked"), calls)
        }
    }

    @Test
    fun bannerWithoutPlacementIsInvalidConfiguration() {
        initialize("app-id")
        adapter.loadAdViewAd(parameters("app-id", ""), MaxAdFormat.BANNER, activity, recording(MaxAdViewAdapterListener::class.java))
        // An empty placement id fails the load with INVALID_CONFIGURATION; only the last entry is
        // checked.
        assertEquals("onAdViewAdLoadFailed ${MaxAdapterError.INVALID_CONFIGURATION}", calls.last())
    }

    @Test
    fun interstitialLoadsShowsAndHides() {
        initialize("app-id")
        val listener = recording(MaxInterstitialAdapterListener::class.java)
        adapter.loadInterstitialAd(parameters, activity, listener)
        adapter.showInterstitialAd(parameters, activity, listener)
        tapAndClose()
        assertEquals(
            listOf("onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdClicked", "onInterstitialAdHidden"),
            calls.drop(1)
        )
    }

    @Test
    fun interstitialWithoutSdkIsNoFillAndFailsToShow() {
        // With no initialize, the load reports NO_FILL and the show that follows reports
        // AD_DISPLAY_FAILED, so no tapAndClose is needed.
        val listener = recording(MaxInterstitialAdapterListener::class.java)
        adapter.loadInterstitialAd(parameters, activity, listener)
        adapter.showInterstitialAd(parameters, activity, listener)
        assertEquals(
            listOf("onInterstitialAdLoadFailed ${MaxAdapterError.NO_FILL}", "onInterstitialAdDisplayFailed ${MaxAdapterError.AD_DISPLAY_FAILED}"),
            calls
        )
    }

    @Test
    fun rewardedPlaysAndRewards() {
        initialize("app-id")
        val listener = recording(MaxRewardedAdapterListener::class.java)
        adapter.loadRewardedAd(parameters, activity, listener)
        adapter.showRewardedAd(parameters, activity, listener)
        tapAndClose()
        // The reward reaches onUserRewarded as a MaxReward with amount 0 and an empty label,
        // between video completion and hiding.
        assertEquals(
            listOf(
                "onRewardedAdLoaded", "onRewardedAdDisplayed", "onRewardedAdVideoStarted", "onRewardedAdClicked",
                "onRewardedAdVideoCompleted", "onUserRewarded MaxReward{amount=0, label=}", "onRewardedAdHidden"
            ),
            calls.drop(1)
        )
    }

    @Test
    fun versionsAndDestroy() {
        assertEquals("0.7.1", adapter.sdkVersion)
        assertEquals("0.7.1.0", adapter.adapterVersion)
        initialize("app-id")
        adapter.loadAdViewAd(parameters, MaxAdFormat.BANNER, activity, recording(MaxAdViewAdapterListener::class.java))
        val listener = recording(MaxInterstitialAdapterListener::class.java)
        adapter.loadInterstitialAd(parameters, activity, listener)
        adapter.onDestroy()
        // After onDestroy the banner's tap records no click and the interstitial's show fails,
        // though both had loaded before.
        banner!!.performClick()
        adapter.showInterstitialAd(parameters, activity, listener)
        assertEquals("onInterstitialAdDisplayFailed", calls.last().substringBefore(" "))
        // drop(1) removes the initialize completion and dropLast(1) removes the display failure,
        // leaving just the two loads with no click between them.
        assertEquals(listOf("onAdViewAdLoaded", "onInterstitialAdLoaded"), calls.drop(1).dropLast(1).map { it.substringBefore(" ") })
    }
}
