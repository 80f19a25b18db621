/*
 * Bundles the four select-clause parts given at construction into a clause whose result is typed
 * Q, adding no behavior of its own.
 */
@file:OptIn(InternalCoroutinesApi::class)

package selects

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance
import kotlin.coroutines.CoroutineContext

class ClauseWithResultImpl<Q>(override val clauseObject: Any?,
	override val regFunc: (Any?, SelectInstance<*>, Any?) -> Unit,
	override val processResFunc: (Any?, Any?, Any?) -> Any?,
	override val onCancellationConstructor: ((SelectInstance<*>, Any?, Any?) ->
		(Throwable, Any?, CoroutineContext) -> Unit)?) : ClauseWithResult<Q>
