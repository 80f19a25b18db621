/*
 * Provides the shared frame for step-by-step form screens shown in a modal: a progress bar, a
 * visibility header, a content area that slides in and out, an empty-state overlay, and a footer
 * with back and next buttons. Subclasses supply the title, visibility text and button listeners by
 * overriding open methods. The defaults throw Error, either when called or, for listeners, when
 * the listener runs, so every one the frame reaches must be overridden. onViewCreated starts
 * refreshing and sets the progress bar's visibility, onStart puts the title and a finish-later
 * button on the activity toolbar, and subclasses rebuild the footer through onQuestionStateChanged
 * whenever the current question changes.
 */
package com.syrero.bamboo.features.performance.forms

import accessibility.ConsumableEvent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.FormModalFragmentBinding
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.BambooButtonConfig
import viewconfig.ActionButtonsState
import viewconfig.HeaderConfig
import app.util.hideKeyboard
import app.util.slideInFromLeft
import app.util.slideInFromRight
import app.util.viewBinding
import activity.mainActivity
import items.ExportItemKind

abstract class FormModalFragment : ModalFragment() {

    /**
     * Built from requireView(), so reading it before onCreateView has returned a view throws.
     */
    protected val binding: FormModalFragmentBinding by viewBinding { FormModalFragmentBinding.bind(requireView()) }

    open fun getNavTitle(): String {
        throw Error("You must override navTitle")
    }

    /**
     * The default only fails when the listener runs, so a missing override shows up on the first
     * finish-later tap, not when the toolbar is set up.
     */
    open fun getFinishLaterClickListener(): (() -> Unit) {
        return { missingFinishLaterClickListener() }
    }

    private fun missingFinishLaterClickListener() {
        throw Error("You must override the finishLaterClickListener")
    }

    /**
     * Read once in onViewCreated; setProgressVisible can change the bar afterwards.
     */
    open fun isProgressVisible(): Boolean {
        return true
    }

    // Hides the main content whenever an unconsumed close event arrives
    private val closeEvents: Observer<ConsumableEvent<Unit>> = Observer<ConsumableEvent<Unit>> {
        when (it.consume()) {
            null -> {}
            else -> hideMainContent()
        }
    }

    open fun getNextButtonClickListener(): ((isAnswered: Boolean) -> Unit) {
        return { missingNextButtonListener(it) }
    }

    private fun missingNextButtonListener(isAnswered: Boolean) {
        throw Error("You must override the nextButtonClickListener")
    }

    open fun getBackButtonClickListener(): ((() -> Unit)) {
        return { missingBackButtonListener() }
    }

    private fun missingBackButtonListener() {
        throw Error("You must override the backButtonClickListener")
    }

    /**
     * Only reached from updateVisibilityInfo when viewing someone else's form, where it picks the
     * header icon.
     */
    open fun isTargetEmployeeWillSeeResponse(): Boolean {
        throw Error("You must override targetEmployeeWillSeeResponse")
    }

    open fun getVisibilityText(): String {
        throw Error("You must override visibilityText")
    }

    /**
     * Flips to the unanswered flag that the footer code works with. Example: an answered first
     * question gives isQuestionUnanswered false, so next is enabled and no back button is built
     * into the state.
     */
    protected open fun onQuestionStateChanged(isQuestionAnswered: Boolean, isFirstQuestion: Boolean, showReviewButton: Boolean) {
        updateNavigationButtons(!isQuestionAnswered, isFirstQuestion, showReviewButton)
    }

    open fun updateNavigationButtons(
        isQuestionUnanswered: Boolean,
        isFirstQuestion: Boolean,
        showReviewButton: Boolean
    ) {

        val backButtonConfig = createBackButtonConfig()
        val nextButtonConfig = createNextButtonConfig(isQuestionUnanswered, showReviewButton)

        // On the first question only next is shown; every later question gets back followed by
        // next.
        val configOptions = if (isFirstQuestion) {
            ActionButtonsState(nextButtonConfig)
        } else {
            ActionButtonsState(backButtonConfig, nextButtonConfig)
        }
        binding.footerView.bind(configOptions)
        binding.footerView.setButton2AsDisabledAndClickable(isQuestionUnanswered)

    }

    private fun createBackButtonConfig(): BambooButtonConfig {
        // The back listener is fetched here, each time the footer is rebuilt.
        return BambooButtonConfig(
            getString(R.string.back),
            isDisabled = false,
            onClickListener = getBackButtonClickListener()
        )
    }

    private fun createNextButtonConfig(
        isQuestionUnanswered: Boolean,
        showReviewButton: Boolean
    ): BambooButtonConfig {
        // The next listener is looked up at tap time rather than build time, so the current
        // override is used. The label switches to the review string when showReviewButton is true.
        return BambooButtonConfig(
            if (showReviewButton) getString(R.string.performance_review_forms_squid_reviewNButtonSelected) else getString(
                R.string.next
            ),
            isDisabled = isQuestionUnanswered,
            onClickListener = { getNextButtonClickListener().invoke(isQuestionUnanswered) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.form_modal_fragment, container, false)
    }

    /**
     * The background tint comes from the divider colour only while the fragment has a context;
     * otherwise the tint list is set to null. Example: max 5 and current 2 shows the bar two
     * fifths full, animated.
     */
    protected fun setupProgressBar(maxProgress: Int, currentProgress: Int) {
        binding.loadingBar.progressBackgroundTintList = context?.getColor(R.color.divider)?.let {
            ColorStateList.valueOf(it)
        }
        binding.loadingBar.progressTintList = ColorStateList.valueOf(CompanyController.companyColorLightest)
        binding.loadingBar.max = maxProgress
        binding.loadingBar.setProgress(currentProgress, true)
    }

    /**
     * Animated, and measured against the max set in setupProgressBar.
     */
    protected fun setProgress(newProgress: Int) {
        binding.loadingBar.setProgress(newProgress, true)
    }

    protected fun showMainContent() {
        binding.mainContentView.slideInFromRight()
    }

    /**
     * Also run by closeEvents each time a close event is consumed.
     */
    protected fun hideMainContent() {
        binding.mainContentView.slideInFromLeft()
    }

    /**
     * The overlay and content frames are always switched as a pair, so only one of them is
     * visible.
     */
    open fun showEmptyView() {
        binding.overlayFrame.visibility = View.VISIBLE
        binding.contentFrame.visibility = View.GONE
    }

    open fun showFormView() {
        // Hides the keyboard before the form shows; requireContext throws if the fragment is
        // detached.
        requireContext().hideKeyboard()
        binding.contentFrame.visibility = View.VISIBLE
        binding.overlayFrame.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startRefreshing()
        updateProgressVisibility()
    }

    protected fun updateVisibilityInfo(viewingSelfForm: Boolean) {

        // For the user's own form the header is hidden and neither visibility override is called;
        // for any other form both must be overridden.
        if (viewingSelfForm) {
            binding.headerView.visibility = View.GONE
        } else {
            binding.headerView.visibility = View.VISIBLE
            val visibilityLabelText = getVisibilityText()
            val visibilityIcon = if (isTargetEmployeeWillSeeResponse()) {
                R.drawable.remix_lock_filled
            } else {
                R.drawable.remix_visibility_off
            }
            val config = HeaderConfig(
                visibilityLabelText,
                null,
                visibilityIcon,
            )
            binding.headerView.bind(config)
        }
    }

    private fun updateProgressVisibility() {
        binding.loadingBar.visibility = if (isProgressVisible()) View.VISIBLE else View.GONE
    }

    protected fun setProgressVisible(visible: Boolean) {
        binding.loadingBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    protected fun configureToolbar() {
        // Skipped entirely when mainActivity is null. Otherwise it clears the navigation icon and
        // routes the right toolbar button to the finish-later listener.
        mainActivity?.apply {
            setToolbarTitle(getNavTitle())
            toolbar?.mainToolbar?.navigationIcon = null
            toolbar?.setRightButtonTextView(
                getString(R.string.finish_later),
            )
            setPrimaryActionListener(getFinishLaterClickListener())
        }
    }

    /**
     * The when is an expression with no else branch, so it must name every ExportItemKind value;
     * adding a value needs a branch here.
     */
    protected fun getStateTitle(state: ExportItemKind): String {
        return when (state) {
            ExportItemKind.QUESTIONS -> getString(R.string.performance_pmfs_tab_tasks)
            ExportItemKind.FILES -> getString(R.string.performance_pmfs_tab_attachments)
        }
    }

    // The state dialog open now, if any; showStateDialogPlaceholder closes it.
    private var stateDialog: AlertDialog? = null

    /** The footer buttons show their spinner while a step is being saved. */
    protected fun setLoading() {
        binding.footerView.setLoading(true)
    }

    /**
     * Turns off the footer spinner that setLoading started.
     */
    protected fun hideProgress() {
        binding.footerView.setLoading(false)
    }

    /**
     * Tells that the step named by [title] still needs an answer (next tapped on an unanswered
     * question).
     */
    protected fun showStateDialog(title: String) {
        // The dialog is kept so showStateDialogPlaceholder can dismiss it later; the OK button has
        // no listener and only closes the dialog.
        stateDialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(R.string.form_state_dialog_message)
            .setPositiveButton(R.string.form_state_dialog_ok, null)
            .show()
    }

    /** Closes a state dialog left open once the form has moved on. */
    protected fun showStateDialogPlaceholder() {
        stateDialog?.dismiss()
        stateDialog = null
    }

    /**
     * Returns the same observer on every call, so a subclass can observe with it and later remove
     * that same instance.
     */
    protected fun getCloseEvents(): Observer<ConsumableEvent<Unit>> {
        return closeEvents
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the toolbar is set again after the user comes back from another
        // screen.
        configureToolbar()
    }

    override fun onStop() {
        super.onStop()
        // Restores the toolbar's default right button icon size
        mainActivity?.toolbar?.setRightButtonIconSizeInDP()
    }

}
