/*
 * Loads one employee's emergency page, extracts its contacts table and publishes both the table
 * and a flattened item list through uiState. refresh starts the background load, which reports
 * progress, alerts and empty state through the BaseViewModel helpers. canDeleteRow and
 * createNewRow read the latest published table, so both return false or null until a load has
 * succeeded. Items are laid out per row as a header, an optional relationship item, the other
 * fields, and spacers.
 */
package contacts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.history.EmployeeRepository
import app.fields.display.ContactHeaderDisplayModel
import app.fields.display.ContactListItem
import app.fields.display.FieldAsTextDisplayModel
import app.fields.display.SectionSpacerDisplayModel
import app.fields.display.SpacerDisplayModel
import app.data.state.OutcomeState
import app.tables.PrimaryContactRow
import com.syrero.android.services.PageFieldsWithPersonsResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.SectionField
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.lists.CheckboxField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ContactsViewModel(private val employeeId: String) : BaseViewModel() {
    private var contactsTable = MutableLiveData<TableField>()
    private val repository = EmployeeRepository()
    private val mutableUiState = MutableStateFlow(ContactsState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Returns false when no table has loaded or it has no schema; otherwise PrimaryContactRow
     * judges the given row.
     */
    fun canDeleteRow(editRow: RowField): Boolean {
        // Can try to delete the row if there is a contact and the contact is editable in general.
        return mutableUiState.value.contacts?.let { contacts ->
            contacts.schema?.let { PrimaryContactRow(it).isEditable(editRow) } == true
        } ?: false
    }

    /**
     * Returns null until a table with a schema is loaded, and tells prepareNewRow whether the
     * table has no rows yet.
     */
    fun createNewRow(): RowField? = mutableUiState.value.contacts?.let {
        it.schema?.let { schema -> PrimaryContactRow(schema).prepareNewRow(it.rows.isEmpty()) }
    }

    /**
     * A non-forced call loads only while no table is held, so refresh(false) after a successful
     * load does nothing.
     */
    fun refresh(force: Boolean) {
        if (force || mutableUiState.value.contacts == null) {
            startLoading()
            loadContacts()
        }
    }

    private fun loadContacts() {
        // The fetch runs on the IO dispatcher; stopLoading runs after every outcome, including
        // statuses other than the two handled.
        viewModelScope.launch(Dispatchers.IO) {
            val contactsResponse = repository.fetchPageWithPersons(employeeId, PageType.Emergency)

            when (contactsResponse.status) {
                OutcomeState.SUCCESS -> {
                    val contacts = findContactsTable(contactsResponse.data)
                    if (contacts != null) {
                        // copy keeps any other ContactsState fields and replaces the table and its
                        // items together, so they never disagree.
                        mutableUiState.value = uiState.value.copy(
                            contacts = contacts,
                            displayModels = buildModels(contacts)
                        )
                        // The empty state follows the table's hasValue flag, so a table without
                        // values shows it.
                        showEmptyState(contacts.hasValue.not())
                    } else {
                        // A successful response with no table found raises an alert but leaves the
                        // empty state as it was.
                        showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    }
                }
                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    showEmptyState(true)
                }
            }

            stopLoading()
        }
    }

    private fun buildModels(tableField: TableField): List<ContactListItem> {
        val canAddEdit = tableField.schema?.canEditOnMobile ?: false
        // Two rows yield header, relationship, fields, section spacer, spacer, then the same for
        // the second row without the trailing spacer.
        return tableField.rows
            .flatMapIndexed { index, row ->
                val header = toContactHeader(row, canAddEdit)
                val relationship = findRelationshipItem(row)
                val fields = row.fields
                    .filterNot {
                        // These three fields are excluded because the header and the relationship
                        // item already show them.
                        it.name == nameFieldKey ||
                            it.name == primaryContactFieldKey ||
                            it.name == relationshipFieldKey
                    }
                    .map { FieldAsTextDisplayModel(it) }
                val rowModels: MutableList<ContactListItem> = mutableListOf()

                rowModels.add(header)
                if (relationship != null) {
                    rowModels.add(relationship)
                }
                rowModels.addAll(fields)
                rowModels.add(SectionSpacerDisplayModel())
                if (index < tableField.rows.size - 1) {
                    rowModels.add(SpacerDisplayModel())
                }
                rowModels
            }
    }

    private fun toContactHeader(row: RowField, canEdit: Boolean): ContactHeaderDisplayModel {
        // A name field that is not a TextField gives an empty name, and a primary field that is
        // not a CheckboxField gives false.
        val nameField = row.fields.firstOrNull { it.name == nameFieldKey }
        val isPrimary = row.fields.firstOrNull { it.name == primaryContactFieldKey }
        return ContactHeaderDisplayModel(
            contact = row,
            name = (nameField as? TextField)?.text ?: "",
            canEdit = canEdit,
            isPrimaryContact = (isPrimary as? CheckboxField)?.checked ?: false
        )
    }

    private fun findRelationshipItem(row: RowField): FieldAsTextDisplayModel? =
        row.fields.firstOrNull { it.name == relationshipFieldKey }
            ?.let { FieldAsTextDisplayModel(it) }

    /**
     * The search takes the first page whose type matches the Emergency API string, then its first
     * SectionField, and that section's first field must be a TableField; any miss along the path
     * returns null.
     */
    private fun findContactsTable(response: PageFieldsWithPersonsResponse?): TableField? {
        val page = response?.pages?.firstOrNull { it.type == PageType.Emergency.apiString }
        val section = page?.fields?.firstOrNull { f -> f is SectionField } as? SectionField
        val field = section?.fields?.firstOrNull()
        return field as? TableField
    }

    companion object
}

/**
 * These keys must equal the field names exactly, because matching uses plain string equality.
 */
private const val nameFieldKey = "Name"
private const val primaryContactFieldKey = "Primary Contact"
private const val relationshipFieldKey = "Relationship"
