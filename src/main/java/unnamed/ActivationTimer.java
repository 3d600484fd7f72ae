package unnamed;

import android.os.CountDownTimer;

/**
 * Time limit for a vipshop request. NetworkTask cancels it when the reply arrives; if it runs out
 * first, the code check ends as "no connection" (result 2).
 */
public final class ActivationTimer extends CountDownTimer {
    public final VipCodeActivator activator;

    public ActivationTimer(VipCodeActivator activator) {
        super(20000, 1000);
        this.activator = activator;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        activator.handleActivationResult(2, activator.code);
    }
}
