/*
 * Contract for adding and removing listeners that receive an Int value.
 */
package app.configuration

import androidx.core.util.Consumer

interface TrimMemoryListenerSource {
    fun addOnTrimMemoryListener(listener: Consumer<Int>)
    fun removeOnTrimMemoryListener(listener: Consumer<Int>)
}
