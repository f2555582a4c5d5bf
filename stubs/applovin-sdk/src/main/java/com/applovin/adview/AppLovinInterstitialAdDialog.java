// Stand-in for the AppLovin SDK (older API) that the galribex adapters call: no network, see README.md.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;
import java.util.Map;

/** Shows an ad in a plain dialog: a tap on it is a click, dismissing it hides the ad. */
public class AppLovinInterstitialAdDialog {
    /** How long a video plays. */
    static final long VIDEO_MILLIS = 15_000;

    private final Context context;
    private AppLovinAdDisplayListener adDisplayListener;
    private AppLovinAdClickListener adClickListener;
    private AppLovinAdVideoPlaybackListener adVideoPlaybackListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener adDisplayListener) {
        this.adDisplayListener = adDisplayListener;
    }

    public void setAdClickListener(AppLovinAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener adVideoPlaybackListener) {
        this.adVideoPlaybackListener = adVideoPlaybackListener;
    }

    public void showAndRender(AppLovinAd ad) {
        render(ad, false, null);
    }

    /** A video plays while the dialog is up and ends when it is dismissed, fully watched after VIDEO_MILLIS. */
    void render(AppLovinAd ad, boolean video, AppLovinAdRewardListener adRewardListener) {
        Dialog dialog = new Dialog(context);
        TextView view = new TextView(context);
        view.setText(ad.toString());
        view.setOnClickListener(v -> {
            if (adClickListener != null) adClickListener.adClicked(ad);
        });
        dialog.setContentView(view);
        long[] shownAt = new long[1];
        dialog.setOnShowListener(d -> {
            shownAt[0] = SystemClock.uptimeMillis();
            if (adDisplayListener != null) adDisplayListener.adDisplayed(ad);
            if (video && adVideoPlaybackListener != null) adVideoPlaybackListener.videoPlaybackBegan(ad);
        });
        dialog.setOnDismissListener(d -> {
            double percentViewed = Math.min(100, (SystemClock.uptimeMillis() - shownAt[0]) * 100.0 / VIDEO_MILLIS);
            if (video && adVideoPlaybackListener != null) adVideoPlaybackListener.videoPlaybackEnded(ad, percentViewed, percentViewed == 100);
            if (adRewardListener != null) {
                // Every dismissal grants a fixed 10 coins, however little was watched; in the
                // AppLovin SDK the currency and amount come from its server's validation.
                Map<String, String> reward = new HashMap<>();
                reward.put("currency", "coins");
                reward.put("amount", "10");
                adRewardListener.userRewardVerified(ad, reward);
            }
            if (adDisplayListener != null) adDisplayListener.adHidden(ad);
        });
        dialog.show();
    }
}
