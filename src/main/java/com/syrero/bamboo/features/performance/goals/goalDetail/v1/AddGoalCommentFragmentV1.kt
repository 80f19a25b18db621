/*
 * Screen for adding a comment to one goal, built on the shared add-comment fragment. Navigation
 * arguments feed the employee and goal ids into the comment view model's factory, and the base
 * class works through the overridden view model. This class adds a success message after saving
 * and an analytics event after submitting.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail.v1

import accessibility.AnalyticsTracker
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboodata.sharedFunctionality.comments.AddCommentFragment
import app.goals.ui.AddCommentViewModel
import app.goals.ui.AddGoalCommentFragmentV1Args
import app.goals.ui.CommentViewModelFactory

class AddGoalCommentFragmentV1 : AddCommentFragment() {
    private val goalDetailViewModel: AddGoalCommentFragmentV1Args by navArgs()

    private val commentViewModel: AddCommentViewModel by viewModels(
        factoryProducer = {
            CommentViewModelFactory(
                goalDetailViewModel.employeeId,
                goalDetailViewModel.goalId
            )
        }
    )

    override fun onCommentSaved() {
        super.onCommentSaved()
        showMessage(getString(R.string.success_goals_commentUpdated_text))
    }

    override val viewModel: AddCommentViewModel
        get() = commentViewModel

    override val hintText: String
        get() = getString(R.string.hint_goals_comment_text)

    override fun submitComment() {
        super.submitComment()
        AnalyticsTracker.trackEvent("Goal Comment Added")
    }

    /**
     * Runs at construction, so the screen is tracked once per fragment instance, before any view
     * exists.
     */
    init {
        AnalyticsTracker.trackScreen("screen_Add_Goal_Comment")
    }
}
