/*
 * Adapts a no-argument callback into a FlowCollector<Unit>, invoking it once per emitted value.
 */
package app.assessment

import kotlinx.coroutines.flow.FlowCollector

internal class ViewerFlowCollector(
    private val onCollect: () -> Unit
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        onCollect()
    }
}
