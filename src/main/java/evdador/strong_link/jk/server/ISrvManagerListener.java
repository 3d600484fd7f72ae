/*
 * Declares what a listener must implement to receive server command results: profile count, load
 * and save, the two ranking lists, card listing and purchase, and opponent loading.
 */
package evdador.strong_link.jk.server;

import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;
import evdador.strong_link.jk.profile.Prof;

/**
 * Callbacks for server command results; each except onResultCmdGetOppsChangeCount also carries an error code.
 */
public interface ISrvManagerListener {

    void onResultCmdGetCountProf(long count, int error);
    void onResultCmdLoadProf(Prof prof, boolean newProf, int error);
    void onResultCmdSaveProf(long idAg, int error);
    void onResultCmdGetTop(Prof top[], long idAg, int idTop, String dateText, long pos, long posTotal, int error);
    void onResultCmdGetTopOwnersCard(OwnerCard top[], long idAg, int cardId, String dateText, long pos, long posTotal, int error);
    void onResultCmdGetCards(Card arrCard[], int error);
    void onResultCmdBuyCard(long idAg, int cardId, long money, int error);
    void onResultCmdGetOppsChangeCount(int count, int countTotal);
    void onResultCmdGetOpps(Prof[] profs, int error);
}
