/*
 * Holds one employee's clock-in screen state. It reads the timesheet summary from
 * TimeTrackingRepository, works out what the clock button shows, and turns a button tap into a
 * clock-in, a clock-out or a one-shot event for the screen. Timesheet results pass through
 * resultStateLive, which caches the timesheet and clock state that the button logic and the click
 * handler read later. Clock-in and clock-out results come back through clockInSource and
 * clockOutSource, and their switchMaps drive the shared loading flag and surface errors. Most
 * LiveData fields are lazy, and a switchMap runs only while observed, so the cached timesheet is
 * set only while getResultState() has an active observer.
 */
package app.dorrilor

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.data.state.LoadState
import app.data.state.LoadState.ERROR
import app.data.state.LoadState.LOADING
import app.data.state.LoadState.SUCCESS
import app.data.state.Resource
import app.data.state.Resource2
import app.data.state.ConsumableEvent as ResourceEvent
import app.time.dialogs.LocationPermissionHelper
import app.time.dialogs.LocationPermissions
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.android.stores.EmployeeStore
import timetracking.clock.TimeTrackingRepository
import timetracking.clock.TimesheetClockManager

class ClockInViewModel(private val employeeId: String) : ViewModel() {
  /**
   * JvmName gives each delegated getter its own JVM name, so it does not clash with the public
   * getX() function of the same name. The repository is built for employeeId on first use.
   */
  @get:JvmName("repositoryDelegate") private val repository: TimeTrackingRepository by lazy { createRepository() }

  private fun createRepository(): TimeTrackingRepository =
      TimeTrackingRepository(employeeId)

  private val clockInSource by lazy { createClockInSource() }

  private fun createClockInSource(): MutableLiveData<ResourceEvent<Unit>> =
      MutableLiveData()

  @get:JvmName("geolocationRequiredDelegate") private val geolocationRequired: MutableLiveData<Boolean> by lazy { createGeolocationRequired() }

  private fun createGeolocationRequired(): MutableLiveData<Boolean> = MutableLiveData()

  private val clockOutSource by lazy { createClockOutSource() }

  private fun createClockOutSource(): MutableLiveData<ResourceEvent<Unit>> =
      MutableLiveData()

  /**
   * Set by setClockState, and overwritten on each successful timesheet load in resultStateLive;
   * isClockedIn treats null as not clocked in.
   */
  private var clockState: ClockStateInfo? = null

  private val loadingLive by lazy { createLoadingLive() }

  private fun createLoadingLive(): MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
  @get:JvmName("clockStateLiveDelegate") private val clockStateLive by lazy { observeClockState() }

  /**
   * The repository receives this MediatorLiveData and feeds clock-state results into it; nothing
   * is wired until getClockStateLive is first called.
   */
  private fun observeClockState() = MediatorLiveData<Resource2<ClockStateInfo>>().also { live ->
    repository.observeClockState(live)
  }

  /**
   * Read eagerly at construction, unlike the lazy fields, and handed out unchanged by
   * getSharedFlag.
   */
  private val sharedFlag: LiveData<ConsumableEvent<Boolean>> = LocationPermissions.getLocationState()

  private var timesheet: TimesheetSummary? = null

  @get:JvmName("forgotClockOutEventDelegate") private val forgotClockOutEvent by lazy { createForgotClockOutEvent() }

  private fun createForgotClockOutEvent(): MutableLiveData<ConsumableEvent<Unit>> =
      MutableLiveData()

  @get:JvmName("readOnlyEventDelegate") private val readOnlyEvent by lazy { createReadOnlyEvent() }

  private fun createReadOnlyEvent(): MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

  @get:JvmName("projectsEventDelegate") private val projectsEvent by lazy { createProjectsEvent() }

  private fun createProjectsEvent(): MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

  @get:JvmName("permissionRequestEventDelegate") private val permissionRequestEvent by lazy { createPermissionRequestEvent() }

  private fun createPermissionRequestEvent(): MutableLiveData<ConsumableEvent<Boolean>> =
      MutableLiveData()

  /**
   * All loading changes go through here: the click handler, both result switchMaps and the
   * timesheet switchMap.
   */
  private fun setLoading(isLoading: Boolean) {
    loadingLive.value = ConsumableEvent(isLoading)
  }

  fun setClockState(clockState: ClockStateInfo?) {
    this.clockState = clockState
  }

  fun getGeolocationRequired(): MutableLiveData<Boolean> = geolocationRequired
  fun getLoading(): MutableLiveData<ConsumableEvent<Boolean>> = loadingLive
  fun getClockOutResultLive(): LiveData<ConsumableEvent<Resource<Unit>>> = clockOutResultLive

  /**
   * Each clockOutSource event yields a fresh LiveData. LOADING turns loading on, ERROR turns it
   * off and posts the resource, and SUCCESS posts nothing and leaves loading as it was. A null
   * from getContentIfNotHandled also posts nothing.
   */
  private val clockOutResultLive = clockOutSource.switchMap { event ->
    MutableLiveData<ConsumableEvent<Resource<Unit>>>().also {
      event.getContentIfNotHandled()?.run {
        when (status) {
          SUCCESS -> {
            // no-op
          }
          ERROR -> {
            setLoading(false)
            it.value = ConsumableEvent(this)
          }

          LOADING -> {
            setLoading(true)
          }
        }
      }
    }
  }

  fun getClockInResultLive(): LiveData<ConsumableEvent<Resource<Unit>>> = clockInResultLive

  /**
   * Same handling as clockOutResultLive, applied to clock-in results.
   */
  private val clockInResultLive = clockInSource.switchMap { event ->
    MutableLiveData<ConsumableEvent<Resource<Unit>>>().also {
      event.getContentIfNotHandled()?.run {
        when (status) {
          SUCCESS -> {
            // no-op
          }
          ERROR -> {
            setLoading(false)
            it.value = ConsumableEvent(this)
          }

          LOADING -> {
            setLoading(true)
          }
        }
      }
    }
  }
  @get:JvmName("buttonStateLiveDelegate") private val buttonStateLive by lazy {
    MediatorLiveData<ClockButtonState>().apply {
      addSource(timesheetLive) { timesheetState ->
        needsLocationCheck = isLocationRequired && !hasForgotClockOut
        value = computeButtonState()
      }
      addSource(LocationPermissionHelper.permissionRequest) { hasPermission ->
        if (hasPermission == false || hasPermission != locationReady) {
          locationReady = hasPermission
          locationPermissionGranted = true
          value = computeButtonState()
        }
      }
      addSource(geolocationRequired) { required: Boolean ->
        if (required) {
          value = computeButtonState()
        }
      }
    }
  }

  fun getProjectsEvent(): MutableLiveData<ConsumableEvent<Unit>> = projectsEvent

  private fun computeButtonState(): ClockButtonState {
    // Checks run in order, so a screen with no location requirement shows CLOCK_IN_OUT whatever
    // the permission or readiness flags hold.
    return when {
      !needsLocationCheck -> ClockButtonState.CLOCK_IN_OUT

      !locationPermissionGranted -> ClockButtonState.NEED_LOCATION_PERMISSION

      !locationReady -> ClockButtonState.LOCATION_WAITING

      else -> ClockButtonState.CLOCK_IN_OUT
    }
  }

  private var locationReady = false

  private var needsLocationCheck = false

  fun getButtonStateLive(): MediatorLiveData<ClockButtonState> = buttonStateLive

  fun getSharedFlag(): LiveData<ConsumableEvent<Boolean>> = sharedFlag
  /**
   * False only when the cached timesheet's lastDorriLor is a future date-time; with no timesheet
   * it is true.
   */
  val canClockIn: Boolean
    get() = !hasFutureDorriLor()

  fun getRepository(): TimeTrackingRepository = repository
  fun getTimesheet(): TimesheetSummary? = timesheet

  /**
   * Each read calls the repository again; buttonStateLive and resultStateLive each read it once
   * when they are created.
   */
  private val timesheetLive: MutableLiveData<Resource2<TimesheetSummary>>
    get() {
      return repository.getTimesheetSummaryData()
    }

  fun getResultState(): LiveData<LoadState?> = resultStateLive

  /**
   * On SUCCESS the timesheet and clock state are cached and location is started if the timesheet
   * requires it. Loading is then cleared and SUCCESS is emitted, even when data is null.
   */
  private val resultStateLive = timesheetLive.switchMap { result ->
    MutableLiveData<LoadState?>().also {
      when (result?.status) {
        SUCCESS -> {
          result.data?.let { timesheet ->
            this.timesheet = timesheet
            // The clock state is worked out for the employee's current location date from
            // TimesheetClockManager.
            clockState = timesheet.currentClockState(getCurrentLocationDate())
            if (timesheet.geolocationRequired == true) {
              // Location start is skipped only when the shared permission value is already true;
              // false or null both start it.
              if (LocationPermissionHelper.permissionRequest.value != true) {
                LocationPermissionHelper.startLocationIfEnabled()
              }
            }
          }
          setLoading(false)
          it.value = result?.status
        }

        // ERROR is forwarded without clearing loading; LOADING and a null result emit nothing.
        ERROR -> it.value = result?.status

        else -> {
        }
      }
    }
  }
  /**
   * Computed on each access, so later timesheet loads are reflected.
   */
  val canEdit: Boolean
    get() = (EmployeeStore.currentEmployeeId == employeeId) ||
        (timesheet?.canEdit == true)

  fun getForgotClockOutEvent(): MutableLiveData<ConsumableEvent<Unit>> = forgotClockOutEvent
  fun isClockedIn(): Boolean = clockState?.isClockedIn == true

  /**
   * The init block below runs after this initializer, so the starting value comes from
   * isLocationAvailable, not false.
   */
  private var locationPermissionGranted: Boolean = false
  fun getClockStateLive(): MediatorLiveData<Resource2<ClockStateInfo>> = clockStateLive

  val hasForgotClockOut: Boolean
    get() {
      // False when no timesheet has loaded yet.
      return timesheet?.forgotToClockOut(getCurrentLocationDate())
          ?: false
    }

  private val isLocationRequired: Boolean
    get() {
      return timesheet?.geolocationRequired ?: false
    }

  init {
    locationPermissionGranted = LocationPermissionHelper.getLocationPermissions()
        .isLocationAvailable
  }

  fun getClockState(): ClockStateInfo? = clockState

  /**
   * Branch order sets priority: forgotten clock-out, then missing permission, then clock-out, then
   * projects, then plain clock-in. Loading is turned on first, and the forgotten clock-out and
   * permission branches turn it off because no request is sent.
   */
  fun onClockButtonClicked() {
    setLoading(true)
    when {
      hasForgotClockOut -> {
        setLoading(false)
        if (timesheet?.canEdit == true) {
          forgotClockOutEvent.value = ConsumableEvent(Unit)
        } else {
          readOnlyEvent.value = ConsumableEvent(Unit)
        }
      }

      isLocationRequired && !locationPermissionGranted -> {
        setLoading(false)
        // The branch needs locationPermissionGranted to be false, so this event always carries
        // false.
        permissionRequestEvent.value = ConsumableEvent(locationPermissionGranted)
      }

      isClockedIn() -> {
        // Loading stays on here and in clockIn; only the result switchMaps or a timesheet success
        // turn it off.
        clockOut()
      }

      EmployeeStore.hasTimeTrackingProjects -> {
        // No request is sent here, and loading is left on as set above.
        projectsEvent.value = ConsumableEvent(Unit)
      }

      else -> {
        clockIn()
      }
    }
  }

  private fun clockIn() {
    // No clock-in data is passed, and results are delivered to clockInSource for clockInResultLive
    // to handle.
    repository.clockIn(
        clockInData = null,
        isLocationRequired = requiresLocationCheck(),
        clockInResultData = clockInSource
    )
  }

  fun clockOut() {
    repository.clockOut(clockOutSource, requiresLocationCheck())
  }

  fun getCurrentLocationDate(): LocationDate {
    return TimesheetClockManager.currentDateFor(employeeId)
  }

  fun getPermissionRequestEvent(): MutableLiveData<ConsumableEvent<Boolean>> = permissionRequestEvent
  fun getReadOnlyEvent(): MutableLiveData<ConsumableEvent<Unit>> = readOnlyEvent
  private fun hasFutureDorriLor(): Boolean =
      timesheet?.lastDorriLor?.isFutureDateTime() == true
  /**
   * False when no timesheet is cached or its geolocationRequired is null.
   */
  private fun requiresLocationCheck(): Boolean = timesheet?.geolocationRequired == true
}
