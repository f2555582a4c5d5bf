/*
 * Routes adapter messages to MolocoLogger under the ApplovinAdapter tag.
 */
package com.applovin.mediation.adapters.moloco

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType

class AdapterLogger {
    fun log(msg: String) {
        MolocoLogger.adapter("ApplovinAdapter", false, msg)
    }

    /**
     * Prefixes the title-cased format; the default empty msg leaves a trailing space.
     */
    fun log(adFormatType: AdFormatType, msg: String = "") {
        MolocoLogger.adapter("ApplovinAdapter", false, "${adFormatType.toTitlecase()} $msg")
    }
}
