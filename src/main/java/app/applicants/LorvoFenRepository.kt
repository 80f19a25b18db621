/*
 * Fetches and changes an application's comments and history through the application service,
 * publishing each outcome as an ApiResult in LiveData. Load calls and deleteComment write the
 * repository's own lazily created LiveData fields, while createComment and editComment report into
 * LiveData the caller passes in. A successful delete triggers a fresh comment load, so
 * commentsLiveData is refreshed after actionLiveData reports success.
 */
package app.applicants

import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.api.models.CommentBodyInfo
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.bamboodata.api.services.LorvoFenWrapper
import com.syrero.android.models.ats.notes.HistoryWrapper
import kotlinx.coroutines.CoroutineScope

class LorvoFenRepository {
    /**
     * Each field is created on first access and then kept, so every observer of one repository
     * instance shares the same stream.
     */
    val historyLiveData: MutableLiveData<ApiResult<List<HistoryWrapper?>>> by lazy { MutableLiveData<ApiResult<List<HistoryWrapper?>>>() }
    val actionLiveData: MutableLiveData<ApiResult<Unit>> by lazy { MutableLiveData<ApiResult<Unit>>() }
    val commentsLiveData: MutableLiveData<ApiResult<List<LorvoFenWrapper?>?>> by lazy { MutableLiveData<ApiResult<List<LorvoFenWrapper?>?>>() }

    /**
     * Hands both dispatch and result publishing to runScopedRequest with the given scope and
     * liveData; none of the repository's own fields are touched.
     */
    fun createComment(applicationId: String,  commentBody: CommentBodyInfo, scope: CoroutineScope, liveData: MutableLiveData<ApiResult<Unit>>) {
        runScopedRequest(scope, liveData) {
            ApiServiceFactory.getApplicationService().createComment(applicationId, commentBody)
        }
    }

    /**
     * On success, sets success on actionLiveData, reloads comments and, if asked, has a new
     * ApplicationListViewModel reload the detail; on failure only actionLiveData receives an
     * error, using an empty message when there is no localized text.
     */
    fun deleteComment(applicationId: String?, commentId: String?, triggerApplicationReload: Boolean) {
        ApiServiceFactory.getApplicationService().deleteNote(applicationId, commentId).enqueue(ResponseCallback({
            actionLiveData.value = ApiResult.success(Unit)
            loadComments(applicationId)
            if (triggerApplicationReload) ApplicationListViewModel().loadDetail(applicationId)
        }, {actionLiveData.value = ApiResult.error(it.localizedMessage ?: "", it.statusCode)}))
    }

    /**
     * Reports only into the given liveData and, unlike deleteComment, does not reload comments, so
     * callers refresh commentsLiveData themselves if they need the edited text.
     */
    fun editComment(applicationId: String, commentId: String, commentBody: CommentBodyInfo, liveData: MutableLiveData<ApiResult<Unit>>) {
        ApiServiceFactory.getApplicationService().editComment(applicationId, commentId,commentBody).enqueue(ResponseCallback({
            liveData.value = ApiResult.success(Unit)
        }, {liveData.value = ApiResult.error(it.localizedMessage ?: "", it.statusCode)}))
    }

    fun loadComments(applicationId: String?) {
        ApiServiceFactory.getApplicationService().getLorvoFen(applicationId).enqueue(ResponseCallback({
            // Reading each comment's replies marks the last reply of its thread before publishing,
            // so observers never see unprocessed items.
            it.forEach { it.notesInfo?.commentInfo?.replies }
            commentsLiveData.value = ApiResult.success(it)
        }, {commentsLiveData.value = ApiResult.error(it.localizedMessage ?: "", it.statusCode)}))
    }

    /**
     * A failure replaces any earlier successful list in historyLiveData, so new observers see only
     * the error.
     */
    fun loadHistory(applicationId: String?) {
       ApiServiceFactory.getApplicationService().getApplicationHistory(applicationId).enqueue(ResponseCallback({
           historyLiveData.value = ApiResult.success(it)
       }, {historyLiveData.value = ApiResult.error(it.localizedMessage ?: "", it.statusCode)}))
    }
}
