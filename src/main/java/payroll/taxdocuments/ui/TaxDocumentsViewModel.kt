/*
 * Loads the current employee's tax documents on an IO coroutine and publishes them through a
 * read-only state flow that starts as null. requestTaxDocuments calls the repository, which is
 * built on first use. On success the flow takes the response data. On error a default alert is
 * shown and the previous value stays. The loading indicator wraps the request unless isPayInfoTab
 * is true.
 */
package payroll.taxdocuments.ui

import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.files.PayrollRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.TaxDocumentsData
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TaxDocumentsViewModel : BaseViewModel() {
    private val service: PayrollRepository by lazy { createService() }
    private val mutableTaxDocuments: MutableStateFlow<TaxDocumentsData?> = MutableStateFlow(null)

    val taxDocuments = mutableTaxDocuments.asStateFlow()

    private fun createService(): PayrollRepository {
        return PayrollRepository()
    }

    private suspend fun fetchTaxDocuments(limit: Int?): ApiResult<TaxDocumentsData> {
        return service.getTaxDocuments(EmployeeStore.currentEmployeeId, limit = limit)
    }

    fun requestTaxDocuments(limit: Int?, isPayInfoTab: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!isPayInfoTab) startLoading()
            val response = fetchTaxDocuments(limit)

            // A status other than SUCCESS or ERROR matches neither branch and changes nothing.
            when (response.status) {
                OutcomeState.SUCCESS -> mutableTaxDocuments.value = response.data
                OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
            }

            if (!isPayInfoTab) stopLoading()
        }
    }
}
