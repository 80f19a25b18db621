package stringutil

object StringUtils {
    /**
     * The decimal number the text holds, or null when it holds none (empty, letters, spaces, overflow).
     */
    fun parseIntOrNull(text: String): Int? = text.toIntOrNull()
}
