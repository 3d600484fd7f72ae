package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the Yandex Mobile Ads SDK entry point (outside code). Initialisation always
 * completes and reports back on the main thread; the SDK it stands for serves no ads here.
 */
public final class YandexAds {
    public static void setUserConsent(boolean consent) {
    }

    public static void initialize(Context context, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationCompleted();
            }
        });
    }
}
