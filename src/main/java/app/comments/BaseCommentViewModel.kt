package app.comments

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel

/**
 * View model behind the add-comment screen: a subclass saves the text and reports the outcome
 * into [getCommentLiveData]; the screen hears a success or failure once per save.
 */
abstract class BaseCommentViewModel : BaseViewModel() {
    private val commentLiveDataLazy = lazy { MutableLiveData<ApiResult<Unit>>() }
    private var commentSaved: MediatorLiveData<ConsumableEvent<Boolean>>? = null

    /**
     * Where the save outcome arrives; a subclass that builds its own result hands it out here.
     */
    open fun getCommentLiveData(): MutableLiveData<ApiResult<Unit>> = commentLiveDataLazy.value

    /**
     * The LiveData a repository call posts its outcome into.
     */
    protected fun resultListener(): MutableLiveData<ApiResult<Unit>> = getCommentLiveData()

    abstract fun saveComment(comment: String)

    /**
     * True when the save succeeded, false on an error; observed only while the screen observes it.
     */
    fun commentSavedEvent(): LiveData<ConsumableEvent<Boolean>> {
        commentSaved?.let { return it }
        val saved = MediatorLiveData<ConsumableEvent<Boolean>>()
        saved.addSource(getCommentLiveData()) { result ->
            when (result?.status) {
                OutcomeState.SUCCESS -> saved.value = ConsumableEvent(true)
                OutcomeState.ERROR -> saved.value = ConsumableEvent(false)
                null -> {}
            }
        }
        commentSaved = saved
        return saved
    }
}
