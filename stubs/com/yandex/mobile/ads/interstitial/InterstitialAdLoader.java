package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;

/**
 * Stands in for the Yandex Mobile Ads SDK's interstitial loader (outside code). No ad is ever
 * delivered: every load reports a failure on the main thread, so the game skips its ad breaks.
 */
public final class InterstitialAdLoader {
    public InterstitialAdLoader(Context context) {
    }

    public void loadAd(AdRequest request, final InterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad("no ad");
            }
        });
    }
}
