/*
 * Holds two event streams, each created on first access, that carry one-time Unit events.
 * triggerReset posts a reset event and can be called from any thread. Nothing here posts apply
 * events, so callers post to applyEvents directly.
 */
package app.filters

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.baseClasses.BaseViewModel

class FilterSortViewModel : BaseViewModel() {

    val resetEvents: MutableLiveData<ConsumableEvent<Unit>> by lazy { createResetEvents() }
    val applyEvents: MutableLiveData<ConsumableEvent<Unit>> by lazy { createApplyEvents() }

    private fun createResetEvents(): MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private fun createApplyEvents(): MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

    fun triggerReset() {
        resetEvents.postValue(ConsumableEvent(Unit))
    }
}
