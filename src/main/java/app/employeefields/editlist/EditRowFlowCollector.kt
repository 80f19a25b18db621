package app.employeefields.editlist

import kotlinx.coroutines.flow.FlowCollector
import viewmodel.EditRowEvent
import kotlin.Unit

/**
 * Only Completed navigates back, passing true. Every other event is ignored.
 */
internal class EditRowFlowCollector(
    private val onNavBack: (Boolean) -> Unit
) : FlowCollector<EditRowEvent> {
    override suspend fun emit(value: EditRowEvent) {
        onFieldUpdate(value)
    }

    private fun onFieldUpdate(editorCanceledState: EditRowEvent) {
        if (editorCanceledState is EditRowEvent.Completed) {
            onNavBack(true)
        }
    }
}
