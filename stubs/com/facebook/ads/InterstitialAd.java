// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what MyApp uses.
// It never fills: no ad loads, so isAdLoaded() stays false and show() is never reached.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Drops the listener, so no callback, not even onError, ever runs.
     */
    public void setAdListener(InterstitialAdExtendedListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
