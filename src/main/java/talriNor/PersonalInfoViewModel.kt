/*
 * Loads an employee's personal page and emergency contacts page through EmployeeRepository, and
 * turns a filtered set of personal fields plus the contacts table into display items. refreshData
 * clears the state, then runs the personal fetch and then the contacts fetch in sequence, and each
 * success, error or exception posts one alternating event. The loaded fields, table and selected
 * row are handed to TalriNorRepository so that reloadState can restore them later. Editable and
 * non-editable counts are built up from the fields and the contact rows, and they feed
 * isAllReadOnly and hasMixedEditability.
 */
package talriNor

import accessibility.ConsumableEvent
import accessibility.PageFieldFinder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.history.EmployeeRepository
import app.data.state.OutcomeState
import app.employee.fields.FieldDisplayFactory
import app.fieldactions.FieldEditAction
import app.fielddisplay.TableFieldItem
import app.tables.PrimaryContactRow
import com.syrero.android.services.PageFieldsWithPersonsResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.CheckboxField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PersonalInfoViewModel(
    val employeeId: String
) : BaseViewModel() {
    /**
     * Chooses which event postRefreshEvent posts next. refreshData does not reset it, so which
     * fetch gets which event depends on how many events were posted before.
     */
    private var toggleFlag: Boolean = false
    var table: TableField? = null
        private set
    var selectedRow: RowField? = null
        private set
    private var editing = false
    /**
     * These two counters are only zeroed in refreshData. Every other counting path adds to them.
     */
    private var editableCount = 0
    private var nonEditableCount = 0
    private val formState: TalriNorRepository by lazy {
        TalriNorRepository()
    }
    val saveEvents: MutableLiveData<ConsumableEvent<Unit>> by lazy {
        MutableLiveData<ConsumableEvent<Unit>>()
    }
    val navigationEvents: MutableLiveData<ConsumableEvent<Unit>> by lazy {
        MutableLiveData<ConsumableEvent<Unit>>()
    }
    /**
     * The checkbox name that marks a contact row as the primary contact.
     */
    private val primaryContactName = "Primary Contact"
    private val repository by lazy {
        EmployeeRepository()
    }

    private var fields = mutableListOf<Field>()

    /**
     * On success it keeps the page's table and clears the selection. It then scans the rows, so if
     * several rows are checked, the last checked row becomes the selection.
     */
    private suspend fun getContactsDetails() {
        try {
            val result = repository.fetchPageWithPersons(employeeId, PageType.Emergency)
            when (result.status) {
                OutcomeState.SUCCESS -> {
                    // When data is null, table handling is skipped but the event is still posted.
                    // A data object of another type makes the cast throw, which the catch turns
                    // into an event.
                    val response = result.data as PageFieldsWithPersonsResponse?
                    if (response != null) {
                        PageFieldFinder.findTableField(response)?.let { tableField ->
                            table = tableField
                            formState.addTableField(table)
                            setSelectedRow(null)
                            tableField.rows.forEach { row ->
                                handleContactRow(row)
                            }
                            if (tableField.rows.isEmpty()) {
                                setSelectedRow(null)
                            }
                        }
                    }
                    postRefreshEvent()
                }

                OutcomeState.ERROR -> {
                    postRefreshEvent()
                }
            }
        } catch (e: Exception) {
            postRefreshEvent()
        }
    }

    private suspend fun getPersonalDetails() {
        try {
            val result = repository.fetchPageWithPersons(employeeId, PageType.Personal)
            when (result.status) {
                OutcomeState.SUCCESS -> {
                    val response = result.data as PageFieldsWithPersonsResponse?
                    if (response != null) {
                        handlePersonalResponse(response)
                    }
                    postRefreshEvent()
                }

                OutcomeState.ERROR -> {
                    postRefreshEvent()
                }
            }
        } catch (e: Exception) {
            postRefreshEvent()
        }
    }

    /**
     * Adds one per field to the existing totals without resetting them first.
     */
    private fun updateFieldCounts() {
        fields.forEach { field ->
            if (field.isEditable) {
                editableCount++
            } else {
                nonEditableCount++
            }
        }
    }

    private fun handlePersonalResponse(response: PageFieldsWithPersonsResponse) {
        // Keeps only value fields with these aliases and every address field, in response order.
        // Fields are appended, which relies on refreshData having cleared the list.
        val fieldsToSearch = listOf("lastName", "firstName", "homeEmail", "homePhone")
        PageFieldFinder.getPersonalFields(response).forEach { field ->
            (field as? ValueField)?.alias?.let { alias ->
                if (alias in fieldsToSearch) {
                    fields.add(field)
                }
            }
            (field as? AddressField)?.let {
                fields.add(field)
            }
        }
        // formState's field list is replaced with the whole current list rather than merged.
        formState.clearFields()
        formState.addFields(fields)
        updateFieldCounts()
    }

    /**
     * A row is selected only when its "Primary Contact" checkbox has checked == true, so a null
     * value counts as unchecked. Each row then adds one count; for example, 3 rows with
     * canCreateOnMobile true add 3 to editableCount.
     */
    private fun handleContactRow(row: RowField) {
        row.fields
            .filterIsInstance<CheckboxField>()
            .find { it.name == primaryContactName }
            ?.takeIf { it.checked == true }
            ?.let {
                setSelectedRow(row)
            }
        updateTableCounts()
    }

    // Alternates between the save and navigation events on each call.
    private fun postRefreshEvent() {
        // Starting from false, the first call posts saveEvents, the second posts navigationEvents
        // and the third posts saveEvents again.
        if (toggleFlag) {
            navigationEvents.postValue(ConsumableEvent(Unit))
            toggleFlag = false
        } else {
            saveEvents.postValue(ConsumableEvent(Unit))
            toggleFlag = true
        }
    }

    /**
     * formState is updated together with selectedRow so that reloadState restores the same
     * selection.
     */
    private fun setSelectedRow(row: RowField?) {
        selectedRow = row
        formState.addRowField(row)
    }

    /**
     * Returns false before any table is loaded. Once a table exists, its schema must be non-null
     * or the !! throws.
     */
    fun isEditableRow(editRow: RowField): Boolean {
        table?.let {
            val primaryContactsTable = PrimaryContactRow(it.schema!!)
            return primaryContactsTable.isEditable(editRow)
        }
        return false
    }

    fun createNewRow(): RowField? {
        table?.let {
            val primaryContactsTable = PrimaryContactRow(it.schema!!)
            // Passes true when the table has no rows yet.
            return primaryContactsTable.prepareNewRow(it.rows.isEmpty())
        }
        return null
    }

    /**
     * Personal fields come first in list order, skipping any field for which the factory returns
     * no display. A viewable table is appended last, and it can be edited only when
     * schema.canEditOnMobile is true, so a null schema means read-only.
     */
    fun buildDisplayItems(): List<IFieldDisplayWrapper> {
        val displayItems = mutableListOf<IFieldDisplayWrapper>()
        fields.forEach { field ->
            val display = FieldDisplayFactory.createDisplay(
                employeeId, PageType.Personal, field
            )
            display.first?.let {
                displayItems.add(it)
            }
        }
        table?.let {
            if (table!!.isViewable) {
                val tableDisplay = table?.let { table ->
                    TableFieldItem(
                        field = table,
                        rowField = this.selectedRow,
                        canEdit = table.schema?.canEditOnMobile == true,
                        isFirstFieldInSection = false,
                        mainAction = FieldEditAction.create(
                            employeeId,
                            PageType.Emergency,
                            table, table.schema?.canEditOnMobile == true
                        ),
                        actions = listOf()
                    )
                }
                tableDisplay?.let { displayItems.add(it) }
            }
        }
        return displayItems
    }

    fun getEditingState(): Boolean = editing

    fun setEditingState(editing: Boolean) {
        this.editing = editing
    }

    /**
     * Returns false when nothing has been counted. For example, 0 editable and 5 non-editable
     * gives true, while 2 and 3 makes hasMixedEditability true instead.
     */
    fun isAllReadOnly(): Boolean {
        return editableCount == 0 && nonEditableCount > 0
    }

    fun hasMixedEditability(): Boolean {
        return editableCount > 0 && nonEditableCount > 0
    }


    /**
     * Restores from formState and then counts the restored fields, plus one for the table, on top
     * of the current totals.
     */
    fun reloadState() {
        fields = formState.getFields().toMutableList()
        selectedRow = formState.getRowField()
        table = formState.getTableField()
        updateFieldCounts()
        updateTableCounts()
    }

    private fun updateTableCounts() {
        // A missing table, a missing schema or a flag that is not true all count as non-editable.
        if (this.table?.schema?.canCreateOnMobile == true) {
            editableCount++
        } else {
            nonEditableCount++
        }
    }

    /**
     * Both fetches are suspend calls run in sequence on the main dispatcher, so the contacts fetch
     * starts only after the personal fetch returns.
     */
    fun refreshData() {
        viewModelScope.launch(Dispatchers.Main) {
            fields.clear()
            editableCount = 0
            nonEditableCount = 0
            getPersonalDetails()
            getContactsDetails()
        }
    }

    fun filterPrimaryFields(){
        // Orders the fields as firstName, lastName, homePhone, homeEmail and address, keeps the
        // first match for each and drops any that are missing.
        val fName = fields.find { (it as ValueField).alias == "firstName" }
        val lName = fields.find { (it as ValueField).alias == "lastName" }
        val phone = fields.find { (it as ValueField).alias == "homePhone" }
        val email = fields.find { (it as ValueField).alias == "homeEmail" }
        val address = fields.find { it is AddressField }
        fields = listOfNotNull(fName, lName, phone, email, address).toMutableList()
    }
}
