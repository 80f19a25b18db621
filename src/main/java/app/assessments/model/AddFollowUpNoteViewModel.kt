package app.assessments.model

import app.comments.BaseCommentViewModel
import app.performance.PerformanceRepository

class AddFollowUpNoteViewModel(
    private val employeeId: String,
    private val reviewPeriodId: String
) : BaseCommentViewModel() {

    private val repository by lazy {
        PerformanceRepository()
    }

    /**
     * The outcome is delivered through commentLiveData from BaseCommentViewModel.
     */
    override fun postComment(comment: String) {
        repository.addNote(employeeId, reviewPeriodId, comment, commentLiveData)
    }
}
