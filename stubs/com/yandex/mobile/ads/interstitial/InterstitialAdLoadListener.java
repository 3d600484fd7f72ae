package com.yandex.mobile.ads.interstitial;

/**
 * Stands in for the Yandex Mobile Ads SDK's interstitial load callback (outside code).
 */
public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialAd ad);

    void onAdFailedToLoad(String error);
}
