// Stand-in for the ad network SDK (an ad service is not rebuilt here): it loads no ad.
package com.facebook.ads;

import android.content.Context;

/** Never has an ad loaded: loadAd reports an error to the listener. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // Fails at once inside loadAd; the SDK answers later, after a network request.
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
