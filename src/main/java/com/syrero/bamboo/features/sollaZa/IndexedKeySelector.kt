/*
 * Maps a list position to a key by applying the selector to the item there.
 */
package com.syrero.bamboo.features.sollaZa

internal class IndexedKeySelector(
    private val keySelector: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keySelector(items[index])
}
