package unnamed;

import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;

/**
 * Results of the game-server commands (the jk twin is ISrvManagerListener), one default method per
 * command; each does nothing unless overridden.
 */
public interface GameCallback {
    // saveProf: the account id
    default void onProfileSaved(int error, long accountId) {}
    // loadProf: the profile, whether it came from the server, the error
    default void onProfile(StateStore profile, boolean fromServer, int error) {}
    // getOpps / getOppsVk: the opponents
    default void onProfiles(StateStore[] profiles, int error) {}
    // getOpps: how many opponents have their pictures
    default void onProgress(int loaded, int total) {}
    // getTop: the rating page, the rating type, the player's place (0: not in the rating)
    default void onRewards(StateStore[] top, int topType, long place) {}
    // getTopOwnersCard: the owners, the player's place, the error
    default void onCards(OwnerCard[] owners, long place, int error) {}
    // getCards: the cards
    default void onCardsLoaded(Card[] cards, int error) {}
    // buyCard: card id, error, account id, new balance
    default void onCardBought(int cardId, int error, long accountId, long money) {}
}
