/*
 * Drives an employee profile screen: it works out which employee to show, builds the profile tabs
 * from the pages the server reports, and uploads a new profile photo. loadInitialData must run
 * first, since it records isMyInfo in the state and buildPageList reads that value back. Screen
 * data lives in uiState, the in-progress flag in uploading, and one-off upload results travel
 * through events. All network and file work runs in viewModelScope on Dispatchers.IO.
 */
package app.myinfo

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.viewModelScope

import com.syrero.android.models.Employee
import com.syrero.android.models.fields.PageType
import com.syrero.android.repositories.DirectoryRepository
import com.syrero.android.repositories.EmployeeRepository
import com.syrero.android.services.EmployeePagesResponse
import com.syrero.android.services.PageInfo
import com.syrero.android.stores.EmployeeStore

import app.employeephoto.ProfilePhotoUploader
import app.files2.ImageFileHelper

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import result.Failure
import result.Success
import result.getOrNull
import app.base.viewmodel.EncoreViewModel

import kotlinx.coroutines.Dispatchers

class MyInfoViewModel(
    private val employeeId: String,
    private val employeeRepository: EmployeeRepository,
    private val directoryRepository: DirectoryRepository,
    private val employeeStore: EmployeeStore,
    private val photoUploadUseCase: ProfilePhotoUploader,
) : EncoreViewModel() {
    /**
     * The single source of screen state; every change goes through update, so concurrent
     * coroutines copy the latest value rather than overwrite each other.
     */
    private val mutableUiState = MutableStateFlow(MyInfoState())
    val uiState: StateFlow<MyInfoState> = mutableUiState.asStateFlow()
    /**
     * Set true just before the upload call and back to false once its returned result has been
     * handled.
     */
    private val mutableUploading = MutableStateFlow(false)
    val uploading: StateFlow<Boolean> = mutableUploading.asStateFlow()
    /**
     * With replay 0, an event sent while no collector is subscribed is dropped; the one-slot
     * buffer lets tryEmit pass an event to a slow collector without suspending, and a second event
     * sent before the first is taken makes tryEmit return false and lose it.
     */
    private val eventChannel = MutableSharedFlow<UploadState>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val events: SharedFlow<UploadState> = eventChannel.asSharedFlow()

    /**
     * Stores the index as given; nothing checks it against the size of tabs.
     */
    fun selectTab(tabIndex: Int) {
        mutableUiState.update { it.copy(selectedIndex = tabIndex) }
    }

    /**
     * Writes the cropped bitmap to a cache file, then hands its file Uri to uploadProfilePhoto,
     * which starts its own coroutine; if no file comes back, an Error event is sent and no upload
     * starts.
     */
    fun uploadCroppedProfilePhoto(context: Context, bitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            val file = ImageFileHelper.saveBitmapToCache(context, bitmap)
            val uri = file?.let { Uri.fromFile(it) }
            if (uri != null) {
                uploadProfilePhoto(uri)
            } else {
                eventChannel.tryEmit(UploadState.Error("Unable to process image"))
            }
        }
    }

    fun uploadProfilePhoto(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            // Sets the local Uri before uploading, so the state holds the chosen image while the
            // server copy is not yet available.
            mutableUiState.update { it.copy(localProfilePhotoUri = uri) }
            mutableUploading.value = true
            val result = photoUploadUseCase.uploadPhoto(uri)
            when (result) {
                is Success -> {
                    // Re-reads the signed-in employee's record to pick up the new photo; if that
                    // read fails, the old employee stays in state but Success is still emitted.
                    val newEmployee = employeeRepository.getEmployee().getOrNull()
                    if (newEmployee != null) {
                        mutableUiState.update { it.copy(employee = newEmployee) }
                    }
                    eventChannel.tryEmit(UploadState.Success)
                }

                is Failure -> {
                    eventChannel.tryEmit(UploadState.Error(result.error.message))
                }
            }
            // Reached after either branch, so the flag is cleared on success and on a returned
            // Failure.
            mutableUploading.value = false
        }
    }

    override fun loadInitialData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Comparing with the signed-in employee's id decides between own profile and directory
            // lookup; this value also gates the Payroll tab.
            val isMyInfo = employeeId == employeeStore.currentEmployeeId
            mutableUiState.update { it.copy(isMyInfo = isMyInfo) }

            val employee = getEmployee(isMyInfo)

            // Without an employee, no tabs are built and loading ends at showSuccess.
            if (employee == null) {
                showSuccess()
                return@launch
            }

            mutableUiState.update { it.copy(employee = employee) }

            // Fetch pages and build tab list
            val tabs = when (val result = employeeRepository.getEmployeeDetailsPages(employee.id)) {
                is Success -> buildPageList(result.value)
                is Failure -> buildPageList(null)
            }
            // Tabs are shown only when there is more than one; for example, a failed page fetch
            // yields just the Personal tab, size 1, so showTabs is false.
            mutableUiState.update { it.copy(tabs = tabs, showTabs = tabs.size > 1) }

            showEmpty()
        }
    }

    /**
     * Returns the cached signed-in employee when viewing one's own profile and one is cached;
     * otherwise fetches from the directory for other employees or from the employee repository for
     * oneself, mapping any Failure to null.
     */
    private suspend fun getEmployee(isMyInfo: Boolean): Employee? {
        if (isMyInfo && employeeStore.currentEmployee != null) {
            return employeeStore.currentEmployee
        }
        val result = if (!isMyInfo) {
            directoryRepository.employee(employeeId)
        } else {
            employeeRepository.getEmployee()
        }
        return if (result is Success) result.value as Employee? else null
    }

    private fun buildPageList(pagesWrapper: EmployeePagesResponse?): List<MyInfoTab> {
        // Read from state, so loadInitialData must have stored isMyInfo before this runs.
        val isMyInfo = uiState.value.isMyInfo
        val tabs = ArrayList<MyInfoTab>()

        // Personal is always the first tab; its third argument records whether the server actually
        // reported a Personal page.
        tabs.add(MyInfoTab(PageType.Personal, R.string.personal, hasPage(pagesWrapper, PageType.Personal)))
        if (hasPage(pagesWrapper, PageType.Job)) tabs.add(MyInfoTab(PageType.Job, R.string.job))
        if (hasPage(pagesWrapper, PageType.TimeOff)) tabs.add(MyInfoTab(PageType.TimeOff, R.string.timeOff))
        if (employeeStore.hasTimeTrackingMobile() && hasPage(pagesWrapper, PageType.Timesheet)) {
            tabs.add(MyInfoTab(PageType.Timesheet, R.string.timeOff))
        }

        val performancePage = findPageInfo(pagesWrapper, PageType.Performance)
        // Performance appears only when its page lists at least one of the goals, assessments or
        // feedback subpages.
        if (performancePage != null && (
            containsPageType(performancePage.subpages, PageType.PerformanceGoals) ||
                containsPageType(performancePage.subpages, PageType.PerformanceAssessments) ||
                containsPageType(performancePage.subpages, PageType.PerformanceFeedback)
            )
        ) {
            tabs.add(MyInfoTab(PageType.Performance, R.string.performance))
        }

        if (hasPage(pagesWrapper, PageType.Emergency)) tabs.add(MyInfoTab(PageType.Emergency, R.string.emergency))
        if (isMyInfo && hasPage(pagesWrapper, PageType.Payroll)) tabs.add(MyInfoTab(PageType.Payroll, R.string.payroll))
        if (hasPage(pagesWrapper, PageType.Documents)) tabs.add(MyInfoTab(PageType.Documents, R.string.documents))
        if (hasPage(pagesWrapper, PageType.Notes)) tabs.add(MyInfoTab(PageType.Notes, R.string.notes))
        if (hasPage(pagesWrapper, PageType.Benefits)) tabs.add(MyInfoTab(PageType.Benefits, R.string.benefits))

        // Custom pages are appended last, in server order, each labelled by its own name passed as
        // customPageName.
        val customPages = pagesWrapper?.pages?.filter { it.pageType is PageType.Custom }
        customPages?.forEach { customPage ->
            tabs.add(MyInfoTab(customPage.pageType, -1, customPageName = customPage.name))
        }
        return tabs
    }

    private fun findPageInfo(pagesWrapper: EmployeePagesResponse?, pageType: PageType): PageInfo? {
        return pagesWrapper?.pages?.firstOrNull { it.pageType == pageType }
    }

    /**
     * A null response or a null page list counts as absent, because comparing with true turns null
     * into false.
     */
    private fun hasPage(pagesWrapper: EmployeePagesResponse?, pageType: PageType): Boolean {
        return pagesWrapper?.pages?.any { it.pageType == pageType } == true
    }

    private fun containsPageType(pages: List<PageInfo>?, pageType: PageType): Boolean {
        return pages?.any { it.pageType == pageType } == true
    }
}
