package app.timeoff

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.syrero.bamboodata.api.repositories.ResourceBasic
import com.syrero.bamboodata.services.AddCommentBody
import app.comments.BaseCommentViewModel
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import kotlin.Unit

class AddCommentViewModel(
    private val employeeId: String,
    private val requestId: String
) : BaseCommentViewModel() {

    /**
     * Built lazily, so no repository exists until a comment is submitted.
     */
    private val repository: TimeOffRepository by lazy { TimeOffRepository(employeeId) }
    private val resultLiveData: MutableLiveData<ConsumableEvent<Unit>> by lazy { MutableLiveData() }

    // Each event is handled once; other states leave the new LiveData empty
    override val result: MutableLiveData<ResourceBasic<Unit>> = Transformations.switchMap(resultLiveData) { resourceEvent ->
        MutableLiveData<ResourceBasic<Unit>>().apply {
            resourceEvent.getContentIfNotHandled()?.let {
                when (it.status) {
                    LoadState.SUCCESS -> n(ResourceBasic.success(Unit))
                    LoadState.ERROR -> {
                        // peekContent reads the same event again without changing its handled
                        // state, so the error and code come from the event just consumed.
                        n(ResourceBasic.error(resourceEvent.peekContent().error, resourceEvent.peekContent().code))
                    }
                    else -> {}
                }
            }
        }
    } as MutableLiveData<ResourceBasic<Unit>>

    override fun submitComment(comment: String) {
        // resultLiveData is passed in so the submission outcome can reach result through the
        // switchMap above.
        repository.addComment(requestId, AddCommentBody(comment), resultLiveData)
    }
}
