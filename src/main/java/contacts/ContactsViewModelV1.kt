/*
 * Loads one employee's emergency page on the IO dispatcher, extracts the contacts table from it
 * and publishes that table through contactsLiveData. refresh starts loading and fetches only when
 * forced or when no table has been posted yet, and stopLoading runs after the response is handled.
 * isRowValid, newRow and getSchema all read the last delivered table, so they return false or null
 * until a load has succeeded. Row editability checks and new-row preparation go to
 * PrimaryContactRow, built from that table's schema.
 */
package contacts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.api.history.EmployeeRepository
import app.data.state.OutcomeState
import app.tables.PrimaryContactRow

import com.syrero.android.services.PageFieldsWithPersonsResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.SectionField
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.TableSchema

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * View model that loads the emergency contacts of an employee.
 *
 * The contacts come from a [PageFieldsWithPersonsResponse] as the first [TableField]
 * of the first section on the emergency page.
 */
class ContactsViewModelV1(
    private val employeeId: String
) : BaseViewModel() {

    private val repository: EmployeeRepository = EmployeeRepository()

    val contactsLiveData = MutableLiveData<TableField>()

    /**
     * Returns false when no table or no schema is loaded; otherwise PrimaryContactRow decides.
     */
    fun isRowValid(editRow: RowField): Boolean {
        return contactsLiveData.value?.let {
            it.schema?.let { schema -> PrimaryContactRow(schema).isEditable(editRow) } == true
        } ?: false
    }

    fun newRow(): RowField? {
        return contactsLiveData.value?.let {
            // prepareNewRow is told whether the loaded table has no rows yet.
            it.schema?.let { schema -> PrimaryContactRow(schema).prepareNewRow(it.rows.isEmpty()) }
        }
    }

    private fun loadContactsData() {
        // Runs off the main thread, which is why results go out through postValue.
        viewModelScope.launch(Dispatchers.IO) {

            val response = repository.fetchPageWithPersons(
                employeeId = employeeId,
                pageType = PageType.Emergency
            )
            when (response.status) {
                OutcomeState.SUCCESS -> {
                    // A null response body gives a null field, which leads to the default error
                    // alert.
                    val contactsField = extractContactsField(response.data as PageFieldsWithPersonsResponse?)
                    if (contactsField != null) {
                        contactsLiveData.postValue(contactsField)
                        // The empty state follows the table's own hasValue flag.
                        showEmptyState(!contactsField.hasValue)
                    } else {
                        showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    }
                }
                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    showEmptyState(true)
                }
            }
            // Runs after the response is handled, ending the loading started in refresh.
            stopLoading()
        }
    }

    /**
     * Takes the first page whose type matches the emergency apiString, then that page's first
     * SectionField, then the section's first field only if it is a TableField. Any missing step
     * yields null.
     */
    private fun extractContactsField(pageFieldsResponse: PageFieldsWithPersonsResponse?): TableField? {
        return pageFieldsResponse
            ?.pages
            ?.firstOrNull { it.type == PageType.Emergency.apiString }
            ?.fields
            ?.firstOrNull { it is SectionField }
            ?.let {
                (it as? SectionField)
                    ?.fields
                    ?.firstOrNull()
                    ?.let { emergencyField -> emergencyField as? TableField }
            }
    }

    fun getSchema(): TableSchema? = contactsLiveData.value?.schema

    fun refresh(force: Boolean) {
        // A null value means nothing has been posted yet, so a refresh that is not forced loads
        // only once.
        if (force || contactsLiveData.value == null) {
            startLoading()
            loadContactsData()
        }
    }
}
