/*
 * Backs a leaderboard of profiles. Each row shows the profile's circular photo and a 1-based rank
 * with the name. The score line depends on idTop: it shows the win count for most tops and a uz
 * percentage for the ID_TOP_OF_UZ top.
 */
package evdador.strong_link.jk.adapters;

import evdador.strong_link.R;
import evdador.strong_link.jk.profile.Prof;
import evdador.strong_link.jk.server.SrvManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapterTop extends BaseAdapter {

    Context context;
    ArrayList<Prof> modelArrayList;
    public int getIdTop() {
        return idTop;
    }

    public void setIdTop(int idTop) {
        this.idTop = idTop;
    }

    /**
     * Chooses the score line; it is 0 until setIdTop is called, and rows already on screen change
     * only when they are redrawn.
     */
    int idTop;

    LayoutInflater layoutInflater;

    public CustomAdapterTop(Context context, ArrayList<Prof> modelArrayList) {
        this.context = context;
        this.modelArrayList = modelArrayList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return modelArrayList.size();
    }

    @Override
    public Prof getItem(int position) {
        return modelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemOfList, ViewGroup viewGroup) {
        // A new row is inflated on every call, ignoring the recycled view.
        final View view = layoutInflater.inflate(R.layout.top_list_item,viewGroup,false);

        Prof p =  modelArrayList.get(position);

        ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        TextView tvText1 = (TextView) view.findViewById(R.id.tvText1);
        TextView tvText2 = (TextView) view.findViewById(R.id.tvText2);

        if (p.getFoto() != null) {
            ivImage.setImageBitmap(p.getFotoCircle());
        }
        tvText1.setText((position+1) + ". " + p.getName());

        // Any top other than SrvManager.ID_TOP_OF_UZ shows wins; the UZ top shows uz as a
        // percentage, so 75 becomes "УЗ 75%".
        if(idTop!=SrvManager.ID_TOP_OF_UZ){
            tvText2.setText("Побед: " + p.getWin());
        }else{
            tvText2.setText("УЗ " + p.getUz()+"%");
        }
        return view;
    }
}
