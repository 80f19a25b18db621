/*
 * Folds one more value into a running hash code.
 */
package util.hashing

object HashCombiner {
	@JvmStatic
	fun combine(current: Int, other: Any?): Int {
		// Null adds 0, so combine(1, null) is 31; large values wrap on Int overflow.
		return current * 31 + (other?.hashCode() ?: 0)
	}
}
