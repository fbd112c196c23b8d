// Stand-in for Facebook Audience Network's InterstitialAd (the SDK is not served here): no ad ever
// loads; each load reports its failure to the listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails synchronously on every call, unlike the SDK, which loads over the network.
     */
    public void loadAd() {
        if (listener != null) {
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
