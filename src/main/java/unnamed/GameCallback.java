package unnamed;

import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;

/**
 * Results of the game-server commands (the jk twin is ISrvManagerListener), one default method per
 * command under the name GameServerManager and NetworkTask call. Each of them hands the result on
 * to the names the implementers use for that command, which do nothing unless overridden.
 */
public interface GameCallback {
    // saveProf: the account id
    default void onProfileSaved(int error, long accountId) {
        onAccountIdReceived(error, accountId); onTick(error, accountId); onTimeout(error, accountId); onIndexChanged(error, accountId);
    }
    // loadProf: the profile, whether it came from the server, the error
    default void onProfile(StateStore profile, boolean fromServer, int error) {
        onProfileUpdated(profile, fromServer, error); onPlayerUpdate(profile, fromServer, error); onEntryUpdated(profile, fromServer, error);
    }
    // getOpps / getOppsVk: the opponents
    default void onProfiles(StateStore[] profiles, int error) {
        onProfilesAdded(profiles, error); onResults(profiles, error); onOpponentsReady(profiles, error); onEntriesChanged(profiles, error);
    }
    // getOpps: how many opponents have their pictures
    default void onProgress(int loaded, int total) {
        onStatusChanged(loaded, total); onError(loaded, total); onCountChanged(loaded, total); onPairChanged(loaded, total);
    }
    // getTop: the rating page, the rating type, the player's place (0: not in the rating)
    default void onRewards(StateStore[] top, int topType, long place) {
        onItemsRemoved(top, topType, place); onOpponentsChanged(top, topType, place); populateList(top, topType, place);
    }
    // getTopOwnersCard: the owners, the player's place, the error
    default void onCards(OwnerCard[] owners, long place, int error) {
        onChunksUpdated(owners, place, error); onBatch(owners, place, error); populateWrappedList(owners, place, error);
    }
    // getCards: the cards
    default void onCardsLoaded(Card[] cards, int error) {
        onStateChanged(cards, error); onLoaded(cards, error); onItems(cards, error); onCardsChanged(cards, error);
    }
    // buyCard: card id, error, account id, new balance
    default void onCardBought(int cardId, int error, long accountId, long money) {
        onProgressUpdate(cardId, error, accountId, money); onProgress(cardId, error, accountId, money); onRangeUpdated(cardId, error, accountId, money);
    }

    default void onAccountIdReceived(int error, long accountId) {}
    default void onTick(int error, long accountId) {}
    default void onTimeout(int error, long accountId) {}
    default void onIndexChanged(int error, long accountId) {}
    default void onProfileUpdated(StateStore profile, boolean fromServer, int error) {}
    default void onPlayerUpdate(StateStore profile, boolean fromServer, int error) {}
    default void onEntryUpdated(StateStore profile, boolean fromServer, int error) {}
    default void onProfilesAdded(StateStore[] profiles, int error) {}
    default void onResults(StateStore[] profiles, int error) {}
    default void onOpponentsReady(StateStore[] profiles, int error) {}
    default void onEntriesChanged(StateStore[] profiles, int error) {}
    default void onStatusChanged(int loaded, int total) {}
    default void onError(int loaded, int total) {}
    default void onCountChanged(int loaded, int total) {}
    default void onPairChanged(int loaded, int total) {}
    default void onItemsRemoved(StateStore[] top, int topType, long place) {}
    default void onOpponentsChanged(StateStore[] top, int topType, long place) {}
    default void populateList(StateStore[] top, int topType, long place) {}
    default void onChunksUpdated(OwnerCard[] owners, long place, int error) {}
    default void onBatch(OwnerCard[] owners, long place, int error) {}
    default void populateWrappedList(OwnerCard[] owners, long place, int error) {}
    default void onStateChanged(Card[] cards, int error) {}
    default void onLoaded(Card[] cards, int error) {}
    default void onItems(Card[] cards, int error) {}
    default void onCardsChanged(Card[] cards, int error) {}
    default void onProgressUpdate(int cardId, int error, long accountId, long money) {}
    default void onProgress(int cardId, int error, long accountId, long money) {}
    default void onRangeUpdated(int cardId, int error, long accountId, long money) {}
}
