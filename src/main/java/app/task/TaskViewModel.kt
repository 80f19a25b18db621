/*
 * Loads one task and marks it complete through InboxRepository. Each call writes its ApiResult
 * into a private MutableLiveData, and switchMap turns each result into a fresh LiveData, so
 * observers of getTask() and actionSuccess see only the newest outcome. Loading stops on either
 * load outcome, and errors raise alerts through the base class.
 */
package app.task

import accessibility.ConsumableEvent
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.inbox.InboxRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.inbox.EmployeeTaskResponse

class TaskViewModel(private val taskId: String) : BaseViewModel() {

    private val repository = InboxRepository()

    private val taskResult: MutableLiveData<ApiResult<EmployeeTaskResponse>> = MutableLiveData()
    private val actionResult: MutableLiveData<ApiResult<Unit>> = MutableLiveData()

    /**
     * Only SUCCESS and ERROR are handled. Any other status leaves the new LiveData without a value
     * and does not call stopLoading.
     */
    private val task = taskResult.switchMap { result ->
        MutableLiveData<EmployeeTaskResponse?>().apply {
            when (result.status) {
                OutcomeState.SUCCESS -> {
                    value = result.data
                    stopLoading()
                }
                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    value = null
                    stopLoading()
                }
            }
        }
    }

    /**
     * Wraps the outcome as ConsumableEvent(true) on success or ConsumableEvent(false) on error,
     * which also shows a DetailError alert.
     */
    val actionSuccess = actionResult.switchMap { result ->
        MutableLiveData<ConsumableEvent<Boolean>>().apply {
            when (result.status) {
                OutcomeState.SUCCESS -> {
                    value = ConsumableEvent(true)
                }
                OutcomeState.ERROR -> {
                    value = ConsumableEvent(false)
                    showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
                }
            }
        }
    }

    fun loadTask() {
        // Any empty state left from an earlier load is cleared first; stopLoading runs on either
        // outcome.
        showEmptyState(false)
        repository.loadEmployeeTask(taskId, viewModelScope, taskResult)
    }

    /**
     * The completion result reaches observers through actionSuccess, not getTask, and the task is
     * not reloaded here.
     */
    fun runAction() {
        repository.markTaskComplete(taskId, viewModelScope, actionResult)
    }

    fun getTask(): LiveData<EmployeeTaskResponse?> = task
}
