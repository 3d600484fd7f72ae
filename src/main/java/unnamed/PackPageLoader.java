/*
 * Game callback that holds the shop's cards and the list adapter showing them. onCardsLoaded
 * indexes the cards by id, gives each a bitmap decoded from a decrypted asset, and reports the
 * status to every listener. buildPageAdapter then picks one group's cards for a new adapter, and
 * onCardBought marks a bought card, refreshes that adapter and forwards the result to listeners.
 * Both read pagesById, so onCardsLoaded must run first; the other callbacks do nothing.
 */
package unnamed;

import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class PackPageLoader implements GameCallback {
   public ItemListAdapter adapter;
   public Context context;
   public ArrayList listeners;
   public ArrayList pages;
   public HashMap pagesById;
   public GameServerManager client;

   /**
    * Supplies the key that onCardsLoaded passes to CryptoUtil.decrypt.
    */
   public static String getKey() {
      return "".concat("").concat("").concat("").concat("").concat("").concat("").concat("");
   }

   @Override
   public final void onCards(OwnerCard[] owners, long place, int error) {
   }

   @Override
   public final void onProgress(int loaded, int total) {
   }

   @Override
   public final void onProfile(StateStore profile, boolean fromServer, int error) {
   }

   @Override
   public final void onCardBought(int cardId, int error, long accountId, long money) {
      // Only a successful purchase of a known card changes state; listeners hear the result either
      // way.
      if (error == 0) {
         if (this.pagesById.containsKey(cardId)) {
            Card pack = (Card) this.pagesById.get(cardId);
            // A card already marked bought keeps its count, so the count rises only on the first
            // success report.
            if (!pack.getiIsBuy()) {
               pack.setIsBuy(true);
               pack.setCountBuy(pack.getCountBuy() + 1);
            }

            // Refreshes the adapter buildPageAdapter last built, which must exist by now.
            this.adapter.notifyDataSetChanged();
         }
      }

      ArrayList listeners = this.listeners;
      int size = listeners.size();
      int index = 0;
      // Size is read once, so listeners added during dispatch are not called.
      while (index < size) {
         Object element = listeners.get(index);
         index++;
         ((ShopListener) element).onPurchaseResult(error, money);
      }
   }

   @Override
   public final void onProfiles(StateStore[] profiles, int error) {
   }

   @Override
   public final void onRewards(StateStore[] top, int topType, long place) {
   }

   @Override
   public final void onProfileSaved(int error, long accountId) {
   }

   /**
    * Replaces pages on every call, and the new adapter shares that same list as its data.
    */
   public final ItemListAdapter buildPageAdapter(int pageGroup) {
      int position;
      this.pages = new ArrayList<>();
      // page ids are the group number times 100 plus a position from 1 to 99
      for (position = 1; position <= 99; ++position) {
         // E.g. group 3 checks ids 301 to 399 in order, skipping ids with no card.
         int pageId = pageGroup * 100 + position;
         if (this.pagesById.containsKey(pageId)) {
            this.pages.add((Card) this.pagesById.get(pageId));
         }
      }

      ItemListAdapter pageAdapter = new ItemListAdapter(0);
      pageAdapter.data = this.pages;
      pageAdapter.li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.adapter = pageAdapter;
      return pageAdapter;
   }

   @Override
   public final void onCardsLoaded(Card[] cards, int status) {
      int index;
      Bitmap bitmap;
      // The map is replaced even on failure, so it stays empty when status is not 0.
      this.pagesById = new HashMap();
      if (status == 0) {
         for (index = 0; index < cards.length; ++index) {
            this.pagesById.put(cards[index].getCardId(), cards[index]);
            // Each card's image asset is named by its id, e.g. card 42 reads cards/42.crd.
            String assetName = "cards/" + String.valueOf(cards[index].getCardId()) + ".crd";
            try {
               InputStream stream = this.context.getAssets().open(assetName);
               // The buffer is sized from available(), and readFully then requires exactly that
               // many bytes.
               byte[] data = new byte[stream.available()];
               new DataInputStream(stream).readFully(data);
               stream.close();
               byte[] decoded = CryptoUtil.decrypt(PackPageLoader.getKey(), data);
               bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
            }
            catch(IOException e) {
               // A missing or unreadable asset leaves that card with a null bitmap instead of
               // stopping the loop.
               e.printStackTrace();
               bitmap = null;
            }

            cards[index].setFoto(bitmap);
         }
      }

      // Listeners get the status after the map is rebuilt, whether or not loading succeeded.
      ArrayList listeners = this.listeners;
      int size = listeners.size();
      int listenerIndex = 0;
      while (listenerIndex < size) {
         Object listener = listeners.get(listenerIndex);
         listenerIndex++;
         ((ShopListener) listener).onLoadResult(status);
      }
   }
}
