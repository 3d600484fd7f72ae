package com.yandex.mobile.ads.interstitial;

/**
 * Stands in for the Yandex Mobile Ads SDK's interstitial event callback (outside code).
 */
public interface InterstitialAdEventListener {
    void onAdShown();

    void onAdDismissed();

    void onAdFailedToShow(String error);
}
