/*
 * OwnerCard pairs one card owner's profile with the purchase date text and the days since buying,
 * and converts them to and from a "§"-separated line whose first part is the profile's own text
 * form.
 */
package evdador.strong_link.jk.card;

import evdador.strong_link.jk.comm.Comm;
import evdador.strong_link.jk.comm.Sep;
import evdador.strong_link.jk.profile.Prof;

import java.util.ArrayList;

public class OwnerCard {
  //владелец карты
  private Prof prof;
  //дата покупки
  private String dateBuy;
  //дней с момента покупки
  private long daysPostBuy;

  /**
   * The defaults give an empty profile, an empty date and zero days, so toString works before any
   * parsing.
   */
  public OwnerCard(){
    prof = new Prof();
    dateBuy = "";
    daysPostBuy = 0;
  }
  
  
  //превращаем объект в строку
  public String toString() {
    String sRet = "";
    sRet += prof.toString() + "§";
    sRet += dateBuy + "§";
    sRet += String.valueOf(daysPostBuy);
    return sRet;
  }
  
  //из строки, в объект класса
  public boolean fromString(String str) {
    boolean bRet = true;
    ArrayList<String> array = Comm.MySplit(str, "§");
    // Exactly three pieces are required, in the order profile, date, days, matching toString.
    if (array.size()!=3) {
      bRet = false;
    } else {
      try {
        Prof prf = new Prof();
        // Nothing changes unless the Prof part and the day count parse.
        if (!prf.fromString(array.get(0))){
          bRet = false;
        } else {
          long days = Long.valueOf(array.get(2));
          prof = prf;
          dateBuy = array.get(1);
          daysPostBuy = days;
        }
      } catch (Exception e) {
        e.printStackTrace();
        bRet = false; 
      }  
    }
    return bRet;
  }

  public Prof getProf() {
    return prof;
  }

  public void setProf(Prof prof) {
    this.prof = prof;
  }

  public String getDateBuy() {
    return dateBuy;
  }

  /**
   * fromString assigns dateBuy directly, without the Sep.NoSep pass this setter applies.
   */
  public void setDateBuy(String dateBuy) {
    this.dateBuy = Sep.NoSep(dateBuy);
  }

  public long getDaysPostBuy() {
    return daysPostBuy;
  }

  public void setDaysPostBuy(long daysPostBuy) {
    this.daysPostBuy = daysPostBuy;
  }
}
