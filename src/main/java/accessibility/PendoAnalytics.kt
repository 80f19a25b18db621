package accessibility

import android.content.Context
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.CompanyStore
import sdk.pendo.io.Pendo

/**
 * The app's guide and product analytics (Pendo). A session belongs to the signed-in employee of
 * the current company. Events marked as cached wait in a queue until flushQueue hands them over,
 * so events raised before the session starts are not lost; clearQueue drops them instead.
 */
object PendoAnalytics {
    private val queue = mutableListOf<Pair<String, Map<String, String>?>>()
    private var isInitialized = false
    private var isDebug = false

    fun init(context: Context, debug: Boolean) {
        isDebug = debug
        Pendo.setup(context.applicationContext)
        isInitialized = true
    }

    /**
     * Starts a session for the signed-in employee; with nobody signed in there is no session.
     */
    fun startSession() {
        if (!isInitialized) return
        val visitorId = EmployeeStore.getCurrentUserId()
        if (visitorId.isEmpty()) {
            Pendo.endSession()
            return
        }
        Pendo.startSession(visitorId, CompanyStore.getCompanyDomain(), visitorData(), null)
    }

    fun restartSession() {
        if (!isInitialized) return
        Pendo.endSession()
        startSession()
    }

    fun updateVisitorData() {
        if (!isInitialized) return
        Pendo.setVisitorData(visitorData())
    }

    /**
     * A cached event is queued for the next flushQueue; any other event is sent at once.
     */
    fun trackEvent(eventName: String, eventParams: Map<String, String>?, isCached: Boolean) {
        if (isCached) {
            synchronized(queue) { queue.add(eventName to eventParams) }
        } else {
            send(eventName, eventParams)
        }
    }

    /**
     * Sends the queued events in the order they were raised and empties the queue.
     */
    fun flushQueue() {
        val pending = synchronized(queue) { queue.toList().also { queue.clear() } }
        pending.forEach { (name, params) -> send(name, params) }
    }

    fun clearQueue() {
        synchronized(queue) { queue.clear() }
    }

    private fun send(eventName: String, eventParams: Map<String, String>?) {
        if (!isInitialized) return
        Pendo.track(eventName, eventParams.orEmpty())
    }

    private fun visitorData(): Map<String, Any> = mapOf("debug" to isDebug)
}
