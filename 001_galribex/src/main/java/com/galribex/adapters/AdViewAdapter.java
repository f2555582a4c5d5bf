/*
 * Keeps the manager and ration that initAdapter receives so the subclass's handle and showInstl
 * can use them. initAdapter therefore has to run before any hook, because every hook reads
 * adViewManager.listener. Each hook passes the listener only the key it was given and drops the
 * context and ration; onAdEndPlay also passes isFinished on unchanged. showInstl does nothing
 * here, so a kind whose adapter does not override it never shows anything.
 */
package com.galribex.adapters;

import android.content.Context;

import com.galribex.manager.AdViewManager;
import com.galribex.util.obj.Ration;

/**
 * The base of the network adapters: the framework calls initAdapter, then handle, and the app's
 * show reaches showInstl. The hooks hand each event on to the app's listener.
 */
public abstract class AdViewAdapter {

    protected AdViewManager adViewManager;
    protected Ration ration;

    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        this.adViewManager = adViewManager;
        this.ration = ration;
    }

    /** Loads the network's ad. */
    public abstract void handle();

    public void showInstl(Context context) {
    }

    public void onAdRecieved(Context context, String key, Ration ration) {
        adViewManager.listener.onAdRecieved(key);
    }

    public void onAdFailed(Context context, String key, Ration ration) {
        adViewManager.listener.onAdFailed(key);
    }

    public void onAdClick(Context context, String key, Ration ration) {
        adViewManager.listener.onAdClick(key);
    }

    public void onAdClosed(Context context, String key, Ration ration) {
        adViewManager.listener.onAdClosed(key);
    }

    public void onAdStartPlay(Context context, String key, Ration ration) {
        adViewManager.listener.onAdStartPlay(key);
    }

    public void onAdEndPlay(Context context, String key, Ration ration, boolean isFinished) {
        adViewManager.listener.onAdEndPlay(key, isFinished);
    }
}
