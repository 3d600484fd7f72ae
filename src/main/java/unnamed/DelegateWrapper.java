/*
 * Pairs a delegate with a config, unwrapping a nested DelegateWrapper so the stored delegate is
 * never itself a wrapper.
 */
package unnamed;

import java.util.Objects;

public final class DelegateWrapper implements Delegate {

    public final DelegateConfig config;
    public final Delegate delegate;

    public DelegateWrapper(Delegate target, DelegateConfig config) {
        Objects.requireNonNull(target);
        this.config = config;
        // One level of unwrapping is enough, because every wrapper already holds an unwrapped
        // delegate. The inner wrapper's config is dropped.
        this.delegate = (!(target instanceof DelegateWrapper) ? target : ((DelegateWrapper) target).delegate);
    }
}
