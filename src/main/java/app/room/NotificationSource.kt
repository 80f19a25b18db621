package app.room

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Keeps a strong reference to each active query LiveData of [database], so an observed query is
 * not collected while its invalidation observer (held weakly by Room) is registered.
 */
class NotificationSource(private val database: RoomDatabase) {
    val liveDataSet: MutableSet<LiveData<*>> = Collections.newSetFromMap(IdentityHashMap())

    fun onActive(liveData: LiveData<*>) {
        liveDataSet.add(liveData)
    }

    fun onInactive(liveData: LiveData<*>) {
        liveDataSet.remove(liveData)
    }
}
