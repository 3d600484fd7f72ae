/*
 * Coroutine body that reads one element chosen by the reader's next token: tokens 1 and 0 call
 * input.e with true or false, 8 calls input.d, and 6 suspends into qy1.a, resuming at label 1 to
 * return its result as lb0.
 */
package unnamed

class ParseValueContinuation(
	@JvmField val input: qy1,
	completion: sl,
) : ot0(3, completion), y20 {

	@JvmField
	var label: Int = 0

	@JvmField
	var value: ar? = null

	override fun invoke(receiver: Any?, argument: Any?, continuation: Any?): Any? {
		val scope = receiver as ar
		// Each invoke builds a fresh instance holding the receiver, so label and value are never
		// shared between calls.
		val next = ParseValueContinuation(input, continuation as sl)
		next.value = scope
		return next.invokeSuspend(z61.a)
	}

	override fun invokeSuspend(result: Any?): Any? {
		val sequence = input.e as c11

		when (label) {
			0 -> {
				dp1.l(result)
				val coroutine = value

				// Dispatch on the next token of the reader.
				return when (sequence.o().toInt()) {
					1 -> input.e(true)
					0 -> input.e(false)
					8 -> input.d()
					6 -> {
						label = 1
						val outcome = qy1.a(input, coroutine, this)
						if (outcome == nm.COROUTINE_SUSPENDED) {
							nm.COROUTINE_SUSPENDED
						} else {
							outcome as lb0
						}
					}
					else -> {
						// Any other token is reported through c11.l, and a NullPointerException
						// follows if that call returns.
						c11.l(sequence, "Can't begin reading element, unexpected token", 0, 6)
						throw NullPointerException()
					}
				}
			}
			1 -> dp1.l(result)
			else -> {
				ii1.c("call to 'resume' before 'invoke' with coroutine")
				return null
			}
		}
		return result as lb0
	}
}
