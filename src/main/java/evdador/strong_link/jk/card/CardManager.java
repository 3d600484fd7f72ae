/*
 * CardManager keeps the card catalogue received from the server and exposes it per category as
 * list adapters. beginLoadCards and beginBuyCard only send requests through its own SrvManager;
 * the answers arrive in onResultCmdGetCards and onResultCmdBuyCard, which update the id-keyed map
 * hashCards and then forward the result to every registered ICardManagerListener. Cards must be
 * loaded before getAdapterCardOfCat finds anything, and a purchase refreshes the adapter last
 * built by getAdapterCardOfCat. Card pictures come from encrypted asset files that are decrypted
 * with a fixed key.
 */
package evdador.strong_link.jk.card;

import evdador.strong_link.R;
import evdador.strong_link.jk.adapters.CustomAdapterCard;
import evdador.strong_link.jk.adapters.CustomAdapterOwnerCard;
import evdador.strong_link.jk.comm.Xor;
import evdador.strong_link.jk.profile.Prof;
import evdador.strong_link.jk.server.ISrvManagerListener;
import evdador.strong_link.jk.server.SrvManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//менеджер карт
public class CardManager implements ISrvManagerListener {
  //контекст вызывающего активити
  private Context context;
  //список получателей событий от нашего менеджера
  private ArrayList<ICardManagerListener> listeners;
  //объект который позволяет общаться с сервером по сети
  private SrvManager sm;
  //массив всех карт в виде хеш
  private Map<Integer, Card> hashCards;
  //аватарка игрока при его неизвестности
  private Bitmap foto_def;
  //адаптер для работы с картами
  private CustomAdapterCard adapterCard;
  //массив всех карт в виде ArrayList
  private ArrayList<Card> arrayListCards;
  
  public CardManager(Context context) {
    listeners = new ArrayList<ICardManagerListener>();
    this.context = context;
    hashCards = new HashMap<Integer, Card>();
    this.foto_def = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_card_close);
    sm = new SrvManager(context);
    // Registering here routes the server answers to the onResult methods of this class.
    sm.addListener(this);
  }

  //подписываем вызывающее активити на события активити
  public void addListener(ICardManagerListener listener) {
    listeners.add(listener);
  }
  
  //отписываем вызывающее активити от получения событий на него
  public void removeListener(ICardManagerListener listener) {
    listeners.remove(listener);
  }
  
  public CustomAdapterCard getAdapterCard() {
    return adapterCard;
  }
  
  //начать загрузку всех карт
  public void beginLoadCards(long idAg) {
    sm.cmdGetCards(idAg);
  }
  
  public void beginBuyCard(long idAg, int cardId) {
    sm.cmdBuyCard(idAg, cardId);
  }

  //карты категории имеют идентификаторы cat*100+1 .. cat*100+99
  public CustomAdapterCard getAdapterCardOfCat(int cat) {
    // Each call replaces both the list and adapterCard, so adapters from earlier calls no longer
    // get purchase refreshes. Example: cat 3 scans ids 301 to 399 in ascending order, so ids such
    // as 300 or 400 are never included.
    arrayListCards = new ArrayList<Card>();
    for (int i=1;i<=99;i++){
      int index = cat*100 + i;
      if (hashCards.containsKey(index)){
        arrayListCards.add(hashCards.get(index));
      }
    }
    adapterCard = new CustomAdapterCard(context, arrayListCards);
    return adapterCard;
  }
  
  @Override
  public void onResultCmdGetCards(Card[] cards, int result) {
    // The map is cleared even when the command failed, so after an error no category shows cards;
    // listeners still receive the cards array and the error code.
    hashCards = new HashMap<Integer, Card>();
    if (result == SrvManager.SM_ERROR_NONE) {
      //заполняем хеш
      for (int i = 0; i<cards.length; i++) {
        hashCards.put(cards[i].getCardId(), cards[i]);
        //загрузка картинки из ассетов
        Bitmap bm = getBitmapOfFile("cards/" + String.valueOf(cards[i].getCardId()) + ".crd");
        cards[i].setFoto(bm);
      }
    }
    
    //отправляем событие
    sendOnResultLoadCards(cards, result);
  }

  @Override
  public void onResultCmdBuyCard(long idAg, int cardId, long money, int result) {
    if (result == SrvManager.SM_ERROR_NONE) {
      if (hashCards.containsKey(cardId)){
        Card card = hashCards.get(cardId);
        // A success for a card that is already bought changes nothing, so countBuy grows by at
        // most one per card here; unknown ids or errors go straight to notifying listeners.
        if (!card.getiIsBuy()){
          card.setIsBuy(true);
          card.setCountBuy(card.getCountBuy() + 1);
        }
        adapterCard.notifyDataSetChanged();
      }
    }
    //отправляем событие
    sendOnResultCmdBuyCard(idAg, cardId, money, result);
  }
  
  //рассылает событие
  private void sendOnResultLoadCards(Card[] cards, int result) {
    for(ICardManagerListener listener : listeners) {
      listener.onResultLoadCards(cards, result);
    }
  }
  
  //рассылает событие
  private void sendOnResultCmdBuyCard(long idAg, int cardId, long money, int result) {
    for(ICardManagerListener listener : listeners) {
      listener.onResultBuyCard(idAg, cardId, money, result);
    }
  }
  
  //рассылает событие
  private void sendOnResultLoadTopOwnersCard(CustomAdapterOwnerCard adapterOwnerCard, long idAg, int cardId, String dateText, long pos, long posTotal, int result) {
    for(ICardManagerListener listener : listeners) {
      listener.onResultLoadTopOwnersCard(adapterOwnerCard, idAg, cardId, dateText, pos, posTotal, result);
    }
  }

  //ключ для расшифровки картинок карт
  private String getImageKey() {
    // The pieces are joined in this order into the key that Xor.decrypt uses for every .crd asset,
    // so changing any piece leaves the card pictures undecodable.
    String sRet = "";
    sRet+= "dF@s%gh&5scV";
    sRet+= "4jlF0#bv2G42";
    sRet+= "$X5Crh#6sp^d";
    sRet+= "a1zqw4^vgRed";
    sRet+= "2%vki$Hex&gS";
    sRet+= "glLecD%$fwdc";
    sRet+= "@0Jas$e6&geZ";
    sRet+= "4X0D7dkf%lsf";
    return sRet;
  }
  
  //получаем битмапу по имени файла в ассетах
  private Bitmap getBitmapOfFile(String nameFile){
    Bitmap bitmap = null;
    InputStream in = null;
    try {
      in = this.context.getAssets().open(nameFile);
      
      // The buffer is sized by available() and filled by a single read before decrypting; an
      // IOException anywhere in this block yields null instead of propagating.
      byte[] b = new byte[in.available()];
      in.read(b);
      in.close();
      b = Xor.decrypt(b, getImageKey());
      bitmap = BitmapFactory.decodeByteArray(b, 0, b.length); 
    } catch (IOException e) {
      e.printStackTrace();
      bitmap = null;
    }
    return bitmap;
  }


  /**
   * Server answers unrelated to cards are received here but ignored.
   */
  @Override
  public void onResultCmdSaveProf(long idAg, int result) {}
  @Override
  public void onResultCmdLoadProf(Prof prof, boolean exists, int result) {}
  @Override
  public void onResultCmdGetCountProf(long cnt, int result) {}
  @Override
  public void onResultCmdGetOpps(Prof[] opps, int result) {}
  @Override
  public void onResultCmdGetOppsChangeCount(int count, int countTotal) {}
  @Override
  public void onResultCmdGetTop(Prof[] prof, long idAg, int idTop, String dateText, long pos, long posTotal, int result) {}
  
  @Override
  public void onResultCmdGetTopOwnersCard(OwnerCard[] arrayOwnerCard, long idAg, int cardId, String dateText, long pos, long posTotal, int result) {}

}
