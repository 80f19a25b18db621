/*
 * Last valid index of a collection, except that an empty one gives 0 rather than -1.
 */
package app.util

inline val <T> Collection<T>.lastIndex: Int
    get() = if (count() == 0) 0 else count() - 1
