package unnamed;

import evdador.strong_link.TopActivity;

/**
 * Asks the server for one list of TopActivity. Tab 0 is the first load: the player ranking of tab
 * 1, or for a card screen (type > 0) the owners of that card. Tabs 1-4 are the ranking tabs; the
 * server numbers them 1, 5 (accuracy), 3 and 4. The reply reaches the activity through
 * AppServices.topPlayers / cardOwners.
 */
public final class TopLoadThread extends Thread {
    public final TopActivity activity;
    public final int tab;

    public TopLoadThread(TopActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void run() {
        long accountId = AppServices.getStateStore().loadState().accountId;
        if (tab == 0 && activity.type > 0) {
            AppServices.getInstance().cardOwners.client.sendRequest("getTopOwnersCard", String.valueOf(accountId) + "~" + String.valueOf(activity.type));
            return;
        }
        int idTop = tab;
        if (tab == 0) {
            idTop = 1;
        }
        if (tab == 2) {
            idTop = 5;
        }
        AppServices.getInstance().topPlayers.requestTop(idTop, accountId);
    }
}
