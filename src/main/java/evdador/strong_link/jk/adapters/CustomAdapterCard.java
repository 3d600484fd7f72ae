/*
 * Backs a list of shop cards. Each row is a shop_list_item that shows the card name and, only once
 * the card is bought, its picture. It also shows either the price and purchase count or, for card
 * ids 401 to 410, a not-for-sale label with the owner count.
 */
package evdador.strong_link.jk.adapters;

import evdador.strong_link.R;
import evdador.strong_link.jk.card.Card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapterCard extends BaseAdapter {

    Context context;
    ArrayList<Card> modelArrayList;

    LayoutInflater layoutInflater;

    public CustomAdapterCard(Context context, ArrayList<Card> mCard) {
        this.context = context;
        this.modelArrayList = mCard;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return modelArrayList.size();
    }

    @Override
    public Card getItem(int position) {
        return modelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the list position, not the card id.
        return position;
    }

    @Override
    public View getView(int position, View itemOfList, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled itemOfList is ignored, so nothing
        // from a previously shown card carries over.
        final View view = layoutInflater.inflate(R.layout.shop_list_item,viewGroup,false);

        Card mc =  modelArrayList.get(position);

        ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        TextView tvText1 = (TextView) view.findViewById(R.id.tvText1);
        TextView tvText2 = (TextView) view.findViewById(R.id.tvText2);

        // An unbought card, or one with no picture, keeps the layout's default image.
        if (mc.getiIsBuy()==true) {
            if (mc.getFoto() != null) {
                ivImage.setImageBitmap(mc.getFoto());
            }
        }

        tvText1.setText(mc.getName());
        // Ids 401 to 410 inclusive show the owner count instead of a price: id 405 shows owners,
        // while id 411 shows its price in M and its buyer count.
        if (mc.getCardId() >= 401 && mc.getCardId() <= 410) {
            tvText2.setText("Не продается, владельцев " + String.valueOf(mc.getCountBuy()));
        } else {
            tvText2.setText("Цена: " + String.valueOf(mc.getPrice()) + "М, купили " + String.valueOf(mc.getCountBuy()));
        }


        return view;
    }
}
