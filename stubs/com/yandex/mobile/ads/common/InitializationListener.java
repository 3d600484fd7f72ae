package com.yandex.mobile.ads.common;

/**
 * Stands in for the Yandex Mobile Ads SDK's initialisation callback (outside code).
 */
public interface InitializationListener {
    void onInitializationCompleted();
}
