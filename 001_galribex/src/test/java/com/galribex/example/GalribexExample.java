/*
 * onCreate builds the manager with a listener that prints each event, then requests an
 * interstitial for type 90 and a video for type 92 under one SDK key. For each kind, the test
 * shows the ad and runs queued main-thread work. It then taps the first child of the dialog's
 * content view, lets virtual time pass, dismisses the dialog and idles again. ShadowLog.stream
 * sends the android.util.Log lines to standard out beside the printed events.
 */
package com.galribex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.galribex.manager.AdViewManager;
import com.galribex.util.obj.Ration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The example app: an Activity that loads an AppLovin interstitial and rewarded video through
 * AdViewManager and logs each event. Run under Robolectric, it is shown both ads and taps and
 * closes each as a user would (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class GalribexExample {

    public static class ExampleActivity extends Activity {
        AdViewManager manager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            manager = new AdViewManager(this, "example-ad-key", new AdViewManager.AdListener() {
                public void onAdRecieved(String key) { System.out.println("received " + key); }
                public void onAdFailed(String key) { System.out.println("failed " + key); }
                public void onAdClick(String key) { System.out.println("clicked " + key); }
                public void onAdClosed(String key) { System.out.println("closed " + key); }
                public void onAdStartPlay(String key) { System.out.println("start of play " + key); }
                public void onAdEndPlay(String key, boolean isFinished) { System.out.println("end of play " + key + " " + isFinished); }
            });
            try {
                manager.requestAd(new Ration(90, "example-sdk-key", "example-ad-key"), AdViewManager.INSTL);
                manager.requestAd(new Ration(92, "example-sdk-key", "example-ad-key"), AdViewManager.VIDEO);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        for (String kind : new String[] {AdViewManager.INSTL, AdViewManager.VIDEO}) {
            System.out.println("show " + kind);
            activity.manager.showAd(kind);
            // Idling runs the dialog's queued show callback, which reports the display (and, for a
            // video, the start of play) before the dialog is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("tap on the ad");
            ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
            System.out.println("watch the ad to its end");
            // Fifteen seconds equal AppLovinInterstitialAdDialog.VIDEO_MILLIS, so the video counts
            // as fully watched when dismissed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            System.out.println("close the ad");
            dialog.dismiss();
            // The dismiss callback also goes through the looper, so this idle delivers the end of
            // play, the reward and the close.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
