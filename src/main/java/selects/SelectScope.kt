package selects

/**
 * Scope in which select clauses are registered together with their blocks.
 */
public interface SelectScope<R> {

	/**
	 * Timeout clauses produce no value, so their block takes no argument.
	 */
	public fun registerClause(clause: TimeoutClause, block: suspend () -> R)

	/**
	 * The block receives the clause's result of type Q.
	 */
	public fun <Q> selectOnClause(clause: ClauseWithResult<Q>,
		block: suspend (Q) -> R)
}
