/*
 * Loads the current employee's circle and exposes the coworkers grouped by relation. refreshData
 * fetches the circle, then a partial directory for its manager, team and report ids, builds
 * display models for the employees it finds, and posts the grouped, sorted map as an ApiResult to
 * resultData. coworkers passes each result through mapResult, which ends loading on success or
 * error and alerts on error.
 */
package talriNor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.directory2.DirectoryRepository
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.Employee
import com.syrero.android.models.EmployeeCircle
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.SortedMap

class CoworkersViewModel(private val employeeId: String) : BaseViewModel() {
    /**
     * Built on first access, which happens inside the first request.
     */
    private val directoryRepository: DirectoryRepository by lazy { createRepository() }
    private val isRefreshing = MutableStateFlow(false)
    private val resultData = MutableLiveData<ApiResult<SortedMap<CoworkerRelation, List<CoworkerDisplayModel>>>>()
    private fun createRepository() = DirectoryRepository()
    /**
     * Each result yields a new LiveData. A success sets its value, and any status other than
     * SUCCESS or ERROR leaves it empty and loading still running. switchMap calls this only while
     * coworkers has an active observer, so without one neither stopLoading nor the alert runs.
     */
    private fun mapResult(result: ApiResult<SortedMap<CoworkerRelation, List<CoworkerDisplayModel>>>): LiveData<SortedMap<CoworkerRelation, List<CoworkerDisplayModel>>> {
        val liveData = MutableLiveData<SortedMap<CoworkerRelation, List<CoworkerDisplayModel>>>()
        when (result.status) {
            OutcomeState.SUCCESS -> {
                liveData.value = result.data
                stopLoading()
            }
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
            else -> {}
        }
        return liveData
    }

    /**
     * Builds entries in the order manager, team, reports. Ids with no match in employees are
     * skipped, and repeated ids give repeated entries.
     */
    private fun collectCoworkers(circle: EmployeeCircle, employees: List<Employee>): List<CoworkerDisplayModel> {
        val coworkers = mutableListOf<CoworkerDisplayModel>()

        circle
            .manager
            ?.let { findEmployee(it, employees) }
            ?.let { manager ->
                coworkers += CoworkerDisplayModel.create(manager, CoworkerRelation.MANAGER)
            }

        circle
            .team
            ?.forEach { managerId ->
                findEmployee(managerId, employees)
                    ?.let { coworker ->
                        coworkers += CoworkerDisplayModel.create(coworker, CoworkerRelation.TEAM)
                    }
            }

        circle
            .reports
            ?.forEach { managerId ->
                findEmployee(managerId, employees)
                    ?.let { coworker ->
                        coworkers += CoworkerDisplayModel.create(coworker, CoworkerRelation.REPORTS)
                    }
            }


        return coworkers
    }

    /**
     * Linear search, so the first employee with a matching id wins.
     */
    private fun findEmployee(employeeId: String, employees: List<Employee>): Employee? =
        employees.find { it.id == employeeId }


    val coworkers: LiveData<SortedMap<CoworkerRelation, List<CoworkerDisplayModel>>> = resultData.switchMap { mapResult(it) }

    override fun startLoading(forceCenterIndicator: Boolean) {
        // True only when the centre indicator is not forced and firstLoad is false.
        isRefreshing.value = !forceCenterIndicator && !firstLoad
        super.startLoading(forceCenterIndicator)
    }

    override fun stopLoading() {
        super.stopLoading()
        isRefreshing.value = false
    }

    fun refreshData(forceRefresh: Boolean) {
        // Without forceRefresh, a load runs only if no result has been posted yet.
        if (forceRefresh || resultData.value == null) {
            startLoading()
            runScopedRequest(viewModelScope, resultData) {
                // A failure in either fetch or the grouping reaches runScopedRequest, which reports
                // it as an error.
                val circle = directoryRepository.fetchCurrentEmployeeCircle()
                // The id list joins manager, team and reports. For example, manager "a", team
                // ["b","c"] and reports null give ["a","b","c"]; if the directory lacks "c", the
                // map becomes MANAGER=[a], TEAM=[b], with keys in CoworkerRelation's natural
                // order.
                val ids = mutableListOf<String>()
                circle.manager?.let { ids.add(it) }
                circle.team?.let { ids.addAll(it) }
                circle.reports?.let { ids.addAll(it) }
                val directory = directoryRepository.fetchPartialDirectory(ids)
                collectCoworkers(circle, directory.employees)
                    .groupBy { it.relation }
                    .toSortedMap()
            }
        }
    }
}
