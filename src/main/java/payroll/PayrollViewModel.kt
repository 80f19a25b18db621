/*
 * Loads the payroll tab's paystub list, year summary and, when a flag allows, the newest tax
 * document, and exposes them as one state flow for the UI. requestData starts the three fetches at
 * once, waits for all of them, then hands the results to updateState. updateState formats the
 * summary numbers into currency and percentage labels and copies everything into the current
 * state. Each fetch helper turns an ERROR outcome into a default error alert and a null result, so
 * one failed request still lets the others fill the state.
 */
package payroll

import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.files.PayrollRepository
import com.syrero.android.helpers.CurrencyFormatter
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.TaxDocumentsData
import com.syrero.bamboodata.models.payroll.PaystubItemData
import com.syrero.bamboodata.models.payroll.PaystubYearSummary
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PayrollViewModel : BaseViewModel() {
    /**
     * Built on first use, inside the first fetch; the default lazy mode is synchronized, so the
     * three parallel fetches share one repository.
     */
    private val repository: PayrollRepository by lazy { createRepository() }

    /**
     * requestData treats an empty paystubList in this state as not yet loaded.
     */
    private val state = MutableStateFlow(
        PayrollTabState()
    )

    val uiState = state.asStateFlow()

    private suspend fun fetchPaystubList(): List<PaystubItemData>? {
        val outcome = repository.getPaystubListItems()
        return when (outcome.status) {
            OutcomeState.SUCCESS -> {
                // A successful call with a null or empty list shows the empty state; updateState
                // later applies the same check again.
                showEmptyState(outcome.data.isNullOrEmpty())
                outcome.data
            }
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                null
            }
        }
    }

    private suspend fun fetchPaystubSummary(): PaystubYearSummary? {
        val outcome = repository.getPaystubSummary()
        return when (outcome.status) {
            // Only the first summary in the list is used; a null or empty list yields null, which
            // updateState shows as zero amounts.
            OutcomeState.SUCCESS -> outcome.data?.firstOrNull()
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                null
            }
        }
    }

    /**
     * The employee id is read from EmployeeStore each time this runs.
     */
    private suspend fun fetchTaxDocuments(limit: Int?): ApiResult<TaxDocumentsData> {
        return repository.getTaxDocuments(
            employeeId = EmployeeStore.getCurrentEmployeeId(),
            limit = limit
        )
    }

    private fun createRepository(): PayrollRepository {
        return PayrollRepository()
    }

    private suspend fun requestTaxDocuments(limit: Int?): TaxDocumentsData? {
        // With the flag off, no request is made and null is returned, so the documents empty state
        // shows and see-all stays hidden.
        if (EmployeeStore.isTraxPayrollEnabled) {
            val outcome = fetchTaxDocuments(limit)
            when (outcome.status) {
                OutcomeState.SUCCESS -> return outcome.data
                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    return null
                }
            }
        }
        return null
    }

    fun requestData(force: Boolean) {
        // Without force, data is fetched only while the list is empty, so a load that returned no
        // paystubs is repeated on every call.
        if (force || state.value.paystubList.isEmpty()) {
            startLoading()
            viewModelScope.launch {
                // The three requests run in parallel; results are awaited before the state is updated
                val fetchPaychecks = async(Dispatchers.IO) {
                    fetchPaystubList()
                }
                val fetchSummary = async(Dispatchers.IO) {
                    fetchPaystubSummary()
                }
                val fetchTaxDocument = async(Dispatchers.IO) {
                    requestTaxDocuments(
                        limit = 1
                    )
                }
                // The await order does not change the result; all three must finish before the
                // state changes.
                val summary = fetchSummary.await()
                val paychecks = fetchPaychecks.await()
                val taxDocument = fetchTaxDocument.await()
                // This runs on viewModelScope's main dispatcher, after the IO work completes.
                updateState(summary, paychecks, taxDocument)
                stopLoading()
            }
        }
    }

    private fun updateState(
        summary: PaystubYearSummary?,
        paychecks: List<PaystubItemData>?,
        taxDocumentData: TaxDocumentsData?
    ) {
        showEmptyState(paychecks.isNullOrEmpty())
        val currencyCode = summary?.currencyType
        val currentState = state.value
        // A missing summary makes every amount 0.0, still formatted with a null currency code.
        val ytdNet = summary?.ytdNet ?: 0.0
        val ytdNetPct = summary?.netPercentage
        val ytdTax = summary?.ytdTax ?: 0.0
        val ytdTaxPct = summary?.taxPercentage
        val ytdDeductions = summary?.ytdDeductions ?: 0.0
        val ytdDeductionPct = summary?.deductionPercentage
        val ytdGrossPay = summary?.ytdGrossPay ?: 0.0
        val formattedYtdNet = CurrencyFormatter.formatCurrency(ytdNet, currencyCode)
        // A null percentage is passed to the string resource as "0".
        val formattedYtdNetPct = BambooApplication.context.getString(R.string.percentage, (ytdNetPct ?: 0).toString())
        val formattedYtdTax = CurrencyFormatter.formatCurrency(ytdTax, currencyCode)
        val formattedYtdTaxPct = BambooApplication.context.getString(R.string.percentage, (ytdTaxPct ?: 0).toString())
        val formattedYtdDeductions = CurrencyFormatter.formatCurrency(ytdDeductions, currencyCode)
        val formattedYtdDeductionPct = BambooApplication.context.getString(R.string.percentage, (ytdDeductionPct ?: 0).toString())
        val formattedYtdGrossPay = CurrencyFormatter.formatCurrency(ytdGrossPay, currencyCode)
        // copy keeps any fields not listed here. grossPercentages holds the raw, possibly null
        // percentages rather than the labels. documentCount picks the document flags: null or 0
        // sets neither, 1 sets isOnlyDocument, and 3 sets showSeeAllDocuments only.
        state.value = currentState.copy(
            netValueLabel = formattedYtdNet,
            netPercentageLabel = formattedYtdNetPct,
            taxValueLabel = formattedYtdTax,
            taxPercentageLabel = formattedYtdTaxPct,
            deductionsValueLabel = formattedYtdDeductions,
            deductionsPercentageLabel = formattedYtdDeductionPct,
            grossPayValueLabel = formattedYtdGrossPay,
            grossPercentages = listOf(ytdNetPct, ytdTaxPct, ytdDeductionPct),
            paystubList = paychecks ?: emptyList(),
            taxDocumentData = taxDocumentData,
            showSeeAllDocuments = (taxDocumentData?.documentCount ?: 0) > 1,
            showDocumentsEmptyState = taxDocumentData?.documents.isNullOrEmpty(),
            isOnlyDocument = (taxDocumentData?.documentCount ?: 0) == 1
        )
    }
}
