/*
 * Describes a select clause as untyped data: a clause object plus functions for registration,
 * result processing and an optional cancellation handler.
 */
@file:OptIn(InternalCoroutinesApi::class)

package selects

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance
import kotlin.coroutines.CoroutineContext

public interface SelectClause {
	public val clauseObject: Any?
	public val regFunc: (Any?, SelectInstance<*>, Any?) -> Unit
	public val processResFunc: (Any?, Any?, Any?) -> Any?
	public val onCancellationConstructor: ((SelectInstance<*>, Any?, Any?) ->
		(Throwable, Any?, CoroutineContext) -> Unit)?
}
