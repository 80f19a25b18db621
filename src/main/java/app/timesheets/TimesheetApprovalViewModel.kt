/*
 * Backs the timesheet approval screen. It holds screen state set by callers, loads a timesheet
 * group and approves timesheets through a lazily created repository keyed by employee id, and
 * exposes that repository's live data. For clock timesheets that are clocked in or current, it
 * looks up channels inside runAsync and subscribes to clock-in and clock-out events on each. Each
 * event posts the employee id as a one-time event. One lock guards the subscription list and the
 * cleared flag, so subscriptions made after onCleared are not kept.
 */
package app.timesheets

import androidx.lifecycle.MutableLiveData
import app.data.state.ConsumableEvent
import app.data.state.TimesheetChannelCache
import app.util.runAsync
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import pusher.ChannelSubscription
import pusher.PusherManager
import timetracking.clock.TimeTrackingRepository
import timetracking.clock.isCurrentTimesheet

class TimesheetApprovalViewModel(private val employeeId: String) : BaseViewModel() {
  private var groupId : String? = null
  private var approvalDate : String? = null
  private var timesheets : List<TimesheetDetail>? = null
  /**
   * Changed only by callers through setLoaded; loading timesheets here does not set it.
   */
  private var loaded = false

  private val repositoryLazy = lazy { createRepository() }
  private val eventLiveDataLazy = lazy { createEventLiveData() }

  private var subscriptions : List<ChannelSubscription>? = null
  private val lock = Any()
  private var cleared = false

  //region Private Methods

  private fun createEventLiveData(): MutableLiveData<ConsumableEvent<String>> {
    return MutableLiveData()
  }

  private fun createChannelSubscription(channelName: String, employeeId: String, eventNames: Set<String>): ChannelSubscription
  {
    // The callback receives the event name, but only the employee id is posted, so observers
    // cannot tell clock-in from clock-out.
    return ChannelSubscription(channelName, eventNames) {
      postEmployeeEvent(employeeId, it)
    }
  }

  private fun postEmployeeEvent(employeeId: String, eventName: String?) {
    eventLiveData.postValue(ConsumableEvent.of(employeeId))
  }

  private fun createClockSubscription(channelInfo: Map.Entry<String, String>): ChannelSubscription {
    // The map key is passed as the employee id and the value as the channel name.
    return createChannelSubscription(channelInfo.value, channelInfo.key, setOf("clockIn", "clockOut"))
  }

  private fun createRepository(): TimeTrackingRepository {
    return TimeTrackingRepository(employeeId)
  }

  /**
   * Called alone and while the lock is already held; JVM monitors are reentrant, so the nested
   * synchronized does not block.
   */
  private fun unsubscribeAll() {
    synchronized(lock) {
      subscriptions?.forEach { subscription ->
        PusherManager.unsubscribe(subscription)
      }
      subscriptions = null
    }
  }

  private fun updateClockSubscriptions(timesheetIds: List<String>) {
    runAsync {
      // Old subscriptions are dropped before the new ones are added, so channels for sheets no longer shown stop posting.
      // If no channels come back, subscriptions stays null.
      val channelInfo = TimesheetChannelCache().getChannels(timesheetIds)
      val newSubscriptions = channelInfo.map(::createClockSubscription).toList()

      synchronized(lock) {
        unsubscribeAll()
        // Checking cleared under the lock keeps a runAsync block that finishes after onCleared
        // from subscribing channels that nothing would later remove.
        if (!cleared && newSubscriptions.isNotEmpty()) {
          for (subscription in newSubscriptions) {
            PusherManager.subscribe(subscription)
          }
          subscriptions = newSubscriptions
        }
      }
    }
  }
  private fun isClockRelevant(timesheet: TimesheetDetail): Boolean {
    // isClockedIn is nullable, so only an explicit true counts; null falls through to the
    // current-timesheet check.
    return timesheet.type == TimesheetType.Clock && (timesheet.isClockedIn == true || timesheet.isCurrentTimesheet())
  }

  //endregion

  //region BaseViewModel Methods

  override fun onCleared() {
    super.onCleared()
    synchronized(lock) {
      // Setting cleared and unsubscribing under one lock means a pending update sees either the
      // old subscriptions, which get removed, or the flag.
      cleared = true
      unsubscribeAll()
    }
  }

  //endregion

  //region Public Methods

  fun loadTimesheets(force: Boolean, groupId: String) {
    // Only load when forced or when nothing has been loaded yet.
    if (force || timesheetLiveData.value == null) {
      // Uses the groupId parameter; the stored groupId field is neither read nor updated here.
      repository.loadTimesheetGroup(groupId)
    }
  }

  fun submitTimesheets(timesheets: List<TimesheetDetail>) {
    repository.approveTimesheetList(timesheets)
  }

  fun setGroupId(value: String?) { groupId = value }
  fun setApprovalDate(value: String?) { approvalDate = value }
  fun getGroupId() : String? { return groupId }
  fun getApprovalDate() : String? { return this.approvalDate }
  fun isLoaded(): Boolean { return this.loaded }
  fun setLoaded(value: Boolean)  { this.loaded = value }
  fun getTimesheets(): List<TimesheetDetail>? { return this.timesheets }
  fun getApprovedTimesheets(): List<TimesheetDetail>? { return this.timesheets?.filter { it.isApproved == false } }
  fun setTimesheets(value: List<TimesheetDetail>?)  { this.timesheets = value }
  fun subscribeToTimesheets(timesheets: List<TimesheetDetail>) {
    val clockTimeSheetIds = timesheets
      .filter(this::isClockRelevant)
      .map { timesheet -> timesheet.id.toString() }

    updateClockSubscriptions(clockTimeSheetIds)
  }

  //endregion

  //region Properties

  private val repository by repositoryLazy
  /**
   * Each read goes through the repository, so the first access creates it.
   */
  val timesheetLiveData get() = repository.timesheetDetailsData
  val timesheetInfo get() = repository.timesheetApprovalData
  val eventLiveData by eventLiveDataLazy

  //endregion
}
