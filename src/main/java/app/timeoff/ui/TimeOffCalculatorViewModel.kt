/*
 * Holds the time-off calculator's state for one employee: the chosen type, the chosen date and
 * whether hours input is shown. Assigning selectedDate fires dateChangedEvent and reloads
 * estimates for that date. Assigning selectedTimeOffTypeId fires hoursToggledEvent, and
 * toggleHoursVisibility does the same when the selected type counts hours. The selected type is
 * looked up in the inherited types data, which load starts fetching alongside the estimates.
 */
package app.timeoff.ui

import androidx.lifecycle.MutableLiveData
import app.timeoff.LastSelectedTypeStore
import app.timeoff.TimeOffTypesViewModel
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import kotlin.properties.ObservableProperty
import java.util.Calendar
import kotlin.reflect.KProperty

class TimeOffCalculatorViewModel(private val employeeId: String) : TimeOffTypesViewModel(employeeId) {
    /**
     * Starts false and flips only through toggleHoursVisibility.
     */
    private var showHoursInput = false;

    fun getEmployeeId(): String {
        return employeeId
    }

    val dateChangedEvent = MutableLiveData<Unit>()
    val hoursToggledEvent = MutableLiveData<Unit>()

    public var selectedTimeOffTypeId: String? by object : ObservableProperty<String?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
            // The selection is only remembered when it belongs to the signed-in employee
            newValue?.run {
                // For another employee's id, takeIf yields null and the store is left unchanged,
                // but the event below still fires.
                val savedId = takeIf { getEmployeeId() == EmployeeController.getCurrentEmployeeId() } ?: return@run

                LastSelectedTypeStore.lastSelectedTimeOffTypeId = savedId
            }
            hoursToggledEvent.value = Unit
        }
    }

    var selectedDate: Calendar by object : ObservableProperty<Calendar>(Calendar.getInstance()) {
        override fun afterChange(property: KProperty<*>, oldValue: Calendar, newValue: Calendar) {
            dateChangedEvent.value = Unit
            // Runs on every assignment, even of the same date; changing fields of the held
            // Calendar in place triggers nothing.
            loadEstimates(newValue)
        }
    }

    override fun filterTypes(types: List<TimeOffType>): List<TimeOffType> {
        return types.filter { it.calculable == true }
    }

    fun toggleHoursVisibility() {
        // With no selected type, or a type in other units, nothing flips and no event fires.
        getSelectedTimeOffType()?.takeIf { it.units == TimeOffUnit.HOURS }?.apply {
            showHoursInput = !showHoursInput
            hoursToggledEvent.value = Unit
        }
    }

    fun isHoursUnit(): Boolean {
        return getSelectedTimeOffType()?.units == TimeOffUnit.HOURS
    }

    fun getSelectedTimeOffType(): TimeOffType? {
        // Null until types have loaded, or when no loaded type has the selected id.
        return types.value?.data?.firstOrNull { it.id == selectedTimeOffTypeId }
    }

    /** First load of the screen: the employee's types, and the estimates at the selected date. */
    fun load() {
        getService().loadTypesInBackground()
        loadEstimates(selectedDate)
    }

    fun refresh() {
        loadEstimates(selectedDate)
    }
}
