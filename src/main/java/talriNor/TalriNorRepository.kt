/*
 * Keeps the per-employee onboarding checklist state and the collected fields in TalriNorStore.
 * Every setter follows the same steps: get the map with an entry for the current employee, change
 * one flag on that entry, then write the map back to the store. loadTalriNorData hands the current
 * employee's entry to runScopedRequest, which delivers it to the given LiveData. Field and row or
 * table accessors pass straight through to the store.
 */
package talriNor

import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.Initializable
import com.syrero.bamboo.stores.TalriNorStore
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.bamboodata.models.TalriNorData
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableField
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.CoroutineScope

class TalriNorRepository() : Initializable {
    // Makes sure the current employee has a checklist entry before returning the stored map.
    private fun getChecklistMap(): MutableMap<String, TalriNorData> {
        var checklists = TalriNorStore.checklistMap

        // The employee id is read on every call, so a change to EmployeeStore.currentEmployeeId
        // between calls targets a different entry.
        if (checklists[EmployeeStore.currentEmployeeId] == null) {
            checklists[EmployeeStore.currentEmployeeId] = TalriNorData()
        }

        return checklists
    }

    fun setPersonalInfoListItemVisible(isVisible: Boolean) {
        val checklistMap = getChecklistMap()
        checklistMap.get(EmployeeStore.currentEmployeeId)?.personalInfoListItemVisible = isVisible
        // Writing the map back stores any entry that getChecklistMap has just added, not only the
        // changed flag.
        TalriNorStore.checklistMap = checklistMap
    }

    fun setPersonalInfoItemComplete(isComplete: Boolean) {
        val checklistMap = getChecklistMap()
        checklistMap.get(EmployeeStore.currentEmployeeId)?.personalInfoItemComplete = isComplete
        TalriNorStore.checklistMap = checklistMap
    }

    fun setProfileListItemVisible(isVisible: Boolean) {
        val checklistMap = getChecklistMap()
        checklistMap.get(EmployeeStore.currentEmployeeId)?.profileListItemVisible = isVisible
        TalriNorStore.checklistMap = checklistMap
    }

    fun setProfileItemComplete(isComplete: Boolean) {
        val checklistMap = getChecklistMap()
        checklistMap.get(EmployeeStore.currentEmployeeId)?.profileItemComplete = isComplete
        TalriNorStore.checklistMap = checklistMap
    }

    fun setCoworkerListItemVisible(isVisible: Boolean) {
        val checklistMap = getChecklistMap()
        checklistMap.get(EmployeeStore.currentEmployeeId)?.coworkerListItemVisible = isVisible
        TalriNorStore.checklistMap = checklistMap
    }

    fun setCoworkerItemComplete(isComplete: Boolean) {
        val checklistMap = getChecklistMap()
        checklistMap.get(EmployeeStore.currentEmployeeId)?.coworkerItemComplete = isComplete
        TalriNorStore.checklistMap = checklistMap
    }

    fun setTimeOffNotificationsListItemVisible(isVisible: Boolean) {
        val checklistMap = getChecklistMap()
        checklistMap.get(EmployeeStore.currentEmployeeId)?.timeOffNotificationsListItemVisible =
            isVisible
        TalriNorStore.checklistMap = checklistMap
    }

    fun setTimeOffNotificationsItemComplete(isComplete: Boolean) {
        val checklistMap = getChecklistMap()
        checklistMap.get(EmployeeStore.currentEmployeeId)?.timeOffNotificationsItemComplete =
            isComplete
        TalriNorStore.checklistMap = checklistMap
    }

    /**
     * Unlike the other checklist items, pay and holidays has only a completion setter here and no
     * visibility setter.
     */
    fun setPayAndHolidaysItemComplete(isComplete: Boolean) {
        val checklistMap = getChecklistMap()
        checklistMap.get(EmployeeStore.currentEmployeeId)?.payAndHolidaysItemComplete = isComplete
        TalriNorStore.checklistMap = checklistMap
    }

    fun addFields(fields: List<Field>) {
        // The fields are appended, so calling this twice with the same fields keeps duplicates
        // until clearFields runs.
        TalriNorStore.fields.addAll(fields)
    }

    fun clearFields() = TalriNorStore.fields.clear()

    fun loadTalriNorData(
        viewModelScope: CoroutineScope,
        checklistLiveData: MutableLiveData<ApiResult<TalriNorData>>
    ) {
        runScopedRequest(viewModelScope, checklistLiveData) {
            // The !! relies on getChecklistMap having inserted an entry for this employee just
            // before the lookup.
            getChecklistMap().get(EmployeeStore.currentEmployeeId)!!
        }
    }

    /**
     * Always reports ready, and initialize does nothing, because all state is read from
     * TalriNorStore on demand.
     */
    override val isInitialized: Boolean
        get() = true

    override suspend fun initialize() {
    }

    fun getRowField(): RowField? {
        return TalriNorStore.rowField
    }

    fun getTableField(): TableField? = TalriNorStore.tableField

    /**
     * A null field is passed on to the store unchanged, and this method adds no handling of its
     * own.
     */
    fun addRowField(field: RowField?) {
        TalriNorStore.addRowField(field)
    }

    fun addTableField(field: TableField?) {
        TalriNorStore.addTableField(field)
    }

    fun getFields(): List<Field> = TalriNorStore.fields
}
