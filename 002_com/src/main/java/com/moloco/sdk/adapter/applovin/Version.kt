/*
 * Supplies two version strings: the adapter's fixed constant and the AppLovin SDK's.
 */
package com.moloco.sdk.adapter.applovin

import com.applovin.sdk.AppLovinSdk

internal object Version {
    const val applovinAdapterVersion = "3.5.0"
    /**
     * Read from AppLovinSdk.VERSION on every access, not cached.
     */
    val applovinSdkVersion: String
        get() = AppLovinSdk.VERSION
}
