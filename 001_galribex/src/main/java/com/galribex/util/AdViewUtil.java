/*
 * Writes msg to the Android log at info level under tag AdView.
 */
package com.galribex.util;

import android.util.Log;

public class AdViewUtil {

    public static void logInfo(String msg) {
        Log.i("AdView", msg);
    }
}
