/*
 * Shows one page of a PDF being signed as a bitmap inside a zoomable frame, with overlay views for
 * signature, date, text and checkbox fields laid over it. openPdf opens the file held by the
 * shared signing view model in a PdfRenderer. renderPage draws the page only after the view has
 * been measured and a file is open, then adds one overlay per field on this page. Overlays and the
 * current selection live in a fragment-scoped state view model, while text, signature, selection
 * and clear events from the nav-graph-scoped signing view model are observed only between onResume
 * and onPause. onPause closes the renderer and clears the readiness flags.
 */
package com.syrero.bamboo.features.esignatures.pdfPage

import accessibility.ConsumableEvent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboo.features.esignatures.EsignatureFieldListener
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlay
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayCheckField
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayDateField
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayGroupedCheckField
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlaySignatureField
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayTextField
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.esignatures.EsignatureCheckboxGroupMode
import com.syrero.android.models.esignatures.EsignatureDocument
import com.syrero.android.models.esignatures.EsignatureField
import com.syrero.android.models.esignatures.EsignatureFieldBounds
import com.syrero.android.models.esignatures.EsignatureFieldType
import com.syrero.android.models.esignatures.EsignatureResult
import com.syrero.bamboo.databinding.EsignaturePdfPageFragmentBinding
import app.esignature.overlays.EsignatureOverlayState
import app.esignature.pdfviewer.SignatureViewModel
import app.util.parseDateWithZone
import app.util.formatFullDate
import app.util.runDelayedFragment
import app.util.viewBinding
import java.io.IOException
import kotlin.math.roundToInt

/**
 * Passes itself to every overlay it creates, so field changes and required-state changes come back
 * through the listener methods below.
 */
class EsignaturePdfPageFragment : BaseFragment(), EsignatureFieldListener {

    companion object {
        private const val ArgPageIndex = "pageIndexKey"

        /**
         * The index is zero-based and goes straight to PdfRenderer.openPage; restoreState reads it
         * back.
         */
        fun newInstance(pageIndex: Int): EsignaturePdfPageFragment {
            return EsignaturePdfPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(ArgPageIndex, pageIndex)
                }
            }
        }
    }

    /**
     * Zero-based page index, defaulting to 0 when arguments are missing.
     */
    private var pageIndex = 0

    private val binding by viewBinding { EsignaturePdfPageFragmentBinding.bind(requireView()) }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(R.layout.esignature_pdf_page_fragment, inflater, container)
    }

    private var renderer: PdfRenderer? = null
    private var currentPage: PdfRenderer.Page? = null
    private var fileDescriptor: ParcelFileDescriptor? = null
    /**
     * Set by the pre-draw listener once the view has a size, because renderPage needs that size to
     * compute the scale.
     */
    private var isViewReady = false
    private var hasFile = false
    /**
     * Set when a render starts and reset only in onPause, so renderPage draws at most once until
     * then.
     */
    private var isRendering = false

    /**
     * Scoped to the esignature_pdf navigation graph, so every page fragment shares the same
     * document, file and event streams.
     */
    private val signingViewModel: SignatureViewModel by navGraphViewModels(R.id.esignature_pdf)
    private val overlayViewModel: EsignatureOverlayState by viewModels()

    override fun getViewModel(): BaseViewModel {
        return overlayViewModel
    }

    /**
     * Keeps grouped checkboxes consistent. With OnlyOneChecked, checking one member unchecks every
     * other member with a different template id. Every member's required icon is then updated from
     * hasCompleteField, which was computed before those members were unchecked.
     */
    override fun onFieldChanged(field: EsignatureField) {
        val groupFields = overlayViewModel.getGroupCheckFields(field.groupId)
        val hasCompleteField = groupFields.any { it.isFieldComplete() }
        groupFields.forEach {
            if (field.groupMode == EsignatureCheckboxGroupMode.OnlyOneChecked
                && it.field.pdfTemplateFieldId != field.pdfTemplateFieldId) {
                it.setChecked(false)
            }
            it.updateRequiredIcon(hasCompleteField)
        }
    }

    /**
     * The flag is not used here; it only triggers a count refresh, and only while the fragment is
     * attached.
     */
    override fun setRequired(required: Boolean) {
        if (isAdded) {
            signingViewModel.refreshCounts()
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        pageIndex = arguments?.getInt(ArgPageIndex) ?: 0
    }

    /**
     * Observers are registered per resume, matching their removal in onPause. The pending
     * selection is posted so it runs after the image view's queued work.
     */
    override fun onResume() {
        super.onResume()
        registerObservers()
        signingViewModel.setCurrentPage(pageIndex)
        binding.imageView.post {
            selectPendingField()
        }
    }

    /**
     * Focuses the overlay on this page whose template id matches the pending field. The pending
     * selection is then cleared whether or not a match was found.
     */
    private fun selectPendingField() {
        signingViewModel.getSelectedFieldValue()?.also { field ->
            overlayViewModel.groupedOverlays.find { it.field.pdfTemplateFieldId == field.pdfTemplateFieldId }
                ?.also {
                    focusOverlay(it)
                }

            signingViewModel.setSelectedField(null)
        }
    }

    /**
     * openPdf runs first, but its renderPage call draws nothing until isViewReady is true. The
     * one-shot listener then renders once, after the first layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        openPdf()
        OneShotPreDrawListener.add(view) {
            isViewReady = true
            renderPage()
        }

        binding.imageView.setOnClickListener { onPageClicked(it) }
    }

    /**
     * Tapping the page background outside any overlay drops focus and asks the signing flow to
     * close.
     */
    private fun onPageClicked(view: View) {
        deselectOverlay()
        signingViewModel.notifyClose()
    }

    /**
     * After this, canRender is false until both openPdf and the pre-draw listener run again.
     */
    override fun onPause() {
        super.onPause()

        if(signingViewModel.getSelectedFieldValue() != null) { deselectOverlay() }

        unregisterObservers()
        closeRenderer()
        isRendering = false
        hasFile = false
        isViewReady = false
    }

    /**
     * The page is closed before its renderer because PdfRenderer allows only one open page at a
     * time. Any failure is swallowed so onPause can finish.
     */
    private fun closeRenderer() {
        try {
            currentPage?.close()
            currentPage = null
            renderer?.close()
            fileDescriptor?.close()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Fits the page into the view while keeping its aspect ratio. For a 612x792 page in a
     * 1080x1920 view, the width scale is about 1.765 and the height scale about 2.424. The smaller
     * one wins, giving a 1080x1398 bitmap. A zero-sized or missing view gives scale 0, which falls
     * back to 1.0, the page's native size.
     */
    private fun renderPage() {
        if (getPageCount() > pageIndex && canRender()) {
            isRendering = true
            // Removes any previous overlays so a new render does not stack duplicates.
            clearOverlays()

            try {
                // A failed close is reported, but rendering continues with a fresh openPage.
                currentPage?.close()
            } catch (error: Throwable) {
                BambooApplication.getInstance().handleError(Throwable("PDFRender Error: ${error.message}"))
            }

            currentPage = renderer?.openPage(pageIndex)
            currentPage?.also { page ->
                val pageWidth = page.width.toDouble()
                val pageHeight = page.height.toDouble()

                val widthScale = (view?.width ?: 0) / pageWidth
                val heightScale = (view?.height ?: 0) / pageHeight
                var scale = minOf(widthScale, heightScale)
                if (scale == 0.0) {
                    scale = 1.0
                }
                val width: Int = (pageWidth * scale).roundToInt()
                val height: Int = (pageHeight * scale).roundToInt()

                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                binding.imageView.setImageBitmap(bitmap)

                val doc: EsignatureDocument? = signingViewModel.getDocumentValue()
                val result: EsignatureResult? = doc?.result
                val fields = result?.fields
                // Field page numbers are one-based, so page index 0 matches pageNumber 1. Each
                // field's bounds are translated into bitmap pixel space.
                fields?.filter { it.pageNumber == pageIndex + 1 }?.forEach { field ->
                    addFieldOverlay(field, field.translateFieldBounds(bitmap.width, bitmap.height))
                }
            }
        }
    }

    /**
     * Reads the file with peekContent rather than consume. If PdfRenderer throws IOException, the
     * renderer stays null but hasFile is still set, so renderPage sees a page count of 0 and draws
     * nothing.
     */
    private fun openPdf() {
        val fileWrapper = signingViewModel.getFileResultValue().value?.peekContent()
        fileWrapper?.also { file ->
            fileDescriptor = ParcelFileDescriptor.open(file.file, ParcelFileDescriptor.MODE_READ_ONLY)
            fileDescriptor?.apply {
                try {
                    renderer = PdfRenderer(this)
                } catch (e: IOException) {
                    showSnackbarMessage(resources.getString(R.string.signing_error_text))
                    BambooApplication.getInstance().handleError(e)
                }
            }

            hasFile = true

            renderPage()
        }
    }

    /**
     * Returns 0 without a renderer, which makes the page-range check in renderPage fail.
     */
    private fun getPageCount() = renderer?.pageCount ?: 0

    private fun canRender() = isViewReady && hasFile && !isRendering

    /**
     * Kept as fields so unregisterObservers can remove the exact instances that registerObservers
     * added.
     */
    private val textObserver = Observer<ConsumableEvent<String>> { onTextChanged(it) }
    private val fieldObserver = Observer<ConsumableEvent<EsignatureField>> { onFieldSelected(it) }
    private val signatureObserver = Observer<ConsumableEvent<Bitmap>> { onSignatureChanged(it) }
    private val clearObserver = Observer<ConsumableEvent<Unit>> { onSignatureCleared(it) }

    private fun registerObservers() {
        signingViewModel.textEvents.observe(this, textObserver)
        signingViewModel.fieldEvents.observe(this, fieldObserver)
        signingViewModel.signatureBitmapEvents.observe(this, signatureObserver)
        signingViewModel.doneEvents.observe(this, clearObserver)
    }

    private fun unregisterObservers() {
        try {
            signingViewModel.textEvents.removeObserver(textObserver)
            signingViewModel.fieldEvents.removeObserver(fieldObserver)
            signingViewModel.signatureBitmapEvents.removeObserver(signatureObserver)
            signingViewModel.doneEvents.removeObserver(clearObserver)
        } catch (e: Throwable) {
            // Do nothing
        }
    }

    /**
     * consume yields the content once per event. Only a focused signature overlay is cleared;
     * other overlay types ignore the event.
     */
    private fun onSignatureCleared(it: ConsumableEvent<Unit>) {
        it.consume()?.also {
            (overlayViewModel.overlay as? EsignatureOverlaySignatureField)?.clearSignature()
        }
    }

    /**
     * A focused date overlay receives the string parsed and reformatted as a full date, or null if
     * parsing fails. Otherwise a focused text overlay receives the raw string.
     */
    private fun onTextChanged(it: ConsumableEvent<String>) {
        it.consume()?.also { string ->
            val date = (overlayViewModel.overlay as? EsignatureOverlayDateField)
            if (date != null) {
                date.setDateValue(string.parseDateWithZone(null)?.formatFullDate(null))
            } else {
                (overlayViewModel.overlay as? EsignatureOverlayTextField)?.setFieldText(string)
            }
        }
    }

    private fun onFieldSelected(it: ConsumableEvent<EsignatureField>) {
        it.consume()?.also { field ->
            overlayViewModel.groupedOverlays.find { it.field.pdfTemplateFieldId == field.pdfTemplateFieldId }?.also {
                focusOverlay(it)
            }
        }
    }

    /**
     * After the bitmap is set, the focused signature field's template id is posted on errorEvents.
     * The id is null when the focused overlay is not a signature field.
     */
    private fun onSignatureChanged(it: ConsumableEvent<Bitmap>) {
        it.consume()?.also { signatureBitmap ->
            (overlayViewModel.overlay as? EsignatureOverlaySignatureField)?.setSignature(signatureBitmap)
            signingViewModel.errorEvents
                .postValue(ConsumableEvent((overlayViewModel.overlay as? EsignatureOverlaySignatureField)?.field?.pdfTemplateFieldId))
        }
    }

    /**
     * Removes the views from the frame and replaces both lists and the selection, leaving no stale
     * references to the old overlays.
     */
    private fun clearOverlays() {
        for (child in overlayViewModel.overlays) {
            (child as? View)?.also {
                binding.contentFrame.removeView(it)
            }
        }
        overlayViewModel.overlays = ArrayList()
        overlayViewModel.groupedOverlays = ArrayList()
        overlayViewModel.overlay = null
    }

    /**
     * Checkboxes widen their view for a label. For a bounds width of 20, the offset is 8, then
     * plus (20+8)*0.10 = 2.8, which gives 10.8 and a layout width of 30 after truncation. Field
     * types without an overlay return before anything is added.
     */
    private fun addFieldOverlay(field: EsignatureField, bounds: EsignatureFieldBounds) {
        var addListener = true
        var labelOffsetWidth = 0.0

        val view = when (field.fieldType) {
            EsignatureFieldType.Signature,
            EsignatureFieldType.Initials -> {
                EsignatureOverlaySignatureField(requireContext(), field = field, esigInterface = this)
            }
            EsignatureFieldType.Date -> {
                EsignatureOverlayDateField(requireContext(), field = field, esigInterface = this)
            }
            EsignatureFieldType.Text,
            EsignatureFieldType.Paragraph -> {
                EsignatureOverlayTextField(requireContext(), field = field, esigInterface = this)
            }
            EsignatureFieldType.Checkbox -> {
                labelOffsetWidth = (bounds.width * 0.40)
                labelOffsetWidth += (bounds.width + labelOffsetWidth) * 0.10
                // Checkboxes install their own toggle-and-focus listener, and the generic focus
                // listener below would replace it.
                addListener = false
                if (field.groupMode == null || field.groupMode == EsignatureCheckboxGroupMode.Optional) {
                    EsignatureOverlayCheckField(requireContext(), field = field, esigInterface = this).also { checkField ->
                        checkField.setOnClickListener { view -> onCheckClicked(checkField, view) }
                    }
                } else {
                    EsignatureOverlayGroupedCheckField(requireContext(), field = field, esigInterface = this)
                        .also {
                            it.setOnClickListener { view -> onGroupedCheckClicked(it, view) }
                            // The required icon starts from whether overlayViewModel reports a
                            // checked field in this group among the overlays added so far.
                            it.updateRequiredIcon(overlayViewModel.hasCheckedGroupField(field.groupId))
                        }
                }
            }
            else -> {
                return
            }
        }

        // Width includes the checkbox label offset; height and position come directly from the
        // translated bounds.
        val params = ViewGroup.LayoutParams((bounds.width + labelOffsetWidth).toInt(), bounds.height)
        view.layoutParams = params
        view.x = bounds.x
        view.y = bounds.y
        binding.contentFrame.addView(view)
        overlayViewModel.overlays.add(view)
        overlayViewModel.groupedOverlays.add(view)
        if (addListener) {
            view.setOnClickListener {
                onOverlayClicked(view)
            }
        }
    }

    private fun onOverlayClicked(overlay: EsignatureOverlay) {
        focusOverlay(overlay)
    }

    /**
     * Toggles first, then focuses only if needed, so tapping an already focused grouped checkbox
     * just toggles it.
     */
    private fun onGroupedCheckClicked(field: EsignatureOverlayGroupedCheckField, view: View) {
        field.toggleChecked()

        if (!field.fieldIsFocused) {
            focusOverlay(field)
        }
    }

    /**
     * Same toggle-then-focus order as the grouped case, for standalone or optional checkboxes.
     */
    private fun onCheckClicked(field: EsignatureOverlayCheckField, view: View) {
        field.toggleChecked()

        if (!field.fieldIsFocused) {
            focusOverlay(field)
        }
    }

    /**
     * Does nothing if the overlay already has focus. The previous overlay loses focus before the
     * new one gains it. The old selection is read before overlayViewModel.overlay is replaced, so
     * selectField receives the (previous, new) pair.
     */
    private fun focusOverlay(overlay: EsignatureOverlay) {
        if (!overlay.fieldIsFocused) {
            deselectOverlay()
            overlay.applyFocus(true)
            signingViewModel.selectFieldByTemplateId(
                overlay.field
            )
            (parentFragment as? EsignatureFieldListener)?.onSignatureComplete()

            val old = overlayViewModel.overlay
            signingViewModel.selectField(Pair(old?.field, overlay.field))
            overlayViewModel.overlay = overlay

            if (overlay is View) {
                // Zooms to 3x without animation. The 100 ms delay gives the zoom time to apply
                // before positions are measured.
                if (binding.zoomLayout.realZoom != 3f) {
                    binding.zoomLayout.zoomTo(3f, false)
                }
                runDelayedFragment(100L) {
                    val location1 = IntArray(2)
                    overlay.getLocationInWindow(location1)
                    val location2 = IntArray(2)
                    requireView().getLocationInWindow(location2)

                    // Positions are window coordinates relative to this fragment's view. Size is
                    // scaled by the zoom, so a 100-pixel-wide overlay at 3x spans 300 pixels on
                    // screen.
                    val top = location1[1] - location2[1]

                    val fieldWidth: Float = overlay.width * binding.zoomLayout.realZoom
                    val fieldHeight: Float = overlay.height * binding.zoomLayout.realZoom
                    val left = location1[0] - location2[0]
                    val right = left + fieldWidth
                    val bottom = top + fieldHeight

                    val isOffscreenTop = top < 0
                    val isOffscreenLeft = left < 0
                    val isOffscreenRight = right > requireView().width
                    val isOffscreenBottom = bottom > requireView().height

                    // Pan to the focused field when any part of it is off screen
                    if (isOffscreenLeft || isOffscreenRight || isOffscreenTop || isOffscreenBottom) {
                        // Pans so the overlay's top-left corner sits 10 units inside the visible
                        // area.
                        binding.zoomLayout.panTo(
                            -(overlay.x - 10f),
                            -(overlay.y - 10f),
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * Removes focus from the current overlay but leaves it set as overlayViewModel.overlay.
     */
    private fun deselectOverlay() {
        overlayViewModel.overlay?.applyFocus(false)
    }
}
