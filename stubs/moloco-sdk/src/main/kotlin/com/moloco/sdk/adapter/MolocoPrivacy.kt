// Stand-in for the Moloco SDK that the AppLovin MAX adapter calls: no network, see README.md.
package com.moloco.sdk.adapter

object MolocoPrivacy {
    /** The flags that go with every request; null where the app has not said. */
    var privacySettings = PrivacySettings()
        private set

    class PrivacySettings {
        var isUserConsent: Boolean? = null
            private set
        var isAgeRestrictedUser: Boolean? = null
            private set
        var isDoNotSell: Boolean? = null
            private set

        fun setUserConsent(userConsent: Boolean?) {
            isUserConsent = userConsent
        }

        fun setAgeRestrictedUser(ageRestrictedUser: Boolean?) {
            isAgeRestrictedUser = ageRestrictedUser
        }

        fun setDoNotSell(doNotSell: Boolean?) {
            isDoNotSell = doNotSell
        }
    }

    fun setPrivacy(settings: PrivacySettings) {
        privacySettings = settings
    }
}
