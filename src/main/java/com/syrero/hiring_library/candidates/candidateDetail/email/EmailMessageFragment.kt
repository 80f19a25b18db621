/*
 * Shows one email inside a parent fragment, and shares its view model with that parent because the
 * model is scoped to `requireParentFragment()`. Once the view lifecycle is attached, the fragment
 * observes the model's email-loaded event. Each event that `consume()` yields runs `bindEmail` and
 * then `updateAttachments`. `bindEmail` loads the HTML body and, depending on `isReadOnly()`,
 * either shows the subject or forwards touch-ups to the model. `updateAttachments` rebuilds the
 * attachment rows. Clicking a row navigates to a file preview, and removing one filters the
 * model's file list and rebuilds the rows.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email

import android.annotation.SuppressLint
import hiring.viewBinding
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import app.ui.binding.EmailMessageFragmentBinding
import app.util.viewBinding
import emailinfo.EmailInfoViewModel as EmailMessageViewModel
import hiring.EmailMessageFragmentDirections
import hiring.Ids
import hiring.Layouts
import accessibility.ConsumableEvent as Event
import accessibility.HtmlUtils

class EmailMessageFragment : BaseFragment() {

    /**
     * The binding is built from `requireView()`, so it can only be used after `onCreateView` has
     * returned the content view.
     */
    private val binding by viewBinding(this) { createBinding(this) }

    /**
     * Scoping the model to the parent fragment means the parent and this fragment read and post
     * events on the same instance; `requireParentFragment()` throws if there is no parent.
     */
    private val viewModel: EmailMessageViewModel by viewModels(
        ownerProducer = { this.requireParentFragment() }
    )

    private val eventObserver = Observer<Event<Unit>> { onEmailEvent(this, it) }

    private fun onEmailEvent(fragment: EmailMessageFragment, event: Event<Unit>) {
        // The rebind happens only when `consume()` returns non-null.
        event.consume()?.let {
            fragment.bindEmail()
            fragment.updateAttachments()
        }
    }

    private fun onWebViewTouched(fragment: EmailMessageFragment, view: View, event: MotionEvent): Boolean {
        // 1 is MotionEvent.ACTION_UP
        if(event.action == 1){
            // `postValue` lets the touch event be published without calling from the main thread.
            fragment.viewModel.webViewTouchedEvent().postValue(Event(Unit))
        }
        // Returning false leaves the touch unconsumed, so the WebView still handles scrolling and
        // taps itself.
        return false
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Tying the observer to `viewLifecycleOwner` stops delivery once the view is destroyed.
        viewModel.emailLoadedEvent().observe(viewLifecycleOwner, eventObserver)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindEmail() {
        val emailViewModel = viewModel.emailInfo()

        // A null message leaves the WebView untouched, and a null result from `wrapHtmlWithStyles`
        // skips loading.
        emailViewModel?.message?.let { html ->
            val body = HtmlUtils.wrapHtmlWithStyles(html) ?: return@let
            binding.messageWebView.loadDataWithBaseURL(null, body, "text/html; charset=utf-8", "utf-8", null)
        }

        if(viewModel.isReadOnly()){
            binding.subjectTextView.visibility = View.VISIBLE
            binding.subjectTextView.text = viewModel.emailInfo()?.subject
        }else{
            binding.messageWebView.setOnTouchListener { view, event -> onWebViewTouched(this, view, event) }
        }

        // An empty message with attachments keeps some space above the attachment list
        if(viewModel.emailInfo()?.message?.isEmpty() == true && viewModel.emailInfo()?.files?.lastOrNull() != null){
            // The height is in pixels. A message of "" with one file gives 100, while a null
            // message gives 0 because `isEmpty() == true` fails.
            binding.attachmentSpacer.layoutParams.height = 100
        }else{
            binding.attachmentSpacer.layoutParams.height = 0
        }
    }

    private fun onAttachmentClicked(fragment: EmailMessageFragment, info: FileInfo, view: View) {
        // The candidate id must parse as an Int: "42" navigates with 42, while null or "abc"
        // returns without navigating.
        val schoolId = fragment.viewModel.candidateId()?.let { it.toIntOrNull() }?.toInt() ?: return
        val action = EmailMessageFragmentDirections.actionToFilePreview(schoolId, arrayListOf(info).toTypedArray())
        fragment.findNavController().navigate(action)
    }

    private fun onAttachmentRemoved(fragment: EmailMessageFragment, info: FileInfo, view: View) {
        // Replaces the editable list with a filtered copy that drops every file sharing the
        // removed id, then redraws the rows from it.
        fragment.viewModel.emailInfo()?.files = fragment.viewModel.emailInfo()?.files?.filter { it.id != info.id }
        fragment.updateAttachments()
    }

    fun updateAttachments() {
        // Read-only mode lists `attachmentFiles`; editable mode lists `files`, which is the list
        // that removal edits.
        val filesToDisplay = if(viewModel.isReadOnly()) viewModel.emailInfo()?.attachmentFiles else viewModel.emailInfo()?.files
        filesToDisplay?.let { files ->
            if(files.isNotEmpty()) {
                binding.attachmentsSection.visibility = View.VISIBLE
                // Clearing old rows first keeps repeated calls from duplicating them.
                binding.attachmentsContainer.removeAllViews()

                for(info in files){
                    val inflater = LayoutInflater.from(context)
                    // The row is inflated without a parent, so its layout params are assigned by
                    // hand further down.
                    val view: View = inflater.inflate(Layouts.attachmentRow, null)
                    val attachmentName: TextView = view.findViewById(Ids.attachmentName)
                    val attachmentImageView: VectorImageView = view.findViewById(Ids.attachmentIcon)
                    val deleteView = view.findViewById<RelativeLayout>(Ids.removeAttachment)
                    deleteView.visibility = if(viewModel.isReadOnly()) View.GONE else View.VISIBLE
                    deleteView.setOnClickListener { onAttachmentRemoved(this, info, it) }
                    attachmentImageView.setImage(info.iconResource)
                    attachmentName.text = info.label
                    view.setOnClickListener { onAttachmentClicked(this, info, it) }
                    val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Converts 12 dp to pixels with the system density; for example, a density of
                    // 2.0 gives a 24 px bottom margin.
                    val margin = (12 * Resources.getSystem().displayMetrics.density).toInt()
                    lp.setMargins(0, 0, 0, margin)
                    view.layoutParams = lp
                    binding.attachmentsContainer.addView(view)
                }
            }else{
                binding.attachmentsSection.visibility = View.GONE
            }
        } ?: run {
            // A null list hides the section the same way an empty one does.
            binding.attachmentsSection.visibility = View.GONE
        }
    }

    private fun createBinding(fragment: EmailMessageFragment): EmailMessageFragmentBinding {
        return EmailMessageFragmentBinding.bind(fragment.requireView())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(Layouts.emailMessageFragment, inflater, container)
    }
}
