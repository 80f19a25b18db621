/*
 * Pairs the device and app location checks and turns the helper's permission events into a Boolean
 * event stream for the UI.
 */
package app.time.dialogs

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

data class LocationPermissions(
  val isDeviceLocationEnabled: Boolean,
  val isAppLocationEnabled: Boolean,
) {
  val isLocationAvailable: Boolean
    get() = isDeviceLocationEnabled && isAppLocationEnabled

  companion object {

    fun getLocationState(): LiveData<ConsumableEvent<Boolean>> = mappedState

    /**
     * Each new event yields a fresh LiveData; a null event yields one that never emits.
     */
    private val mappedState =
      LocationPermissionHelper.locationState.switchMap { mapState(it) }

    private fun mapState(event: ConsumableEvent<LocationPermissions>?): LiveData<ConsumableEvent<Boolean>> {
      val liveData = MutableLiveData<ConsumableEvent<Boolean>>()
      event?.consume()?.let {
        if (!it.isLocationAvailable) {
          // False means the app permission is missing; true means only device location is off.
          liveData.value = ConsumableEvent(it.isAppLocationEnabled)
        }
      }
      return liveData
    }
  }
}
