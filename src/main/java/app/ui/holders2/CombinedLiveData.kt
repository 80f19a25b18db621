/*
 * Merges two LiveData sources: each emission from either side is stored, and this value is
 * recomputed through the joiner from both latest values, so the joiner must accept a null side.
 */
package app.ui.holders2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

open class CombinedLiveData<T1, T2, R>(
    left: LiveData<T1>,
    right: LiveData<T2>,
    private val joiner: Joiner<T1?, T2?, R>
) : MediatorLiveData<R>() {

    // Latest values of each source; null until that source has emitted
    private var leftValue: T1? = null
    private var rightValue: T2? = null

    init {
        addSource(left) { leftValue = it; combine() }
        addSource(right) { rightValue = it; combine() }
    }

    private fun combine() {
        value = joiner.join(leftValue, rightValue)
    }
}
