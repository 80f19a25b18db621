/*
 * A timeout clause whose cancellation handler defaults to none and whose result processing always
 * yields null, since a timeout carries no value.
 */
@file:OptIn(InternalCoroutinesApi::class)

package selects

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance
import kotlin.coroutines.CoroutineContext

class TimeoutClauseImpl(override val clauseObject: Any?,
	override val regFunc: (Any?, SelectInstance<*>, Any?) -> Unit,
	override val onCancellationConstructor: ((SelectInstance<*>, Any?, Any?) ->
		(Throwable, Any?, CoroutineContext) -> Unit)? = null) : TimeoutClause {
	override val processResFunc: (Any?, Any?, Any?) -> Any? = { _, _, _ -> null }
}
