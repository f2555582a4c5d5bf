/*
 * Shared helpers for the adapters. setPrivacy copies the consent, age-restriction and do-not-sell
 * flags from the MAX parameters into a new settings object and passes it to the Moloco SDK. log
 * prefixes each message with the ad format.
 */
package com.applovin.mediation.adapters

import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.moloco.sdk.adapter.MolocoPrivacy
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import java.util.concurrent.atomic.AtomicBoolean

fun setPrivacy(parameters: MaxAdapterResponseParameters) {
    val privacySettings = MolocoPrivacy.PrivacySettings()

    privacySettings.setUserConsent(parameters.hasUserConsent())
    privacySettings.setAgeRestrictedUser(parameters.isAgeRestrictedUser)
    privacySettings.setDoNotSell(parameters.isDoNotSell)

    MolocoPrivacy.setPrivacy(privacySettings)
}

/**
 * msg defaults to empty, so a bare log(adFormatType) call writes only the title-cased format
 * followed by a space.
 */
fun log(adFormatType: AdFormatType, msg: String = "") {
    MolocoLogger.adapter("ApplovinAdapter", false, "${adFormatType.toTitlecase()} $msg")
}

internal val isMolocoSdkInitialized = AtomicBoolean(false)
