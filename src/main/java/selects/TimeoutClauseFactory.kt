/*
 * Builds a timeout clause whose clause object is the factory itself. On registration, a timeout of
 * zero or less selects at once. Otherwise a runnable is scheduled on the context's delay that
 * tries to select this factory with Unit. Its handle is disposed when the select completes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(InternalCoroutinesApi::class)

package selects

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

/** Builds the clause that is selected once [timeMillis] has passed. */
internal class TimeoutClauseFactory(private val timeMillis: Long) {

	/**
	 * The unbound reference takes the factory as its first argument, which is why the factory is
	 * also passed as clauseObject.
	 */
	@Suppress("UNCHECKED_CAST")
	fun asClause(): TimeoutClause = TimeoutClauseImpl(
		this,
		TimeoutClauseFactory::register as (Any?, SelectInstance<*>, Any?) -> Unit
	)

	/** Schedules the timeout on the select's context; a non-positive timeout selects at once. */
	@Suppress("UNUSED_PARAMETER")
	private fun register(select: SelectInstance<*>, ignoredParam: Any?) {
		if (timeMillis <= 0) {
			select.selectInRegistrationPhase(Unit)
			return
		}
		val runnable = Runnable { onTimeoutFired(select, this) }
		val selectImplementation = select as SelectImplementation<*>
		val context = selectImplementation.context
		val handle = context.delay.invokeOnTimeout(
			timeMillis, runnable, context)
		// Ties the pending timeout's handle to the select, so it is disposed when the select
		// completes.
		selectImplementation.disposeOnCompletion(handle)
	}

	private companion object {
		private fun onTimeoutFired(select: SelectInstance<*>, factory: TimeoutClauseFactory) {
			// If another clause has already been selected, this attempt fails and its result is
			// ignored.
			select.trySelect(factory, Unit)
		}
	}
}
