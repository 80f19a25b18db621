/*
 * Immutable snapshot for the address editor: the working field, the shown state label and the save
 * flag.
 */
package app.employee.paging

import com.syrero.android.models.fields.compounds.AddressField

data class EditEmployeeAddressFieldState(
    val addressField: AddressField? = null,
    val stateLabel: String? = null,
    val isSaveable: Boolean = false
)
