/*
 * Adapts the shared comment-entry screen to a task: the task id from the navigation arguments goes
 * to the view model factory, and the input hint comes from a string resource.
 */
package com.syrero.bamboo.features.inbox.taskDetail

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import app.task.AddTaskCommentFragmentArgs
import app.task.AddTaskCommentViewModel
import app.task.AddTaskCommentViewModelFactory
import com.syrero.bamboodata.sharedFunctionality.comments.AddCommentFragment

class AddTaskCommentFragment : AddCommentFragment() {
    private val args: AddTaskCommentFragmentArgs by navArgs()

    /**
     * The factory runs lazily on first access, so the navigation arguments are read only then.
     */
    override val viewModel: AddTaskCommentViewModel by viewModels {
        AddTaskCommentViewModelFactory(
            args.taskId
        )
    }

    override val hintText: String
        get() = getString(R.string.add_comment)
}
