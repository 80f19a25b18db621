/*
 * Collects the free-text reason behind an eNPS score and submits it. The view model belongs to the
 * rating destination's back stack entry, so the score chosen there picks the prompt, and each
 * keystroke here writes the comment back into that same instance. The result observer is
 * registered in attachLifecycle. On success it shows a banner and pops to the home destination,
 * and on error it shows a dialog.
 */
package com.syrero.bamboo.features.enps

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.stores.CompanyStore
import activity.getMainActivity
import app.data.state.LoadState
import app.data.state.Resource2
import enps.EnpsRatingFragmentV1Args
import enps.EnpsRatingViewModel
import enps.EnpsRatingViewModelFactory
import activity.showBanner
import app.util.addTextChangeListener
import app.util.viewBinding
import com.syrero.bamboodata.baseClasses.showDialog
import app.ui.binding.CommentFormBinding

class EnpsWhyFragmentV1 : ModalFragment() {
    val navArgs by navArgs<EnpsRatingFragmentV1Args>()

    // Shared with the rating screen through its back stack entry
    private val viewModel: EnpsRatingViewModel
        get() {
            val navController = findNavController()
            // The view model is resolved on every access rather than cached. getBackStackEntry
            // throws if the rating destination is not on the stack, so this screen must be reached
            // from it. The factory is used only when no view model exists yet for that entry.
            val backStackEntry = navController.getBackStackEntry(R.id.enpsRatingV1)
            val factory = EnpsRatingViewModelFactory(navArgs.args)
            return ViewModelProvider(backStackEntry, factory).get(EnpsRatingViewModel::class.java)
        }

    private val binding by viewBinding { CommentFormBinding.bind(requireView()) }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.observeViewModel()
        viewModel.getSubmitResult().observe(viewLifecycleOwner, resultObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(R.layout.comment_form, inflater, container)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainActivity(this)?.toolbar?.setTitle(this.getString(R.string.emp_survey_enps))
        binding.setViewModel(this.viewModel)
        binding.titleLabel.text = promptText
        binding.submitButton.setButtonTitle(this.getString(R.string.save))

        // Only the watcher calls setIsDisabled, so until the first text change the submit button
        // keeps whatever enabled state the layout gave it.
        setupFeedbackWatcher()

        binding.submitButton.setOnClickListener(::onSubmitClick)
        // Tapping the surrounding content layout dismisses the form by popping one entry, without
        // submitting.
        binding.contentLayout.setOnClickListener(::onCloseClick)
    }

    // MARK: <TextWatcher>
    private fun setupFeedbackWatcher() {
        binding.commentInput.addTextChangeListener {
            onFeedbackTextChanged(it)
        }
    }

    private fun onFeedbackTextChanged(text: String) {
        // The length is read from the input itself. For example, 120 characters falls in the third
        // band: the count_2 text, the warning color, and progress 120 / 300 * 100 = 40.
        val count = binding.commentInput.length()
        var labelColor = Color.parseColor("#5C9412")
        val counterText: Int
        val warnColor = Color.parseColor("#D6822C")
        val neutralColor = Color.parseColor("#939393")

        // An empty field disables submit, so this button cannot send a blank comment.
        binding.submitButton.setIsDisabled(count <= 0)

        when {
            count < 50 -> {
                counterText = R.string.enps_survey_character_count_0
                labelColor = neutralColor
            }
            count < 100 -> {
                counterText = R.string.enps_survey_character_count_1
                labelColor = neutralColor
            }
            count < 200 -> {
                counterText = R.string.enps_survey_character_count_2
                labelColor = warnColor
            }
            // From 200 characters on, the label keeps the initial green. The last band starts at
            // 300, which is where progress reaches 100.
            count < 300 -> counterText = R.string.enps_survey_character_count_3
            else -> counterText = R.string.enps_survey_character_count_4
        }

        binding.progressBar.progressTintList = ColorStateList.valueOf(labelColor)
        binding.counterLabel.setText(getText(counterText))
        binding.counterLabel.setTextColor(labelColor)
        binding.progressBar.setProgress((count / 300.0 * 100).toInt(), true)
        // Copying the text on every change keeps the shared view model's comment current, so
        // submit() sends what is in the field.
        viewModel.comment = binding.commentInput.text.toString()
    }

    // MARK: Survey data helpers
    private val promptText: String
        get() = when {
            // Scores below 7 use prompt_0 and scores above 8 use prompt_2. Scores of 7 or 8 fall
            // to prompt_1. Each prompt is filled with the company display name.
            viewModel.score < 7 -> BambooApplication.getInstance().getString(R.string.enps_survey_feedback_prompt_0, CompanyStore.companyDisplayName)
            viewModel.score > 8 -> BambooApplication.getInstance().getString(R.string.enps_survey_feedback_prompt_2, CompanyStore.companyDisplayName)
            else -> BambooApplication.getInstance().getString(R.string.enps_survey_feedback_prompt_1, CompanyStore.companyDisplayName)
        }
    // MARK: <Actions>
    private fun onSubmitClick(view: View) {
        viewModel.submit()
    }

    private fun onCloseClick(view: View) {
        findNavController().popBackStack()
    }

    // MARK: <Observers>
    private val homeDestinationId = R.id.EnterpriseHome

    /**
     * Success shows a confirmation banner in the company's light color, and error shows a generic
     * dialog. Any other status is ignored.
     */
    private val resultObserver = Observer{ taskResult: Resource2<Unit> ->
        when (taskResult.status) {
            LoadState.SUCCESS -> {
                getMainActivity(this@EnpsWhyFragmentV1)?.showBanner(
                    "Survey submitted!",
                    null,
                    R.drawable.ic_event_available_black_24dp,
                    true,
                    CompanyController.companyColorLight
                )

                // With inclusive set to false, the home destination stays on the stack and every
                // entry above it is removed.
                findNavController().popBackStack(homeDestinationId, false)
            }
            LoadState.ERROR -> {
                showDialog(getString(R.string.something_went_wrong))
            }
            else -> { }
        }
    }
}
