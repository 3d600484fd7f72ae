package evdador.strong_link.jk.card;

import evdador.strong_link.jk.adapters.CustomAdapterOwnerCard;
import evdador.strong_link.jk.profile.IProfFotoLoaderListener;
import evdador.strong_link.jk.profile.Prof;
import evdador.strong_link.jk.profile.ProfFotoLoader;
import evdador.strong_link.jk.server.ISrvManagerListener;
import evdador.strong_link.jk.server.SrvManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

//менеджер топа владельцев данной карты, с датой покупки
public class TopOwnersCardManager implements ISrvManagerListener, IProfFotoLoaderListener{
  //контекст вызывающего активити
  private Context context;
  //список получателей событий от нашего менеджера
  private ArrayList<ITopOwnersCardManagerListener> listeners;
  //объект который позволяет общаться с сервером по сети
  private SrvManager sm;
  //массив профов которые будем грузить
  private ArrayList<ProfFotoLoader> arrayPfl;
  
  //аватарка игрока при его неизвестности
  private Bitmap foto_def;
  
  //массив профов полученный в результате обращения
  private ArrayList<OwnerCard> arrayListProfs;
  //адаптер профов, который отображается в листвью
  private CustomAdapterOwnerCard adapterTopOwnerCard;
  
  public TopOwnersCardManager(Context context) {
    listeners = new ArrayList<ITopOwnersCardManagerListener>();
    this.context = context;
    sm = new SrvManager(context);
    sm.addListener(this);
    
    //поставим стандартное изображение до загрузки оригинального
    try (InputStream src = context.getAssets().open("ava/0.jpg")) {
      foto_def = BitmapFactory.decodeStream(src);
    } catch (IOException e1) {
      e1.printStackTrace();
    }

  }

  //подписываем вызывающее активити на события активити
  public void addListener(ITopOwnersCardManagerListener listener) {
    listeners.add(listener);
  }
  
  //отписываем вызывающее активити от получения событий на него
  public void removeListener(ITopOwnersCardManagerListener listener) {
    listeners.remove(listener);
  }

  public CustomAdapterOwnerCard getAdapterTopOwnerCard() {
    return adapterTopOwnerCard;
  }
  
  public void beginLoadTopOwnersCard(long idAg, int cardId) {
    sm.cmdGetTopOwnersCard(idAg, cardId);
  }
  
  
  //грузим фото для элементов с beginIndex по endIndex включительно
  public void beginRefreshVisibleFoto(int beginIndex, int endIndex) {
    // The loader list is replaced on every call.
    arrayPfl = new ArrayList<ProfFotoLoader>();
    for (int i = beginIndex; i <= endIndex; i++) {
      OwnerCard oc = adapterTopOwnerCard.getItem(i);
      // This is a reference comparison. Only profiles still holding the exact placeholder object
      // are loaded, so one whose photo has not arrived yet is requested again.
      if (oc.getProf().getFoto() == foto_def){
        //грузим фото в профиль
        ProfFotoLoader pfl = new ProfFotoLoader(context);
        pfl.addListener(this);
        pfl.setTag(oc);
        arrayPfl.add(pfl);
        pfl.beginLoadFotoProfile(oc.getProf(), false, true);
      }
    }
  }
  
  @Override
  public void onResultCmdGetTopOwnersCard(OwnerCard[] arrayOwnerCard, long idAg, int cardId, String dateText, long pos, long posTotal, int result) {
    arrayListProfs = new ArrayList<OwnerCard>();
    arrayPfl = new ArrayList<ProfFotoLoader>();
    // A failed command brings no owners (null) with its error code.
    for (int i = 0; arrayOwnerCard != null && i < arrayOwnerCard.length; i++){
      OwnerCard oc= arrayOwnerCard[i]; 
      // The placeholder is set on every owner first, so beginRefreshVisibleFoto can tell which
      // photos are still missing.
      arrayOwnerCard[i].getProf().setFoto(foto_def);
      arrayListProfs.add(arrayOwnerCard[i]);
      //загрузим 10 первых обязательно
      if (i<10){
        //грузим фото в профиль
        ProfFotoLoader pfl = new ProfFotoLoader(context);
        pfl.addListener(this);
        pfl.setTag(oc);
        arrayPfl.add(pfl);
        pfl.beginLoadFotoProfile(oc.getProf(), false, true);
      }
    }
    adapterTopOwnerCard = new CustomAdapterOwnerCard(context, arrayListProfs);
    
    //отправляем
    sendOnResultLoadTopOwnersCard(adapterTopOwnerCard, idAg, cardId, dateText, pos, posTotal, result);
  }

  @Override
  public void onResultLoadProfFoto(ProfFotoLoader sender, Prof prof, boolean result) {
    //обновим адаптер
    OwnerCard oc = (OwnerCard)sender.getTag();
    // The photo is copied whatever the result. The loader is removed from arrayPfl only on
    // success.
    oc.getProf().setFoto(prof.getFoto());
    adapterTopOwnerCard.notifyDataSetChanged();
    
    //погасим пфл закрузившей фото
    if (result) arrayPfl.remove(sender);
  }
  
  //рассылает событие владельцев данной карты
  private void sendOnResultLoadTopOwnersCard(CustomAdapterOwnerCard adapterOwnerCard, long idAg, int cardId, String dateText, long pos, long posTotal, int result) {
    for(ITopOwnersCardManagerListener listener : listeners) {
      listener.onResultLoadTopOwnersCard(adapterOwnerCard, idAg, cardId, dateText, pos, posTotal, result);
    }
  }

  /**
   * Only the card-owner top result is handled here.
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
  public void onResultCmdGetCards(Card[] cards, int result) {}
  @Override
  public void onResultCmdBuyCard(long idAg, int cardId, long money, int result) {}


}
