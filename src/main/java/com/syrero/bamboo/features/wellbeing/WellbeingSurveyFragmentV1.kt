/*
 * A modal fragment that shows one wellbeing survey question at a time, backed by a view model
 * shared across the wellbeing navigation graph. onViewCreated starts the first fetch and wires the
 * buttons to move forward or back. observeViewModel subscribes two observers. When a question
 * loads, populateQuestion fills the answer rows, comment, image, progress label and button states.
 * Tapping an answer stores its score and rebuilds the rows. A successful submission shows a banner
 * and closes the modal. Errors show a message, and a 409 on a question load also closes the modal.
 */
package com.syrero.bamboo.features.wellbeing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import app.ui.binding.SurveyCommentBinding as WellbeingSurveyFragmentBinding
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.wellbeing.WellbeingSubmitResponse
import com.syrero.android.models.wellbeing.WellbeingSurveyAnswerOption
import com.syrero.android.models.wellbeing.WellbeingSurveyQuestion
import activity.getMainActivity
import app.data.state.LoadState
import app.data.state.Resource2 as Resource
import activity.resetToolbarState
import activity.setNavigationCloseIcon
import activity.showBanner
import com.syrero.bamboodata.baseClasses.hideLoading
import com.syrero.bamboodata.baseClasses.setRefreshing
import com.syrero.bamboodata.baseClasses.showErrorMessage
import h9.WellbeingSurveyFragmentArgs
import h9.WellbeingSurveyStateViewModel
import h9.WellbeingSurveyStateViewModelFactory
import app.util.hideSoftInput
import app.util.loadImageSafely
import app.util.addTextChangeListener
import app.util.viewBinding

/*
 * Modal screen that walks the user through the questions of a wellbeing survey.
 */
class WellbeingSurveyFragmentV1 : ModalFragment() {

	val args: WellbeingSurveyFragmentArgs by navArgs()

	/**
	 * requireView() means the binding can only be used between view creation and view destruction.
	 */
	val binding by viewBinding { WellbeingSurveyFragmentBinding.bind(requireView()) }
	private fun renderAnswers() {
		// Rows are rebuilt from scratch on each call, and selection comes from comparing each
		// option's value with the current score. For example, if the score is 3, only the row
		// whose value is 3 gets the selected style. If there is no current question, the container
		// stays empty.
		binding.contentLayout.removeAllViews()
		surveyViewModel().currentQuestion?.answers?.forEach { option ->
			WellbeingSurveyAnswerRow(requireContext()).let { row ->
				val isSelected = option.value == surveyViewModel().score
				row.setAnswer(option, isSelected)
				row.layoutParams = ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				)
				row.setOnClickListener { onAnswerClicked(option, it) }
				binding.contentLayout.addView(row)
			}
		}
	}

	private fun onAnswerClicked(option: WellbeingSurveyAnswerOption, view: View) {
		// The score is saved first so the rebuilt rows and the button check below both see the new
		// choice, which moves the highlight and can enable submit.
		surveyViewModel().updateScore(option.value)
		renderAnswers()
		updateButtons()
	}

	// The view model is scoped to the survey navigation graph's back stack entry.
	private fun surveyViewModel(): WellbeingSurveyStateViewModel {
		// ViewModelProvider returns the instance already stored for the graph's back stack entry,
		// so every call here yields the same model, and the factory and its arguments are used
		// only when that instance is first created.
		val factory = WellbeingSurveyStateViewModelFactory(args.args)
		return ViewModelProvider(
			findNavController().getBackStackEntry(R.id.wellbeing_graph),
			factory
		)[WellbeingSurveyStateViewModel::class.java]
	}

	override fun onStart() {
		super.onStart()

		getMainActivity()?.let {
			it.resetToolbarState()
			it.toolbar?.setTitle(getString(R.string.wellbeing_survey_modal_title))
			it.setNavigationCloseIcon(true)
		}
	}

	private val questionObserver = Observer<Resource<WellbeingSurveyQuestion>> {
		when (it.status) {
			LoadState.LOADING -> setRefreshing(true)
			LoadState.ERROR -> {
				// A 409 is handled as a survey that is no longer available, so the modal closes.
				// Other errors keep the user on the current question. Both paths hide the loading
				// indicator.
				if (it.code == 409) {
					val message = getString(R.string.wellbeing_error_survey_unavailable)
					showErrorMessage(message)
					findNavController().navigateUp()
				} else {
					val message = getString(R.string.error_generic_message)
					showErrorMessage(message)
				}
				hideLoading()
			}
			LoadState.SUCCESS -> {
				hideLoading()
				populateQuestion()
			}
		}
	}

	private fun populateQuestion() {
		renderAnswers()
		binding.commentInput.setText(surveyViewModel().freeResponse)
		binding.headerImage.loadImageSafely(
			surveyViewModel().currentQuestion?.imageUrl
		)
		binding.hintLabel.text = surveyViewModel().currentQuestion?.question
		// Both numbers are passed as strings into the format. For example, question 2 of 5 gives
		// the arguments "2" and "5".
		val totalQuestions = surveyViewModel().totalQuestions.toString()
		val questionNumber = surveyViewModel().questionNumber.toString()
		binding.questionLabel.text = context?.getString(
			R.string.wellbeing_survey_modal_question_of,
			questionNumber,
			totalQuestions
		)
		// Scrolling to the top and hiding the keyboard let each newly loaded question start from a
		// clean view.
		binding.scrollView.scrollTo(0, 0)
		(activity as AppCompatActivity).hideSoftInput(binding.commentInput)
		updateButtons()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The indicator is turned on before the fetch, and questionObserver turns it off on
		// success or error.
		setRefreshing(true)
		surveyViewModel().fetchQuestion()
		binding.setPresenter(surveyViewModel())
		setupTextWatcher()

		binding.submitButton.setOnClickListener {
			binding.commentInput.clearFocus()
			setRefreshing(true)
			// This shows the loading indicator and asks the view model to advance; the observers
			// are what later hide it.
			surveyViewModel().nextQuestion()
		}
		binding.cancelButton.setOnClickListener {
			binding.commentInput.clearFocus()
			setRefreshing(true)
			surveyViewModel().previousQuestion()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return createContentView(R.layout.survey_comment, inflater, container)
	}

	private fun setupTextWatcher() {
		binding.commentInput.addTextChangeListener { onFreeResponseChanged(it) }
	}

	private fun onFreeResponseChanged(text: String) {
		// This reads the field's current text rather than the listener's argument and keeps the
		// comment in the shared view model, so it can be put back into the field when a question
		// is repopulated.
		surveyViewModel().freeResponse = binding.commentInput.text.toString()
	}

	/**
	 * On success, a confirmation banner in the light company color is shown and the modal closes.
	 * On error, the modal stays open with the answers intact and the loading indicator is hidden.
	 */
	private val submitObserver = Observer<Resource<WellbeingSubmitResponse>> {
		when (it.status) {
			LoadState.SUCCESS -> {
				getMainActivity()?.showBanner(
					"Survey submitted!",
					null,
					R.drawable.ic_check,
					true,
					CompanyController.companyColorLight
				)
				findNavController().navigateUp()
			}
			LoadState.LOADING -> setRefreshing(true)
			LoadState.ERROR -> {
				val message = getString(R.string.wellbeing_error_submission)
				showErrorMessage(message)
				hideLoading()
			}
		}
	}

	private fun updateButtons() {
		val submitLabel = context?.getString(R.string.alert_ok)
		val finishLabel = context?.getString(R.string.wellbeing_survey_modal_finish)
		// On the last question the primary button reads as finish, otherwise OK. Back is disabled
		// on the first question, and submit stays disabled while no score is chosen.
		binding.submitButton.setButtonTitle(if (surveyViewModel().isLastQuestion()) finishLabel else submitLabel)
		binding.cancelButton.setIsDisabled(surveyViewModel().isFirstQuestion())
		binding.submitButton.setIsDisabled(surveyViewModel().isScoreMissing())
	}

	override fun observeViewModel() {
		super.observeViewModel()

		// Using viewLifecycleOwner detaches both observers when the view is destroyed, so
		// callbacks never touch a dead binding.
		surveyViewModel().questionResult.observe(
			viewLifecycleOwner,
			questionObserver
		)

		surveyViewModel().submitResult.observe(
			viewLifecycleOwner,
			submitObserver
		)
	}
}
