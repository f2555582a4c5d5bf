// Stand-in for the Moloco SDK that the AppLovin MAX adapter calls: no network, see README.md.
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    fun adapter(tag: String, forceLogging: Boolean, msg: String) {
        Log.println(if (forceLogging) Log.INFO else Log.DEBUG, tag, msg)
    }
}
