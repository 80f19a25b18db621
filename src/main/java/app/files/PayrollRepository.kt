/*
 * Wraps the payroll service calls for paystubs and tax documents. Each suspend getter calls the
 * service and turns any thrown exception into a failed ApiResult whose RequestError carries only
 * the exception message. Callers therefore branch on the result rather than catching. The two
 * download methods hand a service download call, a document name, true and the caller's LiveData
 * to the inherited downloadFile.
 */
package app.files

import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.ConsumableEvent
import app.fileviewer.FileDownloadRepository
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.models.TaxDocumentsData
import com.syrero.android.models.files.FileWrapper
import com.syrero.bamboodata.models.payroll.PaystubDetail
import com.syrero.bamboodata.models.payroll.PaystubItemData
import com.syrero.bamboodata.models.payroll.PaystubYearSummary

class PayrollRepository : FileDownloadRepository() {

    private val paystubLiveData by lazy { createPaystubLiveData() }
    private fun createPaystubLiveData() = MutableLiveData<ConsumableEvent<FileWrapper>>()
    private val taxLiveData by lazy { createTaxLiveData() }
    private fun createTaxLiveData() = MutableLiveData<ConsumableEvent<FileWrapper>>()
    private val summaryLiveData by lazy { createSummaryLiveData() }
    private fun createSummaryLiveData() = MutableLiveData<ApiResult<List<PaystubYearSummary>>>()
    private val paystubListLiveData by lazy { createPaystubListLiveData() }
    private fun createPaystubListLiveData() = MutableLiveData<ApiResult<List<PaystubItemData>>>()

    suspend fun getPaystubListItems(): ApiResult<List<PaystubItemData>> {
        return try {
            val payrollApi = ApiServiceFactory.getPayrollService()
            val response = payrollApi.getPaystubList()
            ApiResult.success(response)
        } catch (ex: Exception) {
            // The failure goes to the application's handleError with a tag naming this call, then
            // is returned as a failed result.
            BambooApplication.getInstance().handleError(Error("paystub-list-error", ex))
            ApiResult.fromRequestError(RequestError(ex.message, null, null, null))
        }
    }

    fun downloadPaystubDocument(
        recordType: String,
        recordId: String,
        documentName: String,
        paystubDocLiveData: MutableLiveData<ConsumableEvent<FileWrapper>>
    ) {
        // The download call is created here and passed to downloadFile together with the document
        // name, the flag true and the caller's LiveData.
        super.downloadFile(
            ApiServiceFactory.getPayrollService().downloadPaystub(recordType, recordId),
            documentName,
            true,
            paystubDocLiveData
        )
    }

    suspend fun getPaystubDetail(type: String, paystubId: String): ApiResult<PaystubDetail> {
        return try {
            val payrollApi = ApiServiceFactory.getPayrollService()
            val response = payrollApi.getPaystub(type, paystubId)
            ApiResult.success(response)
        } catch (ex: Exception) {
            BambooApplication.getInstance().handleError(Error("paystub-detail-error", ex))
            ApiResult.fromRequestError(RequestError(ex.message, null, null, null))
        }
    }

    suspend fun getPaystubSummary(): ApiResult<List<PaystubYearSummary>> {
        return try {
            val payrollApi = ApiServiceFactory.getPayrollService()
            val response = payrollApi.getPaystubSummary()
            ApiResult.success(response)
        } catch (ex: Exception) {
            BambooApplication.getInstance().handleError(Error("paystub-summary-error", ex))
            ApiResult.fromRequestError(RequestError(ex.message, null, null, null))
        }
    }

    /**
     * startsAt defaults to 0 and filter to an empty string, while limit has no default and may be
     * null. All four values go to the service unchanged.
     */
    suspend fun getTaxDocuments(employeeId: String, startsAt: Int? = 0, limit: Int?, filter: String = ""): ApiResult<TaxDocumentsData> {
        return try {
            val payrollApi = ApiServiceFactory.getPayrollService()
            val response = payrollApi.getTaxDocuments(employeeId, startsAt, limit, filter)
            ApiResult.success(response)
        } catch (ex: Exception) {
            // Unlike the other getters, this one does not pass its failure to handleError; it only
            // returns the failure as a result.
            ApiResult.fromRequestError(RequestError(ex.message, null, null, null))
        }
    }

    fun downloadTaxDocument(
        employeeId: String,
        documentId: Int,
        documentName: String,
        taxDocLiveData: MutableLiveData<ConsumableEvent<FileWrapper>>
    ){
        // Same flow as downloadPaystubDocument, except the document is addressed by employeeId and
        // a numeric documentId.
        super.downloadFile(
            ApiServiceFactory.getPayrollService().downloadTaxDocument(employeeId, documentId),
            documentName,
            true,
            taxDocLiveData
        )

    }

}
