/*
 * Saves a comment on one time-off request and reports the outcome to the comment screen.
 * saveComment hands the shared resultLiveData to the repository, which sets events on it. The
 * switchMap turns each unhandled event into an ApiResult. Observers of getCommentLiveData receive
 * that result.
 */
package app.timeoff

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import com.syrero.android.services.AddCommentBody
import app.comments.BaseCommentViewModel
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import kotlin.Unit

class AddCommentViewModel(
    private val employeeId: String,
    private val requestId: String
) : BaseCommentViewModel() {

    /**
     * Built on first use, so constructing the view model does no repository work until a comment
     * is saved.
     */
    private val repository: TimeOffRepository by lazy { TimeOffRepository(employeeId) }
    private val resultLiveData: MutableLiveData<ConsumableEvent<Unit>> by lazy { MutableLiveData() }

    // Each event is handled once; other states leave the new LiveData empty
    private val result: MutableLiveData<ApiResult<Unit>> = resultLiveData.switchMap { resourceEvent ->
        MutableLiveData<ApiResult<Unit>>().apply {
            resourceEvent.getContentIfNotHandled()?.let {
                when (it.status) {
                    LoadState.SUCCESS -> value = ApiResult.success(Unit)
                    LoadState.ERROR -> {
                        value = ApiResult.error(resourceEvent.peekContent().message, resourceEvent.peekContent().code)
                    }
                    else -> {}
                }
            }
        }
    } as MutableLiveData<ApiResult<Unit>>

    /**
     * Returns the same mapped instance on every call, so all observers see one outcome stream.
     */
    override fun getCommentLiveData(): MutableLiveData<ApiResult<Unit>> = result

    override fun saveComment(comment: String) {
        repository.addComment(requestId, AddCommentBody(comment), resultLiveData)
    }
}
