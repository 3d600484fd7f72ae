/*
 * Adapts a String callback to one of two ActionHelper static handlers, chosen by mode, passing the
 * helper, context, store, listener and enabled flag captured at construction.
 */
package unnamed;

import android.content.Context;

import yads.ActionHelper;
import yads.ActionListener;
import yads.ActionStore;

public final class ConfigStringAction implements Function1Like {
    public final Context context;
    public final ActionHelper helper;
    public final ActionListener listener;
    public final int mode;
    public final ActionStore store;
    public final boolean enabled;

    /**
     * Argument order alone selects the handler: this ordering sets mode 1, which routes to
     * onStringResolved.
     */
    public ConfigStringAction(ActionHelper helper, Context context, ActionStore store, ActionListener listener, boolean enabled) {
        this.mode=1;
        this.helper=helper;
        this.context=context;
        this.store=store;
        this.listener=listener;
        this.enabled=enabled;
    }

    /**
     * This ordering, with enabled third, sets mode 0, which routes to onStringReceived.
     */
    public ConfigStringAction(ActionHelper helper, Context context, boolean enabled, ActionStore store, ActionListener listener) {
        this.mode=0;
        this.helper=helper;
        this.context=context;
        this.enabled=enabled;
        this.store=store;
        this.listener=listener;
    }

    @Override // unnamed.Function1Like
    public final Object invoke(Object obj) {
        boolean handled;
        String str = (String) obj;
        // Mode 0 returns the handler's result unchanged; any other mode boxes the boolean from
        // onStringResolved.
        switch(this.mode) {
            case 0: {
                return ActionHelper.onStringReceived(this.helper,this.context,this.enabled,this.store,this.listener,str);
            }
            default:
                handled=ActionHelper.onStringResolved(this.helper,this.context,this.store,this.listener,this.enabled,str);

        }

        return handled;
    }
}
