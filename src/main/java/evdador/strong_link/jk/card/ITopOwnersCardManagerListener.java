/*
 * Callback for one event: a card's owner list was loaded, passed with its adapter, position data
 * and result code.
 */
package evdador.strong_link.jk.card;

import evdador.strong_link.jk.adapters.CustomAdapterOwnerCard;

public interface ITopOwnersCardManagerListener {
  //топ владеющих картой игроков загружен
  void onResultLoadTopOwnersCard(CustomAdapterOwnerCard adapterOwnerCard, long idAg, int cardId, String dateText, long pos, long posTotal, int result);
}
