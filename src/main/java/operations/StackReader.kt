package operations

/**
 * Reads the argument slots of the current operation; parameters are relative to its first slot.
 */
internal interface StackReader {
    fun <T> getObject(parameter: Int): T
    fun getInt(parameter: Int): Int
}
