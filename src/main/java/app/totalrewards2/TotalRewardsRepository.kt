/*
 * Network calls for total rewards. downloadPdf fetches the employee's PDF through the base class's
 * requestFileAsync and wraps the result in a ConsumableEvent. checkEligibility queries the
 * eligibility endpoint.
 */
package app.totalrewards2

import app.data.state.ConsumableEvent
import app.fileviewer.FileDownloadRepository
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.android.models.files.FileWrapper

class TotalRewardsRepository : FileDownloadRepository() {

    suspend fun downloadPdf(
        employeeId: String,
        filename: String,
        filenameIncludesExt: Boolean
    ): ConsumableEvent<FileWrapper> =
        ConsumableEvent(requestFileAsync(
            ApiServiceFactory.getTotalRewardsService().getTotalRewardsPdf(employeeId),
            filename,
            filenameIncludesExt
        ))

    suspend fun checkEligibility(employeeId: String): Boolean {
        try {
            val response = ApiServiceFactory.getTotalRewardsService().getTotalRewardsEligibility(employeeId)
            // Only HTTP 204 counts as eligible; for example, a 200 with a body returns false.
            return response.code() == 204
        } catch (e: Exception) {
            // Any failure counts as not eligible
        }
        return false
    }
}
