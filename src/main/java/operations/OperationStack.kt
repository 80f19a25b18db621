/*
 * Queues operations whose int and object arguments are packed into two shared flat arrays, with
 * each operation owning a contiguous slice sized by its ints and objects counts. A push appends
 * the operation and reserves its slices. StackWriter then fills the object slice of the most
 * recently pushed operation. applyAll walks the operations in push order through OperationCursor,
 * which tracks where each slice starts, executes each one and then clears the stack. popInto moves
 * the top operation, with its arguments, onto another stack.
 */
package operations

import androidx.compose.runtime.Applier
import runtime.RememberManager
import runtime.SlotWriter

internal class OperationStack : AbstractStack() {

    /**
     * Entries below count are the live operations in push order.
     */
    @JvmField
    var operations = arrayOfNulls<Operation>(16)

    /**
     * Shared argument pool: operation k's ints start at the sum of the ints counts of all
     * operations pushed before it, and objects works the same way.
     */
    @JvmField
    var ints = IntArray(16)

    @JvmField
    var objects = arrayOfNulls<Any>(16)

    @JvmField
    var count: Int = 0

    @JvmField
    var intCount: Int = 0

    @JvmField
    var objectCount: Int = 0

    private var activeMask: Int = 0

    inline fun push(operation: Operation) {
        pushInternal(operation)
    }

    @PublishedApi
    internal fun pushInternal(operation: Operation) {
        // The operation array grows only when it is exactly full, so count never passes
        // operations.size.
        if (count == operations.size) growOperations()

        var requiredInts = intCount + operation.ints
        // For example, 14 ints in use plus an operation needing 4 gives 18, which exceeds the 16
        // slots and triggers growInts(16, 18), giving a size of 32.
        if (requiredInts > ints.size) growInts(ints.size, requiredInts)

        var requiredObjects = objectCount + operation.objects
        if (requiredObjects > objects.size) growObjects(objects.size, requiredObjects)

        // The reserved argument slots are not written here; ints may still hold stale values until
        // the caller fills them through StackWriter.
        operations[count++] = operation
        intCount += operation.ints
        objectCount += operation.objects
    }

    fun clear() {
        count = 0
        intCount = 0
        // Only the used part of objects is nulled, so the stack keeps no references alive. Ints
        // and operation entries are simply overwritten by later pushes.
        objects.fill(null, 0, objectCount)
        objectCount = 0
    }

    fun resetIfMasked(operation: Operation) {
        val mask = activeMask
        val bitCount = operation.ints
        if (mask == ((if (bitCount == 0) 0 else -1) ushr (32 - bitCount))) {
            operation.objects
        }
    }

    /**
     * Operations execute in push order. clear() runs even when nothing was queued.
     */
    fun applyAll(applier: Applier<*>, slots: SlotWriter, rememberManager: RememberManager) {
        if (isNotEmpty()) {
            val cursor = OperationCursor()
            do {
                val operation = cursor.currentOperation()
                operation.execute(cursor, applier, slots, rememberManager)
            } while (cursor.advance())
        }
        clear()
    }

    inline val size: Int
        get() = count

    inline fun isEmpty(): Boolean = size == 0

    inline fun isNotEmpty(): Boolean = size != 0

    fun popInto(other: OperationStack) {
        // Pops the top operation and pushes it onto other first, so other's arrays are grown and
        // its counts already cover the slots that the copies below fill.
        val operation = operations[--count]!!
        operations[count] = null
        other.pushInternal(operation)

        val sourceObjects = objects
        val targetObjects = other.objects
        // For example, an operation with 2 objects and other.objectCount rising from 3 to 5 gives
        // target start 3; with this stack at 9 objects, source indices 7 and 8 are copied.
        val targetObjectStart = other.objectCount - operation.objects
        val sourceObjectStart = objectCount - operation.objects
        sourceObjects.copyInto(
            targetObjects,
            targetObjectStart,
            sourceObjectStart,
            objectCount
        )

        // Clears the moved objects here so this stack no longer references them.
        objects.fill(null, objectCount - operation.objects, objectCount)

        val targetIntStart = other.intCount - operation.ints
        val sourceIntStart = intCount - operation.ints
        ints.copyInto(
            other.ints,
            targetIntStart,
            sourceIntStart,
            intCount
        )

        objectCount -= operation.objects
        intCount -= operation.ints
    }

    @Deprecated("Returns the default implementation from Any.")
    override fun toString(): String {
        return super.toString()
    }

    private fun growOperations() {
        // Growth doubles the array up to a 1024-element step. For example, 16 becomes 32, and 2048
        // becomes 3072.
        val newSize = count + count.coerceAtMost(1024)
        val newOperations = arrayOfNulls<Operation>(newSize)
        operations.copyInto(newOperations, 0, 0, count)
        operations = newOperations
    }

    // Grows by the current size, at most by 1024, but never below the required size.
    private fun determineNewSize(currentSize: Int, requiredSize: Int): Int =
        (currentSize + currentSize.coerceAtMost(1024)).coerceAtLeast(requiredSize)

    private fun growInts(currentSize: Int, required: Int) {
        val newSize = determineNewSize(currentSize, required)
        val newInts = IntArray(newSize)
        ints.copyInto(newInts, 0, 0, currentSize)
        ints = newInts
    }

    private fun growObjects(currentSize: Int, required: Int) {
        val newSize = determineNewSize(currentSize, required)
        val newObjects = arrayOfNulls<Any>(newSize)
        objects.copyInto(newObjects, 0, 0, currentSize)
        objects = newObjects
    }

    /**
     * Reads arguments relative to the current operation's slice bases, which advance() moves past
     * each executed operation's ints and objects.
     */
    inner class OperationCursor : StackReader {
        private var opIndex = 0
        private var intIndex = 0
        private var objIndex = 0

        override fun <T> getObject(parameter: Int): T {
            @Suppress("UNCHECKED_CAST")
            return objects[objIndex + parameter] as T
        }

        override fun getInt(parameter: Int): Int {
            return ints[intIndex + parameter]
        }

        fun currentOperation(): Operation = operations[opIndex]!!

        fun advance(): Boolean {
            // Returns false once the last operation has been stepped past, which ends applyAll's
            // loop.
            if (opIndex >= count) return false
            val current = currentOperation()
            intIndex += current.ints
            objIndex += current.objects
            opIndex++
            return opIndex < count
        }
    }

    @JvmInline
    value class StackWriter(val stack: OperationStack) {
        inline fun <T> setObject(
            parameter: Int,
            value: T
        ) {
            // The offset is the start of the last-pushed operation's object slice, so this must
            // follow the push. For example, objectCount 7 after pushing an operation with 3
            // objects gives offset 4, and parameter 1 writes index 5.
            stack.objects[stack.objectCount - stack.operations[stack.count - 1]!!.objects + parameter] = value
        }

        inline fun <T, U> setObjects2(
            parameter1: Int,
            value1: T,
            parameter2: Int,
            value2: U
        ) {
            val offset = stack.objectCount - stack.operations[stack.count - 1]!!.objects
            stack.objects[offset + parameter1] = value1
            stack.objects[offset + parameter2] = value2
        }

        inline fun <T, U, V> setObjects3(
            parameter1: Int,
            value1: T,
            parameter2: Int,
            value2: U,
            parameter3: Int,
            value3: V
        ) {
            val offset = stack.objectCount - stack.operations[stack.count - 1]!!.objects
            stack.objects[offset + parameter1] = value1
            stack.objects[offset + parameter2] = value2
            stack.objects[offset + parameter3] = value3
        }

        inline fun <T, U, V, W> setObjects4(
            parameter1: Int,
            value1: T,
            parameter2: Int,
            value2: U,
            parameter3: Int,
            value3: V,
            parameter4: Int,
            value4: W
        ) {
            val offset = stack.objectCount - stack.operations[stack.count - 1]!!.objects
            stack.objects[offset + parameter1] = value1
            stack.objects[offset + parameter2] = value2
            stack.objects[offset + parameter3] = value3
            stack.objects[offset + parameter4] = value4
        }
    }
}
