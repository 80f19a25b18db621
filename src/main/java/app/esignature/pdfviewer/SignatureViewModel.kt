/*
 * Drives a PDF e-signature screen: it loads a document by id, orders its fields, tracks which are
 * filled, collects the signer's signature or initials, and sends the field values back. A load
 * starts in refreshDocument; its result arrives on the repository's documentData and passes
 * through handleSignatureResult, which stores the document, sorts its fields and starts a PDF
 * download whose outcome flows through fileLiveData and handleFileResult. Signatures arrive as
 * drawn bitmaps, as typed text rendered to a bitmap, or as base64 strings; each is stored in
 * EmployeeStore and shown through signatureBitmapEvents and the bound bitmap field. The counting
 * methods treat each group of fields as one unit, and refreshCounts turns their results into the
 * progress text and button states. Call setDocumentId before refreshDocument, and note that
 * switchMap handlers run only while the mapped LiveData has an active observer.
 */
package app.esignature.pdfviewer

import accessibility.ConsumableEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.EsignatureRepository
import app.data.state.ConsumableEvent as ProcessEvent
import app.data.state.LoadState
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.util.decodeBase64Bitmap
import app.util.runAsync
import app.util.toBase64
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.helpers.FileHelper
import com.syrero.android.models.esignatures.EsignatureDocument
import com.syrero.android.models.esignatures.EsignatureField
import com.syrero.android.models.esignatures.EsignatureFieldType
import com.syrero.android.models.esignatures.SavedEsignatureField
import com.syrero.android.models.esignatures.SavedSignatureResponse
import com.syrero.android.models.esignatures.SignatureData
import com.syrero.android.models.esignatures.SignatureDataType
import com.syrero.android.models.files.FileWrapper
import com.syrero.android.stores.EmployeeStore
import employee.files.EmployeeFileRepository
import androidx.core.content.res.ResourcesCompat

class SignatureViewModel @JvmOverloads constructor(
    private val context: Context? = null
) : BaseViewModel() {

    /**
     * When no context was passed to the constructor, resources are read through the application
     * instance instead.
     */
    private fun getContext(): Context {
        return context ?: BambooApplication.getInstance()
    }

    /**
     * Selects the initials or signature title, and decides whether updateButtons recomputes the
     * next button.
     */
    private var initialsMode = false
    /**
     * Set to true by saveFieldsAndSend and to false by completeFieldsAndSave, so observers of the
     * save result can tell which call produced it.
     */
    var isSaving: Boolean = false
        private set
    /**
     * Number of filled units, where a group counts once; set by computeCounts.
     */
    private var doneCount = 0
    /**
     * Despite its name, holds the number of filled units that are required, not the total;
     * computeCounts sets it and refreshCounts compares it with countRequired.
     */
    private var totalCount = 0
    private var currentPage = 0
    private var currentFieldIndex = 0
    private var signingEnabled = false
    private var selectedField: EsignatureField? = null
    private var accessDenied = false
    private var signatureFieldId: String? = null
    private var initialsFieldId: String? = null
    /**
     * Template field id that setFieldValueById writes into; pendingIsInitials says which kind of
     * file id it waits for.
     */
    private var pendingFieldId: Int? = null
    private var pendingIsInitials = false
    private var document: EsignatureDocument? = null
    /**
     * Set by refreshCounts: true when every required unit is filled; allFieldsFilled is true when
     * every unit is filled.
     */
    private var allFieldsComplete = false
    private var allFieldsFilled = false

    /**
     * Used both to strip the prefix from incoming base64 and to build a data URL for image
     * signatures in submitSignature.
     */
    private val dataUrlPrefix = "data:image/png;base64,"
    /**
     * Stays -1 until setDocumentId; refreshDocument and both save calls send whatever value it
     * holds.
     */
    private var documentId = -1
    /**
     * This runs during construction while initialsMode is still false, so it starts with the
     * signature title; updateButtons recomputes it later.
     */
    private val titleTextField = ObservableField<String>(getDefaultTitle())
    private val completeStateField = ObservableField<Boolean>(false)
    private val nextEnabledField = ObservableField<Boolean>(true)
    private val progressText = ObservableField<String>("")
    private val actionLabel = ObservableField<String>("")
    private val signatureText = ObservableField<String>("")
    private val hintText = ObservableField<String>("")
    private val visibility = ObservableField<Int>(View.GONE)
    private val signatureBitmap = ObservableField<Bitmap>()
    private val bitmapStatus = ObservableField<Int>(0)
    private val indicatorVisibility = ObservableField<Int>(View.GONE)
    private val requiredTotalField = ObservableField<Int>(0)
    private val requiredDoneField = ObservableField<Int>(0)
    private var fields: MutableList<EsignatureField> = mutableListOf()
    private var enabledFlag = true

    val signatureBitmapEvents by lazy { MutableLiveData<ConsumableEvent<Bitmap>>() }
    val textEvents by lazy { MutableLiveData<ConsumableEvent<String>>() }
    val fieldEvents by lazy { MutableLiveData<ConsumableEvent<EsignatureField>>() }
    val doneEvents by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val fieldChangeEvents by lazy { MutableLiveData<ConsumableEvent<Pair<EsignatureField?, EsignatureField>>>() }
    val closeEvents by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    private val repository by lazy { EsignatureRepository() }
    /**
     * Lazy, so EmployeeStore.currentEmployeeId is read only when attachFile first needs the
     * repository.
     */
    private val repo by lazy { EmployeeFileRepository(EmployeeStore.currentEmployeeId.toInt()) }
    private val actionEvents by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    /**
     * Emits only from handleSignatureResult, when loading the document fails with code 403.
     */
    private val saveResult: LiveData<ConsumableEvent<Unit>> = actionEvents

    /**
     * Each document result is mapped to a new LiveData that emits Unit on success, so this holds a
     * value only after a successful load has reached an observer; refreshDocument relies on that.
     */
    private val closeLiveData: LiveData<Unit> = repository.documentData.switchMap(
        ::handleSignatureResult
    )

    /**
     * Carries save outcomes from saveFields and completeFields; read through uploadResultValue.
     */
    private val uploadResult: LiveData<ConsumableEvent<Unit>> = repository.saveResultData.switchMap(
        ::handleSaveResult
    )

    /**
     * Passed to the file repository as the target of the PDF download; handleFileResult unwraps
     * each event once.
     */
    private val fileLiveData by lazy { MutableLiveData<ProcessEvent<FileWrapper>>() }
    private val fileResult: LiveData<ConsumableEvent<FileWrapper>> = fileLiveData.switchMap(
        ::handleFileResult
    )

    val signatureResponseEvents by lazy { MutableLiveData<ApiResult<SavedSignatureResponse>>() }
    val saveResultEvents by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val errorEvents by lazy { MutableLiveData<ConsumableEvent<Int?>>() }

    /**
     * Fields are sorted by tab order first and page number second; compareBy puts a null key
     * before any number.
     */
    private fun getTabOrderKey(field: EsignatureField): Int? = field.tabOrder
    private fun getPageNumberKey(field: EsignatureField): Int? = field.pageNumber

    /**
     * Re-sorts the fields from the document before reading them. The field objects are kept, so
     * values the signer entered survive. Fields without a template id are left out.
     */
    private fun buildSavedFields(): List<SavedEsignatureField> {
        refreshFields()
        val list = mutableListOf<SavedEsignatureField>()
        for (field in fields) {
            val id = field.pdfTemplateFieldId ?: continue
            // The overlays keep what the signer typed, picked or checked in tempFieldValue; a
            // signature or initials field holds its saved file id in fieldValue.
            val value = field.tempFieldValue ?: field.fieldValue
            list.add(SavedEsignatureField(id, value))
        }
        return list
    }

    private fun refreshFields() {
        val allFields = document?.result?.fields
        // sortedWith copies the list but keeps the same EsignatureField objects, so edits made
        // through fields also show in the document.
        fields = allFields?.sortedWith(compareBy<EsignatureField>(::getTabOrderKey, ::getPageNumberKey))?.toMutableList() ?: mutableListOf()
        // Only an empty field list disables next and recounts here; a non-empty list leaves the
        // counts to the caller.
        if (fields.size == 0) {
            nextEnabledField.set(false)
            refreshCounts()
        }
    }

    /**
     * The hint text changes only when there is a value; with none, just the indicator is hidden
     * and the previous hint text stays.
     */
    fun updateHint(type: EsignatureFieldType?, hasValue: Boolean) {
        if (hasValue) {
            if (type == EsignatureFieldType.Initials) {
                hintText.set(getContext().getString(R.string.signature_hint_initials))
            } else {
                hintText.set(getContext().getString(R.string.signature_hint_signature))
            }
            indicatorVisibility.set(View.VISIBLE)
        } else {
            indicatorVisibility.set(View.GONE)
        }
    }

    /**
     * Measures the text, draws it on a bitmap the text width plus 20 px wide and 1.5 times the
     * text height tall, then scales it to the fixed size for the field type. For example, 300×60
     * bounds give a 320×90 bitmap with the baseline at y 60.
     */
    private fun renderTextSignature(text: String, type: EsignatureFieldType): Bitmap {
        val paint = createTextPaint()
        val bounds = Rect()
        paint.textAlign = Paint.Align.LEFT
        paint.getTextBounds(text, 0, text.length, bounds)
        val padding = 20
        val offsetX = padding
        val offsetY = bounds.height()
        val bitmapWidth = bounds.width() + padding
        val bitmapHeight = bounds.height() / 2 + bounds.height()
        val original = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        Canvas(original).drawText(text, offsetX.toFloat(), offsetY.toFloat(), paint)
        val width = getSignatureSize(type, true)
        val height = getSignatureSize(type, false)
        return FileHelper.scaleBitmap(original, height, width)
    }

    private fun createTextPaint(): Paint {
        val paint = Paint().apply {
            // A fixed 75 px size; the bitmap is scaled to the field size afterwards, so this sets
            // only the drawing resolution.
            textSize = 75f
            typeface = ResourcesCompat.getFont(getContext(), R.font.glow_sans_medium)
        }
        return paint
    }

    // Strips the data URL prefix, if any, leaving only the base64 payload.
    private fun extractBase64(base64: String): String {
        // "data:image/png;base64,AAA" splits into ["", "AAA"] and returns "AAA"; a string without
        // the prefix is one part and is returned whole.
        val parts = base64.split(dataUrlPrefix)
        if (parts.size > 1) {
            return parts[1]
        }
        return parts.last()
    }

    /**
     * A string that fails to decode is dropped without posting anything.
     */
    private fun loadSignatureBitmap(signature: String) {
        val payload = extractBase64(signature)
        val bitmap = decodeBase64Bitmap(payload)
        if (bitmap != null) {
            postBitmap(bitmap)
        }
    }

    private fun postBitmap(bitmap: Bitmap) {
        signatureBitmapEvents.postValue(ConsumableEvent(bitmap))
    }

    /**
     * Remembers the signature for reuse, then pushes it onto every field that already holds the
     * matching saved file id.
     */
    fun applyUserSignature(data: String?, isForInitials: Boolean) {
        if (data != null) {
            EmployeeStore.setCurrentUserSignature(data, isForInitials)
            updateFieldSignatures(data, isForInitials)
        }
    }

    /**
     * Matches fields by fieldValue against the remembered signature or initials file id and gives
     * each match the decoded bitmap. A signature never touches initials fields, and the reverse
     * also holds.
     */
    private fun updateFieldSignatures(base64: String, isInitials: Boolean) {
        val allFields = document?.result?.fields ?: return
        for (field in allFields) {
            val tagName = field.fieldValue
            if (tagName == signatureFieldId) {
                if (!isInitials) {
                    val bitmap = decodeBase64Bitmap(extractBase64(base64))
                    if (bitmap != null) {
                        field.signatureBitmap = bitmap
                    }
                }
                // Skips the initials check, so a field matched by the signature id is never also
                // treated as initials, even when both ids are equal.
                continue
            }
            if (tagName == initialsFieldId && isInitials) {
                val bitmap = decodeBase64Bitmap(extractBase64(base64))
                if (bitmap != null) {
                    field.signatureBitmap = bitmap
                }
            }
        }
    }

    private fun toDataUrl(base64: String): String {
        return dataUrlPrefix + base64
    }

    /**
     * Resets the status to 0 first. A failed decode stores null and so clears the previous bitmap.
     */
    private fun setSignatureFromData(base64: String) {
        bitmapStatus.set(0)
        val bitmap = decodeBase64Bitmap(extractBase64(base64))
        signatureBitmap.set(bitmap)
    }

    /**
     * Starts a load only until a successful result has been delivered, so repeated calls after
     * that do nothing.
     */
    fun refreshDocument() {
        if (closeLiveData.value == null) {
            startLoading()
            repository.createDocument(documentId)
        }
    }

    /**
     * A null bitmap or text is ignored; otherwise both paths end in applySignatureBitmap.
     */
    fun applyBitmap(bitmap: Bitmap?, isForInitials: Boolean) {
        if (bitmap != null) {
            applySignatureBitmap(bitmap, isForInitials)
        }
    }

    fun applyTextSignature(text: String?, isForInitials: Boolean) {
        if (text != null) {
            val type = if (isForInitials) EsignatureFieldType.Initials else EsignatureFieldType.Signature
            val bitmap = renderTextSignature(text, type)
            applySignatureBitmap(bitmap, isForInitials)
        }
    }

    /**
     * Stores the bitmap for reuse, posts it as an event that can be sent from a background thread,
     * and sets the bound field directly.
     */
    private fun applySignatureBitmap(bitmap: Bitmap, isInitials: Boolean) {
        saveSignatureBitmap(bitmap, isInitials)
        postBitmap(bitmap)
        signatureBitmap.set(bitmap)
    }

    /**
     * If encoding yields null, nothing is stored, but the caller still shows the bitmap.
     */
    private fun saveSignatureBitmap(bitmap: Bitmap?, isInitials: Boolean) {
        if (bitmap != null) {
            val base64 = bitmap.toBase64()
            if (base64 != null) {
                EmployeeStore.setCurrentUserSignature(base64, isInitials)
            }
        }
    }

    /**
     * On success, stores the document, sorts its fields, emits Unit and downloads the company PDF
     * with an empty name. On error, 403 marks access as denied, fires saveResult and shows the
     * document message; any other code shows the default error. Other statuses leave the returned
     * LiveData empty.
     */
    private fun handleSignatureResult(response: ApiResult<EsignatureDocument>): LiveData<Unit> {
        val liveData = MutableLiveData<Unit>()
        when (response.status) {
            OutcomeState.SUCCESS -> {
                document = response.data
                refreshFields()
                liveData.postValue(Unit)
                val companyFileId = document?.meta?.instance?.companyFileId
                attachFile(companyFileId, "")
            }
            OutcomeState.ERROR -> {
                stopLoading()
                val code = response.code
                if (code != null && code.toInt() == 403) {
                    accessDenied = true
                    actionEvents.postValue(ConsumableEvent(Unit))
                    val message = getContext().getString(R.string.esig_document_error_message)
                    showAlert(BaseViewModelEvents.ErrorEvents.MessageError(message))
                } else {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                }
            }
        }
        return liveData
    }

    /**
     * Loading stops for any status; only success emits, and that emission becomes uploadResult's
     * value.
     */
    private fun handleSaveResult(response: ApiResult<*>): LiveData<ConsumableEvent<Unit>> {
        val liveData = MutableLiveData<ConsumableEvent<Unit>>()
        when (response.status) {
            OutcomeState.SUCCESS -> liveData.postValue(ConsumableEvent(Unit))
            OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
        }
        stopLoading()
        return liveData
    }

    /**
     * Returns null once the event has already been handled, so switchMap gets no new source for a
     * repeated delivery. A success without data emits nothing.
     */
    private fun handleFileResult(event: ProcessEvent<FileWrapper>): LiveData<ConsumableEvent<FileWrapper>>? {
        val process = event.getContentIfNotHandled()
        if (process != null) {
            val liveData = MutableLiveData<ConsumableEvent<FileWrapper>>()
            when (process.status) {
                LoadState.SUCCESS -> {
                    val file = process.data
                    if (file != null) {
                        liveData.postValue(ConsumableEvent(file))
                    }
                }
                LoadState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                }
                else -> Unit
            }
            return liveData
        }
        return null
    }

    /**
     * A document without a company file id downloads nothing, and fileResult then never emits.
     */
    private fun attachFile(companyFileId: Int?, name: String?) {
        if (companyFileId != null) {
            repo.downloadEsignaturePdf(companyFileId, name ?: "", false, fileLiveData)
        }
    }

    /**
     * Returns an empty list for a null group, so ungrouped fields are never added to the processed
     * lists of the counting methods.
     */
    private fun getFieldsInGroup(groupId: Int?): List<EsignatureField> {
        if (groupId == null) {
            return emptyList()
        }
        val list = mutableListOf<EsignatureField>()
        for (field in fields) {
            if (field.groupId == groupId) {
                list.add(field)
            }
        }
        return list
    }

    // A checkbox counts as filled once any box of its group is complete.
    private fun isFieldFilled(field: EsignatureField): Boolean {
        return if (field.fieldType == EsignatureFieldType.Checkbox) {
            val group = getFieldsInGroup(field.groupId)
            // If the group is empty, meaning no group id, the box falls back to its own completion
            // or a temp value of "1". Inside a group, only isComplete is checked, not temp values.
            group.firstOrNull { it.isComplete } != null || (group.isEmpty() && (field.isComplete || field.tempFieldValue == "1"))
        } else if (field.isComplete) {
            true
        } else {
            val temp = field.tempFieldValue
            temp != null && !temp.isBlank()
        }
    }

    /**
     * Walks the sorted fields and counts each group once: after a group's first field, all its
     * members go into processed and are skipped by template id. Example: A (group 1, required,
     * filled), B (group 1), C (ungrouped, required, empty) gives doneCount 1 and totalCount 1.
     */
    fun computeCounts() {
        var required = 0
        var completed = 0
        val processed = mutableListOf<EsignatureField>()
        for (field in fields) {
            // Fields whose template id is null all match each other here, so once one null-id
            // field is in processed, later null-id fields are skipped.
            val found = processed.firstOrNull { it.pdfTemplateFieldId == field.pdfTemplateFieldId }
            if (found == null) {
                if (isFieldFilled(field)) {
                    completed += 1
                    if (field.isRequiredFieldOrGroup) {
                        required += 1
                    }
                }
                processed.addAll(getFieldsInGroup(field.groupId))
            }
        }
        totalCount = required
        doneCount = completed
    }

    /**
     * Uses the same group walk as computeCounts but ignores filling; with the example A, B, C
     * above, it returns 2.
     */
    fun countRequired(): Int {
        var required = 0
        val processed = mutableListOf<EsignatureField>()
        for (field in fields) {
            val found = processed.firstOrNull { it.pdfTemplateFieldId == field.pdfTemplateFieldId }
            if (found == null) {
                if (field.isRequiredFieldOrGroup) {
                    required += 1
                }
                processed.addAll(getFieldsInGroup(field.groupId))
            }
        }
        return required
    }

    /**
     * Counts units, where a group or an ungrouped field counts once; refreshCounts compares this
     * with doneCount.
     */
    private fun countFieldsOrGroups(): Int {
        var count = 0
        val processed = mutableListOf<EsignatureField>()
        for (field in fields) {
            if (processed.firstOrNull { it.pdfTemplateFieldId == field.pdfTemplateFieldId } == null) {
                count += 1
                processed.addAll(getFieldsInGroup(field.groupId))
            }
        }
        return count
    }

    /**
     * With the example A, B, C above, the progress reads 1 of 2, allFieldsComplete is false and
     * allFieldsFilled is false, because 1 unit of 2 is filled.
     */
    fun refreshCounts() {
        computeCounts()
        allFieldsComplete = totalCount == countRequired()
        allFieldsFilled = doneCount == countFieldsOrGroups()
        progressText.set(getContext().getString(R.string.esignature_fields_progress, totalCount, countRequired()))
        requiredTotalField.set(countRequired())
        requiredDoneField.set(totalCount)
        updateButtons()
    }

    /**
     * An index past the end, or below 0, wraps to 0. The next button is recomputed only in initials
     * mode with at least one field: it is disabled once everything is filled, or while the current
     * field is required and unfilled.
     */
    fun updateButtons() {
        if (currentFieldIndex < 0 || currentFieldIndex >= fields.size) {
            currentFieldIndex = 0
        }
        // The title is rebuilt from initialsMode on each call, so setInitialsMode takes effect on
        // screen only after this runs.
        titleTextField.set(getDefaultTitle())
        completeStateField.set(allFieldsComplete)
        if (initialsMode && fields.isNotEmpty()) {
            val selected = fields[currentFieldIndex]
            val shouldDisable = allFieldsFilled || (selected.isRequiredFieldOrGroup && !isFieldFilled(selected))
            nextEnabledField.set(!shouldDisable)
        }
    }

    private fun getDefaultTitle(): String {
        return if (initialsMode) {
            getContext().getString(R.string.signature_title_initials)
        } else {
            getContext().getString(R.string.signature_title_signature)
        }
    }

    /**
     * Sets the button text to the add or clear action followed by the field label. If a reusable
     * signature is stored, setDefaultHint then overwrites that text, so the order of these steps
     * decides what shows.
     */
    fun updateSignatureText(type: EsignatureFieldType?, hasValue: Boolean) {
        val isInitials = type == EsignatureFieldType.Initials
        val label = getContext().getString(if (isInitials) R.string.text_initials else R.string.text_signature)
        val actionText = getContext().getString(if (hasValue) R.string.menu_clear else R.string.action_add)
        signatureText.set("$actionText $label")
        val reuseSignature = EmployeeStore.getCurrentUserReuseSignature(isInitials)
        if (reuseSignature != null) {
            setDefaultHint(isInitials)
            // The bitmap is decoded and shown inside the job; if runAsync returns null, the reuse
            // area is hidden instead.
            val job = runAsync {
                setSignatureFromData(reuseSignature)
                visibility.set(View.VISIBLE)
            }
            if (job == null) {
                visibility.set(View.GONE)
            }
        } else {
            visibility.set(View.GONE)
        }
        updateHint(type, hasValue)
    }

    private fun setDefaultHint(isInitials: Boolean) {
        actionLabel.set(getContext().getString(if (isInitials) R.string.initials_modal_progress_text else R.string.signature_modal_progress_text))
        signatureText.set(getContext().getString(if (isInitials) R.string.action_sign_initials else R.string.action_sign_document))
    }

    fun setSignatureFieldId(fileId: String?) {
        signatureFieldId = fileId
    }

    fun setInitialsFieldId(fileId: String?) {
        initialsFieldId = fileId
    }

    /**
     * The field always gets the remembered file id, even when nothing is stored for reuse, and may
     * get null if no id was set; updateFieldSignatures and buildSavedFields later read that value.
     */
    fun reuseSignature(isForInitials: Boolean, selectedField: EsignatureField) {
        val reuseSignature = EmployeeStore.getCurrentUserReuseSignature(isForInitials)
        if (reuseSignature != null) {
            runAsync {
                loadSignatureBitmap(reuseSignature)
            }
            updateSignatureText(selectedField.fieldType, true)
        }
        if (isForInitials) {
            selectedField.fieldValue = initialsFieldId
        } else {
            selectedField.fieldValue = signatureFieldId
        }
    }

    /**
     * Sends the collected values through completeFields; without a loaded document it only stops
     * the loading indicator.
     */
    fun completeFieldsAndSave() {
        isSaving = false
        showLoading()
        val id = document?.result?.id
        if (id != null) {
            repository.completeFields(documentId, id.toInt(), buildSavedFields())
        } else {
            stopLoading()
        }
    }

    /**
     * The done event is posted from the async job, while the indicator is hidden at once.
     */
    fun finishSigning() {
        runAsync {
            doneEvents.postValue(ConsumableEvent(Unit))
        }
        indicatorVisibility.set(View.GONE)
    }

    fun notifyClose() {
        closeEvents.postValue(ConsumableEvent(Unit))
    }

    /**
     * Uses a new repository instance to load the saved signature; the response lands in
     * signatureResponseEvents.
     */
    fun uploadSignature() {
        EsignatureRepository().loadSavedSignature(signatureResponseEvents)
    }

    val uploadResultValue: LiveData<ConsumableEvent<Unit>>
        get() = uploadResult

    /**
     * An id that is not in fields gives -1, which updateButtons resets to 0; a field without a
     * template id leaves the index as it is.
     */
    fun selectFieldByTemplateId(field: EsignatureField) {
        val id = field.pdfTemplateFieldId ?: return
        currentFieldIndex = fields.indexOfFirst { it.pdfTemplateFieldId == id }
    }

    /**
     * Same flow as completeFieldsAndSave but calls saveFields and sets isSaving to true.
     */
    fun saveFieldsAndSend() {
        isSaving = true
        showLoading()
        val id = document?.result?.id
        if (id != null) {
            repository.saveFields(documentId, id.toInt(), buildSavedFields())
        } else {
            stopLoading()
        }
    }

    /**
     * Applies only if a field is pending and the kind matches; on a kind mismatch the pending id
     * is kept. Otherwise the pending id is cleared even when no field matches.
     */
    fun setFieldValueById(fileId: String, isInitialsId: Boolean) {
        val fieldId = pendingFieldId ?: return
        if (isInitialsId != pendingIsInitials) return
        val allFields = fields
        val found = allFields.firstOrNull { it.pdfTemplateFieldId == fieldId }
        found?.fieldValue = fileId
        pendingFieldId = null
    }

    fun setDocumentId(value: Int) {
        documentId = value
    }

    fun getDocumentIdValue(): Int = documentId

    fun getDocumentValue(): EsignatureDocument? = document

    fun getFieldsValue(): List<EsignatureField> = fields

    /**
     * Posts a change only when there is a new field; the previous one may be null.
     */
    fun selectField(currentNewFieldType: Pair<EsignatureField?, EsignatureField?>) {
        val next = currentNewFieldType.second
        if (next != null) {
            fieldChangeEvents.postValue(ConsumableEvent(Pair(currentNewFieldType.first, next)))
        }
    }

    fun getTitleTextValue(): ObservableField<String> = titleTextField

    fun getCompleteStateValue(): ObservableField<Boolean> = completeStateField

    fun getNextEnabledValue(): ObservableField<Boolean> = nextEnabledField

    fun getCloseLiveDataValue(): LiveData<Unit> = closeLiveData

    fun getHintTextValue(): ObservableField<String> = hintText

    fun getSignatureTextLiveData(): ObservableField<String> = signatureText

    fun getProgressTextValue(): ObservableField<String> = progressText

    fun getIndicatorVisibilityValue(): ObservableField<Int> = indicatorVisibility

    fun getRequiredTotalValue(): ObservableField<Int> = requiredTotalField

    fun getRequiredDoneValue(): ObservableField<Int> = requiredDoneField

    fun setCurrentPage(value: Int) {
        currentPage = value
    }

    /**
     * No bounds check; updateButtons resets an out-of-range index to 0.
     */
    fun setCurrentFieldIndex(value: Int) {
        currentFieldIndex = value
    }

    fun getCurrentPageValue(): Int = currentPage

    fun getCurrentFieldIndexValue(): Int = currentFieldIndex

    fun getSelectedFieldValue(): EsignatureField? = selectedField

    fun setSelectedField(value: EsignatureField?) {
        selectedField = value
    }

    fun getFileResultValue(): LiveData<ConsumableEvent<FileWrapper>> = fileResult

    fun getSaveResultValue(): LiveData<ConsumableEvent<Unit>> = saveResult

    fun setInitialsMode(value: Boolean) {
        initialsMode = value
    }

    fun isInitialsMode(): Boolean = initialsMode

    fun setSigningEnabled(value: Boolean) {
        signingEnabled = value
    }

    fun isSigningEnabled(): Boolean = signingEnabled

    fun isDocumentError(): Boolean = accessDenied

    fun setEnabledFlag(value: Boolean) {
        enabledFlag = value
    }

    fun setPendingFieldId(value: Int?) {
        pendingFieldId = value
    }

    fun setPendingIsInitials(value: Boolean) {
        pendingIsInitials = value
    }

    val isEnabledFlag: Boolean
        get() = enabledFlag

    val signatureBitmapLiveData: ObservableField<Bitmap>
        get() = signatureBitmap

    val bitmapStatusValue: ObservableField<Int>
        get() = bitmapStatus

    val actionLabelValue: ObservableField<String>
        get() = actionLabel

    val visibilityValue: ObservableField<Int>
        get() = visibility

    /** The company colour the signing form's progress bar, texts and footer are tinted with. */
    val accentColor: Int
        get() = com.syrero.bamboodata.controllers.CompanyController.getCompanyColor()

    /**
     * Reflects the last refreshCounts, not the current field values.
     */
    val isRequiredDone: Boolean
        get() = allFieldsComplete

    /**
     * Fixed pixel sizes: signatures are 1104×404, and any other type gets the initials size of
     * 864×316.
     */
    private fun getSignatureSize(type: EsignatureFieldType, width: Boolean): Int {
        return if (type == EsignatureFieldType.Signature) {
            if (width) 1104 else 404
        } else {
            if (width) 864 else 316
        }
    }

    /**
     * Image data is wrapped as a PNG data URL before sending, and other data types are sent as
     * given. The result goes to saveResultEvents through a new repository instance.
     */
    fun submitSignature(type: String, dataType: String, data: String, fileId: String?) {
        var value = data
        if (dataType == SignatureDataType.Image.value) {
            value = toDataUrl(data)
        }
        val signatureData = SignatureData(type, dataType, value, fileId)
        EsignatureRepository().saveSignature(signatureData, saveResultEvents)
    }
}
