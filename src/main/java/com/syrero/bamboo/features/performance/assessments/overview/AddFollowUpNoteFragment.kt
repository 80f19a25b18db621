/*
 * Edits a follow-up note on top of the shared comment screen by supplying AddCommentFragment's
 * overridable settings and view model. The note text to prefill comes from the navigation
 * arguments. The fragment-scoped AddFollowUpNoteViewModel is built from the employee and review
 * period ids in those same arguments. After a save, an event is posted on the overview graph's
 * shared view model.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import accessibility.ConsumableEvent
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.assessments.model.AddFollowUpNoteFragmentArgs
import app.assessments.model.AddFollowUpNoteViewModel
import app.assessments.model.AssessmentOverviewViewModel
import app.assessments.model.ReviewDetailViewModelFactory
import com.syrero.bamboo.R
import com.syrero.bamboodata.sharedFunctionality.comments.AddCommentFragment

class AddFollowUpNoteFragment : AddCommentFragment() {
    /**
     * Read lazily from the fragment's arguments, so it is only usable once the fragment has been
     * given its arguments.
     */
    private val navArgs: AddFollowUpNoteFragmentArgs by navArgs()

    /**
     * Scoped to the overview's graph, so this instance is the one the overview screen holds, not a
     * per-fragment copy.
     */
    private val assessmentViewModel: AssessmentOverviewViewModel by navGraphViewModels(R.id.assessment_overview_nav_graph)
    /**
     * The factory reads navArgs, so this view model can only be created after the arguments are
     * present; it lives as long as this fragment.
     */
    private val followUpViewModel: AddFollowUpNoteViewModel by viewModels(factoryProducer = { createViewModelFactory(this) })

    /**
     * A note may be saved with no text.
     */
    override val isEmptyCommentAllowed: Boolean get() {
        return true
    }

    override val initialText: String? get() {
        return navArgs.noteText
    }

    override val titleText: String get() {
        return getString(R.string.nav_title_follow_up_note)
    }

    /**
     * Runs the base save handling first, then posts a ConsumableEvent to whatever observes
     * deleteLiveData on the shared overview view model. postValue may be called from any thread.
     */
    override fun onCommentSaved() {
        super.onCommentSaved()
        assessmentViewModel.deleteLiveData.postValue(ConsumableEvent(Unit))
    }

    override val viewModel: AddFollowUpNoteViewModel get() {
        return followUpViewModel
    }

    companion object {
        /**
         * Builds the factory from the employee and review period ids in the navigation arguments.
         */
        private fun createViewModelFactory(addFollowUpNoteFragment: AddFollowUpNoteFragment): ViewModelProvider.Factory {
            return ReviewDetailViewModelFactory(
                employeeId = addFollowUpNoteFragment.navArgs.employeeId,
                reviewPeriodId = addFollowUpNoteFragment.navArgs.reviewPeriodId
            )
        }
    }
}
