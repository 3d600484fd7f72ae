package com.yandex.mobile.ads.common;

/**
 * Stands in for the Yandex Mobile Ads SDK's ad request (outside code): it only carries the ad unit
 * id.
 */
public final class AdRequest {
    public final String adUnitId;

    private AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId);
        }
    }
}
