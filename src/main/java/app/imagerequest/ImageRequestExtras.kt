/*
 * Declares a keyed store of extra values with generic typed reads and writes.
 */
package app.imagerequest

interface ImageRequestExtras {
    val extras: MutableMap<String?, Any?>?
    fun putExtras(extras: Map<String, Any>)
    fun <E> getExtra(key: String?): E
    fun <E> putExtra(key: String?, value: E)
}
