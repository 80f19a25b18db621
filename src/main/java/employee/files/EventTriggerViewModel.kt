/*
 * Open base view model that carries one-shot save and refresh signals. Each trigger posts a new
 * ConsumableEvent, so observers can act once per call.
 */
package employee.files

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.baseClasses.BaseViewModel

open class EventTriggerViewModel : BaseViewModel() {

    val saveEvent by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val refreshEvent by lazy { MutableLiveData<ConsumableEvent<Unit>>() }

    /**
     * setValue is used, so callers must be on the main thread.
     */
    fun triggerSave() {
        saveEvent.value = ConsumableEvent(Unit)
    }

    fun triggerRefresh() {
        refreshEvent.value = ConsumableEvent(Unit)
    }
}
