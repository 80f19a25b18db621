/*
 * Drives an employee's welcome checklist. It fetches personal, emergency-contact, job and coworker
 * data in the background and writes row visibility and completion flags into a TalriNorRepository.
 * It exposes LiveData and one-shot events for the screen. loadChecklistData runs the checks one
 * after another, and the personal and contact results meet through a two-call pending flag before
 * the personal-info row's visibility is set. Counting and completion read checklistData, which
 * only setChecklistData assigns, not the repository the checks write into. Photo upload statuses
 * from the employee repository become one-shot message events.
 */
package talriNor

import accessibility.ConsumableEvent
import accessibility.PageFieldFinder
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.api.history.EmployeeRepository
import app.data.state.ApiResult
import app.data.state.LoadState
import app.data.state.Resource2
import app.directory2.DirectoryRepository
import app.notifications.NotificationRepository
import com.syrero.android.services.PageFieldsWithPersonsResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.TalriNorData
import com.syrero.bamboodata.models.WelcomeItems
import com.syrero.android.models.fields.Field
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.SectionField
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * employeeId selects whose pages are fetched, but uploadProfilePhoto takes its own id argument
 * instead.
 */
class TalriNorViewModel(val employeeId: String) : BaseViewModel() {
    private val repository: EmployeeRepository by lazy {
        createRepository()
    }

    private val circleRepository: DirectoryRepository by lazy {
        createCircleRepository()
    }

    private val checklistState: TalriNorRepository by lazy {
        createChecklistState()
    }

    /**
     * Filled by bindChecklistLiveData; while it still holds null, refreshChecklist treats the next
     * call as a first load.
     */
    val checklistLiveData: MutableLiveData<ApiResult<TalriNorData>> by lazy {
        createChecklistLiveData()
    }
    
    /**
     * Receives one event at the end of every verifyCoworkersRow run, whether the circle lookup
     * worked or not.
     */
    val coworkersEvent: MutableLiveData<ConsumableEvent<Unit>> by lazy {
        createCoworkersEvent()
    }
    
    /**
     * Gets a new event on each setChecklistData call, so observers can re-read checklistData and
     * its counts.
     */
    val dataEvent: MutableLiveData<ConsumableEvent<Unit>> by lazy {
        createDataEvent()
    }

    /**
     * Each upload status swaps in a fresh LiveData built by mapLoadResult, so an observer sees at
     * most one message per status change.
     */
    val messages: LiveData<ConsumableEvent<String>> = repository.uploadStatus.switchMap { status ->
        mapLoadResult(status)
    }
    
    /**
     * True only between the first and second of the personal and contact completions, in either
     * order.
     */
    private var pendingRefresh = false
    /**
     * Once set, later updateNotificationState calls do nothing, so notification visibility is
     * decided once per view model.
     */
    private var notificationChecked = false
    /**
     * Set from the contacts table; it makes the personal-info row visible even when no personal
     * field is viewable.
     */
    private var contactsViewable = false

    var checklistData: TalriNorData? = null
        private set

    /**
     * Runs at construction, so the photo row reflects EmployeeStore.currentEmployee as it is when
     * the view model is created.
     */
    init {
        updatePhotoState()
    }

    var hasCompensationFields: Boolean = false
        private set
    /**
     * Walks job page, then the section named "Compensation", then its first table, then each row's
     * fields, keeping those named "Pay Schedule" or "Pay Rate". A missing page, section or table
     * gives an empty list.
     */
    private fun getJobFields(response: PageFieldsWithPersonsResponse): List<Field> {
        val jobFields = mutableListOf<Field>()
        val jobPage = response.pages.find { it.type == PageType.Job.apiString }
            // Inside this lambda compensationSection still means the "Compensation" property,
            // because the local declared on the next line is not yet in scope.
            val compensationField = jobPage?.fields?.find { (it as? SectionField)?.name == compensationSection }
            val compensationSection = (compensationField as? SectionField)
            val payRateTable = compensationSection?.fields?.find { it is TableField } as? TableField
        payRateTable?.rows?.forEach { row ->
            row?.fields?.forEach { innerField ->
                innerField.name.let { name ->
                    if (name == paySchedule || name == payRateLabel) {
                        jobFields.add(innerField)
                    }
                }
            }
        }
        return jobFields
    }
    
    /**
     * These labels are compared with == against field names, so matching is exact and
     * case-sensitive.
     */
    private val primaryContactLabel = "Primary Contact"
    private val compensationSection = "Compensation"
    private val payRateLabel = "Pay Rate"
    private val paySchedule = "Pay Schedule"

    
    private fun createCoworkersEvent(): MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    
    private fun createCircleRepository(): DirectoryRepository = DirectoryRepository()
    
    private fun createChecklistLiveData(): MutableLiveData<ApiResult<TalriNorData>> = MutableLiveData()

    private fun createChecklistState(): TalriNorRepository = TalriNorRepository()

    private fun createDataEvent(): MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    
    /**
     * SUCCESS emits the status data as a message and ERROR raises a detail alert, while LOADING
     * emits nothing. stopLoading runs for every status, including null.
     */
    private fun mapLoadResult(result: Resource2<String>?): LiveData<ConsumableEvent<String>> {
        val events = MutableLiveData<ConsumableEvent<String>>()
        
        if (result != null) {
            when (result.status) {
                LoadState.SUCCESS -> {
                    events.value = ConsumableEvent(result.data ?: "")
                }
                LoadState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
                LoadState.LOADING -> {}
            }
        }
        
        stopLoading()
        return events
    }
    
    private fun createRepository(): EmployeeRepository = EmployeeRepository()
    
    private suspend fun verifyCompensationRow() {
        getCompensationDetails()
    }
    
    /**
     * The order matters for flipPendingRefresh: each of these two calls flips the flag once, so
     * the second always triggers updateViewableState.
     */
    private suspend fun verifyPersonalInfoRow() {
        getPersonalDetails()
        getContactsDetails()
    }

    /**
     * hasCompensationFields ends up true only when the job page loads and getJobFields finds at
     * least one pay field. Errors and exceptions both reset it to false.
     */
    private suspend fun getCompensationDetails() {
        try {
            val result = repository.fetchPageWithPersons(employeeId, PageType.Job)
            when (result.status) {
                app.data.state.OutcomeState.SUCCESS -> {
                    val pageData = result.data
                    hasCompensationFields = pageData?.let { getJobFields(it).isNotEmpty() } == true
                }
                app.data.state.OutcomeState.ERROR -> {
                    hasCompensationFields = false
                }
            }
        } catch (e: Exception) {
            hasCompensationFields = false
        }
    }

    private suspend fun getContactsDetails() {
        try {
            val contactsResult = repository.fetchPageWithPersons(employeeId, PageType.Emergency)
            when (contactsResult.status) {
                app.data.state.OutcomeState.SUCCESS -> {
                    val pageData = contactsResult.data
                    if (pageData != null) {
                        // Primary-contact rows are added one by one before the whole table is
                        // stored. contactsViewable is set before flipPendingRefresh below, so a
                        // second-call refresh already sees it.
                        PageFieldFinder.findTableField(pageData)?.let { contactsTable ->
                            contactsTable.rows.forEach { row -> 
                                addPrimaryContactRow(row)
                            }
                            checklistState.addTableField(contactsTable)
                            contactsViewable = contactsTable.isViewable
                        }
                    }
                    flipPendingRefresh()
                }
                app.data.state.OutcomeState.ERROR -> {
                    flipPendingRefresh()
                }
            }
        } catch (e: Exception) {
            flipPendingRefresh()
        }
    }
    
    // The personal and contacts requests both call this; the viewable state is updated on the second call
    private fun flipPendingRefresh() {
        // Example: personal succeeds and sets the flag to true, then contacts throws, and the
        // catch still calls this, which runs updateViewableState and clears the flag. Failures
        // count as completions.
        if (pendingRefresh) {
            updateViewableState()
            pendingRefresh = false
        } else {
            pendingRefresh = true
        }
    }
    

    
    private suspend fun getPersonalDetails() {
        try {
            val result = repository.fetchPageWithPersons(employeeId, PageType.Personal)
            when (result.status) {
                app.data.state.OutcomeState.SUCCESS -> {
                    val pageData = result.data
                    if (pageData != null) {
                        populatePersonalInfo(pageData)
                    }
                    flipPendingRefresh()
                }
                app.data.state.OutcomeState.ERROR -> {
                    flipPendingRefresh()
                }
            }
        } catch (e: Exception) {
            flipPendingRefresh()
        }
    }
    
    /**
     * Only the aliases lastName, firstName, homeEmail and homePhone survive, plus every
     * AddressField. The repository is cleared first so a reload replaces the fields instead of
     * appending.
     */
    private fun populatePersonalInfo(pageData: PageFieldsWithPersonsResponse) {
        val personalFields = PageFieldFinder.getPersonalFields(pageData)
        val displayFields = mutableListOf<Field>()
        
        for (field in personalFields) {
            
            val valueField = field as? ValueField
            valueField?.let {
                when (it.alias) {
                    "lastName", "firstName", "homeEmail", "homePhone" -> {
                        displayFields.add(it)
                    }
                    else -> {}
                }
            }
            
            (field as? AddressField)?.let {
                displayFields.add(it)
            }
        }
        
        checklistState.clearFields()
        checklistState.addFields(displayFields)
    }
    
    private fun updateViewableState() {
        // The row shows if the contacts table is viewable or any stored personal field is
        // viewable. With no fields and a hidden table it stays hidden.
        val hasData = contactsViewable || checklistState.getFields().any { it.isViewable }
        checklistState.setPersonalInfoListItemVisible(hasData)
    }

    /**
     * A row is kept only if it has a CheckboxField named "Primary Contact" that is checked. Rows
     * without such a checkbox are skipped.
     */
    private fun addPrimaryContactRow(row : RowField) {
        val checkboxField = row.fields.find {
            (it as? CheckboxField)?.name == primaryContactLabel
        } as? CheckboxField

        if (checkboxField?.checked == true) {
            checklistState.addRowField(row)
        }
    }

    /**
     * Visible only on API 33 and above, when not all platform notifications are enabled and they
     * were never denied, since hasNotificationAccess is true if either holds.
     */
    fun updateNotificationState() {
        if (!notificationChecked) {
            val shouldShowNotifications =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !hasPhotoPermission() &&
                !hasNotificationAccess()

            checklistState.setTimeOffNotificationsListItemVisible(shouldShowNotifications)

            notificationChecked = true
        }
    }
    
    /**
     * Example: three visible items with two complete and visible gives 2 != 3, so false. With
     * checklistData null both sides are 0, so it returns true.
     */
    fun isChecklistComplete(): Boolean = countCompletedItems() == getVisibleItemCount()
    /**
     * Sets the repository's coworker completion flag; each show method below likewise sets exactly
     * one completion flag, as written in its body.
     */
    fun showProfilePhotoPrompt() { checklistState.setCoworkerItemComplete(true) }
    
    fun showPersonalInfoPrompt() {
        checklistState.setPayAndHolidaysItemComplete(true)
    }
    
    fun showCoworkersPrompt() {
        checklistState.setPersonalInfoItemComplete(true)
    }
    
    fun showPhotoUploadPrompt() {
        checklistState.setProfileItemComplete(true)
    }
    
    fun showPayPrompt() {
        checklistState.setTimeOffNotificationsItemComplete(true)
    }
    
    fun refreshChecklist(isForceRefresh: Boolean) {
        // Without a force, an already loaded checklistLiveData is left alone, so returning to the
        // screen does not reload.
        if (isForceRefresh || checklistLiveData.getValue() == null) {
            startLoading()
            bindChecklistLiveData()
        }
    }
    
    /**
     * Asks the employee repository to reload the current employee in the background; nothing here
     * waits for it.
     */
    fun clearCache() { repository.loadCurrentEmployeeInBackground() }
    
    /**
     * The result arrives through repository.uploadStatus and reaches observers via messages, where
     * mapLoadResult stops the loading state.
     */
    fun uploadProfilePhoto(employeeId: String, imagePath: String) {
        startLoading()
        repository.uploadPhoto(employeeId, imagePath)
    }
    
    fun loadChecklistData() {
        startLoading(true)
        // Runs on Dispatchers.Default, so LiveData written from these checks must be posted rather
        // than set. The checks run sequentially in the order listed.
        viewModelScope.launch(Dispatchers.Default) {
            verifyPersonalInfoRow()
            verifyCompensationRow()
            verifyCoworkersRow()
        }
    }
    
    /**
     * Must be called from the main thread, since dataEvent is assigned with value rather than
     * posted.
     */
    fun setChecklistData(data: TalriNorData) {
        checklistData = data
        dataEvent.value = ConsumableEvent(Unit)
    }
    
    fun hasPhotoPermission(): Boolean = NotificationRepository.areAllPlatformNotificationsEnabled
    
    fun hasNotificationAccess(): Boolean = hasPhotoPermission() || NotificationRepository.wereNotificationsEverDenied()
    
    /**
     * Uploadable and uploaded gives a complete, hidden row. Uploadable but not uploaded gives an
     * incomplete, visible row. Otherwise the row is hidden and its completion flag is left
     * unchanged.
     */
    private fun updatePhotoState() {
        val canUpload = EmployeeStore.currentEmployee?.canUploadPhoto == true
        val isUploaded = EmployeeStore.currentEmployee?.photoUploaded == true

        if (canUpload && isUploaded) {
            checklistState.setProfileItemComplete(true)
            checklistState.setProfileListItemVisible(false)
        } else if (canUpload) {
            checklistState.setProfileItemComplete(false)
            checklistState.setProfileListItemVisible(true)
        } else {
            checklistState.setProfileListItemVisible(false)
        }
    }
    
    /**
     * Items are listed in a fixed order. The time-off item is only considered on API 33 and above,
     * matching the same gate in countCompletedItems.
     */
    fun getVisibleItems(): List<WelcomeItems> {
        val visibleItems = mutableListOf<WelcomeItems>()
        if (checklistData?.isProfileListItemVisible == true) visibleItems.add(WelcomeItems.PROFILE_PIC)
        if (checklistData?.isPersonalInfoListItemVisible == true) visibleItems.add(WelcomeItems.PERSONAL_INFO)
        if (checklistData?.isCoworkerListItemVisible == true) visibleItems.add(WelcomeItems.COWORKERS)
        if (checklistData?.isPayAndHolidaysListItemVisible == true) visibleItems.add(WelcomeItems.PAY_SCHEDULE_HOLIDAYS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checklistData?.isTimeOffNotificationsListItemVisible == true) visibleItems.add(WelcomeItems.TIME_OFF_NOTIFICATIONS)
        }
        return visibleItems
    }
    
    /**
     * An item counts only when it is both complete and visible, so a complete but hidden item
     * cannot push the count past getVisibleItemCount.
     */
    fun countCompletedItems(): Int {
        var count = 0
        if (checklistData?.isProfileItemComplete == true) {
            if (checklistData?.isProfileListItemVisible == true) count++
        }
        if (checklistData?.isPersonalInfoItemComplete == true) {
            if (checklistData?.isPersonalInfoListItemVisible == true) count++
        }
        if (checklistData?.isCoworkerItemComplete == true) {
            if (checklistData?.isCoworkerListItemVisible == true) count++
        }
        if (checklistData?.isPayAndHolidaysItemComplete == true) {
            if (checklistData?.isPayAndHolidaysListItemVisible == true) count++
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checklistData?.isTimeOffNotificationsItemComplete == true) {
                if (checklistData?.isTimeOffNotificationsListItemVisible == true) count++
            }
        }
        return count
    }
    
    fun getVisibleItemCount(): Int = getVisibleItems().size
    
    private suspend fun verifyCoworkersRow() {
        try {
            // Manager, team and reports are merged into one list; duplicates are not removed,
            // which does not affect the non-empty test.
            val circleData = circleRepository.fetchCurrentEmployeeCircle()
            
            val coworkerIds = mutableListOf<String>()
            circleData.manager?.let { coworkerIds.add(it) }
            circleData.team?.let { coworkerIds.addAll(it) }
            circleData.reports?.let { coworkerIds.addAll(it) }
            
            // The partial directory is fetched only when there is at least one id, and its result
            // is not read here. If it throws, the catch hides the row.
            val hasCoworkersToShow = if (coworkerIds.isNotEmpty()) {
                circleRepository.fetchPartialDirectory(coworkerIds)
                true
            } else {
                false
            }
            
            checklistState.setCoworkerListItemVisible(hasCoworkersToShow)
            
        } catch (exception: Exception) {
            checklistState.setCoworkerListItemVisible(false)
        }
        // Fires on every path, success or failure; posted, as the checks run on a background dispatcher.
        coworkersEvent.postValue(ConsumableEvent(Unit))
    }
    
    /**
     * The repository fills checklistLiveData within viewModelScope, so loading stops when the view
     * model is cleared.
     */
    fun bindChecklistLiveData() {
        checklistState.loadTalriNorData(viewModelScope, checklistLiveData)
    }
}
