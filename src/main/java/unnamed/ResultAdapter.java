/*
 * List adapter that shows StateStore entries as ranked rows. Each row has an optional avatar, a
 * numbered name and a statistics line whose content depends on mode. Nothing here sets items,
 * inflater or mode, so callers must assign them before the list asks for views.
 */
package unnamed;

import evdador.strong_link.R;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class ResultAdapter extends BaseAdapter {

    public int mode;
    public ArrayList<StateStore> items;
    public LayoutInflater inflater; // layout_inflator - where to get layout for view

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position, so ids change when items are reordered.
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the recycled view passed in is not reused.
        view = inflater.inflate(R.layout.top_list_item, viewGroup, false);

        StateStore users_item = items.get(pos);
        ImageView avatar_image = (ImageView) view.findViewById(R.id.ivImage);
        TextView user_name = (TextView) view.findViewById(R.id.tvText1);
        TextView user_info = (TextView) view.findViewById(R.id.tvText2);

        Bitmap image = users_item.image;
        // Without an image, the avatar keeps whatever the layout defines.
        if (image != null) {
            avatar_image.setImageBitmap(BitmapDecoder.decode(image));
        }

        // Ranks are one-based: position 0 is shown as "1." followed by the decrypted name.
        user_name.setText((pos + 1) + ". " + users_item.loadState().name);

        // Mode 5 shows the percentage of strong results with the УЗ prefix. Every other mode shows
        // the win count with the Побед prefix.
        switch (mode) {
            case 5:
                user_info.setText("УЗ " + users_item.getProgressPercent() + "%");
                break;
            default:
                user_info.setText("Побед: " + users_item.loadState().wins);
        }

        return view;
    }
}
