/*
 * List adapter that builds rows for one of two lists, chosen by itemType: shop rows drawn from
 * Card objects, or ranked owner rows drawn from OwnerCard objects. The caller must set li and data
 * before the list asks for views, since both are read without checks. getCount, getItem and
 * getItemId return the same results in either mode.
 */
package unnamed;

import evdador.strong_link.R;
import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class ItemListAdapter extends BaseAdapter {
    // 0 — список магазина, иначе — список топа
    public final int itemType;
    public LayoutInflater li;
    public ArrayList data;
    public ItemListAdapter(int type) {
        itemType = type;
    }
    @Override
    public final int getCount() {
        switch (itemType) {
            case 0: return data.size();
            default: return data.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (itemType) {
            case 0: return data.get(position);
            default: return data.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (itemType) {
            case 0: return position;
            default: return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        switch (itemType) {
            case 0:
                // Each call inflates a fresh row; convertView is never reused.
                view = li.inflate(R.layout.shop_list_item, parent, false);
                Card p = (Card)data.get(position);
                ImageView imageView = (ImageView) view.findViewById(R.id.ivImage);
                TextView textView1 = (TextView) view.findViewById(R.id.tvText1);
                TextView textView2 = (TextView) view.findViewById(R.id.tvText2);
                // The photo is set only when getiIsBuy is true and the bitmap exists; otherwise
                // the layout's own image stays.
                if (p.getiIsBuy()) {
                    Bitmap bitmap = p.getFoto();
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
                textView1.setText(p.getName());

                // Card ids 401 to 410 inclusive get the not-for-sale text with the owner count.
                // Any other card shows its price followed by М and the buy count, so price 50 with
                // 3 buys reads "50М, купили 3".
                if (p.getCardId()>=401 && p.getCardId()<=410) {
                    textView2.setText("Не продается, владельцев "+p.getCountBuy());
                } else {
                    textView2.setText(""+p.getPrice()+"М, купили "+p.getCountBuy());
                }
                return view;
            default:
                view = li.inflate(R.layout.top_list_item, parent, false);
                OwnerCard card = (OwnerCard) data.get(position);
                ImageView avatarImage = (ImageView) view.findViewById(R.id.ivImage);
                TextView nameText = (TextView) view.findViewById(R.id.tvText1);
                TextView daysText = (TextView) view.findViewById(R.id.tvText2);
                Bitmap bitmap = card.getProf().getFoto();
                if (bitmap != null) {
                    // The owner photo goes through BitmapDecoder.decode before display, unlike the
                    // shop row's bitmap, which is set as is.
                    avatarImage.setImageBitmap(BitmapDecoder.decode(bitmap));
                }
                // номер
                nameText.setText((position+1) + ". " + card.getProf().getName());

                // время
                long days = card.getDaysPostBuy();
                String daysResult = "";
                // Thresholds are tested in order. Days 0 and 1 get words; 2–4 and 5–13 show the
                // day count; 14–27 show whole weeks (20 gives 20/7 = 2); 28–59 give one month;
                // 60–359 use days/30 (100 gives 3); 360–720 give one year; anything larger uses
                // days/360 (1000 gives 2).
                if (days==0L) {
                    daysResult = "Сегодня";
                } else if (days==1L) {
                    daysResult = "Вчера";
                } else if (days<=4L) {
                    daysResult = ""+days+" дня назад";
                } else if (days<=13L) {
                    daysResult = ""+days+" дней назад";
                } else if (days<=27L) {
                    daysResult = "" + (days/7) + " недели назад";
                } else if (days<=59L) {
                    daysResult = "1 месяц назад";
                } else if (days<=149L) {
                    daysResult = "" + (days/30) + " месяца назад";
                } else if (days<=359L) {
                    // Split from the previous branch only to change the word form from 150 days
                    // on, where 150/30 = 5 months.
                    daysResult = "" + (days/30) + " месяцев назад";
                } else if (days<=720L) {
                    daysResult = "1 год назад";
                } else if (days<=1799L) {
                    daysResult = "" + (days/360) + " года назад";
                } else {
                    daysResult = "" + (days/360) + " лет назад";
                }
                daysText.setText(daysResult);

                return view;
        }

    }
}
