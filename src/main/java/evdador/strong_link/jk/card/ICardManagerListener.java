package evdador.strong_link.jk.card;

import evdador.strong_link.jk.adapters.CustomAdapterOwnerCard;

//интерфейс события, которое может часть классов может словить, и обработать
//в основном это класс активити или класс адаптера
public interface ICardManagerListener {
  //все карты загружена
  void onResultLoadCards(Card[] arrayCard, int result);
  //карта куплена
  void onResultBuyCard(long idAg, int cardId, long money, int result);
  //топ владеющих картой игроков загружен
  void onResultLoadTopOwnersCard(CustomAdapterOwnerCard adapterOwnerCard, long idAg, int cardId, String dateText, long pos, long posTotal, int result);
}
