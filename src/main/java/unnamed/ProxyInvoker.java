/*
 * Deferred call on a ProxyTarget: invoke calls invokePrimary when kind is 0 and invokeSecondary
 * for any other kind, returning its result.
 */
package unnamed;

import yads.ProxyTarget;

public final class ProxyInvoker implements Computation {
    public final int kind;
    public final ProxyTarget target;

    public ProxyInvoker(ProxyTarget target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ProxyTarget.invokePrimary(target);
            default:
                return ProxyTarget.invokeSecondary(target);
        }
    }
}
