// Stand-in for Google Mobile Ads (not served here). A load answers onAdLoaded half a second later
// on the main looper, as over a network (a blank ad); show() of a loaded ad uses it up and answers
// onAdOpened, then onAdClosed, as if closed at once; show() of an ad not loaded does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never reports onAdFailedToLoad or checks the unit ID; Google Mobile Ads throws
     * IllegalStateException if no unit ID is set.
     */
    public void loadAd(AdRequest request) {
        main.postDelayed(() -> {
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        }, 500);
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            if (adListener == null) return;
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
