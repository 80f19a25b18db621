/*
 * Provides an abstract modal screen for writing a comment. Subclasses supply the view model and
 * may override whether blank text is allowed, the initial text, the hint and the title. Once the
 * view exists, the field is filled and the keyboard is shown. onStart wires the toolbar button and
 * the MainActivity listeners. Submitting sets the toolbar to loading and calls saveComment. The
 * view model's saved event then either pops the back stack on success or clears the loading state
 * on failure.
 */
package com.syrero.bamboodata.sharedFunctionality.comments

import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.comments.BaseCommentViewModel
import app.selbetra.AddCommentFragmentBinding
import app.util.addTextChangeListener as afterTextChanged
import app.util.viewLifecycleProperty
import app.util.hideKeyboardFromView as collapseKeyboard
import app.util.showKeyboardForView
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.bamboodata.sharedUI.components.BambooToolbar

abstract class AddCommentFragment : ModalFragment() {
    /**
     * When true, the save button stays enabled even when the text is blank.
     */
    protected open val isEmptyCommentAllowed: Boolean = false
    protected open val initialText: String? = null
    protected open val hintText: String = ""
    protected open val titleText: String
        get() = getString(BambooResourceIds.resIdD)

    protected abstract val viewModel: BaseCommentViewModel

    /**
     * The binding is created from requireView(), so it may only be read while the fragment has a
     * view.
     */
    private val binding: AddCommentFragmentBinding by viewLifecycleProperty { AddCommentFragmentBinding.bind(requireView()) }

    override fun getViewModel(): BaseViewModel = viewModel

    private val mainActivity: MainActivity?
        get() = activity as? MainActivity

    private val toolbar: BambooToolbar?
        get() = mainActivity?.toolbar

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // eventObserver is a field set when the fragment is constructed, so it already exists here
        // even though it is declared further down.
        viewModel.commentSavedEvent().observe(viewLifecycleOwner, eventObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(LayoutIds2.addCommentFragment, container, false)

    override fun onStart() {
        super.onStart()
        setUpToolbar()
        updateSaveButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.commentEditText.setText(initialText)
        // This puts the cursor after the initial text, so an initial "abc" gives a selection at 3.
        // A null initial text skips this step.
        initialText?.let {
            binding.commentEditText.setSelection(it.length)
        }
        binding.commentEditText.setHint(hintText)
        updateSaveButton()
        // Show the keyboard once the comment field has been laid out
        val commentEditText: View = binding.commentEditText
        // The keyboard is shown right away only if the field is laid out and no new layout is
        // pending. Otherwise it waits for the next layout pass.
        if (commentEditText.isLaidOut && !commentEditText.isLayoutRequested) {
            showKeyboardForView(commentEditText)
        } else {
            commentEditText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it one-shot, so later layout changes don't
                    // reopen the keyboard.
                    view.removeOnLayoutChangeListener(this)
                    showKeyboardForView(view)
                }
            })
        }
    }

    private fun setUpToolbar() {
        toolbar?.apply {
            setTitle(titleText)
            setRightButtonIcon(DrawableIds.commentSubmitIcon)
            setRightButtonIconSizeInDP(20, 18)
        }

        // Without a MainActivity host, neither the submit action nor the back handling is wired.
        mainActivity?.apply {
            setPrimaryActionListener {
                submitComment()
            }
            setPrimaryBackListener {
                // The keyboard is hidden before popping, while the field still exists.
                collapseKeyboard(binding.commentEditText)
                findNavController().popBackStack()
            }
        }

        binding.commentEditText.apply {
            afterTextChanged { updateSaveButton() }
        }
    }

    private fun updateSaveButton() {
        // Whitespace-only text counts as blank, so "  " leaves the button disabled unless empty
        // comments are allowed.
        var enabled = !binding.commentEditText.text.isNullOrBlank()

        if (isEmptyCommentAllowed) {
            enabled = true
        }

        // When the host is not a MainActivity, toolbar is null and the button state is not
        // updated.
        toolbar?.setRightButtonEnabled(enabled)
    }

    /**
     * Subclasses can override this to change what happens after a successful save.
     */
    protected open fun onCommentSaved() {
        collapseKeyboard(binding.commentEditText)
        findNavController().popBackStack()
    }

    protected open fun submitComment() {
        toolbar?.setLoading(true)
        // Null text is sent as an empty string, so saveComment always receives a non-null value.
        viewModel.saveComment(binding.commentEditText.text?.toString() ?: "")
    }

    /**
     * Only events whose consume() returns a non-null value are acted on. A false result clears the
     * loading state so the user can try again.
     */
    private val eventObserver = Observer<ConsumableEvent<Boolean>> { event ->
        event.consume()?.let { success ->
            if (success) {
                onCommentSaved()
            } else {
                toolbar?.setLoading(false)
            }
        }
    }
}
