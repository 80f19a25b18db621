package timetracking.clock

import app.data.state.Resource2
import app.util.formatIso8601
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.MutableLiveData
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.StateType
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Manages the clock state and provides `LiveData` updates.  If a clock is in progress,
 * increments the displayed time by a minute at the start of every minute.
 */
@Suppress("TooManyFunctions")
class TimeTrackingRepository2 {
    private var lastState : ClockStateInfo? = null
    private var elapsedMillis = 0L
    private var pendingRefresh: Runnable? = null
    private var started = false

    internal var currentDate: LocationDate? = null

    private var clockInRefresh = false
    private val listeners: MutableList<WeakReference<MutableLiveData<Resource2<ClockStateInfo>>>> by lazy {
        ArrayList()
    }
    /**
     * Created on the first scheduled refresh. Every tick, and so advanceClockIn and setState, runs
     * on this single background looper.
     */
    private val handler by lazy {
        val timerThread = HandlerThread("TimeTrackingRepositoryThread")
        timerThread.start()
        Handler(timerThread.looper)
    }
    private val lock = Any()

    /** Notifies listeners of a new [stateResource]. */
    private fun dispatchState(stateResource: Resource2<ClockStateInfo>) {
        // Refresh ticks call this from the handler thread, hence postValue and the lock shared
        // with addObserver.
        synchronized(lock) {
            listeners.forEach { reference ->
                reference.get()?.postValue(stateResource)
            }

            // Clean up any remaining weak references that have been cleared
            listeners.removeAll { it.get() == null }
        }
    }

    /**
     * Offset between device time and currentDate. Example: device at 10:00:30 and currentDate at
     * 10:00:00 gives 30000. If currentDate or its asDate is null, the previous value is kept.
     */
    private fun computeElapsed(): Long {
        val currentDateOverride = currentDate?.asDate
        return if (currentDateOverride != null) {
            Date().time - currentDateOverride.time
        } else {
            elapsedMillis
        }
    }

    /**
     * Inverse of computeElapsed: device time minus the stored offset, keeping the last known
     * timezone.
     */
    private fun buildLocationDate(): LocationDate {
        val date = Date()
        // this should be negative back in time
        date.time = date.time - elapsedMillis
        return LocationDate(date.formatIso8601(), currentDate?.timezone)
    }

    /** Called once per minute, if a clock is in progress. */
    private fun advanceClockIn() {
        val state = lastState
        // isClockedIn is nullable, and null counts as not clocked in, which ends the minute ticks.
        if (state != null && true == state.isClockedIn) {
            currentDate = LocationDate.withTimezoneAndAdvance(
                currentDate?.timezone,
                elapsedMillis
            )

            // Adjust the elapsed times in case the UI is not starting at the minute transition.
            elapsedMillis = computeElapsed()
            // Rebuilt with the advanced currentDate as today, so millisUntilNextMinute realigns to
            // the minute boundary.
            setState(ClockStateInfo(state.clockTime, state.isClockedIn, currentDate), true)
        }
    }

    /**
     * Applies an update to the state value and notifies listeners.
     *
     * Unless the update is a clock out, [advanceClockIn] will be scheduled to run at the
     * start of a minute while a clock is in progress.
     */
    private fun applyUpdate(clockStateInfo: ClockStateInfo, updateType: StateType) {
        // Always prefer the server's latest current date time if possible, then try to compute
        // the current date/time synthetically.
        currentDate = if (clockStateInfo.today != null)
            clockStateInfo.today
        else
            buildLocationDate()

        elapsedMillis = computeElapsed()
        when (updateType) {
            StateType.ClockOut -> setState(clockStateInfo, false)
            else -> setState(clockStateInfo = clockStateInfo, startTimer = true)
        }
    }

    private fun refreshTick() {
        synchronized(lock) {
            cancelRefresh()
            if (started)
                advanceClockIn()
        }
    }

    private fun scheduleRefresh(refreshDelay: Long) {
        // Cancelling first keeps at most one tick pending.
        cancelRefresh()
        if (started) {
            val refreshTask = Runnable { refreshTick() }
            handler.postDelayed(refreshTask, refreshDelay)
            pendingRefresh = refreshTask
        }
    }

    private fun cancelRefresh() {
        pendingRefresh?.let {
            handler.removeCallbacks(it)
        }
    }

    private fun setState(
        clockStateInfo: ClockStateInfo,
        startTimer: Boolean,
    ) {
        lastState = clockStateInfo
        dispatchState(Resource2.success(clockStateInfo))
        if (startTimer && true == clockStateInfo.isClockedIn) {
            scheduleRefresh(millisUntilNextMinute(clockStateInfo))
        }
    }

    fun start() {
        started = true
        refreshTick()
    }

    internal fun millisUntilNextMinute(clockStateInfo: ClockStateInfo): Long {
        val clockTime = clockStateInfo.clockTime?.asDate
        val today = clockStateInfo.today?.asDate
        val delay: Long = 60000
        if (clockInRefresh || clockTime == null || today == null) {
            return delay
        }

        // Time already passed in the current minute since the clock time.
        var elapsedInMinute = (today.time - clockTime.time) % delay
        if (elapsedInMinute < 0) {
            elapsedInMinute = 0
        }
        return delay - elapsedInMinute
    }

    /**
     * Applies [clockStateInfo] as the new state.  When [isClockInRefresh] is set while clocked in,
     * the next refresh waits a full minute.
     */
    fun update(clockStateInfo: ClockStateInfo, isClockInRefresh: Boolean) {
        synchronized(lock) {
            // An update starts ticking even if start() was never called.
            started = true
            clockInRefresh = isClockInRefresh && true == clockStateInfo.isClockedIn
            // A missing type counts as a refresh, which schedules a tick. Only ClockOut never does.
            val stateType = clockStateInfo.stateType ?: StateType.OtherRefresh
            applyUpdate(clockStateInfo = clockStateInfo, stateType)
        }
    }

    fun addObserver(liveData: MutableLiveData<Resource2<ClockStateInfo>>) {
        synchronized(lock) {
            // If an object is already there no need to add it again.
            // Simplest way to prevent that with WeakReferences is to loop through the list
            val foundCount = listeners.count { it.get() == liveData }
            if (foundCount == 0) {
                listeners.add(WeakReference(liveData))
                // Only a newly added observer gets the last state right away; adding it again
                // posts nothing.
                lastState?.let {
                    liveData.postValue(Resource2.success(it))
                }
            }
        }
    }

    fun stop() {
        cancelRefresh()
        started = false
    }

    companion object

}
