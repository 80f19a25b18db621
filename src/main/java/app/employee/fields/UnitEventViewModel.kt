/*
 * Base view model with one Unit-event LiveData, created lazily on first access, that emit pushes a
 * fresh one-shot event into.
 */
package app.employee.fields

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.baseClasses.BaseViewModel

open class UnitEventViewModel : BaseViewModel() {

  private val lazyUnitEvent = lazy { createUnitEvent() }

  private fun createUnitEvent(): MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

  fun getUnitEvent(): MutableLiveData<ConsumableEvent<Unit>> = lazyUnitEvent.value

  fun emit() {
    // Assigning value calls setValue, which must run on the main thread.
    getUnitEvent().value = ConsumableEvent(Unit)
  }

}
