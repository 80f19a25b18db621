package operations

import androidx.compose.runtime.Applier
import runtime.RememberManager
import runtime.SlotWriter

/**
 * An operation stored in an [OperationStack]; it owns [ints] int and [objects] object argument
 * slots, which [execute] reads through a [StackReader].
 */
internal abstract class Operation(val ints: Int = 0, val objects: Int = 0) {
    abstract fun execute(
        operationArgs: StackReader,
        applier: Applier<*>,
        slots: SlotWriter,
        rememberManager: RememberManager
    )
}
