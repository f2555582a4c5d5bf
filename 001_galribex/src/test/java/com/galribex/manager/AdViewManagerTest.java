/*
 * Each test starts from setUp's fresh Activity and manager, requests one ration, and asserts the
 * exact order of the events that the listener appends to events. The manager key and every
 * ration's suffixKey are "app", the key each recorded event carries. request and showTapAndClose
 * idle the main looper after each step, because AppLovinAdService completes loads through a
 * Handler post and the dialog delivers its callbacks through the looper. loggedLine reads the
 * lines logged under tag AdView.
 */
package com.galribex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.galribex.util.obj.Ration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewManagerTest {

    private final List<String> events = new ArrayList<>();
    private AdViewManager manager;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new AdViewManager(activity, "app", new AdViewManager.AdListener() {
            public void onAdRecieved(String key) { events.add("received " + key); }
            public void onAdFailed(String key) { events.add("failed " + key); }
            public void onAdClick(String key) { events.add("click " + key); }
            public void onAdClosed(String key) { events.add("closed " + key); }
            public void onAdStartPlay(String key) { events.add("start " + key); }
            public void onAdEndPlay(String key, boolean isFinished) { events.add("end " + key + " " + isFinished); }
        });
    }

    /** Loads the ration's ad of that kind and waits for the load to complete. */
    private void request(Ration ration, String kind) throws Exception {
        manager.requestAd(ration, kind);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the ad kind, then taps it and closes it after the given time; false when nothing shows. */
    private boolean showTapAndClose(String kind, Duration watched) {
        // Counting shown dialogs before showAd tells a new dialog apart from one that an earlier
        // show left in ShadowDialog's list.
        int shown = ShadowDialog.getShownDialogs().size();
        manager.showAd(kind);
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowDialog.getShownDialogs().size() == shown) return false;
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(watched);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    @Test
    public void interstitialShowsOnceAndReportsClickAndClose() throws Exception {
        request(new Ration(90, "sdk-key", "app"), AdViewManager.INSTL);
        assertTrue(showTapAndClose(AdViewManager.INSTL, Duration.ZERO));
        // Unlike the rewarded video, the interstitial reports no received event here, only the
        // click and the close.
        assertEquals(Arrays.asList("click app", "closed app"), events);
        assertFalse(showTapAndClose(AdViewManager.INSTL, Duration.ZERO));
    }

    @Test
    public void rewardedVideoPlaysAndRewards() throws Exception {
        request(new Ration(92, "sdk-key", "app"), AdViewManager.VIDEO);
        // Fifteen seconds equal AppLovinInterstitialAdDialog.VIDEO_MILLIS, so percentViewed
        // reaches 100 and the end event carries true.
        assertTrue(showTapAndClose(AdViewManager.VIDEO, Duration.ofSeconds(15)));
        assertEquals(Arrays.asList("received app", "start app", "click app", "end app true", "closed app"), events);
        // The amount matches the 10 coins in the reward map that the dialog hands on when it is
        // dismissed.
        assertTrue(loggedLine("Rewarded 10 coins"));
    }

    @Test
    public void rewardedVideoClosedEarlyIsNotFinished() throws Exception {
        request(new Ration(92, "sdk-key", "app"), AdViewManager.VIDEO);
        // Six seconds give percentViewed 6000 * 100.0 / 15000 = 40, below 100, so fullyWatched is
        // false.
        assertTrue(showTapAndClose(AdViewManager.VIDEO, Duration.ofSeconds(6)));
        assertTrue(events.contains("end app false"));
    }

    @Test
    public void emptySdkKeyGetsNoFill() throws Exception {
        // An empty SDK key makes AppLovinAdService.loadNextAd answer failedToReceiveAd with
        // NO_FILL, which reaches the listener as the only event.
        request(new Ration(92, "", "app"), AdViewManager.VIDEO);
        assertEquals(Arrays.asList("failed app"), events);
        assertTrue(loggedLine("No-fill: No ads are currently available for this device/country"));
        assertFalse(showTapAndClose(AdViewManager.VIDEO, Duration.ZERO));
    }

    private static boolean loggedLine(String msg) {
        // Compares whole messages, so a line with extra text around the expected one does not
        // count.
        return ShadowLog.getLogsForTag("AdView").stream().anyMatch(log -> log.msg.equals(msg));
    }
}
