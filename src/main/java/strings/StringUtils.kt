package strings

/**
 * Null-safe text checks.
 */
object StringUtils {
    /**
     * True for null, empty or whitespace-only text.
     */
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    /**
     * True for null or empty text; whitespace counts as text.
     */
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
