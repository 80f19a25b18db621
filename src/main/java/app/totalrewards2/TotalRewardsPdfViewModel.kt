/*
 * Viewer model for the total rewards PDF. When the base viewer reports the file missing, it shows
 * loading, downloads the PDF on the IO dispatcher and posts the wrapped result to fileMediator.
 * Retry posts a ready success status instead of fetching again.
 */
package app.totalrewards2

import androidx.lifecycle.viewModelScope
import app.data.state.Resource2
import app.fileviewer.FileViewerBase
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.files.FileStatusInfo
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TotalRewardsPdfViewModel(
    fileInfo: FileInfo,
    private val employeeId: String
) : FileViewerBase(fileInfo) {

    override fun onFileMissing() {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            fileMediator.postValue(
                repository.downloadPdf(employeeId, requestedFile.filename, true)
            )
        }
    }

    override fun onRetry() {
        statusLiveData.postValue(Resource2.success(FileStatusInfo(0, "isReady", Date())))
    }

    private val repository = TotalRewardsRepository()
}
