/*
 * Runs a modal screen for viewing and signing a PDF: it loads the document through a view model
 * scoped to the esignature navigation graph, renders its pages in a pager and shows the input
 * control that matches the current field. The view model sends field-change, close, upload,
 * signature and error events, and observers here turn them into visibility changes, keyboard
 * handling and navigation. User input goes back to the view model as overlay text (typed text,
 * picked dates), signing actions and save or complete requests. Observers are attached in
 * attachLifecycle, and the binding only exists once the view has been created.
 */
package com.syrero.bamboo.features.esignatures

import accessibility.AccessibilityUtils
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import activity.mainActivity
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.esignature.pdfviewer.EsignaturePdfPagerAdapter
import app.esignature.pdfviewer.EsignatureFragmentArgs
import app.esignature.pdfviewer.SignatureViewModel
import app.navigation.NavGraphDirections
import app.util.hideSoftInput
import app.util.showKeyboard
import app.util.parseCalendarDefault
import app.util.viewBinding
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewpager2.widget.ViewPager2
import com.syrero.bamboo.R
import app.ui.binding.DatePickerFragmentBinding as EsignatureFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.esignatures.EsignatureField
import com.syrero.android.models.esignatures.EsignatureFieldType
import com.syrero.android.models.esignatures.SavedSignatureResponse
import com.syrero.bamboodata.sharedUI.components.BambooAlertDialogFragment
import com.syrero.bamboodata.stores.CompanyStore
import deeplink.viewmodel.DeepLinkViewModel
import java.util.Calendar

class EsignatureFragment : ModalFragment(), EsignatureFieldListener {
    /**
     * Scoped to the esignature_pdf navigation graph, so every destination in that graph shares the
     * same document, field and page state.
     */
    private val viewModel: SignatureViewModel by navGraphViewModels(R.id.esignature_pdf)
    private val sharedViewModel: DeepLinkViewModel by activityViewModels()

    /**
     * Bound lazily from requireView(), so reading it before onCreateView returns a view, or after
     * the view is destroyed, throws.
     */
    private val binding by viewBinding { createBinding() }
    private val args: EsignatureFragmentArgs by navArgs()

    /**
     * Switches to initials mode only when it is not already active, then refreshes the buttons for
     * the new mode.
     */
    override fun onSignatureComplete() {
        if (!viewModel.isInitialsMode()) {
            viewModel.setInitialsMode(true)
        }

        viewModel.updateButtons()
    }

    /**
     * Opens the loaded file only to count its pages, then hands that count to the pager adapter;
     * nothing happens while the file result is still null.
     */
    private fun loadPdfPages() {
        var pageCount = 0
        viewModel.getFileResultValue().value?.peekContent()?.let {
            val descriptor = ParcelFileDescriptor.open(it.file, ParcelFileDescriptor.MODE_READ_ONLY)

            try {
                val renderer = PdfRenderer(descriptor)
                pageCount = renderer.pageCount
                renderer.close()
            } catch (e: Exception) {
                val extraData = mapOf(
                    "company" to CompanyStore.getCompanyDomain(),
                    "fileID" to viewModel.getDocumentIdValue().toString()
                )
                AnalyticsTracker.trackEvent("Invalid PDF Document", extraData)
                showPdfErrorDialog()
            } finally {
                // Closed in finally so the file descriptor is released whether or not rendering
                // succeeds.
                descriptor.close()
            }
            binding.pager.adapter = EsignaturePdfPagerAdapter(this, pageCount)
        }
    }

    /**
     * Each edit posts the full current text as overlay text, so the view model always holds the
     * whole field value rather than a delta.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            setOverlayText(charSequence.toString())
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    /**
     * Offers three choices: save for later, which saves the fields and leaves; cancel, which
     * leaves without saving; continue, whose button has no listener of its own. The keyboard is
     * hidden first so it does not stay over the dialog.
     */
    private fun showCancelDialog() {
        val dialog = BambooAlertDialogFragment.newInstance(getString(R.string.alert), getString(R.string.esignatures_cancel_confirm_message), null)
        dialog.setDateRow(getString(R.string.save_for_later)) {
            AnalyticsTracker.trackEvent("Save eSignature doc for later")
            viewModel.saveFieldsAndSend()

            // When an accessibility service is running, the confirmation goes through a message
            // screen that returns to esignature_list instead of a snackbar.
            if (AccessibilityUtils.isAccessibilityServiceEnabled()) {
                val directions = EsignatureSigningDirections.actionGlobalMessage(
                    getString(R.string.signature_saved_message),
                    getString(R.string.updating_title),
                    R.id.esignature_list
                )
                findNavController().navigate(directions)
            } else {
                showSnackbarMessage(getString(R.string.signature_saved_message))
                findNavController().navigateUp()
            }
        }
        dialog.setInvertedButton(getString(R.string.esignatures_cancel)) { findNavController().navigateUp() }
        dialog.setPrimaryButton(getString(R.string.esignatures_continue), null)

        context?.let { it.hideSoftInput(binding.inputField) }
        dialog.show(childFragmentManager, "cancel_dialog")
    }

    /**
     * Show a dialog to confirm signature.
     */
    private fun showSaveDialog() {
        // The sign row completes and saves all fields, then dismisses the dialog itself.
        val dialog = BambooAlertDialogFragment.newInstance(getString(R.string.ready_to_sign_title), null, R.drawable.signature_thanks_art, true)
        dialog.setDateRow(getString(R.string.sign)) {
            AnalyticsTracker.trackEvent("Signed Document")
            viewModel.completeFieldsAndSave()
            dialog.dismiss()
        }

        dialog.setPrimaryButton(getString(R.string.alert_cancel), null)
        dialog.setSecondaryButton(getString(R.string.common_term)) { openTermsOfService() }
        dialog.setAccentColor(CompanyController.getCompanyColor())
        context?.let { it.hideSoftInput(binding.inputField) }
        dialog.show(childFragmentManager, "save_dialog")
    }

    private fun showPdfErrorDialog() {
        val dialog = BambooAlertDialogFragment.newInstance(getString(R.string.error), getString(R.string.esignatures_invalid_file), null)
        dialog.setDateRow(getString(R.string.ok)) { findNavController().navigateUp() }
        dialog.show(childFragmentManager, "error_dialog")
    }

    /**
     * A null anchor returns early because PopupMenu needs a view to attach to.
     */
    private fun showOverflowMenu(parent: View?) {
        if (parent == null) return

        val popup = PopupMenu(requireContext(), parent)
        popup.menu.add(getString(R.string.document_save_later))
        // The menu has one item, so any click saves; returning true marks the click as handled.
        popup.setOnMenuItemClickListener {
            AnalyticsTracker.trackEvent("Save eSignature doc for later")
            viewModel.saveFieldsAndSend()
            true
        }

        popup.show()
    }

    private fun setOverlayText(newText: String) {
        viewModel.textEvents.postValue(ConsumableEvent(newText))
    }

    /**
     * Resets the bottom area to a blank state; the field observer calls this before showing the
     * one control that suits the new field.
     */
    private fun hideFieldInputs() {
        binding.buttonLayout.visibility = View.GONE
        binding.inputField.visibility = View.GONE
        binding.group.visibility = View.GONE
        binding.messageText.visibility = View.GONE
    }

    private fun attachToolbarActions() {
        mainActivity?.let {
            it.toolbar?.setRightButtonIcon(R.drawable.ic_share)
            it.toolbar?.setRightButtonIconSizeInDP(20, 20)
            it.setPrimaryActionListener {
                showOverflowMenu(it.toolbar?.rightButton)
            }

            // A document in error state closes straight away, because there are no fields to save
            // or abandon.
            it.setPrimaryBackListener {
                if (viewModel.isDocumentError()) {
                    findNavController().navigateUp()
                } else {
                    showCancelDialog()
                }
            }
        }
    }

    /**
     * Searches forward from the current field, wrapping to index 0, for the next incomplete field,
     * then selects it and moves the pager to its page.
     */
    private fun moveToNextIncompleteField() {
        if (viewModel.getFieldsValue().isEmpty()) return
        var isDone = false
        var safetyCount = 0
        var incompleteIndex = viewModel.getCurrentFieldIndexValue()
        // Walk the fields cyclically, with a bounded number of steps, until an incomplete one is found.
        while (!isDone && safetyCount < viewModel.getFieldsValue().size + 3) {
            safetyCount++
            if (viewModel.isEnabledFlag) {
                viewModel.setEnabledFlag(false)
            } else if (incompleteIndex == viewModel.getFieldsValue().lastIndex) {
                incompleteIndex = 0
            } else {
                incompleteIndex++
            }

            val candidate = viewModel.getFieldsValue()[incompleteIndex]
            if (!candidate.isComplete) {
                viewModel.setCurrentFieldIndex(incompleteIndex)
                val page = candidate.pageNumber
                // pageNumber is 1-based and the current page is 0-based, so a field on page 2
                // matches current page 1 and is only re-announced. Otherwise the pager jumps to
                // pageNumber - 1, using page 0 when pageNumber is null.
                if (page != null && page == viewModel.getCurrentPageValue() + 1) {
                    viewModel.fieldEvents.postValue(ConsumableEvent(candidate))
                } else {
                    binding.pager.currentItem = (candidate.pageNumber ?: 1) - 1
                    viewModel.setSelectedField(candidate)
                }
                viewModel.updateButtons()
                isDone = true
            }
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        // Runs after the base setup so the document id from the navigation arguments is set before
        // refreshDocument is called in onStart.
        viewModel.setDocumentId(args.workflowId)
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // The toolbar title is set from a fixed string resource; the emitted value is not read.
        viewModel.getCloseLiveDataValue().observe(viewLifecycleOwner) {
            val activity = mainActivity
            activity?.setToolbarTitle(getString(R.string.module_toast_install_success))
        }

        // Any save result hides the toolbar's right button.
        viewModel.getSaveResultValue().observe(viewLifecycleOwner) {
            mainActivity?.toolbar?.setRightButtonVisibility(false)
        }

        // Each file result rebuilds the pager, ends the refresh spinner, shows the content and
        // recounts the fields.
        viewModel.getFileResultValue().observe(viewLifecycleOwner) {
            loadPdfPages()
            stopRefreshing()
            binding.rootLayout.visibility = View.VISIBLE
            viewModel.refreshCounts()
        }

        // The activity-scoped deep-link view model sets whether signing is enabled; consume()
        // makes each event apply once.
        sharedViewModel.getBooleanEvent().observe(viewLifecycleOwner) {
            it.consume()?.let { flag -> viewModel.setSigningEnabled(flag) }
        }

        viewModel.fieldChangeEvents.observe(viewLifecycleOwner, fieldObserver)

        viewModel.closeEvents.observe(viewLifecycleOwner, pageObserver)

        // Signing completes only for an upload event not consumed before, passing whether the view
        // model is saving and whether the screen was opened from the inbox.
        viewModel.uploadResultValue.observe(viewLifecycleOwner) {
            if (it.consume() != null) {
                completeSigning(viewModel.isSaving, args.cameFromInbox, sharedViewModel)
            }
        }

        viewModel.signatureResponseEvents.observe(viewLifecycleOwner, signatureResponseObserver)

        viewModel.errorEvents.observe(viewLifecycleOwner) {
            // The value from an error event is stored as the pending field id.
            it.consume()?.let { page -> viewModel.setPendingFieldId(page) }
        }
    }

    /**
     * Create the binding for the fragment.
     */
    private fun createBinding(): EsignatureFragmentBinding {
        return EsignatureFragmentBinding.bind(requireView())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(R.layout.esignature_fragment, inflater, container)
    }

    /**
     * Clears the pager adapter, which was built with this fragment, so it is not kept once the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.let {
            val pager = it.findViewById<View>(R.id.pager) as ViewPager2?
            pager?.adapter = null
        }
    }

    /**
     * Runs on every start, so the toolbar listeners are set again and the document is reloaded
     * each time the screen returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        attachToolbarActions()
        viewModel.refreshDocument()
    }

    override fun onStop() {
        // Hides the keyboard before the base stop handling, while the binding's input field still
        // exists.
        context?.let { it.hideSoftInput(binding.inputField) }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)

        binding.confirmButton.setOnClickListener {
            moveToNextIncompleteField()
        }

        // Only opens the confirmation dialog once all required fields are done; before that a tap
        // does nothing.
        binding.cancelButton.setOnClickListener {
            if (viewModel.isRequiredDone) {
                showSaveDialog()
            }
        }

        viewModel.uploadSignature()
    }

    private fun openTermsOfService() {
        val directions = NavGraphDirections.createUrl("https://www.company.example/terms-of-service/")
        findNavController().navigate(directions)
    }

    /**
     * On a close event, if there are fields and the current one is incomplete, sets the flag so
     * the next search re-checks that field. It then hides every input, and hides the keyboard as
     * well when signing is enabled.
     */
    private val pageObserver: Observer<ConsumableEvent<Unit>> = Observer {
        val consumableEvent = it.consume()
        consumableEvent?.let {
            if (viewModel.getFieldsValue().size > 0) {
                if (!viewModel.getFieldsValue()[viewModel.getCurrentFieldIndexValue()].isComplete) {
                    viewModel.setEnabledFlag(true)
                }
            }
            hideFieldInputs()
            if (viewModel.isSigningEnabled()) {
                val context = context
                if (context != null) {
                    context.hideSoftInput(binding.inputField)
                }
            }
        }
    }

    /**
     * Gets a pair of the previous field (null at first) and the new field, and shows the input
     * that matches the new field's type.
     */
    private val fieldObserver: Observer<ConsumableEvent<Pair<EsignatureField?, EsignatureField>?>> = Observer {
        val consumableEvent = it.consume()
        consumableEvent?.let {
            val oldField = it.first
            val newField = it.second

            val previousText = oldField?.fieldType == EsignatureFieldType.Text || oldField?.fieldType == EsignatureFieldType.Paragraph
            val nextText = newField.fieldType == EsignatureFieldType.Text || newField.fieldType == EsignatureFieldType.Paragraph

            // Focus is cleared only when moving from a text or paragraph field to another kind
            // while signing is enabled, so the text box does not keep focus once it is hidden.
            if (previousText && !nextText && viewModel.isSigningEnabled()) {
                binding.inputField.clearFocus()
            }

            hideFieldInputs()

            when (newField.fieldType) {
                EsignatureFieldType.Text,
                EsignatureFieldType.Paragraph -> {
                    // The watcher is removed while the stored value is written back, so loading
                    // the value does not post it as if the user had typed it, and is then added
                    // back.
                    binding.inputField.removeTextChangedListener(textWatcher)
                    binding.inputField.setText(newField.tempFieldValue)
                    binding.inputField.addTextChangedListener(textWatcher)
                    binding.inputField.visibility = View.VISIBLE
                    if (!binding.inputField.isFocused) {
                        binding.inputField.requestFocus()
                    }
                    if (!viewModel.isSigningEnabled()) {
                        requireContext().showKeyboard(binding.inputField)
                    }
                }
                EsignatureFieldType.Date -> {
                    // Starts the picker at the field's stored date, or at the current date when
                    // there is none or it does not parse.
                    val calendar = newField.tempFieldValue?.parseCalendarDefault() ?: Calendar.getInstance()

                    binding.datePicker.init(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE),
                        dateChangedListener
                    )

                    // Calls the listener once by hand so the overlay gets the starting date even
                    // if the user never changes the picker.
                    dateChangedListener.onDateChanged(
                        binding.datePicker,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE)
                    )

                    // Clearing posts an empty string as the overlay text.
                    binding.borderlessButton.setOnClickListener { setOverlayText("") }

                    binding.group.visibility = View.VISIBLE
                }
                EsignatureFieldType.Checkbox -> {
                    binding.messageText.visibility = View.VISIBLE
                }
                EsignatureFieldType.Signature,
                EsignatureFieldType.Initials -> {
                    val isInitials = newField.fieldType == EsignatureFieldType.Initials
                    // isReusable passes whether this field already holds a value or a bitmap,
                    // which selects the signature text and, further on, the hint.
                    viewModel.updateSignatureText(newField.fieldType, isReusable(newField))

                    binding.buttonLayout.visibility = View.VISIBLE
                    binding.secondaryButton.setOnClickListener { onSignatureClicked(isInitials) }

                    binding.footerLayout.setOnClickListener {
                        viewModel.reuseSignature(isInitials, newField)

                        if (isInitials) {
                            AnalyticsTracker.trackEvent("Use Saved Initials")
                        } else {
                            AnalyticsTracker.trackEvent("Use Saved Signature")
                        }
                    }

                    viewModel.updateHint(newField.fieldType, isReusable(newField))

                    // Calls finishSigning on the view model and logs an event that names the field
                    // kind.
                    binding.primaryButton.setOnClickListener {
                        viewModel.finishSigning()

                        if (isInitials) {
                            AnalyticsTracker.trackEvent("Clear Initials Field")
                        } else {
                            AnalyticsTracker.trackEvent("Clear Signature Field")
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Builds the date as year-month-day with the 0-based picker month shifted up by one and no
     * zero padding, so month index 0 and day 5 give "-1-5" after the year.
     */
    private val dateChangedListener = DatePicker.OnDateChangedListener { _, year, monthOfYear, dayOfMonth ->
        val newDate = year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
        setOverlayText(newDate)
    }

    private fun onSignatureClicked(isInitials: Boolean) {
        val directions = EsignatureSigningDirections.actionForInitials(isInitials)
        findNavController().navigate(directions)
    }

    /**
     * On success, stores the file ids of the saved signature and initials and marks matching
     * fields, then applies any returned image data; false means signature and true means initials.
     * Errors are ignored here.
     */
    private val signatureResponseObserver: Observer<ApiResult<SavedSignatureResponse>> = Observer { saveSignatureResult ->
        when (saveSignatureResult.status) {
            OutcomeState.SUCCESS -> {
                val result = saveSignatureResult.data?.result

                result?.signature?.fileId?.let {
                    viewModel.setSignatureFieldId(it)
                    viewModel.setFieldValueById(it, false)
                }

                result?.initials?.fileId?.let {
                    viewModel.setInitialsFieldId(it)
                    viewModel.setFieldValueById(it, true)
                }

                result?.signature?.data?.let {
                    viewModel.applyUserSignature(it, false)
                }

                result?.initials?.data?.let {
                    viewModel.applyUserSignature(it, true)
                }
            }
            OutcomeState.ERROR -> {}
        }
    }

    /**
     * A field counts as reusable once it has either a temporary value or a signature bitmap.
     */
    private fun isReusable(newField: EsignatureField): Boolean {
        return newField.tempFieldValue != null || newField.signatureBitmap != null
    }

    companion object
}
