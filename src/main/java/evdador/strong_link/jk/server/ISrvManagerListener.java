package evdador.strong_link.jk.server;

import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;
import evdador.strong_link.jk.profile.Prof;

/**
 * Callbacks for server command results; each except onResultCmdBuyCard also carries an error code.
 */
public interface ISrvManagerListener {

    void onResultCmdGetCountProf(long newId, int error);
    void onResultCmdLoadProf(Prof prof, boolean newProf, int error);
    void onResultCmdSaveProf(long iip, int error);
    void onResultCmdGetTop(Prof top[], long id, int rank, String name, long score, long top_amount, int error);
    void onResultCmdGetTopOwnersCard(OwnerCard top[], long id, int rank, String name, long score, long top_amount, int error);
    void onResultCmdGetCards(Card arrCard[], int error);
    void onResultCmdBuyCard(long cardID, int newCardCount, long newCardPrice, int cardCount);
    void onResultCmdGetOppsChangeCount(int percent, int error);
    void onResultCmdGetOpps(Prof[] profs, int error);
}
