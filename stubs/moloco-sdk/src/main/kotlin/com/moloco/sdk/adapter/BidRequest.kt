// Stand-in for the Moloco SDK that the AppLovin MAX adapter calls: no network, see README.md.
package com.moloco.sdk.adapter

import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Moloco
import org.json.JSONObject
import java.util.UUID

object BidRequest {
    /** Answers with a bid response for the format once the SDK is initialized, else with null. */
    fun postBidRequest(adFormatType: AdFormatType, callback: (bidResponse: String?) -> Unit) {
        if (!Moloco.isInitialized) {
            callback(null)
            return
        }
        callback(JSONObject().put("format", adFormatType.name).put("bid", UUID.randomUUID().toString()).toString())
    }
}
