package app.util

/**
 * Null-safe equality of two strings: two nulls are equal, a null never equals a string.
 */
fun stringsEqual(first: String?, second: String?): Boolean = first == second
