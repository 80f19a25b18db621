/*
 * Base modal screen for writing a follow-up comment. Subclasses supply the comment view model,
 * title, icon and tint, and this class binds them and opens the keyboard. It keeps a single footer
 * button in step with the text: Submit sends the text to commentViewModel, and Discard pops back.
 * The saved event, observed through attachLifecycle, ends the loading state. It then either
 * navigates to a confirmation screen or notifies the activity-scoped DeepLinkViewModel and pops
 * back.
 */
package com.syrero.bamboo.features.inbox.approveDeny

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import activity.getMainActivity
import app.comments.BaseCommentViewModel
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.FollowUpCommentFragmentBinding
import viewconfig.ActionButtonsState
import app.util.getResourceValue
import app.util.hideKeyboardFromView
import app.util.addTextChangeListener as onTextChanged
import app.util.showKeyboardForView
import app.util.viewBinding
import accessibility.AccessibilityUtils
import accessibility.ConsumableEvent
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.BambooButtonConfig
import deeplink.viewmodel.DeepLinkViewModel

abstract class AddFollowUpCommentFragment : ModalFragment() {

    private val binding by viewBinding { FollowUpCommentFragmentBinding.bind(requireView()) }

    /**
     * Scoped to the activity, so the approve notification sent here reaches whichever screen
     * shares that view model after this modal is popped.
     */
    private val viewModel: DeepLinkViewModel by activityViewModels()

    abstract val commentViewModel: BaseCommentViewModel

    override fun getViewModel(): BaseViewModel = commentViewModel

    abstract fun getTitleText(): String
    abstract fun getIconRes(): Int
    abstract fun getIconTintRes(): Int
    open fun getHintText(): String { return getString(R.string.add_comment) }

    /**
     * Both click lambdas are fields, so every rebuilt button config reuses the same instances
     * instead of capturing new ones on each keystroke.
     */
    private val onSubmit = { submitComment() }
    private val onDiscard = { discardAndGoBack() }
    /**
     * Held as a field so the same observer instance is registered each time attachLifecycle runs.
     */
    private val sendingObserver = Observer<ConsumableEvent<Boolean>> { handleSendingEvent(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(
            R.layout.follow_up_comment_fragment, inflater, container
        )
    }

    /**
     * Shows the toolbar with the app title and removes its navigation icon, leaving the footer
     * button as the way out of the modal.
     */
    override fun onStart() {
        super.onStart()
        getMainActivity()?.toolbar?.visibility = View.VISIBLE
        getMainActivity()?.setToolbarTitle(getString(R.string.bamboo))
        getMainActivity()?.toolbar?.mainToolbar?.navigationIcon = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
        updateActionBar()
    }


    /**
     * Populates the header elements with the text and image provided by the subclass and displays
     * the keyboard for the EditText.
     */
    private fun bindViews() {
        with(binding) {
            vectorImage.setTintedImage(getIconRes(), requireContext().getResourceValue(getIconTintRes()))
            titleText.text = getTitleText()

            commentEditText.hint = getHintText()

            // Add listener to update button when the text changes
            commentEditText.onTextChanged(::onTextChanged)

            // Display keyboard, waiting until laid out if needed.
            if (commentEditText.isLaidOut && !commentEditText.isLayoutRequested) {
                showKeyboardForView(commentEditText)
            } else {
                commentEditText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removed first so the keyboard is requested only once, not on every later
                        // layout change.
                        v.removeOnLayoutChangeListener(this)
                        showKeyboardForView(v)
                    }
                })
            }
        }
    }

    /**
     * The text itself is ignored; each change only rebuilds the footer, because buildActionConfig
     * reads the field directly.
     */
    private fun onTextChanged(@Suppress("UNUSED_PARAMETER") newText: String) {
        updateActionBar()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Tied to the view lifecycle, so events stop arriving once the view is destroyed.
        commentViewModel.commentSavedEvent().observe(viewLifecycleOwner, sendingObserver)
    }

    private fun handleSendingEvent(isSendingEvent: ConsumableEvent<Boolean>) {
        // Only a non-null value from consume() is acted on. True finishes the save, and false just
        // clears the spinner so the user can try again.
        isSendingEvent.consume()?.let { isSending ->
            if (isSending) finishSaving()
            else binding.footerView.setLoading(false)
        }
    }

    private fun submitComment() {
        // The spinner starts before the save request, and handleSendingEvent or finishSaving turns
        // it off again.
        binding.footerView.setLoading(true)
        binding.commentEditText.text?.toString()?.let {
            commentViewModel.saveComment(it)
        } ?: onDiscard()
    }

    private fun updateActionBar() {
        binding.footerView.bind(buildActionConfig())
    }

    private fun buildActionConfig(): ActionButtonsState {
        // Chooses the button from the current text. Typing "a" turns Discard into Add Comment, and
        // deleting it turns the button back into Discard.
        val isCommentNonEmpty = binding.commentEditText.text.isNotEmpty()

        val buttonConfig = if (isCommentNonEmpty) {
            BambooButtonConfig(
                title = getString(R.string.comment_add_comment),
                onClickListener = onSubmit
            )
        } else {
            BambooButtonConfig(
                title = getString(R.string.discard),
                onClickListener = onDiscard
            )
        }

        // Only the first button slot is used; the other two are passed as null.
        return ActionButtonsState(buttonConfig, null, null)
    }

    /**
     * Moves back to the previous fragment, throwing away any entered data
     */
    private fun discardAndGoBack() {
        hideKeyboardFromView(binding.commentEditText)
        findNavController().popBackStack()
    }

    /**
     * Hides the keyboard. If accessibility is turned on, the user is shown a brief explanation of the
     * result; otherwise the activity's view model is notified and the previous page is shown again.
     */
    private fun finishSaving() {
        binding.footerView.setLoading(false)
        hideKeyboardFromView(binding.commentEditText)

        if (AccessibilityUtils.isAccessibilityServiceEnabled()) {
            val action = ApproveDenyNavigation.toDestination(
                message = getString(R.string.approve_deny_comment_saved_modal_title),
                returnToDestination = getString(R.string.approve_deny_comment_saved_modal_body),
                navDestinationId = R.id.barCloseToInbox
            )
            findNavController().navigate(action)
        }
        else {
            // Used when no accessibility service is on: the activity-level model is told an
            // approval was requested, and this modal is removed from the back stack.
            viewModel.notifyApproveRequested()
            findNavController().popBackStack()
        }


    }
}
