package unnamed;

import evdador.strong_link.Menu2Activity;

/**
 * Registers a Menu2Activity with VipCodeActivator, which reports activation results to it.
 */
public final class ActivityHolder implements VipCodeListener {
    public final Menu2Activity activity;

    public ActivityHolder(Menu2Activity activity) {
        this.activity = activity;
    }
}
