/*
 * Saves a follow-up note for one employee and review period by passing the text and the inherited
 * comment LiveData to the repository.
 */
package app.assessments.model

import app.comments.BaseCommentViewModel
import app.performance.PerformanceRepository

class AddFollowUpNoteViewModel(
    private val employeeId: String,
    private val reviewPeriodId: String
) : BaseCommentViewModel() {

    /**
     * Built on the first save, not when the view model is created.
     */
    private val repository by lazy {
        PerformanceRepository()
    }

    /**
     * The outcome is delivered through the comment LiveData of BaseCommentViewModel.
     */
    override fun saveComment(comment: String) {
        repository.addUpdateFollowUpNote(employeeId, reviewPeriodId, comment, getCommentLiveData())
    }
}
