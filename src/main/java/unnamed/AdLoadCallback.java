package unnamed;

import evdador.strong_link.GameActivity;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

/**
 * Receives the game's interstitial load result (kind 10). The shared instance from getInstance()
 * holds the VIP code activator of the settings screen.
 */
public final class AdLoadCallback implements InterstitialAdLoadListener {
    private static AdLoadCallback instance;

    public final int kind;
    public final GameActivity game;
    public VipCodeActivator vipCodeActivator;

    public AdLoadCallback(int kind, GameActivity game) {
        this.kind = kind;
        this.game = game;
    }

    public static synchronized AdLoadCallback getInstance() {
        if (instance == null) {
            instance = new AdLoadCallback(0, null);
        }
        return instance;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        game.interstitialAd = ad;
        game.adLoading = false;
    }

    @Override
    public void onAdFailedToLoad(String error) {
        game.adLoading = false;
    }
}
