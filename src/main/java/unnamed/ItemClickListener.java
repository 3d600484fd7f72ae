package unnamed;

import evdador.strong_link.ShopActivity;
import evdador.strong_link.TopActivity;
import evdador.strong_link.jk.card.Card;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a card in ShopActivity. A card the player owns, or one that is not for sale (401-410),
 * opens its owners in TopActivity; any other card is offered for purchase, and "Купить" sends
 * buyCard with the purchase progress shown. The reply arrives in ShopActivity.onPurchaseResult.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
    public final ShopActivity activity;
    public final int kind;
    public Card card;

    public ItemClickListener(ShopActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Card card = (Card) parent.getItemAtPosition(position);
        if (card.getiIsBuy() || (card.getCardId() >= 401 && card.getCardId() <= 410)) {
            Intent intent = new Intent(activity, TopActivity.class);
            intent.putExtra("TypeTop", card.getCardId());
            intent.putExtra("cardName", card.getName());
            intent.putExtra("cardPrice", String.valueOf(card.getPrice()));
            intent.putExtra("cardCountBuy", String.valueOf(card.getCountBuy()));
            intent.putExtra("cardiIsBuy", card.getiIsBuy());
            activity.startActivity(intent);
            return;
        }
        this.card = card;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("\"" + card.getName() + "\"")
                .setMessage("Купить карту за " + card.getPrice() + "М?")
                .setPositiveButton("Купить", this)
                .setNegativeButton("Отмена", new CancelClickListener(5));
        builder.create().show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showProgress(true);
        long accountId = AppServices.getStateStore().loadState().accountId;
        AppServices.getInstance().packLoader.client.sendRequest("buyCard", String.valueOf(accountId) + "~" + String.valueOf(card.getCardId()));
    }
}
