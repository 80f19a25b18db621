/*
 * A view model for one assessment file in a review period, which calls PerformanceRepository and
 * reports through the base class's upload-complete state.
 */
package app.review.files

import app.fileviewer.FileUploadViewModelBase
import app.performance.PerformanceRepository
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType

class FileUpdater(
    private val employeeId: String,
    private val reviewPeriodId: String,
    private val fileId: String
) : FileUploadViewModelBase() {

    /**
     * The repository is created on the first read of api and reused after that.
     */
    private val apiLazy = lazy { createApi() }

    private val api: PerformanceRepository get() = apiLazy.value

    override fun fetchFileStatus(fileId: Int) {
        // The Int id is sent to the repository as a String, together with the employee and review
        // period ids.
        api.deleteAssessmentFile(employeeId, reviewPeriodId, fileId.toString(), getUploadComplete())
    }

    private fun createApi(): PerformanceRepository {
        return PerformanceRepository()
    }

    override fun uploadFileUpdate(fileId: Int, body: FileUpdateInfo, fileUpdateType: FileUpdateType) {}
}
