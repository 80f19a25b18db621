/*
 * A key selector that ignores its argument and always returns null.
 */
package com.syrero.bamboo.features.sollaZa

internal object NullKeySelector : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
