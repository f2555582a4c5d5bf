// Stand-in for the Moloco SDK that the AppLovin MAX adapter calls: no network, see README.md.
package com.moloco.sdk.publisher

import android.app.Activity
import android.app.Dialog
import android.widget.TextView

/** An interstitial or rewarded ad: shown once per load, in a plain dialog on the activity. */
class FullscreenAd<in L : AdShowListener> internal constructor(private val activity: Activity, private val ad: MolocoAd) : AdLoad {
    private var loaded = false

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        loaded = ad.isFor(bidResponseJson)
        ad.tellLoaded(loaded, listener)
    }

    fun show(listener: L) {
        if (!loaded) {
            listener.onAdShowFailed(MolocoAdError(ad.placementId, "The ad is not loaded."))
            return
        }
        loaded = false
        val rewarded = listener as? RewardedInterstitialAdShowListener
        val view = TextView(activity)
        view.text = "Moloco ${ad.adFormatType.toTitlecase()} ad"
        view.setOnClickListener { listener.onAdClicked(ad) }
        val dialog = Dialog(activity)
        dialog.setContentView(view)
        dialog.setOnShowListener {
            listener.onAdShowSuccess(ad)
            if (ad.adFormatType == AdFormatType.REWARDED) rewarded?.onRewardedVideoStarted(ad)
        }
        dialog.setOnDismissListener {
            if (ad.adFormatType == AdFormatType.REWARDED) {
                rewarded?.onRewardedVideoCompleted(ad)
                rewarded?.onUserRewarded(ad)
            }
            listener.onAdHidden(ad)
        }
        dialog.show()
    }

    fun destroy() {
        loaded = false
    }
}
