/*
 * A plain holder of public, mutable fields; AdViewManager.requestAd reads only type, joining it
 * with the kind to look up the adapter class.
 */
package com.galribex.util.obj;

/**
 * One network's share of an ad key: its network type picks the adapter.
 */
public class Ration {

    /** The network's type, as in the adapters' registry keys ("90_instl"). */
    public int type;
    /** The network's app key; for AppLovin, the SDK key. */
    public String key;
    /** The app's ad key. */
    public String suffixKey;

    public Ration(int type, String key, String suffixKey) {
        this.type = type;
        this.key = key;
        this.suffixKey = suffixKey;
    }
}
