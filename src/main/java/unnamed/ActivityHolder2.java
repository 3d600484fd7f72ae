package unnamed;

import evdador.strong_link.GameActivity;

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

/**
 * Holds the game screen: the payload of the connection check (NetworkTask kind 0) and the ads
 * initialisation listener, which creates the interstitial loader and loads the first ad.
 */
public final class ActivityHolder2 implements InitializationListener {
    public final GameActivity activity;

    public ActivityHolder2(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationCompleted() {
        activity.interstitialLoader = new InterstitialAdLoader(activity);
        activity.loadInterstitialAd();
    }
}
