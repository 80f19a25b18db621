/*
 * Adds a comment to a closed goal by reusing the shared AddCommentFragment. It supplies its own
 * view model built from the nav-arg employee and goal ids, plus a hint text, and it shows a
 * success message after the base save handling runs.
 */
package com.syrero.bamboo.features.performance.goals.v1

import accessibility.AnalyticsTracker
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboodata.sharedFunctionality.comments.AddCommentFragment
import app.goals2.AddCloseGoalCommentFragmentArgs
import app.goals2.AddCloseGoalCommentViewModel
import app.goals2.AddCloseGoalCommentViewModelFactory

class AddCloseGoalCommentFragment : AddCommentFragment() {
    /**
     * The factory lambda reads args lazily, so the view model is first built only once the
     * arguments are reachable.
     */
    private val sharedViewModel: AddCloseGoalCommentViewModel by viewModels(
        factoryProducer = { AddCloseGoalCommentViewModelFactory(args.employeeId, args.goalId) }
    )
    override val viewModel: AddCloseGoalCommentViewModel get() = sharedViewModel

    private val args: AddCloseGoalCommentFragmentArgs by navArgs()

    init {
        AnalyticsTracker.trackScreen("screen_Add_Closed_Goal_Comment")
    }

    override val hintText: String get() = getString(R.string.add_goal_comment_hint)

    override fun onCommentSaved() {
        super.onCommentSaved()

        val message = getString(R.string.add_close_goal_comment_success)
        showMessage(message)
    }
}
