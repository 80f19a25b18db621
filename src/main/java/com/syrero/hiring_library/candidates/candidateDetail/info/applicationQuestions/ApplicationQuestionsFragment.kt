/*
 * Shows the question-and-answer entries passed in the navigation arguments. Any file attached to
 * an answer opens through navigation to the files screen. restoreState copies the argument array
 * into a field. onViewCreated sets the title, then either attaches a QuestionAdapter to that array
 * or shows a missing-questions message. The adapter's file callback leads to openFile.
 */
package com.syrero.hiring_library.candidates.candidateDetail.info.applicationQuestions

import activity.title2
import activity.setTitle2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.questions.ApplicationQuestionsFragmentArgs
import app.questions.QuestionAdapter
import app.util.viewBinding
import hiring.AppStrings
import hiring.FilterNavigation
import hiring.LayoutIds
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.android.models.ats.QuestionAndAnswerInfo
import com.syrero.bamboodata.models.files.FileInfo
import app.ui.binding.BaseRecyclerWithoutRefreshBinding
import hiring.ActivityLookup

class ApplicationQuestionsFragment : BaseFragment() {
    private val viewModel: ApplicationQuestionsFragmentArgs by navArgs()
    /**
     * Stays null until restoreState copies the argument, and stays null if the argument itself is
     * null.
     */
    private var questionAnswers: Array<QuestionAndAnswerInfo>? = null
    private val bindingDelegate = viewBinding { bindingFor(this) }
    private val binding by bindingDelegate

    private fun bindingFor(fragment: ApplicationQuestionsFragment): BaseRecyclerWithoutRefreshBinding {
        return BaseRecyclerWithoutRefreshBinding.bind(fragment.requireView())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return createContentView(LayoutIds.base_recycler_without_refresh, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityLookup.findMainActivity(this)?.title2 = getString(AppStrings.application_questions_title)

        // also returns the non-null array, so the run branch is reached only when the field is
        // null. An empty array still gets an adapter and no message.
        questionAnswers?.also {
            binding.recyclerView.adapter =
                QuestionAdapter(it, { fileInfo -> this@ApplicationQuestionsFragment.openFile(fileInfo) })
        } ?: run {
            showMessage(getText(AppStrings.application_questions_missing))
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        questionAnswers = viewModel.questionAndAnswers
    }

    private fun openFile(fileInfo: FileInfo) {
        // Wraps the tapped file in a one-element array and passes it with the application id from
        // the arguments.
        findNavController().navigate(
            FilterNavigation.actionToFiles(
                viewModel.applicationId, arrayOf(fileInfo)
            )
        )
    }
}
