/*
 * Card holds one purchasable card's id, name, price, purchase count, bought flag and picture, and
 * converts the text fields to and from a "^"-separated line; the picture is never part of that
 * line.
 */
package evdador.strong_link.jk.card;

import evdador.strong_link.jk.comm.Comm;
import evdador.strong_link.jk.comm.Sep;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Card {
  //индентификатор карты
  private int cardId;
  //имя карты
  private String name;
  //цена покупки
  private long price;
  //скока раз купили
  private long countBuy;
  //куплена или нет
  private boolean isBuy;
  //фото
  private Bitmap foto;
 
  public int getCardId() {
    return cardId;
  }
  
  public void setCardId(int cardId) {
    this.cardId = cardId;
  }
  
  
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = Sep.NoSep(name);
  }

  public long getPrice() {
    return price;
  }

  public void setPrice(long price) {
    this.price = price;
  }

  public long getCountBuy() {
    return countBuy;
  }

  public void setCountBuy(long count) {
    this.countBuy = count;
  }
  
  public Bitmap getFoto() {
    return foto;
  }

  public void setFoto(Bitmap foto) {
    this.foto = foto;
  }

  public boolean getiIsBuy() {
    return isBuy;
  }

  public void setIsBuy(boolean isBuy) {
    this.isBuy = isBuy;
  }

  
  //превращаем объект в строку
  public String toString() {
    // Five fields come out in fixed order, e.g. id 101, name Ace, price 500, countBuy 2 and bought
    // give "101^Ace^500^2^1".
    String sRet = "";
    sRet += String.valueOf(cardId) + "^";
    sRet += name + "^";
    sRet += String.valueOf(price) + "^";
    sRet += String.valueOf(countBuy) + "^";
    String s = "0";
    if (isBuy) s = "1";
    sRet += s;
    return sRet;
  }
  
  //из строки, в объект класса
  public boolean fromString(String str) {
    boolean bRet = true;
    ArrayList<String> array = Comm.MySplit(str, "^");
    // Any piece count other than five rejects the line before any field changes.
    if (array.size()!=5) {
      bRet = false;
    } else {
      try {
        int i = 0;
        // Fields are assigned one by one, so if a later parse throws, the fields set earlier keep
        // their new values while false is returned; the name is stored directly, without the
        // Sep.NoSep pass that setName applies.
        cardId = Integer.valueOf(array.get(i++));
        name = array.get(i++);
        price = Long.valueOf(array.get(i++));
        countBuy = Long.valueOf(array.get(i++));
        // Any nonzero number counts as bought, not only 1.
        isBuy = (Integer.valueOf(array.get(i++)) != 0);
      } catch (Exception e) {
        e.printStackTrace();
        bRet = false; 
      }  
    }
    return bRet;
  }
  
}
