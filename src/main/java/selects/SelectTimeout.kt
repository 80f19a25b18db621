/*
 * Adds a clause that runs block after timeMillis milliseconds.
 */
package selects

fun <R> SelectScope<R>.selectOnTimeout(timeMillis: Long, block: suspend () -> R) {
	registerClause(TimeoutClauseFactory(timeMillis).asClause(), block)
}
