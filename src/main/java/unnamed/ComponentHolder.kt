package unnamed

import evdador.strong_link.MenuActivity

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.tasks.Task

import java.io.File
import java.io.FileInputStream
import java.util.AbstractCollection
import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one value whose type depends on id. Each interface method casts value to the type it
 * needs, so calling a method that does not match the id fails with a ClassCastException.
 */
class ComponentHolder(
	@JvmField val id: Int,
	@JvmField var value: Any?
) : kh0, u11, tx, ux, ip0, r91,
	x81, o00, t2, c2, hd, il0, fl0,
	cl0, ls0, dl0, gf2 {

	/**
	 * Ids 5, 11, 21, 22 and any unlisted id get a fresh value. Id 13 leaves value null.
	 */
	constructor(instance: Int) : this(instance, null) {
		when (instance) {
			5 -> value = yu(u21.h)
			// This map is access-ordered, so each read moves an entry to the end, as needed for
			// least-recently-used eviction.
			11 -> value = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
			13 -> {
			}
			// A count of one means a single c(), onSuccess or onFailure call releases all waiters.
			21 -> value = CountDownLatch(1)
			22 -> value = ci2()
			else -> value = CopyOnWriteArrayList<Any?>()
		}
	}

	/**
	 * When options.u() holds, the value from options.t() is first passed through na2.b with the
	 * context.
	 */
	constructor(context: Context, options: if2) : this(1, if (options.u()) na2.b(context, options.t()) else options.t())

	constructor(owner: l82, app: k62) : this(24, app)

	constructor(source: wy) : this(4, File(source.e as File, "com.crashlytics.settings.json"))

	constructor(enabled: Boolean) : this(3, AtomicBoolean(enabled))

	constructor(view: TextView) : this(8, pv(view))

	constructor(controller: an, name: String) : this(6, controller)

	companion object {
		@JvmField
		@Volatile
		var sInstance: ComponentHolder? = null

		@JvmField
		@Volatile
		var sSettingsInstance: is0? = null

		@JvmField
		val LOCK = Any()
	}

	override fun a(hint: Int) {
		val mp = value as t40

		mp.a(hint)
	}

	override fun accept(client: Any?, source: Any?) {
		val completionSource = source as q21
		val clientImpl: kd = client as t92
		k92.j
		val callback = v82(completionSource)
		val service: mm1 = clientImpl.t() as q92
		val message = (value as rb2).a()
		val parcel: Parcel = service.d()

		zw1.c(parcel, callback)
		parcel.writeByteArray(message)
		service.F(parcel, 31)
	}

	override fun b(view: View) {
		val viewPager = view as pa1
		val owner = value as bi
		val item = viewPager.currentItem - 1
		val target = owner.g as pa1

		if (target.t) {
			target.e(item, true)
		}
	}

	override fun c() {
		val countDownLatch = value as CountDownLatch
		countDownLatch.countDown()
	}

	override fun d() {
		val mp = value as t40
		mp.d()
	}

	override fun f(): Int {
		val layout = value as androidx.recyclerview.widget.i
		return layout.height - layout.paddingBottom
	}

	override fun g(collector: p00, continuation: sl): Any? {
		val frame: p
		if (continuation is p && (continuation.p and Int.MIN_VALUE) != 0) {
			continuation.p -= Int.MIN_VALUE
			frame = continuation
		} else {
			frame = unnamed.p(this, continuation)
		}
		val result = frame.n
		val unit = z61.a
		val safeCollector: ul
		when (frame.p) {
			0 -> {
				dp1.l(result)
				val wrapped = hu0(collector, frame.context)
				val outcome: Any?
				try {
					// The wrapped collector is stored in the frame before invoking, so it can
					// still be released after resumption.
					frame.m = wrapped
					frame.p = 1
					outcome = (value as x20).invoke(wrapped, frame)
				} catch (e: Throwable) {
					// The wrapper is released on every exit: a thrown error, a failed resume, or
					// normal completion.
					wrapped.releaseIntercepted()
					throw e
				}
				if (outcome == nm.COROUTINE_SUSPENDED) {
					return nm.COROUTINE_SUSPENDED
				}
				safeCollector = wrapped
			}
			1 -> {
				safeCollector = frame.m
				try {
					dp1.l(result)
				} catch (e: Throwable) {
					safeCollector.releaseIntercepted()
					throw e
				}
			}
			else -> {
				ii1.c("call to 'resume' before 'invoke' with coroutine")
				return null
			}
		}
		safeCollector.releaseIntercepted()
		return unit
	}

	override fun get(): Any? = when (id) {
		// Id 9 derives a fresh result on each call. Every other id returns value itself.
		9 -> {
			val source = (value as xa1).d as nz
			hx0.a(source)
		}
		else -> value
	}

	override fun h(view: View): Int {
		val params: ViewGroup.MarginLayoutParams = view.layoutParams as androidx.recyclerview.widget.j

		// The top edge includes decoration and the child's top margin, mirroring p(), which adds
		// the bottom margin.
		return (value as androidx.recyclerview.widget.i).getDecoratedTop(view) - params.topMargin
	}

	override fun i(menu: MenuItem) {
		val listener = (value as ActionMenuView).A

		if (listener != null) {
			val iterator = ((listener as ComponentHolder).value as Toolbar).I.a.iterator()
			if (iterator.hasNext()) {
				// Any element in the collection makes this throw. Only an empty one returns
				// normally.
				throw xl.f(iterator)
			}
		}
	}

	fun build(): vt0? {
		if ((value as xx1?) != null) {
			return vt0(this)
		}
		wd1.d("Product list must be set to a non empty list.")
		return null
	}

	@Throws(JSONException::class)
	fun parseSettings(json: JSONObject): cy0 {
		val version = json.getInt("settings_version")
		val transform: hy0
		// Only settings version 3 has its own transform. Any other version falls back to default
		// values through n50(14).
		if (version != 3) {
			Log.e(
				"FirebaseCrashlytics",
				"Could not determine SettingsJsonTransform for settings version " + version
						+ ". Using default settings values.", null
			)
			transform = n50(14)
		} else {
			transform = q7()
		}
		return transform.g(value as n50, json)
	}

	override fun l(appId: String?, name: String?, params: Bundle?) {
		val empty = TextUtils.isEmpty(appId)
		val service = value as ze2
		// Without an appId the event is dropped. A note is logged only when service.n exists.
		if (empty) {
			val app = service.n
			if (app != null) {
				val logger = app.h
				k62.l(logger)
				logger.h.c(name, "AppId not known when logging event")
			}
			return
		}
		service.d().u(gg(this, appId, name, params, 11))
	}

	override fun m(index: Int): View? {
		return (value as androidx.recyclerview.widget.i).getChildAt(index)
	}

	override fun n(menu: mh0) {
		val presenter = (value as ActionMenuView).v

		presenter?.n(menu)
	}

	override fun o(): Int = (value as androidx.recyclerview.widget.i).paddingTop

	override fun onComplete(task: Task<*>) {
		val future: f0 = value as y92
		// Order matters: cancellation is checked first, then success, then an exception. A task
		// matching none of these reaches jg1.b().
		if ((task as ci2).d) {
			future.cancel(false)
			return
		}
		if (task.f()) {
			future.m(task.e())
			return
		}
		val e = task.d()
		if (e != null) {
			future.n(e)
			return
		}
		jg1.b()
	}

	override fun onFailure(e: Exception) {
		val countDownLatch = value as CountDownLatch
		countDownLatch.countDown()
	}

	override fun onQueryPurchasesResponse(result: xd, list: MutableList<hp0?>) {
		val tag = "t24"

		// Any non-zero response code aborts before the purchase list is read.
		if (result.a != 0) {
			Log.d(tag, "${"\u041e\u0448\u0438\u0431\u043a\u0430 \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f \u043f\u043e\u043a\u0443\u043f\u043e\u043a. \u041a\u043e\u0434: "}${result.a}")
			return
		}

		var found = false
		for (hp in list) {
			// Every purchase whose products include buy_vip is passed on, not just the first one.
			if ("buy_vip" in hp!!.a()) {
				(value as MenuActivity).c(hp, false)
				found = true
			}
		}

		if (!found) {
			Log.d(tag, "\u041f\u043e\u043a\u0443\u043f\u043a\u0430 buy_vip \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430")
		}
	}

	override fun onSuccess(o: Any?) {
		val countDownLatch = value as CountDownLatch
		countDownLatch.countDown()
	}

	override fun p(view: View): Int {
		val column: ViewGroup.MarginLayoutParams = view.layoutParams as androidx.recyclerview.widget.j

		return (value as androidx.recyclerview.widget.i).getDecoratedBottom(view) + column.bottomMargin
	}

	override fun q(o: Any?): ci2 {
		val settings = o as cy0?
		val controller = (value as an).e
		// Null settings yield a task completed with null instead of sending reports.
		if (settings == null) {
			Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
			return k12.u(null)
		}
		return k12.G(Arrays.asList<Task<*>>(cn.a(controller), controller.m.k(null, controller.e.d as to)))
	}

	fun readCachedSettings(): JSONObject? {
		// Level 3 is Log.DEBUG and level 2 below is Log.VERBOSE.
		val loggable = Log.isLoggable("FirebaseCrashlytics", 3)
		var stream: FileInputStream? = null
		if (loggable) {
			Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
		}
		try {
			val file = value as File
			if (!file.exists()) {
				if (Log.isLoggable("FirebaseCrashlytics", 2)) {
					Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
				}
				return null
			}
			stream = FileInputStream(file)
			val text = gj.D(stream)
			return JSONObject(text)
		} catch (e: Exception) {
			Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
			return null
		} finally {
			// This runs on every path. The stream is still null when the file was missing or could
			// not be opened.
			gj.g(stream, "Error while closing settings cache file.")
		}
	}

	fun setProducts(products: MutableList<np0>?) {
		if (products != null && !products.isEmpty()) {
			val productTypes = HashSet<Any?>()
			for (product in products) {
				// play_pass_subs is excluded from the type check, so it may be mixed with one
				// other product type.
				if ("play_pass_subs" != product.b) {
					productTypes.add(product.b)
				}
			}
			// Zero or one distinct type passes. For example, two products of one type plus a
			// play_pass_subs one are accepted.
			if (productTypes.size <= 1) {
				value = xx1.p(products as AbstractCollection<np0>)
				return
			}
			wd1.d("All products should be of the same product type.")
			return
		}
		// A null or empty list is rejected and value is left unchanged.
		wd1.d("Product list cannot be empty.")
	}

	fun isLoggingEnabled(): Boolean {
		val logger = (value as k62).h
		k62.l(logger)
		return Log.isLoggable(logger.v(), 3)
	}
}
