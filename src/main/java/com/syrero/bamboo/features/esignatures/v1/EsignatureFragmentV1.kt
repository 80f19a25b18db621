/*
 * Hosts the screen where a user fills in and submits the fields of an eSignature PDF, driving
 * everything through the nav-graph scoped EsignatureViewModel. Once a file result arrives, the
 * PDF's page count sets up the pager; field selections from the view model then show the matching
 * input overlay (text, date, checkbox or signature) and post edits back through the view model's
 * title. The toolbar and dialogs route to saving a draft, cancelling or submitting, and later
 * result events finish the signing flow. Observers are attached to the view lifecycle, while
 * loadDocument runs on every start.
 */
package com.syrero.bamboo.features.esignatures.v1

import accessibility.AccessibilityUtils
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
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
import activity.getMainActivity
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.esignature.EsignatureFragmentArgs
import app.esignature.EsignatureViewModel
import app.navigation.NavGraphDirections
import app.ui.binding.DatePickerBinding as EsignatureFragmentV1Binding
import app.util.hideSoftInput
import app.util.lastIndex
import app.util.parseCalendar
import app.util.showKeyboard
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboo.features.esignatures.EsignatureFieldListener
import com.syrero.bamboo.features.esignatures.completeSigning
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.esignatures.EsignatureDocumentV1
import com.syrero.android.models.esignatures.EsignatureField
import com.syrero.android.models.esignatures.EsignatureFieldType
import com.syrero.android.models.esignatures.SavedSignatureResponse
import com.syrero.android.models.esignatures.SignatureDataType
import com.syrero.android.models.files.FileWrapper
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.bamboodata.sharedUI.components.BambooAlertDialogFragment
import com.syrero.bamboodata.stores.CompanyStore
import deeplink.viewmodel.DeepLinkViewModel
import java.util.Calendar

/**
 * Implements EsignatureFieldListener so that completing a signature can switch the view model into
 * signing mode and refresh navigation.
 */
class EsignatureFragmentV1 : ModalFragment(), EsignatureFieldListener {

    /* Members ***************************************************************************************************/

    private val binding by viewBinding { EsignatureFragmentV1Binding.bind(requireView()) }

    companion object

    /* View Models ***********************************************************************************************/

    override val modalViewModel: BaseViewModel
        get() = viewModel

    /**
     * Scoped to esignature_nav_graph, so every destination in that graph, such as the signing
     * screens reached from here, shares this instance and its field state.
     */
    private val viewModel: EsignatureViewModel by navGraphViewModels(R.id.esignature_nav_graph)
    /**
     * Activity-scoped, so its boolean events and the completeSigning call reach other screens of
     * the same activity.
     */
    private val sharedViewModel: DeepLinkViewModel by activityViewModels()

    private val args: EsignatureFragmentArgs by navArgs()

    /* Observers *************************************************************************************************/

    private val pageObserver = Observer<ConsumableEvent<Unit>> { navigateToField(it) }
    /**
     * The pair holds the previously selected field, which may be null, and the newly selected one,
     * so the handler can compare their types.
     */
    private val fieldObserver =
        Observer<ConsumableEvent<Pair<EsignatureField?, EsignatureField>>> { handleFieldTypeChange(it) }

    /**
     * Only onTextChanged acts: each keystroke posts the whole current text, not the delta, to the
     * view model.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            overlayTextUpdated(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * The picker reports a zero-based month, hence the +1, and no zero padding is added, so
     * single-digit months and days stay one digit.
     */
    private val dateChangedListener = DatePicker.OnDateChangedListener { _, year, monthOfYear, dayOfMonth ->
        overlayTextUpdated("$year-${monthOfYear + 1}-$dayOfMonth")
    }

    private val signedResponseObserver =
        Observer<ApiResult<SavedSignatureResponse>> { handleSignatureResponse(it) }

    /* Lifecycle *************************************************************************************************/

    override fun initViewModel() {
        // The document id must be set here so loadDocument in onStart and the analytics in
        // setupDocumentPages see the id passed in the navigation arguments.
        super.initViewModel()
        viewModel.documentId = args.workflowId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(R.layout.esignature_fragment_v1, inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager adapter is built with this fragment as an argument, so clearing it drops the
        // pager's link to the fragment once the view is gone.
        view?.findViewById<ViewPager2>(R.id.pager)?.adapter = null
    }

    override fun onStart() {
        super.onStart()

        setupToolbar()

        // Runs on every start, not only on first creation, so returning to this screen reloads the
        // document.
        viewModel.loadDocument()
    }

    override fun onStop() {
        // The keyboard is hidden before super.onStop so it is not left open over the next screen.
        context?.hideSoftInput(binding.inputField)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)

        binding.saveButton.setOnClickListener(this::onNextFieldClick)
        binding.backButton.setOnClickListener(this::onSaveClick)

        // The response arrives through signatureResponseLiveData and is stored by
        // handleSignatureResponse for later reuse.
        viewModel.requestSavedSignature()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // All observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and not registered twice when it is recreated.
        viewModel.document2.observe(viewLifecycleOwner, Observer(this::updateTitle))
        viewModel.closeEvent.observe(viewLifecycleOwner, Observer(this::hideRightButton))
        viewModel.fileResultLiveData.observe(viewLifecycleOwner, Observer(this::onFileResult))
        sharedViewModel.getBooleanEvent().observe(viewLifecycleOwner, Observer(this::onSaveComplete))

        viewModel.fieldSelectedInHolderLiveData.observe(viewLifecycleOwner, fieldObserver)
        viewModel.navigationEvent.observe(viewLifecycleOwner, pageObserver)
        viewModel.saveResultLiveData.observe(viewLifecycleOwner, Observer(this::onSavedSignature))
        viewModel.signatureResponseLiveData.observe(viewLifecycleOwner, signedResponseObserver)
    }

    /* Document **************************************************************************************************/

    private fun updateTitle(document: EsignatureDocumentV1) {
        getMainActivity()?.setNullableToolbarTitle(document.name)
    }

    private fun hideRightButton(event: ConsumableEvent<Unit>) {
        getMainActivity()?.toolbar?.setRightButtonVisibility(false)
    }

    /**
     * The event argument is not read; setupDocumentPages reads the same file again through
     * peekContent on the LiveData's current value.
     */
    private fun onFileResult(event: ConsumableEvent<FileWrapper>) {
        setupDocumentPages()
        stopRefreshing()
        // The root layout is only made visible after the pager has its adapter, whether the page
        // count succeeded or fell back to zero.
        binding.rootLayout.visibility = View.VISIBLE
        viewModel.refreshProgress()
    }

    /* PDF ***************************************************************************************************/

    private fun setupDocumentPages() {
        // Does nothing if no file result is present yet.
        viewModel.fileResultLiveData.value?.peekContent()?.also {
            val fileDescriptor = ParcelFileDescriptor.open(it.file, ParcelFileDescriptor.MODE_READ_ONLY)
            // The renderer is opened only to read the page count and is closed at once; the pages
            // themselves are rendered by the pager adapter.
            val pdfPages = try {
                val pdfRenderer = PdfRenderer(fileDescriptor)
                val pageCount = pdfRenderer.pageCount
                pdfRenderer.close()
                pageCount
            } catch (e: Exception) {
                AnalyticsTracker.trackEvent(
                    "Invalid PDF Document",
                    mapOf(
                        "company" to CompanyStore.companyDomain,
                        "fileID" to viewModel.documentId.toString()
                    )
                )
                showErrorDialog()
                0
            } finally {
                // The descriptor is closed whether or not the renderer succeeded.
                fileDescriptor.close()
            }
            binding.pager.adapter = EsignaturePagerAdapter(this, pdfPages)
        }
    }

    /* Navigation ************************************************************************************************/

    private fun navigateToField(event: ConsumableEvent<Unit>) {
        // Acts only when consume yields a value, so a repeated delivery of the same navigation
        // event does nothing.
        event.consume()?.let {
            // Setting firstLoadFlag when the current field is still incomplete makes the next
            // findNextField call stay on this field instead of skipping past it.
            if (!viewModel.fields[viewModel.currentField].isComplete) viewModel.firstLoadFlag = true
            hideInputLayouts()

            if (viewModel.fieldLocked) {
                // When fields are locked the keyboard is hidden on each page navigation.
                context?.hideSoftInput(binding.inputField)
            }
        }
    }

    private fun onNextFieldClick(view: View) {
        findNextField()
    }

    /**
     * Searches forward from the current field for the next incomplete one, wrapping from the last
     * index to 0. Example with four fields, current index 1, fields 2 and 3 complete and 0
     * incomplete: it tries 2, then 3, then wraps to 0 and stops after three attempts. If every
     * field is complete the loop ends after fields.size + 3 attempts and nothing changes.
     */
    private fun findNextField() {
        var currentFieldIndex = viewModel.currentField
        var field: EsignatureField? = null
        var attempts = 0
        // Walk the fields (wrapping around) until an incomplete one is found, with a bounded number of attempts
        while (field == null && attempts < viewModel.fields.size + 3) {
            attempts++
            currentFieldIndex = when {
                // Consumes the one-shot flag so only the first attempt reuses the current index.
                viewModel.firstLoadFlag -> {
                    viewModel.firstLoadFlag = false
                    currentFieldIndex
                }
                currentFieldIndex == viewModel.fields.lastIndex -> 0
                else -> currentFieldIndex.plus(1)
            }

            field = viewModel.fields[currentFieldIndex]

            if (field.isComplete) {
                field = null
            } else {
                viewModel.currentField = currentFieldIndex
                field.also {
                    // pageNumberV1 is one-based while currentPage is zero-based. Example: a field
                    // on page 3 seen while page index 0 is shown moves the pager to item 2 and
                    // records the field as selected; on the same page the field is posted directly
                    // instead.
                    if (it.pageNumberV1 != viewModel.currentPage + 1) {
                        binding.pager.setCurrentItem(it.pageNumberV1 - 1)
                        viewModel.selectedField = it
                    } else {
                        viewModel.finishedTextFieldLiveData.postValue(ConsumableEvent(it))
                    }
                }
                // Called each time an incomplete field is chosen, which ends the loop because
                // field is then non-null.
                viewModel.updateNavigationState()
            }
        }
    }

    /* Toolbar ***************************************************************************************************/

    private fun setupToolbar() {
        // Does nothing when the hosting activity is not found.
        getMainActivity()?.let { activity ->
            activity.toolbar?.setRightButtonIcon(R.drawable.ic_overflow_menu)
            activity.toolbar?.setRightButtonIconSizeInDP(20, 20)
            // The right toolbar button opens the overflow menu anchored to that button.
            activity.setPrimaryActionListener {
                showOverflowMenu(activity.toolbar?.rightButton)
            }
            activity.setPrimaryBackListener {
                // With access denied there is nothing to save, so back leaves directly instead of
                // offering the cancel dialog.
                if (viewModel.accessDenied) {
                    findNavController().navigateUp()
                } else {
                    showCancelDialog()
                }
            }
        }
    }

    private fun showCancelDialog() {
        val alertDialog = BambooAlertDialogFragment.newInstance(
            getString(R.string.esignature),
            getString(R.string.esignature_cancel_dialog_message),
            null
        )
        // The cancel row saves a draft and leaves; "keep editing" dismisses the dialog by the tag
        // used when it is shown below; the done button has no listener.
        alertDialog.setDateRow(getString(R.string.esignature_cancel)) { onCancelClicked() }
        alertDialog.setInvertedButton(getString(R.string.esignature_cancel_keep_editing)) { onKeepEditingClicked() }
        alertDialog.setPrimaryButton(getString(R.string.common_done), null)
        // The keyboard is hidden before the dialog appears so it does not cover it.
        context?.hideSoftInput(binding.inputField)
        alertDialog.show(childFragmentManager, "cancel_dialog")
    }

    private fun onKeepEditingClicked() {
        (childFragmentManager.findFragmentByTag("cancel_dialog") as? BambooAlertDialogFragment)?.dismiss()
    }

    private fun onCancelClicked() {
        AnalyticsTracker.trackEvent("Save eSignature doc for later")
        // The draft is saved before navigating, in both branches.
        viewModel.saveDraft()
        // With an accessibility service enabled, a full confirmation screen replaces the snackbar
        // before returning to the inbox tab.
        if (AccessibilityUtils.isAccessibilityServiceEnabled()) {
            navigateToCancel()
        } else {
            showSnackbarMessage(getString(R.string.esignature_cancel_confirmation))
            findNavController().navigateUp()
        }
    }

    private fun navigateToCancel() {
        val action = EsignatureActions.signingActionWithMessage(
            getString(R.string.esignature_cancel_confirmation),
            getString(R.string.esignature_cancel_confirmation_message),
            R.id.inbox_page_fragment_tab1
        )
        findNavController().navigate(action)
    }

    private fun showOverflowMenu(view: View?) {
        view?.let {
            val popup = PopupMenu(requireContext(), view)
            // The menu holds a single item, so onMenuItemClick treats any click as "save for
            // later".
            popup.menu
                .add(getString(R.string.esignature_save_for_later))
            popup.setOnMenuItemClickListener(this::onMenuItemClick)
            popup.show()
        }
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        AnalyticsTracker.trackEvent("Save eSignature doc for later")
        viewModel.saveDraft()
        // Returning true marks the click as handled for the popup menu.
        return true
    }

    private fun showErrorDialog() {
        val alertDialog = BambooAlertDialogFragment.newInstance(
            getString(R.string.esignature_pdf_load_error_title),
            getString(R.string.esignature_pdf_load_error_message),
            null
        )
        alertDialog.setDateRow(getString(R.string.esignature_pdf_load_error_close_button)) { onErrorDismissed() }
        alertDialog.show(childFragmentManager, "error_dialog")
    }

    private fun onErrorDismissed() {
        findNavController().navigateUp()
    }

    /* Save to Server ********************************************************************************************/

    private fun onSaveClick(view: View) {
        // The submit dialog opens only when all required fields are done; otherwise the click has
        // no effect.
        if (viewModel.allRequiredDone) showSaveDialog()
    }

    private fun showSaveDialog() {
        val alertDialog = BambooAlertDialogFragment.newInstance(
            getString(R.string.esignature_submit),
            null,
            R.drawable.ico_esignature,
            true
        )
        // The submit row starts submission and dismisses this dialog; the review button has no
        // listener; the secondary button opens the terms of service page.
        alertDialog.setDateRow(getString(R.string.esignature_submit_dialog_submit)) { onSaveConfirmed(alertDialog) }
        alertDialog.setPrimaryButton(getString(R.string.esignature_submit_dialog_review), null)
        alertDialog.setSecondaryButton(getString(R.string.esignature_review_terms_confirmation)) {
            openTermsOfService()
        }
        alertDialog.setAccentColor(CompanyController.getCompanyColor())
        context?.hideSoftInput(binding.inputField)
        alertDialog.show(childFragmentManager, "save_dialog")
    }

    private fun onSaveConfirmed(alertDialog: BambooAlertDialogFragment) {
        AnalyticsTracker.trackEvent("Signed Document")
        viewModel.submitDocument()
        alertDialog.dismiss()
    }

    private fun onSaveComplete(event: ConsumableEvent<Boolean>) {
        // The boolean carried by the shared event becomes the lock state of the fields, which
        // governs keyboard handling in the field handlers.
        event.consume()?.let {
            viewModel.fieldLocked = it
        }
    }

    private fun onSavedSignature(event: ConsumableEvent<Unit>) {
        // Signing is completed once per saved-result event. The first argument is the inverse of
        // finalSubmit, and whether the user came from the inbox is passed on from the navigation
        // arguments.
        if (event.consume() != null) {
            completeSigning(
                !viewModel.finalSubmit,
                args.cameFromInbox,
                sharedViewModel
            )
        }
    }

    private fun openTermsOfService() {
        val action = NavGraphDirections.createUrl("https://www.hrsuite.example/terms-of-service/")
        findNavController().navigate(action)
    }

    /* Field Input ******************************************************************************************/

    private fun handleFieldTypeChange(event: ConsumableEvent<Pair<EsignatureField?, EsignatureField>>) {
        // A consumed event is ignored, so a redelivered selection does not rebuild the overlay.
        event.consume()?.let {
            val currentField = it.first
            val newField = it.second
            // The keyboard is hidden only when moving from a text or paragraph field to another
            // kind, and only when fields are locked.
            if ((currentField?.fieldType == EsignatureFieldType.Text || currentField?.fieldType == EsignatureFieldType.Paragraph) &&
                newField.fieldType != EsignatureFieldType.Text &&
                newField.fieldType != EsignatureFieldType.Paragraph
            ) {
                if (viewModel.fieldLocked) {
                    context?.hideSoftInput(binding.inputField)
                }
            }
            // All overlays are hidden first so exactly one, or none for other field types, is
            // shown below.
            hideInputLayouts()

            when (newField.fieldType) {
                EsignatureFieldType.Text, EsignatureFieldType.Paragraph -> {
                    // The watcher is detached while the stored value is restored, so setText does
                    // not post that value back as if the user had typed it.
                    binding.inputField.removeTextChangedListener(textWatcher)
                    binding.inputField.setText(newField.tempFieldValue)
                    binding.inputField.addTextChangedListener(textWatcher)
                    binding.inputField.visibility = View.VISIBLE
                    // The keyboard is shown only when fields are not locked.
                    if (!binding.inputField.isFocused) binding.inputField.requestFocus()
                    if (!viewModel.fieldLocked) {
                        requireContext().showKeyboard(binding.inputField)
                    }
                }
                EsignatureFieldType.Date -> {
                    // Falls back to the current date when the field has no stored value or
                    // parseCalendar returns null.
                    val calendar = newField.tempFieldValue?.let { it.parseCalendar() } ?: Calendar.getInstance()
                    binding.datePicker.init(
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH],
                        calendar[Calendar.DAY_OF_MONTH],
                        dateChangedListener
                    )
                    // The listener is called by hand so the initial date is posted as the field
                    // value even if the user never moves the picker.
                    dateChangedListener.onDateChanged(
                        binding.datePicker,
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH],
                        calendar[Calendar.DAY_OF_MONTH]
                    )
                    // Clearing posts an empty string as the field value; the picker itself is left
                    // as it is.
                    binding.cancelButton.setOnClickListener { clearDateField() }
                    binding.group.visibility = View.VISIBLE
                }
                EsignatureFieldType.Checkbox -> {
                    binding.messageText.visibility = View.VISIBLE
                }
                EsignatureFieldType.Signature, EsignatureFieldType.Initials -> {
                    val isInitials = newField.fieldType == EsignatureFieldType.Initials
                    // The field counts as signed when it has either a stored value or a bitmap.
                    val hasSignature = newField.tempFieldValue != null || newField.signatureBitmap != null

                    viewModel.promptSignature(newField.fieldType, hasSignature)

                    binding.contentLayout.visibility = View.VISIBLE
                    // One button opens the signing screen; tapping the footer reuses a saved
                    // signature or initials for this field.
                    binding.nextButton.setOnClickListener { onEsignatureTextClicked(isInitials) }
                    binding.footerLayout.setOnClickListener { onSignatureTextClicked(isInitials, newField) }

                    viewModel.updateValidationMessage(
                        newField.fieldType,
                        newField.tempFieldValue != null || newField.signatureBitmap != null
                    )
                    // The confirm button asks the view model to finish and is logged as clearing
                    // the signature or initials field.
                    binding.confirmButton.setOnClickListener { onConfirmButtonClick(isInitials) }
                }
                else -> {
                }
            }
        }
    }

    private fun clearDateField() {
        // An empty string is what marks the date field as cleared.
        overlayTextUpdated("")
    }

    private fun onEsignatureTextClicked(isInitials: Boolean) {
        val action = EsignatureActions.signingAction(isInitials)
        findNavController().navigate(action)
    }

    private fun onSignatureTextClicked(isInitials: Boolean, field: EsignatureField) {
        // The analytics event is logged after the reuse request, with a name that depends on
        // isInitials.
        viewModel.reuseSavedSignature(isInitials, field)
        if (isInitials) {
            AnalyticsTracker.trackEvent("Use Saved Initials")
        } else {
            AnalyticsTracker.trackEvent("Use Saved Signature")
        }
    }

    private fun onConfirmButtonClick(isInitials: Boolean) {
        viewModel.requestFinish()
        if (isInitials) {
            AnalyticsTracker.trackEvent("Clear Initials Field")
        } else {
            AnalyticsTracker.trackEvent("Clear Signature Field")
        }
    }

    /**
     * Hides every field overlay; called before showing a new one and when navigating between
     * fields.
     */
    private fun hideInputLayouts() {
        binding.contentLayout.visibility = View.GONE
        binding.inputField.visibility = View.GONE
        binding.group.visibility = View.GONE
        binding.messageText.visibility = View.GONE
    }

    private fun overlayTextUpdated(newText: String) {
        // postValue delivers the text on the main thread later, so observers see it after this
        // call returns.
        viewModel.title.postValue(ConsumableEvent(newText))
    }

    override fun onSignatureComplete() {
        // Signing mode is switched on at most once and never switched off here; navigation state
        // is refreshed on every call.
        if (!viewModel.signingMode) viewModel.signingMode = true
        viewModel.updateNavigationState()
    }

    /* Signatures ***********************************************************************************************/

    private fun handleSignatureResponse(it: ApiResult<SavedSignatureResponse>) {
        // On success the saved signature and initials are stored separately and each is flagged as
        // typed when its data type equals the text type value. A missing part is skipped, and
        // errors leave the state unchanged.
        when (it.status) {
            OutcomeState.SUCCESS -> {
                val signatures = it.data?.result
                signatures?.signature?.data?.let { signature ->
                    viewModel.storeSignature(signatureBase64 = signature, isForInitials = false)
                    viewModel.typedSignature = signatures.signature?.dataType == SignatureDataType.Text.value
                }
                signatures?.initials?.data?.let { initials ->
                    viewModel.storeSignature(signatureBase64 = initials, isForInitials = true)
                    viewModel.typedInitials = signatures.initials?.dataType == SignatureDataType.Text.value
                }
            }
            OutcomeState.ERROR -> {
                //no op
            }
        }
    }
}
