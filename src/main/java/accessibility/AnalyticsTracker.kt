package accessibility

import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.OAuthRequestType
import com.syrero.android.models.getLoginType
import com.syrero.android.models.isMfa
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore

/**
 * Sends visitor properties, events and screen views to the application instance from
 * BambooApplication.requireInstance().
 */
object AnalyticsTracker {

    private val adminKey = "isAdmin"
    private val payrollAdminKey = "isPayrollAdmin"
    private val managerKey = "isManager"
    private val timeTrackingKey = "hasTimeTrackingProjects"

    private val releaseVersionKey = "releaseVersion"

    /**
     * Returns a Map with the provided parameter attribute and value.
     *
     * @param attribute the key of the single entry
     * @param value the value of the single entry
     */
    fun singletonParams(attribute: String, value: String): Map<String, String> {
        return mapOf(attribute to value)
    }

    /**
     * Checks the currentEmployeeId against the employeeId param and returns a Map.
     *
     * @param employeeId the employee id of the user being checked
     */
    fun isMeParams(employeeId: String?): MutableMap<String, String> {
        // A null employeeId counts as "me" only when currentEmployeeId is also null. The map is
        // mutable: callers add their own parameters (an "action") before tracking.
        return mutableMapOf("isMe" to if (EmployeeController.getCurrentEmployeeId() == employeeId) "me" else "notMe")
    }

    /**
     * Visitor properties are sent before startup is reported complete. The role values are stored
     * as EmployeeStore returns them. Only the time-tracking flag is converted with toString().
     */
    fun updateVisitorData() {
        val visitorTrackingProperties = mutableMapOf<String, String>().apply {
            this[adminKey] = EmployeeStore.isUserAdminRole()
            this[payrollAdminKey] = EmployeeStore.isUserPayrollAdminRole()
            this[managerKey] = EmployeeStore.isUserManagerRole()
            this[timeTrackingKey] = EmployeeStore.hasTimeTrackingProjects.toString()
            this[releaseVersionKey] = CompanyStore.releaseLevel.apiValue
        }
        BambooApplication.requireInstance().onTrackProperties(visitorTrackingProperties)
        BambooApplication.requireInstance().onStartupComplete()
    }

    fun trackEvent(
        eventName: String,
        eventParams: Map<String, String>? = null,
        isPendoEvent: Boolean = false,
        isCachedPendoEvent: Boolean = false
    ) {
        // Non-Pendo event names use underscores in place of spaces, e.g. "Event Name" becomes "Event_Name"
        val formattedEventName = if (!isPendoEvent) eventName.replace(" ", "_") else eventName
        return BambooApplication.requireInstance().onTrackEvent(formattedEventName, eventParams, isPendoEvent, isCachedPendoEvent)
    }

    fun trackLoginFailure(
        errorMessage: String,
        requestType: OAuthRequestType?
    ) {
        val params =
            mapOf(
                "errorMessage" to errorMessage,
                "loginType" to requestType.getLoginType(),
                "mfaEnabled" to "${requestType.isMfa()}"
            )
        // Login events are sent as Pendo events, so the name keeps its spaces and "|" separators.
        // requestType may be null and is passed as is to getLoginType() and isMfa().
        trackEvent("Other | Login | Failure", params, true)
    }

    fun trackLoginSuccess(requestType: OAuthRequestType?) {
        val params =
            mapOf(
                "loginType" to requestType.getLoginType(),
                "mfaEnabled" to "${requestType.isMfa()}"
            )
        trackEvent("Other | Login | Success", params, true)
    }

    fun trackScreen(
        screenName: String,
        screenParams: Map<String, String>? = null
    ) {
        // Screens are tracked as non-Pendo events, so spaces become underscores, e.g. "Job
        // Details" is sent as "Job_Details".
        trackEvent(screenName, screenParams)
    }

}
