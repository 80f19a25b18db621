/*
 * Single-method interface that combines two inputs into one result, so it can be written as a
 * Kotlin lambda.
 */
package app.ui.holders2

fun interface Joiner<T1, T2, R> {
    fun join(left: T1, right: T2): R
}
