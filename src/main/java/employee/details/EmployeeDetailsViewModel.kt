/*
 * Backs an employee details screen by obtaining one employee, then requesting that employee's
 * pages and turning the response into tabs. The employee comes from the constructor, a cache, or a
 * background load. Assigning a non-null employee marks it loaded and starts a pages request into
 * pagesResult. pagesReady maps each finished response into buildTabs and emits a signal.
 * saveStatus merges the current-employee stream with the directory loading state and feeds both
 * into onLoadResult. As MediatorLiveData and switchMap only run while observed, background results
 * arrive only while saveStatus and pagesReady have active observers.
 */
package employee.details

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.activity.applyTextFields
import app.activity.buildContactInsertIntent
import app.activity.shareEmployeeText
import app.api.history.EmployeeRepository
import app.data.state.LoadState
import app.data.state.Resource2
import app.directory2.DirectoryRepository
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.android.services.EmployeePagesResponse
import com.syrero.android.services.PageInfo
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.TextField
import com.syrero.android.stores.EmployeeStore
import java.net.HttpURLConnection

class EmployeeDetailsViewModel(private val employeeId: String, private val isMyInfoTab: Boolean, initialEmployee: Employee?) : BaseViewModel() {
    // region Member Variables
    var employee: Employee? = null
        set(value) {
            // Assigning null only stores it; each non-null assignment sets the loaded flag, which
            // makes onLoadResult ignore later emissions, and issues a fresh pages request.
            field = value
            value?.let {
                employeeLoaded = true
                observeEmployeePages()
            }
        }
    /**
     * Once true, onLoadResult returns at once; it is set by a non-null employee or by a load
     * error.
     */
    private var employeeLoaded = false
    private var pagesLoaded = false

    /**
     * Stays GONE until buildTabs runs, and becomes VISIBLE only when more than one tab was built.
     */
    val tabsVisibility: ObservableField<Int> = ObservableField(View.GONE)
    /**
     * Replaced wholesale by each finished pages response.
     */
    var tabs = mutableListOf<EmployeeDetailsTab>()
        private set
    private val employeeSource by lazy { createEmployeeSource() }
    private val employeeLoader by lazy { createEmployeeLoader() }
    private val pagesResult = MutableLiveData<Resource2<EmployeePagesResponse>>()

    /**
     * LiveData that notifies when the pagesResult has finished loading and the tabs have been generated
     */
    val pagesReady = pagesResult.switchMap { pagesResponse -> onPagesResponse(this, pagesResponse) }

    /**
     * Lazy: it is created either by its first observer or by onLoadResult writing to it. It
     * becomes false after a successful load and true after a 403.
     */
    val saveStatus by lazy { createSaveMediator(this) }
    // endregion

    init {
        employee = initialEmployee
        if (employee == null) loadEmployee() // don't fetch data if it has been provided
    }

    // region Private Helper Methods
    private fun buildTabs(pagesWrapper: EmployeePagesResponse?): MutableList<EmployeeDetailsTab> {
        // Returns false when the response or its page list is null; pages are compared through
        // tabType().
        val hasPage = { type: PageType -> pagesWrapper?.pages?.any { p -> p.tabType() == type } ?: false }
        // Applies fn to the first page of the given type, and returns false when there is no such
        // page.
        val pageCheck = { type: PageType, fn: (i: PageInfo) -> Boolean -> pagesWrapper?.pages?.find { p -> p.tabType() == type }?.let { i -> fn(i) } ?: false }
        // Personal is always first. A null response yields just this tab with isApiPage false, so
        // tabs stay hidden.
        val result = mutableListOf(
            EmployeeDetailsTab(PageType.Personal, BambooApplication.context.getString(R.string.personal), hasPage(PageType.Personal))
        )
        if (hasPage(PageType.Job)) {
            result.add(
                EmployeeDetailsTab(PageType.Job, BambooApplication.context.getString(R.string.job))
            )
        }
        if (hasPage(PageType.TimeOff)) {
            result.add(EmployeeDetailsTab(PageType.TimeOff, BambooApplication.context.getString(R.string.timeoff)))
        }

        // Needs both the company time-tracking setting and a Timesheet page.
        if (EmployeeStore.isCompanyTimeTrackingEnabled && hasPage(PageType.Timesheet)) {
            result.add(EmployeeDetailsTab(PageType.Timesheet, BambooApplication.context.getString(R.string.feature_utility_time_tracking)))
        }
        // A Performance page counts only if a subpage is goals, assessments or feedback. A
        // Performance page without one adds no tab.
        if (pageCheck(PageType.Performance) {
                it.subpages.any { sub ->
                    sub.tabType() == PageType.PerformanceGoals ||
                        sub.tabType() == PageType.PerformanceAssessments ||
                        sub.tabType() == PageType.PerformanceFeedback
                }
            }) {
            result.add(EmployeeDetailsTab(PageType.Performance, BambooApplication.context.getString(R.string.performance)))
        }
        if (hasPage(PageType.Emergency)) {
            result.add(
                EmployeeDetailsTab(PageType.Emergency, BambooApplication.context.getString(R.string.emergency))
            )
        }
        // Payroll is shown only when the viewed id matches the signed-in employee's id.
        if (isCurrentEmployee() && hasPage(PageType.Payroll)) {
            result.add(
                EmployeeDetailsTab(PageType.Payroll, BambooApplication.context.getString(R.string.payroll))
            )
        }
        if (hasPage(PageType.Documents)) {
            result.add(EmployeeDetailsTab(PageType.Documents, BambooApplication.context.getString(R.string.documents)))
        }
        if (hasPage(PageType.Notes)) {
            result.add(EmployeeDetailsTab(PageType.Notes, BambooApplication.context.getString(R.string.notes)))
        }
        if (hasPage(PageType.Benefits)) {
            result.add(EmployeeDetailsTab(PageType.Benefits, BambooApplication.context.getString(R.string.benefits)))
        }

        // Custom pages come last, in response order, labelled with the page's own name.
        val custom = pagesWrapper?.pages?.filter { p -> p.tabType() is PageType.Custom }
        custom?.forEach { p -> result.add(EmployeeDetailsTab(p.tabType(), p.name)) }

        // Example: Personal alone gives size 1, so GONE. Personal plus Job gives 2, so VISIBLE.
        tabsVisibility.set(if (result.size <= 1) View.GONE else View.VISIBLE)
        return result
    }

    private fun loadCurrentEmployee() {
        val currentEmployee: Employee? = EmployeeStore.getCurrentEmployee()
        // Without a cached current employee, the fetch runs in the background and its result
        // arrives through the repository's current-employee stream.
        if (currentEmployee != null) employee = currentEmployee else startEmployeeFetch()
    }

    private fun loadEmployee() {
        // The My Info tab uses the current-employee path; any other tab looks the employee up by
        // id in the directory.
        if (isMyInfoTab) loadCurrentEmployee() else fetchEmployee()
    }

    private fun fetchEmployee() {
        val storedEmployee = DirectoryRepository().findEmployeeById(employeeId)
        if (storedEmployee != null) {
            employee = storedEmployee
        } else {
            // The outcome arrives through employeeLoader.loadingState, which saveStatus observes.
            requestEmployeeLoad()
        }
    }

    private fun onLoadResult(loadedEmployee: Employee?, status: LoadState?, code: Int?) {
        // Guards against repeated emissions re-assigning the employee and re-requesting pages.
        if (employeeLoaded) return

        when (status) {
            LoadState.SUCCESS -> {
                // The setter starts the pages request.
                employee = loadedEmployee
                saveStatus.value = false
            }
            LoadState.ERROR -> {
                stopLoading()
                // Marked loaded without an employee, so later emissions are ignored and no pages
                // are requested.
                employeeLoaded = true
                // A 403 is reported through saveStatus as true instead of an alert.
                if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                    saveStatus.value = true
                } else {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                }
            }
            else -> { }
        }
    }

    private fun startEmployeeFetch() {
        showLoading()
        employeeSource.loadCurrentEmployeeInBackground()
    }

    private fun requestEmployeeLoad() {
        showLoading()
        employeeLoader.loadEmployeesIfMissing(listOf(employeeId))
    }

    private fun observeEmployeePages() {
        showLoading()
        // The response lands in pagesResult, which pagesReady turns into tabs.
        this.employee?.id?.let { employeeSource.fetchEmployeePages(it, this.pagesResult) }
    }
    // endregion

    // region Public Helper Methods
    fun launchEmployeeIntent(context: Context, callback: (Intent) -> Unit) {
        employee?.let { it.buildContactInsertIntent(context, callback) }
    }

    /**
     * Compares the constructor's employeeId, not the loaded employee's id.
     */
    fun isCurrentEmployee() = employeeId == EmployeeStore.getCurrentEmployeeId()

    fun updateContactFields(contactFields: List<TextField>) {
        employee?.let { it.applyTextFields(contactFields) }
    }
    // endregion

    // region Factory Methods
    fun launchEmployeeAction(context: Context, callback: (Intent) -> Unit) {
        employee?.let { it.shareEmployeeText(context, callback) }
    }

    private fun createEmployeeSource() = EmployeeRepository()

    private fun createEmployeeLoader() = DirectoryRepository()

    private fun createSaveMediator(viewModel: EmployeeDetailsViewModel) = MediatorLiveData<Boolean>().apply {
        // Feeds current-employee emissions to onLoadResult, but only on the My Info tab.
        addSource(EmployeeRepository.currentEmployeeLiveData) { onEmployeeChanged(viewModel, it) }
        // Every change in the directory loading state triggers a fresh cache lookup for this id.
        addSource(viewModel.employeeLoader.loadingState) { onStatusChanged(viewModel, it) }
    }

    private fun onEmployeeChanged(viewModel: EmployeeDetailsViewModel, saveResult: Resource2<Employee>?) {
        if (viewModel.isMyInfoTab) viewModel.onLoadResult(saveResult?.data, saveResult?.status, saveResult?.code) else return
    }

    private fun onStatusChanged(viewModel: EmployeeDetailsViewModel, loadResult: Resource2<*>?) {
        val employee = viewModel.employeeLoader.findEmployeeById(viewModel.employeeId)
        // The status alone chooses the outcome: on SUCCESS, whatever the cache holds becomes the
        // employee.
        viewModel.onLoadResult(employee, loadResult?.status, loadResult?.code)
    }

    private fun onPagesResponse(viewModel: EmployeeDetailsViewModel, pagesResponse: Resource2<EmployeePagesResponse>?): LiveData<Unit> {
        val result = MutableLiveData<Unit>()
        // Any other status, including null, returns a LiveData that never emits. An ERROR still
        // builds tabs from whatever data it carries, which can be none.
        when (pagesResponse?.status) {
            LoadState.SUCCESS, LoadState.ERROR -> {
                pagesLoaded = true
                tabs = buildTabs(pagesResponse?.data)
                result.value = Unit
                stopLoading()
            }
            else -> { }
        }
        return result
    }
    // endregion

    /**
     * The page as a tab type. Pages come typed for the fields screens; the tabs use the app's own
     * page types, matched by API name (and id, for custom pages).
     */
    private fun PageInfo.tabType(): PageType {
        val apiType = pageType
        // Matches by apiString and passes an id only for custom pages; any other page gets a null
        // id.
        return PageType.pageType(apiType.apiString, (apiType as? com.syrero.android.models.fields.PageType.Custom)?.id)
    }
}
