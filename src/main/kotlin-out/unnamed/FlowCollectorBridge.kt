/*
 * Implements emit as a hand-written suspend state machine for all three id branches; whenever a
 * downstream call returns nm.COROUTINE_SUSPENDED, that marker is returned as-is so the caller
 * suspends too.
 */
package unnamed

/**
 * Flow collector whose body is chosen by [id]:
 * 0 unwraps store states and forwards the data to [value],
 * 1 triggers a refresh on [value] unless it is still uninitialized,
 * anything else hands the event to [value].
 */
class FlowCollectorBridge(@JvmField val id: Int, @JvmField val value: Any?) : p00 {

	override fun emit(element: Any?, continuation: sl): Any? {
		val unit: Any? = z61.a
		val suspended = nm.COROUTINE_SUSPENDED
		when (id) {
			0 -> {
				val frame: fq
				// A set sign bit marks a frame being resumed into this method; subtracting it
				// restores the plain label, otherwise a fresh fq frame wraps the caller's
				// continuation.
				if (continuation is fq && (continuation.n and Int.MIN_VALUE) != 0) {
					continuation.n -= Int.MIN_VALUE
					frame = continuation
				} else {
					frame = fq(this, continuation)
				}
				val result = frame.m
				val label = frame.n
				if (label != 0) {
					// Label 1 means the downstream emit suspended earlier and has now finished, so
					// nothing is emitted again.
					if (label == 1) {
						dp1.l(result)
						return unit
					}
					ii1.c("call to 'resume' before 'invoke' with coroutine")
				} else {
					dp1.l(result)
					val downstream = value as p00
					val state = element as q01
					// A kq0 state carries a failure in b, which is rethrown to the collector.
					if (state is kq0) {
						throw state.b
					}
					if (state is mp) {
						val data = state.b
						frame.n = 1
						return if (downstream.emit(data, frame) == suspended) suspended else unit
					}
					// jz and s61 states go to ii1.c with a message, any other unmatched type to
					// yc1.c; if either returns, emit returns null.
					if (state is jz || state is s61) {
						ii1.c("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
					} else {
						yc1.c()
					}
				}
				return null
			}
			1 -> {
				val owner = value as sq
				if (owner.h.p() !is jz) {
					val result = sq.e(owner, true, continuation)
					if (result == suspended) {
						return result
					}
				}
				return unit
			}
			else -> {
				val event = element as bx0
				val target = value as xy0
				// The event is stored before c() runs, and j is cleared first, so c() runs only on
				// the first emit after j was set.
				target.h = event
				if (target.j) {
					target.j = false
					target.c()
				}
				val result = xy0.a(target, event.a.a, uy0.GENERAL, continuation)
				return if (result == suspended) result else unit
			}
		}
	}
}
