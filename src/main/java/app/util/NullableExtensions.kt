/*
 * Null-aware equality where a null receiver never matches, so null isEqualTo null is false.
 */
package app.util

inline infix fun <T> T?.isEqualTo(other: T?): Boolean {
    return this?.equals(other) ?: false
}
