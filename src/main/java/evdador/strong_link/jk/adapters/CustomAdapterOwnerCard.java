/*
 * Backs a ranked list of a card's owners. Each row shows the owner's circular photo, a 1-based
 * rank with the owner's name, and how long ago they bought the card. That time is Russian
 * relative-time text built from the whole-day count given by getDaysPostBuy.
 */
package evdador.strong_link.jk.adapters;

import evdador.strong_link.R;
import evdador.strong_link.jk.card.OwnerCard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapterOwnerCard extends BaseAdapter {

    Context context;
    ArrayList<OwnerCard> modelArrayList;

    LayoutInflater layoutInflater;

    public CustomAdapterOwnerCard(Context context, ArrayList<OwnerCard> mOwnerCard) {
        this.context = context;
        this.modelArrayList = mOwnerCard;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return modelArrayList.size();
    }

    @Override
    public OwnerCard getItem(int position) {
        return modelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemOfList, ViewGroup viewGroup) {
        final View view = layoutInflater.inflate(R.layout.top_list_item,viewGroup,false);

        OwnerCard oc =  modelArrayList.get(position);

        ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        TextView tvText1 = (TextView) view.findViewById(R.id.tvText1);
        TextView tvText2 = (TextView) view.findViewById(R.id.tvText2);

        // The check is on the plain photo, but the circle-cropped version is what gets displayed.
        if (oc.getProf().getFoto() != null) {
            ivImage.setImageBitmap(oc.getProf().getFotoCircle());
        }

        // The rank is the 1-based position, so the first row reads "1. " followed by the name.
        tvText1.setText((position+1) + ". " + oc.getProf().getName());

        String textDays = "";
        // Days are bucketed with integer division, using 7-day weeks, 30-day months and 360-day
        // years. For example, 3 gives "3 дня назад", 20 gives 20/7 = 2 weeks, 100 gives 100/30 = 3
        // months, 200 gives 6 months in the plural form, 1000 gives 1000/360 = 2 years and 2000
        // gives 5 years. A negative count falls into the days branch.
        long intDays = oc.getDaysPostBuy();
        if(intDays==0){
            textDays = "Сегодня";
        }else if(intDays==1){
            textDays = "Вчера";
        }else if(intDays<=4){
            textDays = intDays + " дня назад";
        }else if(intDays>4 && intDays<=13){
            textDays = intDays + " дней назад";
        }else if(intDays>13 && intDays<=27){
            textDays = intDays/7 + " недели назад";
        }else if(intDays>27 && intDays<=59){
            textDays = "1 месяц назад";
        }else if(intDays>59 && intDays<=149){
            textDays = intDays/30 + " месяца назад";
        }else if(intDays>149 && intDays<=359){
            textDays = intDays/30 + " месяцев назад";
        }else if(intDays>359 && intDays<=720){
            textDays = "1 год назад";
        }else if(intDays>720 && intDays<=1799){
            textDays = intDays/360 + " года назад";
        }else{
            textDays = intDays/360 + " лет назад";
        }

        tvText2.setText(textDays);

        return view;
    }
}
