/*
 * Keeps one config value in an AtomicReference: construction hands an ey0 task to fw1.L, and the
 * config getter, if nothing is stored yet, loads through fw1.O and stores the result.
 * isFetchNeeded judges staleness from the stored timestamp and duration, and updateConfig passes
 * new configs to remoteFetcher as a suspendable step.
 */
package unnamed

import android.util.Log

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

class SessionConfigFetcher(context: bm, @JvmField val clock: k31, @JvmField val remoteFetcher: vp) {

	@JvmField
	val cachedConfig = AtomicReference<Any?>()

	init {
		fw1.L(pp.b(context), null, ey0(this, null, 0), 3)
	}

	// Loads the configs synchronously on first access.
	val config: yw0
		get() {
			val ref = cachedConfig
			if (ref.get() == null) {
				val loaded = fw1.O(ey0(this, null, 1))
				// The loop keeps whichever value was stored first; it ends once this thread sets
				// the reference or sees another thread's value.
				while (!ref.compareAndSet(null, loaded) && ref.get() == null) {
				}
			}
			return ref.get() as yw0
		}

	/**
	 * Whether or not the Settings config needs to be fetched.
	 * This is true if
	 *   (a) There are no cached settings OR
	 *   (b) The TTL has expired
	 */
	val isFetchNeeded: Boolean
		get() {
			val lastFetchTimestamp = config.e
			val settingsCacheDuration = config.d

			// A missing timestamp or duration always means a fetch is needed.
			if (lastFetchTimestamp != null && settingsCacheDuration != null) {
				// Time comes from k31.a().c, not the clock field; with timestamp 100 and duration
				// 60, time 150 gives 50 < 60 so no fetch, while 170 gives 70, which needs one.
				if (k31.a().c - lastFetchTimestamp < settingsCacheDuration) {
					return false
				}
			}
			return true
		}

	fun updateConfig(configs: yw0, continuation: ul): Any? {
		val frame: fy0
		if (continuation is fy0 && (continuation.o and Int.MIN_VALUE) != 0) {
			continuation.o -= Int.MIN_VALUE
			frame = continuation
		} else {
			frame = fy0(this, continuation)
		}
		val result = frame.m
		// IOExceptions, whether thrown while starting the fetch or surfaced on resumption at label
		// 1, are only logged, and the method still returns z61.a.
		when (frame.o) {
			0 -> {
				dp1.l(result)
				try {
					val fetcher = remoteFetcher
					val update = cq(configs, null)
					frame.o = 1
					val outcome = fetcher.a(update, frame)
					if (outcome == nm.COROUTINE_SUSPENDED) {
						return nm.COROUTINE_SUSPENDED
					}
				} catch (ex: IOException) {
					Log.w(TAG, "Failed to update config values: $ex")
				}
			}
			1 -> {
				try {
					dp1.l(result)
				} catch (ex: IOException) {
					Log.w(TAG, "Failed to update config values: $ex")
				}
			}
			else -> {
				ii1.c("call to 'resume' before 'invoke' with coroutine")
				return null
			}
		}
		return z61.a
	}

	companion object {
		private const val TAG = "FirebaseSessions"
	}
}
