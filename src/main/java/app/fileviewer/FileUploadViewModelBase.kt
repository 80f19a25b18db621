/*
 * Base view model for uploading file updates. Subclasses supply how a file's status is fetched and
 * how an update is sent. It exposes two lazily created LiveData holders, one for the status of the
 * update type and one for upload completion. Three Compose state flags record whether the sheet, a
 * progress indicator and an error are showing. Reading them during composition makes the UI
 * recompose when they change.
 */
package app.fileviewer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType

abstract class FileUploadViewModelBase : BaseViewModel() {
	private val updateStatusData by lazy { newUpdateStatusLiveData() }
	private val uploadCompleteData by lazy { newUploadCompleteLiveData() }
	/**
	 * MutableState rather than LiveData, so Compose tracks reads of these flags.
	 */
	private val sheetShowing: MutableState<Boolean> = mutableStateOf(false)
	private val progressShowing: MutableState<Boolean> = mutableStateOf(false)
	private val errorShowing: MutableState<Boolean> = mutableStateOf(false)
	private fun newUpdateStatusLiveData() = MutableLiveData<Resource2<FileUpdateType>>()
	private fun newUploadCompleteLiveData() = MutableLiveData<Resource2<Unit>>()
	/**
	 * Each subclass must provide its own status fetch and update upload.
	 */
	abstract fun fetchFileStatus(fileId: Int)
	abstract fun uploadFileUpdate(fileId: Int, body: FileUpdateInfo, fileUpdateType: FileUpdateType)
	fun getUpdateStatus(): MutableLiveData<Resource2<FileUpdateType>> {
		return updateStatusData
	}
	
	fun getUploadComplete(): MutableLiveData<Resource2<Unit>> {
		return uploadCompleteData
	}
	
	fun isSheetShowing(): Boolean {
		return sheetShowing.value
	}
	
	fun isProgressShowing(): Boolean {
		return progressShowing.value
	}
	
	fun isErrorShowing(): Boolean {
		return errorShowing.value
	}

	/**
	 * The show and set methods write the same state, so either form may be called.
	 */
	fun showSheet(showSheet: Boolean) {
		setSheetShowing(showSheet)
	}
	
	fun showProgress(show: Boolean) {
		setProgressShowing(show)
	}
	
	fun showError(show: Boolean) {
		setErrorShowing(show)
	}
	
	fun setSheetShowing(value: Boolean) {
		sheetShowing.value = value
	}
	
	fun setProgressShowing(value: Boolean) {
		progressShowing.value = value
	}
	
	fun setErrorShowing(value: Boolean) {
		errorShowing.value = value
	}
}
