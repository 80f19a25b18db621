package app.dorrilor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.timeTracking.DorriLorData
import com.syrero.android.stores.EmployeeStore

/**
 * Null arguments fall back to the current employee and a blank DorriLorData.
 */
class DorriLorViewModelFactory(
    private val employeeId: String?,
    private val dorriLor: DorriLorData?,
    private val canEdit: Boolean,
    private var canUseProjects: Boolean,
    private val geolocationRequired: Boolean
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * When creating the view model, use the provided values or the defaults if they're null
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // create always returns a DorriLorViewModel, whatever modelClass is requested, so the
        // cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        return DorriLorViewModel(
            employeeId ?: EmployeeStore.currentEmployeeId,
            dorriLor ?: DorriLorData(),
            canEdit,
            // editing when an existing entry was given
            dorriLor != null,
            canUseProjects,
            geolocationRequired
        ) as T
    }
}
