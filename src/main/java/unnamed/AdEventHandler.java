package unnamed;

import evdador.strong_link.GameActivity;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

/**
 * Follows a shown interstitial (kind 11): once it is on screen the logo counts as ready; when it is
 * closed or cannot be shown, the game resumes.
 */
public final class AdEventHandler implements InterstitialAdEventListener {
    public final GameActivity game;
    public final InterstitialAd ad;
    public final int kind;
    public final boolean shown;

    public AdEventHandler(GameActivity game, InterstitialAd ad, int kind, boolean shown) {
        this.game = game;
        this.ad = ad;
        this.kind = kind;
        this.shown = shown;
    }

    @Override
    public void onAdShown() {
        game.logoReady = true;
    }

    @Override
    public void onAdDismissed() {
        game.resumeAfterAd();
    }

    @Override
    public void onAdFailedToShow(String error) {
        game.resumeAfterAd();
    }
}
