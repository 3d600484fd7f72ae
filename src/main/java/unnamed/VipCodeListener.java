package unnamed;

/**
 * A receiver of VIP-code results, held in VipCodeActivator.listeners. The activator reads the
 * screen from each holder (ActivityHolder.activity) and shows the result there.
 */
public interface VipCodeListener {
}
