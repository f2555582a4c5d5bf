// Stand-in for the AppLovin SDK (older API) that the galribex adapters call: no network, see README.md.
package com.applovin.sdk;

public class AppLovinErrorCodes {
    /** The code a load gets when there is no ad to fill it. */
    public static final int NO_FILL = 204;
}
