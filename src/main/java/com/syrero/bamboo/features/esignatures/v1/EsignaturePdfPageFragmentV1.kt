/*
 * Shows one page of a PDF for e-signing by drawing it into a bitmap with PdfRenderer and laying
 * editable field overlays over that image inside a zoomable frame. onViewCreated opens the shared
 * document file and marks it loaded, and a pre-draw callback marks the view ready. renderPage runs
 * only once both flags are set, then builds the overlays and registers them in the page-scoped
 * signatureViewModel lists. Selecting a field goes through focusOverlay, which updates both view
 * models, zooms to 3x and pans the field into view. Document view model events (text, signature
 * bitmaps and text, clears, focus requests) reach the selected overlay through observers that are
 * attached in onResume and removed in onPause, which also releases the renderer and resets the
 * flags.
 */
package com.syrero.bamboo.features.esignatures.v1

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.EsignaturePdfPageFragmentBinding
import com.syrero.bamboo.features.esignatures.EsignatureFieldListener
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlay
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayCheckField
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayDateField
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayGroupedCheckField
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlaySignatureFieldV1
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayTextField
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.esignatures.EsignatureCheckboxInfoType
import com.syrero.android.models.esignatures.EsignatureField
import com.syrero.android.models.esignatures.EsignatureFieldBounds
import com.syrero.android.models.esignatures.EsignatureFieldType
import app.esignature.EsignatureGroupManager
import app.esignature.EsignatureViewModel
import accessibility.ConsumableEvent
import java.io.IOException
import kotlin.math.min
import kotlin.math.roundToInt
import app.util.formatFullDate
import app.util.parseDateWithZone
import app.util.runDelayedFragment
import app.util.viewBinding

/**
 * Implements EsignatureFieldListener, so every overlay created here reports required-state and
 * value changes back through setRequired and onFieldChanged.
 */
class EsignaturePdfPageFragmentV1 : BaseFragment(), EsignatureFieldListener {
    /**
     * Scoped to this fragment, so each page keeps its own overlay lists and selection, while
     * documentViewModel is shared by every page in the navigation graph.
     */
    private val signatureViewModel: EsignatureGroupManager by viewModels()
    private val documentViewModel: EsignatureViewModel by navGraphViewModels(R.id.esignature_nav_graph)
    private val binding: EsignaturePdfPageFragmentBinding by viewBinding {
        EsignaturePdfPageFragmentBinding.bind(requireView())
    }

    // Rendering variables
    private var renderer: PdfRenderer? = null
    /**
     * Held so the open page can be closed before another page is opened or the renderer is closed.
     */
    private var currentPage: PdfRenderer.Page? = null
    /**
     * Kept open for as long as the renderer reads from it, and closed last in releaseRenderer.
     */
    private var fileDescriptor: ParcelFileDescriptor? = null

    // Helper state flags
    private var viewReady = false
    private var documentLoaded = false
    /**
     * Set by renderPage; only onPause clears it, so at most one render happens between a view
     * becoming ready and the next pause.
     */
    private var rendering = false

    // Property field for page index
    private var pageIndex = 0

    // The total number of pages in the PDF renderer
    private val pageCount: Int
        get() = renderer?.pageCount ?: 0

    // Helper property to check if the viewer can render pages at this instant
    private val isReadyToRender: Boolean
        get() = viewReady && documentLoaded && !rendering

    /**
     * Picks the overlay class from the field type, positions it at the given image-space bounds in
     * contentFrame and registers it; any other field type returns without adding anything.
     */
    private fun addFieldOverlay(field: EsignatureField, bounds: EsignatureFieldBounds) {
        val overlay = when (field.fieldType) {
            EsignatureFieldType.Text, EsignatureFieldType.Paragraph ->
                EsignatureOverlayTextField(requireContext(), field = field, esigInterface = this)

            EsignatureFieldType.Signature, EsignatureFieldType.Initials ->
                EsignatureOverlaySignatureFieldV1(requireContext(), field = field, esigInterface = this)

            EsignatureFieldType.Date ->
                EsignatureOverlayDateField(requireContext(), field = field, esigInterface = this)

            EsignatureFieldType.Checkbox -> {
                // OnlyOneChecked boxes always use the grouped overlay, but get a click listener
                // only when editable. AtLeastOneChecked boxes use it only when editable.
                if (field.checkbox?.type == EsignatureCheckboxInfoType.OnlyOneChecked
                    || (field.checkbox?.type == EsignatureCheckboxInfoType.AtLeastOneChecked
                            && field.canEdit == true)
                ) {
                    EsignatureOverlayGroupedCheckField(
                        requireContext(),
                        field = field,
                        esigInterface = this
                    ).apply {
                        if (field.canEdit == true) {
                            setOnClickListener {
                                toggleChecked()
                                // Skips refocusing an overlay that already has focus, which would
                                // otherwise repeat the zoom and pan.
                                if (!fieldIsFocused) {
                                    focusOverlay(this)
                                }
                            }
                        }
                        // The initial required icon depends on whether any box in the same group
                        // is already checked.
                        updateRequiredIcon(signatureViewModel.hasCheckedGroup(field.checkbox?.groupId))
                    }
                } else {
                    EsignatureOverlayCheckField(
                        requireContext(),
                        field = field,
                        esigInterface = this
                    ).apply {
                        if (field.canEdit == true) {
                            setOnClickListener {
                                toggleChecked()
                                if (!fieldIsFocused) {
                                    focusOverlay(this)
                                }
                            }
                        }
                    }
                }
            }
            else -> return
        }

        // Set Bounds
        val padding = when (field.fieldType) {
            EsignatureFieldType.Checkbox -> {
                // Checkboxes get extra width on top of their bounds, e.g. width 20 gives
                // checkPadding 8, plus (20 + 8) * 0.1 = 2.8, so padding 10.8 and a layout width of
                // 30 after toInt.
                val checkPadding = bounds.width * 0.4
                checkPadding + (bounds.width + checkPadding) * 0.1
            }

            else -> 0.0
        }
        // Only the width is padded; the height stays the field's own bounds height.
        overlay.layoutParams = ViewGroup.LayoutParams(
            (bounds.width + padding).toInt(),
            bounds.height
        )
        overlay.x = bounds.x
        overlay.y = bounds.y
        binding.contentFrame.addView(overlay)

        // fields holds every overlay so clearOverlays can remove them, while groupFields holds
        // only editable ones; focus lookups by id search groupFields, so read-only fields are
        // never focused that way.
        signatureViewModel.fields.add(overlay)
        if (field.canEdit == true) { // Maintain list of  selectable fields
            signatureViewModel.groupFields.add(overlay)
            // Checkboxes already got a toggle listener above, and setting another click listener
            // here would replace it.
            if (field.fieldType != EsignatureFieldType.Checkbox) {
                overlay.setOnClickListener { focusOverlay(overlay) }
            }
        }
    }

    /**
     * Does nothing if the overlay is already focused; otherwise clearFocus runs first against the
     * old selection, and the old selection is read before selectedField is replaced so the
     * previous/new pair can be sent to the document view model.
     */
    private fun focusOverlay(overlay: EsignatureOverlay) {
        if (!overlay.fieldIsFocused) {
            clearFocus()
            overlay.applyFocus(true)
            documentViewModel.setCurrentFieldFromId(overlay.field)
            (parentFragment as? EsignatureFieldListener)?.onSignatureComplete()

            val previousField = signatureViewModel.selectedField
            documentViewModel.onFieldTypeSelected(previousField?.field to overlay.field)
            signatureViewModel.selectedField = overlay
            if (overlay is View) {
                // Zooms without animation, and the pan is delayed by 100 ms so the overlay's
                // window position is measured after the zoom has been applied.
                if (binding.zoomLayout.realZoom != 3.0f) {
                    binding.zoomLayout.zoomTo(3.0f, false)
                }
                runDelayedFragment(100) {
                    scrollOverlayIntoView(overlay)
                }
            }
        }
    }

    // Pans the zoom layout when the overlay lies partly outside the visible area
    private fun scrollOverlayIntoView(overlay: EsignatureOverlay) {
        // Window coordinates of the overlay are compared with the fragment root's edges, with the
        // overlay size scaled by the current zoom; the pan happens only when some edge falls
        // outside.
        val overlayLocation = IntArray(2)
        val overlayView = overlay as View
        overlayView.getLocationInWindow(overlayLocation)
        val rootLocation = IntArray(2)
        requireView().getLocationInWindow(rootLocation)
        val overlayWidth = overlayView.width * binding.zoomLayout.realZoom
        val overlayHeight = overlayView.height * binding.zoomLayout.realZoom
        val top = overlayLocation[1] - rootLocation[1] < 0
        val right = (overlayLocation[0] + overlayWidth) > requireView().width
        val bottom = (overlayLocation[1] - rootLocation[1] + overlayHeight) > requireView().height
        val left = overlayLocation[0] < 0

        if (right || bottom || top || left)
            // Pans so the overlay's top-left sits 10 units inside the visible corner, e.g. an
            // overlay at x 200, y 500 gives panTo(-190, -490).
            binding.zoomLayout.panTo(
                -(overlayView.x - 10),
                -(overlayView.y - 10),
                false
            )
    }

    private fun loadDocument() {
        // Reads the file content with peekContent instead of consume, and does nothing if no file
        // result is there yet.
        documentViewModel.fileResultLiveData.value?.peekContent()?.let { fileWrapper ->
            // Open the file
            fileDescriptor =
                ParcelFileDescriptor.open(
                    fileWrapper.file,
                    ParcelFileDescriptor.MODE_READ_ONLY
                )

            // Instantiate the renderer
            fileDescriptor?.let { fileDescriptor ->
                try {
                    // If the renderer cannot be created, documentLoaded is still set below;
                    // pageCount then stays 0, so renderPage renders nothing.
                    renderer = PdfRenderer(fileDescriptor)
                } catch (e: IOException) {
                    showSnackbarMessage(resources.getString(R.string.error_document_pdf_load))
                    BambooApplication.instance().handleError(e)
                }
            }

            // Render the page
            documentLoaded = true
            renderPage()
        }
    }

    private fun releaseRenderer() {
        // Failures while closing are swallowed so that onPause always goes on to reset its flags.
        runCatching {
            // An open page must be closed before the renderer can be closed
            currentPage?.close()
            currentPage = null
            renderer?.close()
            fileDescriptor?.close()
        }
    }

    /**
     * Removes every overlay view from contentFrame and replaces both lists and the selection with
     * empty state before a page is rebuilt.
     */
    private fun clearOverlays() {
        signatureViewModel.fields.forEach {
            if (it is View) {
                binding.contentFrame.removeView(it)
            }
        }
        signatureViewModel.fields = mutableListOf()
        signatureViewModel.groupFields = mutableListOf()
        signatureViewModel.selectedField = null
        documentViewModel.emitNavigateEvent()
    }

    private fun unobserveViewModel() {
        // Wrapped in runCatching so that onPause continues even if a removal throws.
        runCatching {
            with(documentViewModel) {
                title.removeObserver(textObserver)
                finishedTextFieldLiveData.removeObserver(fieldObserver)
                bitmapEvent.removeObserver(bitmapObserver)
                messageEvent.removeObserver(signatureTextObserver)
                finishRequestEvent.removeObserver(signatureClearObserver)
            }
        }
    }

    private fun observeDocumentViewModel() {
        // Observes with the fragment as owner; onPause removes these same observer instances, so
        // each resume starts with none attached.
        documentViewModel.title.observe(this, textObserver)
        documentViewModel.finishedTextFieldLiveData.observe(this, fieldObserver)
        documentViewModel.bitmapEvent.observe(this, bitmapObserver)
        documentViewModel.messageEvent.observe(this, signatureTextObserver)
        documentViewModel.finishRequestEvent.observe(this, signatureClearObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(R.layout.esignature_pdf_page_fragment, inflater, container)
    }

    /**
     * Releases the renderer and resets all three flags, so a later render first needs the document
     * loaded and the view ready again.
     */
    override fun onPause() {
        super.onPause()
        unobserveViewModel()
        releaseRenderer()

        // Update flags
        rendering = false
        documentLoaded = false
        viewReady = false
    }


    override fun onResume() {
        super.onResume()
        observeDocumentViewModel()
        // Tells the shared view model which page is showing whenever this page fragment is
        // resumed.
        documentViewModel.currentPage = pageIndex
        // Focus the previously selected field again once this view's overlays exist; otherwise
        // renderPage does it after creating them.
        if (signatureViewModel.fields.isNotEmpty()
            && signatureViewModel.fields.all { (it as? View)?.parent == binding.contentFrame }
        ) {
            focusStoredField()
        }
    }

    /**
     * Focuses the editable overlay whose id matches the pending selection in the document view
     * model; the pending selection is cleared even when no overlay on this page matches.
     */
    private fun focusStoredField() {
        val field = documentViewModel.selectedField
        if (field != null) {
            signatureViewModel.groupFields.firstOrNull { it.field.id == field.id }
                ?.let {
                    focusOverlay(it)
                }
            documentViewModel.selectedField = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadDocument sets documentLoaded and tries to render, but the render waits until the
        // pre-draw callback below sets viewReady, so the zoom calculation sees the view's measured
        // size.
        loadDocument()
        view.doOnPreDraw {
            viewReady = true
            renderPage()
        }
        // Tapping the page image outside any overlay drops the current focus and emits a navigate
        // event.
        binding.imageView.setOnClickListener {
            clearFocus()
            documentViewModel.emitNavigateEvent()
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // Reads the index stored by newInstance under the same key, or uses 0 when there are no
        // arguments.
        pageIndex = arguments?.getInt("pageIndexKey") ?: 0
    }

    private fun renderPage() {
        // Renders only when pageIndex is a valid page and both readiness flags are set with no
        // render already done.
        if (pageCount > pageIndex && isReadyToRender) {
            rendering = true

            clearOverlays()

            // Close the current page before opening another one.
            runCatching { currentPage?.close() }
                .onFailure { BambooApplication.instance().handleError(Throwable("PDFRender Error: ${it.message}")) }

            // Open the page
            currentPage = renderer?.openPage(pageIndex)
            currentPage?.let { page ->
                // Calculate the width and height of the PDF page
                val pdfWidth = page.width.toDouble()
                val pdfHeight = page.height.toDouble()

                // Calculate the width and height for the image that will render the PDF bitmap
                val calcZoom =
                    min((view?.width ?: 0) / pdfWidth, (view?.height ?: 0) / pdfHeight)
                val outZoom = if (calcZoom == 0.0) 1.0 else calcZoom

                // Create an image bitmap with the calculations and then draw the page onto the image.
                val imgWidth = (pdfWidth * outZoom).roundToInt()
                val imgHeight = (pdfHeight * outZoom).roundToInt()
                val bitmap = Bitmap.createBitmap(
                    imgWidth,
                    imgHeight,
                    Bitmap.Config.ARGB_8888
                )
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                binding.imageView.setImageBitmap(bitmap)

                // Create the field overlays on top of the rendered page image
                documentViewModel.document?.pages?.firstOrNull { it.pageNumber == (pageIndex + 1) }?.fields?.forEach { field ->
                    addFieldOverlay(
                        field,
                        field.translateFieldBounds(
                            imgWidth,
                            imgHeight
                        )
                    )
                }
                // Runs after the overlays exist, so a selection stored before this page was shown
                // can now be focused.
                focusStoredField()
            }
        }
    }

    /**
     * The required flag itself is unused; progress is refreshed only while the fragment is
     * attached.
     */
    override fun setRequired(required: Boolean) {
        if (isAdded)
            documentViewModel.refreshProgress()
    }

    // Keeps every checkbox of the changed field's group in sync
    override fun onFieldChanged(field: EsignatureField) {
        // anyChecked is computed before the loop, so every box in the group gets the same required
        // state; for OnlyOneChecked, all other boxes in the group are unchecked, leaving the
        // changed box as it is.
        val groupCheckFields = signatureViewModel.findGroupedCheckFields(field.checkbox?.groupId)
        val anyChecked = groupCheckFields.any { it.isFieldComplete() }
        for (checkField in groupCheckFields) {
            if (field.checkbox?.type == EsignatureCheckboxInfoType.OnlyOneChecked
                && checkField.field.id != field.id
            ) {
                checkField.setChecked(false)
            }
            checkField.updateRequiredIcon(anyChecked)
        }
    }

    companion object {
        /**
         * Stores the page index in the arguments, which restoreState later reads back.
         */
        fun newInstance(pageIndex: Int): EsignaturePdfPageFragmentV1 {
            return EsignaturePdfPageFragmentV1().apply {
                arguments = Bundle().apply {
                    putInt("pageIndexKey", pageIndex)
                }
            }
        }
    }

    /**
     * Returns the page-scoped view model, not the shared document one.
     */
    override fun getViewModel(): BaseViewModel?
        = signatureViewModel

    /**
     * Only removes the visual focus; selectedField keeps the overlay until focusOverlay replaces
     * it or clearOverlays resets it.
     */
    private fun clearFocus() {
        signatureViewModel.selectedField?.applyFocus(false)
    }


    /**
     * Observer callbacks for the events of the document view model.
     */

    private fun onTextEvent(it: ConsumableEvent<String>) {
        // The event is handled only if consume returns content; a date overlay gets the text
        // parsed and reformatted as a full date, or null when parsing yields null.
        it.consume()?.let { text ->
            val dateField = signatureViewModel.selectedField as? EsignatureOverlayDateField
            if (dateField != null) {
                dateField.setDateValue(
                    text.parseDateWithZone(null)?.let { date -> date.formatFullDate(null) }
                )
            } else {
                (signatureViewModel.selectedField as? EsignatureOverlayTextField)
                    ?.setFieldText(text)
            }
        }
    }

    private fun onFieldFocusEvent(it: ConsumableEvent<EsignatureField>) {
        // Moves focus to the editable overlay on this page whose field id matches the requested
        // field.
        it.consume()?.let { selected ->
            signatureViewModel.groupFields.firstOrNull {
                it.field.id == selected.id
            }?.let { overlay ->
                focusOverlay(overlay)
            }
        }
    }

    /**
     * Bitmap, signature text and clear events affect only a selected
     * EsignatureOverlaySignatureFieldV1; any other selection ignores them.
     */
    private fun onBitmapEvent(it: ConsumableEvent<Bitmap>) {
        it.consume()?.let { bitmap ->
            (signatureViewModel.selectedField as? EsignatureOverlaySignatureFieldV1)
                ?.setSignature(bitmap)
        }
    }

    private fun onSignatureTextEvent(it: ConsumableEvent<String>) {
        it.consume()?.let { text ->
            (signatureViewModel.selectedField as? EsignatureOverlaySignatureFieldV1)
                ?.setSignatureText(text)
        }
    }

    private fun onSignatureClearEvent(it: ConsumableEvent<Unit>) {
        it.consume()?.let {
            (signatureViewModel.selectedField as? EsignatureOverlaySignatureFieldV1)?.clear()
        }
    }

    /**
     * Kept as fields so that unobserveViewModel can remove the exact instances that
     * observeDocumentViewModel registered.
     */
    private val textObserver = Observer<ConsumableEvent<String>> { onTextEvent(it) }
    private val fieldObserver = Observer<ConsumableEvent<EsignatureField>> { onFieldFocusEvent(it) }
    private val bitmapObserver = Observer<ConsumableEvent<Bitmap>> { onBitmapEvent(it) }
    private val signatureTextObserver = Observer<ConsumableEvent<String>> { onSignatureTextEvent(it) }
    private val signatureClearObserver = Observer<ConsumableEvent<Unit>> { onSignatureClearEvent(it) }
}
