/*
 * Handles a purchases-query response: a nonzero response code logs that code and returns, while
 * code zero passes every purchase listing "buy_vip" to MenuActivity.handlePurchase with false, and
 * logs once if none matched.
 */
package unnamed

import evdador.strong_link.MenuActivity

import android.util.Log

/**
 * The purchases-query listener MenuActivity creates (id 12, value the MenuActivity): hands each
 * purchase of "buy_vip" to MenuActivity.handlePurchase.
 */
class ComponentHolder(
	@JvmField val id: Int,
	@JvmField var value: Any?
) : PurchasesQueryListener {

	override fun onQueryPurchasesResponse(result: ResponseResult, list: MutableList<Any?>) {
		val tag = "t24"

		if (result.responseCode != 0) {
			Log.d(tag, "${"\u041e\u0448\u0438\u0431\u043a\u0430 \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f \u043f\u043e\u043a\u0443\u043f\u043e\u043a. \u041a\u043e\u0434: "}${result.responseCode}")
			return
		}

		var found = false
		for (purchase in list) {
			// Each list element is cast to StoreOrder, so any other element type throws
			// ClassCastException; several matching purchases are each handled in turn.
			if ("buy_vip" in (purchase as StoreOrder).getProducts()) {
				(value as MenuActivity).handlePurchase(purchase, false)
				found = true
			}
		}

		if (!found) {
			Log.d(tag, "\u041f\u043e\u043a\u0443\u043f\u043a\u0430 buy_vip \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430")
		}
	}
}
