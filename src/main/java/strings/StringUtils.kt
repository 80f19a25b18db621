package strings

/**
 * Null-safe text checks.
 */
object StringUtils {
    /**
     * True for null, empty or whitespace-only text.
     */
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
