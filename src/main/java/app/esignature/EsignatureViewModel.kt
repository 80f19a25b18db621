/*
 * Drives an e-signature signing screen: it loads a document through the repository, flattens its
 * page fields into one list and tracks which fields are done. A checkbox group is treated as a
 * single unit throughout this tracking. Repository results reach the UI through switchMap chains
 * that also raise alerts. The UI reads observable fields and one-shot ConsumableEvent LiveData.
 * Signatures can be drawn bitmaps or typed text; typed text is rendered into a scaled PNG before
 * the field values are posted as a draft or a final submission. Callers set documentId before
 * loadDocument, and refreshProgress recomputes counts before it updates the navigation state.
 */
package app.esignature

import accessibility.ConsumableEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import employee.files.EmployeeFileRepository
import app.data.state.ApiResult
import app.data.state.EsignatureRepository
import app.data.state.LoadState
import app.data.state.OutcomeState
import app.data.state.ResourceEvent
import app.util.decodeBase64Bitmap
import app.util.runAsync
import app.util.toBase64
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.helpers.ImageHelper
import com.syrero.android.models.esignatures.EsignatureDocumentV1
import com.syrero.android.models.esignatures.EsignatureField
import com.syrero.android.models.esignatures.EsignatureFieldType
import com.syrero.android.models.esignatures.PostedEsignatureField
import com.syrero.android.models.esignatures.SavedSignatureResponse
import com.syrero.android.models.esignatures.SignatureData
import com.syrero.android.models.esignatures.SignatureDataType
import com.syrero.android.models.files.FileWrapper
import com.syrero.android.stores.EmployeeStore
import java.net.HttpURLConnection

class EsignatureViewModel(private val appContext: Context? = null) : BaseViewModel() {
    /**
     * Falls back to the application context when none was passed to the constructor, so every
     * string lookup below works either way.
     */
    private fun resolveContext(): Context {
        return appContext ?: BambooApplication.getAppContext()
    }

    /**
     * Data URI prefix: it is added to PNG base64 before saving or posting and stripped off again
     * before decoding.
     */
    private val base64Prefix = "data:image/png;base64,"
    /**
     * Stays -1 until a caller sets it; loadDocument, submitDocument and saveDraft all send
     * whatever value it holds.
     */
    var documentId = -1
    var document: EsignatureDocumentV1? = null
        private set
    /**
     * Built during construction, while signingMode is still false, so it starts as the view title;
     * updateNavigationState rebuilds it from the current mode.
     */
    val headerTitle = ObservableField(buildTitle())
    val finishEnabled = ObservableField(false)
    val nextEnabled = ObservableField(true)
    val progressText = ObservableField("")
    val currentFieldTitle = ObservableField("")
    val currentFieldDescription = ObservableField("")
    val validationMessage = ObservableField("")
    val signButtonVisibility = ObservableField(View.GONE)
    val signatureImagePreview = ObservableField<Bitmap>()
    val typedSignatureValue = ObservableField("")
    val signatureImageVisibility = ObservableField(View.VISIBLE)
    val signatureTextVisibility = ObservableField(View.GONE)
    val clearButtonVisibility = ObservableField(View.GONE)
    val requiredFieldsCount = ObservableField(0)
    val requiredFieldsCompletedCount = ObservableField(0)

    /** The company colour the form's progress bar, texts and saved-signature footer are tinted with. */
    val accentColor: Int
        get() = com.syrero.bamboodata.controllers.CompanyController.getCompanyColor()
    var allRequiredDone = false
        private set
    private var allFieldsDone = false
    var signingMode = false
    var finalSubmit = false
        private set
    /**
     * Written only by computeCompletionCounts and compared against the totals in refreshProgress.
     */
    private var completedFieldCount = 0
    private var completedRequiredCount = 0
    /**
     * Fields of every page in page order; currentField indexes into this list.
     */
    var fields: List<EsignatureField> = ArrayList()
        private set
    var currentPage = 0
    var currentField = 0
    var firstLoadFlag = true
    var fieldLocked = false
    var selectedField: EsignatureField? = null
    var typedSignature = false
    var typedInitials = false
    var accessDenied = false
        private set

    val bitmapEvent by lazy { MutableLiveData<ConsumableEvent<Bitmap>>() }
    val messageEvent by lazy { MutableLiveData<ConsumableEvent<String>>() }
    val title by lazy { MutableLiveData<ConsumableEvent<String>>() }
    val finishedTextFieldLiveData by lazy { MutableLiveData<ConsumableEvent<EsignatureField>>() }
    val finishRequestEvent by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val fieldSelectedInHolderLiveData by lazy { MutableLiveData<ConsumableEvent<Pair<EsignatureField?, EsignatureField>>>() }
    val navigationEvent by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    private val mainDocumentLoader by lazy { EsignatureRepository() }
    /**
     * The lazy delegate binds the repository to whichever employee is current on first use.
     */
    private val fileRepository by lazy { EmployeeFileRepository(EmployeeStore.getCurrentEmployeeId().toInt()) }
    private val closeLiveData by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val closeEvent: LiveData<ConsumableEvent<Unit>> = closeLiveData

    /**
     * switchMap only subscribes while document2 has an active observer, so a loaded document is
     * processed only once the UI observes it. An error returns an empty source, which keeps
     * document2.value null.
     */
    val document2: LiveData<EsignatureDocumentV1> =
        mainDocumentLoader.documentV1Data.switchMap {
            val mediator = MutableLiveData<EsignatureDocumentV1>()
            when (it.status) {
                OutcomeState.SUCCESS -> {
                    document = it.data
                    // Fields are prepared before the value is posted, so observers reacting to the
                    // document already see the flattened list.
                    prepareFields()
                    mediator.postValue(it.data)
                    // The document's file is requested only after the metadata has arrived,
                    // because the id and name come from it.
                    loadFile(document?.fileId, document?.name)
                }
                OutcomeState.ERROR -> {
                    stopLoading()
                    // A 403 closes the screen and shows the access-denied message; every other
                    // error shows the default alert.
                    if (it.code == HttpURLConnection.HTTP_FORBIDDEN) {
                        accessDenied = true
                        closeLiveData.postValue(ConsumableEvent(Unit))
                        showAlert(
                            BaseViewModelEvents.ErrorEvents.MessageError(
                                resolveContext().getString(R.string.esignatures_access_denied_message),
                            ),
                        )
                    } else {
                        showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    }
                }
            }
            return@switchMap mediator
        }

    /**
     * Success emits a one-shot event, and an error shows a detail alert. stopLoading runs for
     * every status, including ones the when does not list.
     */
    val saveResultLiveData: LiveData<ConsumableEvent<Unit>> =
        mainDocumentLoader.postedFieldsData.switchMap {
            val livedata = MutableLiveData<ConsumableEvent<Unit>>()
            when (it.status) {
                OutcomeState.SUCCESS -> {
                    livedata.postValue(ConsumableEvent(Unit))
                }
                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
                }
            }
            stopLoading()
            return@switchMap livedata
        }

    private val fileLiveData by lazy { MutableLiveData<ResourceEvent<FileWrapper>>() }
    /**
     * getContentIfNotHandled returns null for an event that was already consumed, and that null
     * leaves the result without a source. Only SUCCESS with non-null data emits a file; other
     * non-error states are ignored.
     */
    val fileResultLiveData: LiveData<ConsumableEvent<FileWrapper>> =
        fileLiveData.switchMap { event ->
            event.getContentIfNotHandled()?.let {
                val livedata = MutableLiveData<ConsumableEvent<FileWrapper>>()
                when (it.status) {
                    LoadState.SUCCESS -> {
                        it.data?.let { data -> livedata.postValue(ConsumableEvent(data)) }
                    }
                    LoadState.ERROR -> {
                        showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    }
                    else -> {
                    }
                }
                livedata
            }
        }

    val signatureResponseLiveData by lazy { MutableLiveData<ApiResult<SavedSignatureResponse>>() }
    val saveSignatureEvent by lazy { MutableLiveData<ConsumableEvent<Unit>>() }

    /**
     * A null group yields an empty list. Otherwise it returns every field sharing that checkbox
     * groupId, including the field passed in.
     */
    private fun findFieldsInGroup(groupId: Int?): List<EsignatureField> {
        if (groupId == null) return listOf()
        return fields.filter { it.checkbox?.groupId == groupId }
    }

    /**
     * For a checkbox, any completed member completes the whole group. For example, if box 2 of
     * three boxes in group 5 is complete, all three report complete. A checkbox with no group
     * falls back to its own flag or a value of "1". Other fields are complete when flagged or when
     * they hold non-blank text.
     */
    private fun isFieldComplete(field: EsignatureField): Boolean {
        if (field.fieldType == EsignatureFieldType.Checkbox) {
            val checkboxesInGroup = findFieldsInGroup(field.checkbox?.groupId)
            val completedFieldInGroup = checkboxesInGroup.find { it.isComplete }
            return completedFieldInGroup != null || (checkboxesInGroup.isEmpty() && (field.isComplete || field.value == "1"))
        }

        return field.isComplete || !field.value.isNullOrBlank()
    }

    /**
     * A bitmap takes precedence; otherwise the base64 string is stored, even if it is null.
     */
    fun storeSignature(
        signatureBitmap: Bitmap? = null,
        signatureBase64: String? = null,
        isForInitials: Boolean,
    ) {
        if (signatureBitmap != null) {
            EmployeeStore.setCurrentUserSignatureFromBitmap(signatureBitmap, isForInitials)
        } else {
            EmployeeStore.setCurrentUserSignature(signatureBase64, isForInitials)
        }
    }

    private fun postMessage(string: String) {
        messageEvent.postValue(ConsumableEvent(string))
    }

    /**
     * Marks each page's last field, stamps page numbers (0 when a page has none), then flattens
     * all pages into fields.
     */
    private fun prepareFields() {
        document?.pages?.forEach { page ->
            page.fields?.lastOrNull()?.lastInPage = true
            page.fields?.forEach { it.pageNumberV1 = page.pageNumber ?: 0 }
        }

        fields = document?.pages?.flatMap { it.fields ?: listOf() }?.toMutableList() ?: ArrayList()
    }

    private fun setSignatureLabels(isForInitials: Boolean) {
        if (isForInitials) {
            currentFieldTitle.set(resolveContext().getString(R.string.esign_initial_southeast_application_title))
            currentFieldDescription.set(resolveContext().getString(R.string.esign_draw_initials))
        } else {
            currentFieldTitle.set(resolveContext().getString(R.string.esign_signature_southeast_application_title))
            currentFieldDescription.set(resolveContext().getString(R.string.esign_draw_signature))
        }
    }

    private fun prefixBase64(data: String): String {
        return base64Prefix + data
    }

    /**
     * Reads signingMode at call time, so the title only changes when it is rebuilt.
     */
    private fun buildTitle(): String {
        return if (signingMode) {
            resolveContext().getString(R.string.esign_perform_signature)
        } else {
            resolveContext().getString(R.string.esign_view_signature)
        }
    }

    private fun storeTypedSignature(signature: String) {
        postMessage(signature)
    }

    /**
     * The typed flags choose between posting the raw text on messageEvent and decoding the string
     * into a bitmap preview event.
     */
    private fun storeSignatureByMode(
        signature: String,
        isForInitials: Boolean,
    ) {
        if (isForInitials) {
            if (typedInitials) {
                storeTypedSignature(signature)
            } else {
                showSignatureBitmap(signature)
            }
        } else {
            if (typedSignature) {
                storeTypedSignature(signature)
            } else {
                showSignatureBitmap(signature)
            }
        }
    }

    /**
     * Makes the same typed-or-drawn choice as storeSignatureByMode, but fills the bound preview
     * fields instead of firing events, then shows the sign button.
     */
    private fun applySignatureByMode(
        isForInitials: Boolean,
        signatureString: String,
    ) {
        if (isForInitials) {
            if (typedInitials) {
                showTypedSignature(signatureString)
            } else {
                showImageSignature(signatureString)
            }
        } else {
            if (typedSignature) {
                showTypedSignature(signatureString)
            } else {
                showImageSignature(signatureString)
            }
        }
        signButtonVisibility.set(View.VISIBLE)
    }

    private fun createTextPaint(): Paint {
        return Paint().apply {
            // Size and font of typed signatures rendered by renderTypedText.
            textSize = 75f
            typeface = ResourcesCompat.getFont(resolveContext(), R.font.lobster_regular)
        }
    }

    /**
     * With the prefix, "data:image/png;base64,ABC" splits into ["", "ABC"] and the result is
     * "ABC". Without the prefix, the split yields the whole string unchanged.
     */
    private fun stripBase64Prefix(base64: String): String {
        val base64Array = base64.split(base64Prefix)
        return if (base64Array.size > 1) base64Array[1] else base64Array.last()
    }

    /**
     * Measures the text and makes a canvas 20px wider and half again as tall. It draws the text at
     * x=20 with its baseline at the measured height. For example, 300x60 bounds give a 320x90
     * bitmap, which is then scaled to the field's target size and base64-encoded.
     */
    private fun renderTypedText(
        text: String,
        type: EsignatureFieldType?,
    ): String? {
        val paint = createTextPaint()
        val bounds = Rect()
        paint.textAlign = Paint.Align.LEFT
        paint.getTextBounds(text, 0, text.length, bounds)
        val awesomeWidth = bounds.width()
        val awesomeHeight = bounds.height()
        val image = Bitmap.createBitmap(awesomeWidth + 20, awesomeHeight + awesomeHeight / 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        canvas.drawText(text, 20f, awesomeHeight.toFloat(), paint)

        val height = getSignatureDimension(type, false)
        val width = getSignatureDimension(type, true)
        return ImageHelper
            .scaleBitmap(image, width, height)
            .toBase64()
    }

    private fun getSignatureDimension(
        type: EsignatureFieldType?,
        isWidth: Boolean,
    ): Int {
        // Signature fields target 1104x404; Initials, any other type and null all target 864x316.
        return if (type == EsignatureFieldType.Signature) {
            if (isWidth) (4 * 276) else 404
        } else {
            if (isWidth) (4 * 216) else 316
        }
    }

    private fun showSignatureBitmap(signature: String) {
        val imagesBase64 = stripBase64Prefix(signature)
        // A string that fails to decode posts no preview at all.
        decodeBase64Bitmap(imagesBase64)?.let {
            showPreview(it)
        }
    }

    fun showPreview(bitmap: Bitmap) {
        bitmapEvent.postValue(ConsumableEvent(bitmap))
    }

    /**
     * The decoded result is set even when it is null, which clears the image preview.
     */
    private fun showImageSignature(signatureString: String) {
        signatureTextVisibility.set(View.GONE)
        signatureImageVisibility.set(View.VISIBLE)
        val imageBase64 = stripBase64Prefix(signatureString)
        val bitmap = decodeBase64Bitmap(imageBase64)
        signatureImagePreview.set(bitmap)
    }

    private fun showTypedSignature(signatureString: String) {
        signatureImageVisibility.set(View.GONE)
        signatureTextVisibility.set(View.VISIBLE)
        typedSignatureValue.set(signatureString)
    }

    private fun loadFile(
        fileId: Int?,
        fileName: String?,
    ) {
        // A null id skips the request, and a null name is sent as an empty string.
        fileId?.let {
            fileRepository.getFile(it, fileName ?: "", false, fileLiveData)
        }
    }

    fun updateValidationMessage(
        type: EsignatureFieldType?,
        hasValue: Boolean,
    ) {
        // With a value, it shows the matching clear label and the clear button; any type other
        // than Initials gets the signature wording. Without a value, only the button is hidden and
        // the last message text stays.
        if (hasValue) {
            val mode =
                if (type ==
                    EsignatureFieldType.Initials
                ) {
                    resolveContext().getString(R.string.esign_clear_initials)
                } else {
                    resolveContext().getString(R.string.esign_clear_signature)
                }

            validationMessage.set(mode)

            clearButtonVisibility.set(View.VISIBLE)
        } else {
            clearButtonVisibility.set(View.GONE)
        }
    }

    /**
     * Fields already collected from an earlier group member are skipped, so a checkbox group
     * counts once. For example, required group A,B,C plus a required text field T: A counts and
     * collects A,B,C, B and C are skipped, T counts, and the result is 2. Ungrouped fields collect
     * nothing but are still visited only once.
     */
    fun countRequiredFields(): Int {
        val processedGroupIds = mutableListOf<EsignatureField>()
        var count = 0
        fields.forEach { field ->
            val alreadyProcessed = processedGroupIds.find { it.id == field.id }
            if (alreadyProcessed == null) {
                if (field.isRequiredFieldOrGroup) {
                    count++
                }
                processedGroupIds.addAll(findFieldsInGroup(field.checkbox?.groupId))
            }
        }

        return count
    }

    /**
     * Uses the same group deduplication as countRequiredFields, counting completed units and the
     * completed units that are required.
     */
    fun computeCompletionCounts() {
        val processedGroupIds = mutableListOf<EsignatureField>()
        var requiredCount = 0
        var totalCount = 0
        fields.forEach { field ->
            val alreadyProcessed = processedGroupIds.find { it.id == field.id }
            if (alreadyProcessed == null) {
                val isFieldDone = isFieldComplete(field)

                if (isFieldDone) {
                    totalCount++
                    if (field.isRequiredFieldOrGroup) {
                        requiredCount++
                    }
                }
                processedGroupIds.addAll(findFieldsInGroup(field.checkbox?.groupId))
            }
        }

        completedRequiredCount = requiredCount
        completedFieldCount = totalCount
    }

    /**
     * Wraps an out-of-range index back to 0. In signing mode fields must not be empty, since
     * fields[currentField] is read right after. Next is disabled once everything is done, or while
     * the current required field or group is incomplete.
     */
    fun updateNavigationState() {
        val pageCount = fields.size
        if (currentField >= pageCount) {
            currentField = 0
        }
        headerTitle.set(buildTitle())
        finishEnabled.set(allRequiredDone)

        if (signingMode) {
            val field = fields[currentField]
            val disableNext = allFieldsDone || (field.isRequiredFieldOrGroup && !isFieldComplete(field))
            nextEnabled.set(!disableNext)
        }
    }

    /**
     * Builds a description such as "New Signature" from the type and whether a value exists.
     */
    fun promptSignature(
        type: EsignatureFieldType?,
        hasValue: Boolean,
    ) {
        val isForInitials = type == EsignatureFieldType.Initials
        val typeName =
            resolveContext().getString(
                if (isForInitials) {
                    R.string.esign_initials
                } else {
                    R.string.esign_signature
                },
            )

        val action =
            resolveContext().getString(
                if (hasValue) {
                    R.string.esign_edit
                } else {
                    R.string.esign_new
                },
            )
        currentFieldDescription.set("$action $typeName")
        // With a stored reusable signature, the labels are replaced (overwriting the description
        // just set) and the preview is applied through runAsync. When runAsync returns null, or no
        // signature is stored, the sign button is hidden.
        val reusableSignature = EmployeeStore.getCurrentUserReuseSignature(isForInitials)
        reusableSignature?.let {
            setSignatureLabels(isForInitials)
            runAsync { _ -> applySignatureByMode(isForInitials, it) } ?: signButtonVisibility.set(View.GONE)
        } ?: run {
            signButtonVisibility.set(View.GONE)
        }
        updateValidationMessage(type, hasValue)
    }

    /**
     * Counts must be recomputed first, because the comparisons and updateNavigationState read
     * them. For example, with 2 of 3 required units done, the progress text gets 2 and 3 and
     * Finish stays disabled.
     */
    fun refreshProgress() {
        computeCompletionCounts()
        allRequiredDone = completedRequiredCount == countRequiredFields()
        allFieldsDone = completedFieldCount == countFieldsOrGroups()
        progressText.set(resolveContext().getString(R.string.page_progress, completedRequiredCount, countRequiredFields()))
        requiredFieldsCount.set(countRequiredFields())
        requiredFieldsCompletedCount.set(completedRequiredCount)
        updateNavigationState()
    }

    /**
     * Each ungrouped field counts as one, and each checkbox group counts as one through the
     * collected-members skip.
     */
    private fun countFieldsOrGroups(): Int {
        val processed = mutableListOf<EsignatureField>()
        var count = 0
        fields.forEach { field ->
            if (processed.find { it.id == field.id } == null) {
                count++
                processed.addAll(findFieldsInGroup(field.checkbox?.groupId))
            }
        }
        return count
    }

    /**
     * A field with a null id leaves currentField untouched; otherwise indexOfFirst gives its
     * position, or -1 when no id matches.
     */
    fun setCurrentFieldFromId(field: EsignatureField) {
        val nextFieldPageId = field.id
        nextFieldPageId?.let { pageId ->
            currentField = fields.indexOfFirst { it.id == pageId }
        }
    }

    /**
     * Null is ignored; otherwise the bitmap is stored for reuse, sent as a preview event and bound
     * to the image preview.
     */
    fun applySignatureBitmap(
        newSignature: Bitmap?,
        isForInitials: Boolean,
    ) {
        newSignature?.let { bitmap ->
            storeSignature(signatureBitmap = bitmap, isForInitials = isForInitials)
            showPreview(bitmap)
            signatureImagePreview.set(bitmap)
        }
    }

    /**
     * Same flow as applySignatureBitmap for a text signature: store, post on messageEvent, then
     * bind to the typed preview.
     */
    fun applySignatureText(
        newSignature: String?,
        isForInitials: Boolean,
    ) {
        newSignature?.let { base64 ->
            storeSignature(signatureBase64 = base64, isForInitials = isForInitials)
            postMessage(base64)
            typedSignatureValue.set(base64)
        }
    }

    fun requestFinish() {
        runAsync { finishRequestEvent.postValue(ConsumableEvent(Unit)) }
        clearButtonVisibility.set(View.GONE)
    }

    /**
     * Only fields marked shouldBeSaved and having an id are sent. For Signature and Initials,
     * typed text rendered to a prefixed PNG wins over a drawn bitmap. A checkbox posts true only
     * for "1", so "0" becomes false. Other fields post their raw value, and a null value is sent
     * as "".
     */
    fun buildPostedFields(): List<PostedEsignatureField> {
        return fields.mapNotNull { field ->
            if (field.shouldBeSaved) {
                val fieldId = field.id
                val fieldValue: Any? =
                    when (field.fieldType) {
                        EsignatureFieldType.Signature,
                        EsignatureFieldType.Initials,
                        ->
                            field
                                .signatureText
                                ?.let {
                                    renderTypedText(it, field.fieldType)
                                }?.let { prefixBase64(it) }
                                ?: field.signatureBitmap?.toBase64()?.let { prefixBase64(it) }
                        EsignatureFieldType.Checkbox -> field.value == "1"
                        else -> field.value
                    }
                fieldId?.let { PostedEsignatureField(fieldId, fieldValue ?: "", field.templateFieldValueId) }
            } else {
                null
            }
        }
    }

    fun emitNavigateEvent() {
        navigationEvent.postValue(ConsumableEvent(Unit))
    }

    fun reuseSavedSignature(
        isForInitials: Boolean,
        selectedField: EsignatureField,
    ) {
        // Runs only when a reusable signature is stored: its preview is pushed in the background,
        // then the prompt is refreshed as an edit of an existing value.
        val reusableSignature = EmployeeStore.getCurrentUserReuseSignature(isForInitials)
        reusableSignature?.let {
            runAsync { _ -> storeSignatureByMode(it, isForInitials) }

            promptSignature(selectedField.fieldType, true)
        }
    }

    fun requestSavedSignature() {
        // A fresh repository instance delivers the saved signature into signatureResponseLiveData.
        EsignatureRepository().loadSavedSignatureV1(signatureResponseLiveData)
    }

    fun onFieldTypeSelected(currentNewFieldType: Pair<EsignatureField?, EsignatureField?>) {
        currentNewFieldType.second?.let { field ->
            fieldSelectedInHolderLiveData.postValue(ConsumableEvent(Pair(currentNewFieldType.first, field)))
        }
    }

    fun submitDocument() {
        // finalSubmit is set before the post, so it describes this request when the save result
        // arrives; saveDraft clears it.
        finalSubmit = true
        showLoading()
        mainDocumentLoader.postPostedFieldsV1(EmployeeStore.getCurrentEmployeeId(), documentId, buildPostedFields())
    }

    fun saveDraft() {
        // Draft counterpart of submitDocument: same fields and ids, sent through the repository's
        // other post method.
        finalSubmit = false
        showLoading()
        mainDocumentLoader.postPostedFields(EmployeeStore.getCurrentEmployeeId(), documentId, buildPostedFields())
    }

    fun loadDocument() {
        val currentDocument = document2.value
        // Requests only while document2 has no value, so calls after a success do nothing, while
        // calls after an error retry.
        if (currentDocument == null) {
            startLoading()
            mainDocumentLoader.loadDocumentV1(EmployeeStore.getCurrentEmployeeId(), documentId)
        }
    }

    fun saveSignatureData(
        type: String,
        dataType: String,
        data: String,
    ) {
        var signatureData: SignatureData? = null
        // Image data gets the data URI prefix; any other data type is sent exactly as given.
        val finalData =
            if (dataType ==
                SignatureDataType.Image.value
            ) {
                prefixBase64(data)
            } else {
                data
            }
        signatureData = SignatureData(type, dataType, finalData, null, "false")
        // The result is delivered into saveSignatureEvent.
        EsignatureRepository().saveSignatureV1(signatureData, saveSignatureEvent)
    }
}
