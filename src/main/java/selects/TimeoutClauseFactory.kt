package selects

import zj.Z_2

/** Builds the clause that is selected once [timeMillis] has passed. */
internal class TimeoutClauseFactory(private val timeMillis: Long) {

	@Suppress("UNCHECKED_CAST")
	fun asClause(): TimeoutClause = TimeoutClauseImpl(
		this,
		TimeoutClauseFactory::register as (Any?, SelectInstance<*>, Any?) -> Unit
	)

	/** Schedules the timeout on the select's context; a non-positive timeout selects at once. */
	@Suppress("UNUSED_PARAMETER")
	private fun register(select: SelectInstance<*>, ignoredParam: Any?) {
		if (timeMillis <= 0) {
			select.c(Unit)
			return
		}
		val runnable = Runnable { onTimeoutFired(select, this) }
		// Assumes every select passed here is a SelectImplementation.
		val selectImplementation = select as SelectImplementation<*>
		val context = selectImplementation.context
		val handle = Z_2.c(context).C(
			timeMillis, runnable, context)
		selectImplementation.n(handle)
	}

	private companion object {
		private fun onTimeoutFired(select: SelectInstance<*>, factory: TimeoutClauseFactory) {
			// Selects this factory's clause with Unit as its result.
			select.e(factory, Unit)
		}
	}
}
