package app.state

import com.syrero.android.models.performance.assessments.AssessmentBlankState
import java.util.Calendar

/**
 * What one side (self or manager) of a review period shows: its completed answers, a pending
 * assessment still to fill in, a blank state (scheduled, locked, incomplete ...) or a skip.
 */
sealed class AssessmentViewState {
    /** Submitted: when, by whom, and the days left until it is published. */
    data class Completed(val calendar: Calendar?, val title: String?, val count: Int?) : AssessmentViewState()

    object Pending : AssessmentViewState()

    data class Blank(val state: AssessmentBlankState, val count: Int?) : AssessmentViewState()

    data class Skipped(val name: String?, val date: Calendar?) : AssessmentViewState()
}
