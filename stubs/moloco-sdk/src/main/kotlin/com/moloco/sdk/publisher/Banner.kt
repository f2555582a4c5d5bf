// Stand-in for the Moloco SDK that the AppLovin MAX adapter calls: no network, see README.md.
package com.moloco.sdk.publisher

import android.content.Context
import android.widget.TextView

/** A banner view: shown once it is loaded and on a window, clicked when tapped. */
class Banner internal constructor(context: Context, private val ad: MolocoAd, size: String) : TextView(context), AdLoad {
    private var adShowListener: BannerAdShowListener? = null
    private var loaded = false

    init {
        text = "Moloco $size ad"
        setOnClickListener { if (loaded) adShowListener?.onAdClicked(ad) }
    }

    fun setAdShowListener(listener: BannerAdShowListener?) {
        adShowListener = listener
    }

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        loaded = ad.isFor(bidResponseJson)
        ad.tellLoaded(loaded, listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loaded) adShowListener?.onAdShowSuccess(ad)
    }

    fun destroy() {
        loaded = false
        adShowListener = null
    }
}
