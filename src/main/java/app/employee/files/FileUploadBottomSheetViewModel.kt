package app.employee.files

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.upload.UploadManager
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.helpers.FileHelper
import com.syrero.bamboodata.helpers.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel for the FileUploadBottomSheet.
 * Copies photos from the camera or photo library to a temporary file
 * and reports whether that succeeded.
 */
class FileUploadBottomSheetViewModel : ViewModel() {

    private val mutableUploadResult = MutableLiveData<SingleLiveEvent<Boolean>>()
    val uploadResult: LiveData<SingleLiveEvent<Boolean>> = mutableUploadResult

    /**
     * Copies the photo at [uri] to a temporary PNG file, hands it to [UploadManager]
     * and posts whether that succeeded.
     */
    fun prepFile(uri: Uri?) {
        if (uri != null) {
            // Copying runs off the main thread, which is why results go out with postValue.
            viewModelScope.launch (Dispatchers.Default) {
                val pasteFile = FileHelper.copyToTempFile(uri, ".png")
                if (pasteFile != null) {
                    // The pending file is set before success is posted, so an observer reacting to
                    // true can already read it.
                    UploadManager.pendingFileUri = pasteFile
                    mutableUploadResult.postValue(SingleLiveEvent(true))
                } else {
                    // A failed copy posts false, so the sheet still gets an outcome.
                    mutableUploadResult.postValue(SingleLiveEvent(false))
                }
            }
        } else {
            // A null URI is logged as an error and posted as failure rather than silently ignored.
            BambooApplication.getInstance().handleError(Exception("Received empty URI from camera/photo"))
            mutableUploadResult.postValue(SingleLiveEvent(false))
        }

    }
}
