package selects

/**
 * The clause with the parameter type [Q].
 */
public interface ClauseWithResult<out Q> : SelectClause
