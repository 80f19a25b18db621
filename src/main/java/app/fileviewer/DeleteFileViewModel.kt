/*
 * Holds three LiveData channels that a screen observes: a delete-or-update result, a completion
 * signal and a confirmation signal. Each value is wrapped in a one-shot ConsumableEvent. The post
 * methods assign value directly, so they must be called on the main thread. The getters return the
 * mutable LiveData itself, so observers can also write to it.
 */
package app.fileviewer

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.baseClasses.BaseViewModel

class DeleteFileViewModel : BaseViewModel() {
	/**
	 * Created on first access, so the first getter or post call brings each LiveData into being.
	 */
	private val deleteResultData by lazy { newDeleteResultLiveData() }
	private val completeData by lazy { newCompleteLiveData() }
	private val confirmData by lazy { newConfirmLiveData() }
	
	private fun newDeleteResultLiveData() = MutableLiveData<ConsumableEvent<Pair<Boolean, String?>>>()
	
	private fun newCompleteLiveData() = MutableLiveData<ConsumableEvent<Unit>>()
	
	private fun newConfirmLiveData() = MutableLiveData<ConsumableEvent<Unit>>()
	
	
	fun getConfirm(): MutableLiveData<ConsumableEvent<Unit>> {
		return confirmData
	}
	
	fun getComplete(): MutableLiveData<ConsumableEvent<Unit>> {
		return completeData
	}
	
	fun getDeleteResult(): MutableLiveData<ConsumableEvent<Pair<Boolean, String?>>> {
		return deleteResultData
	}
	
	/**
	 * Pairs true with the deleted name, which stays null when the caller has none to give.
	 */
	fun postDeleteResult(deletedFilename: String? = null) {
		getDeleteResult().value = ConsumableEvent(Pair(true, deletedFilename))
	}
	
	/**
	 * A file that was updated (renamed, access changed) rather than deleted: the pair's first
	 * value is false and no name is given.
	 */
	fun postUpdateResult() {
		getDeleteResult().value = ConsumableEvent(Pair(false, null))
	}
	
	fun postComplete() {
		getComplete().value = ConsumableEvent(Unit)
	}
	
	fun postConfirm() {
		getConfirm().value = ConsumableEvent(Unit)
	}
}
