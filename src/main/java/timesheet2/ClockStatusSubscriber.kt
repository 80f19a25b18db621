package timesheet2

import app.data.state.TimesheetChannelCache
import app.util.doAsync
import pusher.ChannelSubscription
import pusher.PusherManager
import timetracking.clock.TimesheetClockManager

/**
 * Class responsible for knowing when a clock in/out event gets fired and notifying the
 * [TimesheetClockManager] about it.
 *
 * Also keeps an eye on when it's safe to fire those events.
 */
class ClockStatusSubscriber(private val timesheetId: Int,
                            private val employeeId: String) {

    /**
     * Channel names loaded per timesheet id. Channel is a Pusher-ism, it's basically more like a filter or an
     * identifier for the pipeline. Only our [channel] var is subscribed.
     */
    private var channelNameByTimesheetId: MutableMap<Int, String> = mutableMapOf()

    /**
     * Null means not subscribed, so subscribeIfMissing will subscribe again on the next resume.
     */
    private var channel: ChannelSubscription? = null

    /**
     * Synchronize access to pusher subscriber, only one *should* exist at a time.
     */
    private val lock = Any()

    /**
     * Flag for when we want to ignore clockIn and clockOuts from pusher.
     */
    private var subscribed = false

    private fun createChannel(channelName: String, eventNames: Set<String>): ChannelSubscription {
        return ChannelSubscription(channelName, eventNames) { eventName ->
            handleClockEvent(eventName)
        }
    }

    /**=====================================================
     *  Channel
     ======================================================*/

    /**
     * Call when a timesheet receives and event from pusher.
     * @param eventName The name of the event being triggered. Either "clockIn" or "clockOut"
     */
    private fun handleClockEvent(eventName: String?) {
        // Events are dropped while paused or during teardown; the channel can stay subscribed
        // meanwhile.
        if (subscribed) {
            // Any event name other than "clockIn" is reported as a clock out.
            val isClockingIn = eventName == "clockIn"
            TimesheetClockManager.getOrCreate(employeeId).onTimesheetUpdated(timesheetId, isClockingIn)
        }
    }

    @SuppressWarnings("SpreadOperator")
    private fun onChannelName(chanName: String) {

        // Save the channel for unsubscribing later
        val newChannel = createChannel(chanName, setOf("clockIn", "clockOut"))
        // Stored before subscribing so unsubscribeChannel can always find and remove it.
        channel = newChannel

        PusherManager.subscribe(newChannel)
    }

    private fun loadChannelName(callback: (channelName: String) -> Unit) {
        // Looks up by the string form of the id. If no channel is cached, the callback never runs,
        // channel stays null and the next resume retries.
        TimesheetChannelCache().getChannels(listOf(timesheetId.toString()))[timesheetId.toString()]
                ?.let { channelName ->

                    // Save it for later
                    channelNameByTimesheetId[timesheetId] = channelName

                    callback.invoke(channelName)
                }
    }

    private fun subscribe() {
        loadChannelName { onChannelName(it) }
    }

    /** Call if this subscriber loses track of things and just needs to reset */
    private fun subscribeIfMissing() {
        synchronized(lock) {
            // Resubscribes when either the channel or its cached name is missing.
            if (channel == null || channelNameByTimesheetId[timesheetId] == null) {
                subscribe()
            }
        }
    }


    /*=====================================================
        Methods for unsubscribing
     ======================================================*/

    /** Call to ensure we're on the proper lock */
    private fun unsubscribeChannel() {
        // Shares the lock with subscribeIfMissing so a teardown and a resubscribe cannot
        // interleave.
        synchronized(lock) {
            // Flag this off here so that we don't try to notify clock in/outs when tearing down.
            subscribed = false
            channel?.let {
                PusherManager.unsubscribe(it)
            }
            // Cleared so a later resume creates a fresh subscription.
            channel = null
        }
    }

    fun stopSubscription() {
        // Runs off the calling thread, so this returns before the unsubscribe has happened.
        doAsync { unsubscribeChannel() }
    }

    /*=====================================================
        Public Interface
     ======================================================*/

    fun resume() {
        // Set before the async subscribe so events arrive forwarded as soon as the channel exists.
        subscribed = true
        doAsync { subscribeIfMissing() }
    }

    /**
     * Prevents pusher from nofiting clock in/outs to the [TimesheetClockManager]
     */
    fun pauseEvents() {
        // Only stops forwarding; the Pusher subscription stays open until stopSubscription.
        subscribed = false
    }

}
