package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

/**
 * Stands in for the Yandex Mobile Ads SDK's loaded interstitial (outside code). The stand-in loader
 * never delivers one; should one be shown, it reports that it could not be shown.
 */
public final class InterstitialAd {
    private InterstitialAdEventListener listener;

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener != null) {
            listener.onAdFailedToShow("no ad");
        }
    }
}
