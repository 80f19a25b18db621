/*
 * Holds one calendar load request: its date range, two reload flags and a weak reference to the
 * LiveData to notify. The weak reference keeps a pending request from holding that LiveData in
 * memory.
 */
package app.calendar2

import androidx.lifecycle.MutableLiveData
import app.data.state.ConsumableEvent
import app.util.isSameDay
import java.lang.ref.WeakReference
import java.util.Calendar

class CalendarRequest(
  val startDate: Calendar,
  val endDate: Calendar,
  val forceReload: Boolean,
  val isFullReload: Boolean,
  val monitoringLiveData: WeakReference<MutableLiveData<ConsumableEvent<Unit>>>
) {

  /**
   * Returns this same instance when both new dates fall on the same days as the current ones;
   * otherwise it copies the flags and the same weak reference into a new request.
   */
  fun withDates(
    newStartDate: Calendar,
    newEndDate: Calendar,
  ): CalendarRequest {
    return if(newStartDate.isSameDay(startDate) && newEndDate.isSameDay(endDate) ){
      this
    }else{
      CalendarRequest(newStartDate, newEndDate, forceReload,isFullReload,monitoringLiveData)
    }

  }

  /**
   * Dates are compared with Calendar.equals, which is stricter than isSameDay, so two requests for
   * the same days but different times are unequal. WeakReference equality is identity, so the two
   * requests must share one reference object.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CalendarRequest) return false

    if (startDate != other.startDate) return false
    if (endDate != other.endDate) return false
    if (forceReload != other.forceReload) return false
    if (isFullReload != other.isFullReload) return false
    if (monitoringLiveData != other.monitoringLiveData) return false

    return true
  }

  /**
   * Uses the same five fields as equals, combined with the usual multiplier of 31.
   */
  override fun hashCode(): Int {
    var result = startDate.hashCode()
    result = 31 * result + endDate.hashCode()
    result = 31 * result + forceReload.hashCode()
    result = 31 * result + isFullReload.hashCode()
    result = 31 * result + monitoringLiveData.hashCode()
    return result
  }

  override fun toString(): String {
    return "CalendarRequest(startDate=$startDate, endDate=$endDate, forceReload=$forceReload, isFullReload=$isFullReload, monitoringLiveData=$monitoringLiveData)"
  }


}
