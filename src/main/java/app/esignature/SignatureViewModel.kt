/*
 * Keeps the signing screen's state in Compose state: draw or text mode, the typed text, a
 * has-signature flag and a processing flag, plus a SignatureAdapter held in LiveData. The adapter
 * is null until attachAdapter runs, so the draw-mode clear, reset and submit steps do nothing
 * before that call. showSigningView switches between the two modes. submitSignature passes the
 * result to EsignatureViewModel in two steps: it first applies the bitmap or text, then saves the
 * signature type, the data type and a data string.
 */
package app.esignature

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrero.android.models.esignatures.SignatureDataType
import com.syrero.android.models.esignatures.SignatureType
import com.syrero.android.stores.EmployeeStore
import signaturepad.SignatureAdapter

class SignatureViewModel : ViewModel() {

    /**
     * Every adapter call below goes through ?. or a null check, so a missing adapter turns those
     * steps into no-ops.
     */
    private val mutableAdapter = MutableLiveData<SignatureAdapter?>(null)
    private val adapter: LiveData<SignatureAdapter?> = mutableAdapter

    private val textState = mutableStateOf(TextFieldValue(""))
    val text: TextFieldValue
        get() = textState.value

    private val drawMode = mutableStateOf(true)
    private val textMode = mutableStateOf(false)
    /**
     * Starts true. resetSignature sets it back to true, clearSignature sets it to false, and
     * attachAdapter copies the adapter's hasContent into it.
     */
    private val hasSignature = mutableStateOf(true)
    private val processingState = mutableStateOf(false)
    val isProcessing: Boolean
        get() = processingState.value

    private fun publishAdapter(adapter: SignatureAdapter?) {
        mutableAdapter.value = adapter
    }

    fun setDrawMode(mode: Boolean) {
        drawMode.value = mode
    }

    fun getDrawMode(): Boolean =
        drawMode.value

    fun setProcessing(processing: Boolean) {
        processingState.value = processing
    }

    fun setHasSignature(hasContent: Boolean) {
        hasSignature.value = hasContent
    }

    fun getHasSignature(): Boolean =
        hasSignature.value

    fun setText(value: TextFieldValue) {
        textState.value = value
    }

    fun setTextMode(mode: Boolean) {
        textMode.value = mode
    }

    fun isTextMode(): Boolean =
        textMode.value

    /**
     * Changes only the flag, never the pad. It does so only when an attached adapter reports
     * content.
     */
    fun clearSignature() {
        val currentAdapter = adapter.value
        if (currentAdapter != null && currentAdapter.hasContent()) {
            setHasSignature(false)
        }
    }

    /**
     * Reads the adapter back through the LiveData after publishing it. Passing null leaves the
     * has-signature flag as it was.
     */
    fun attachAdapter(adapter: SignatureAdapter?) {
        publishAdapter(adapter)
        if (this.adapter.value != null) {
            setHasSignature(this.adapter.value?.hasContent() == true)
        }
    }

    /**
     * Choosing draw mode wipes the pad. Choosing text mode prefills a name, but only when the text
     * is empty, so typed text survives a switch back and forth between modes.
     */
    fun showSigningView(showDrawSigningView: Boolean, isForInitials: Boolean) {
        if (showDrawSigningView) {
            setDrawMode(true)
            setTextMode(false)
            adapter.value?.clear()
        } else {
            setDrawMode(false)
            setTextMode(true)
            prefillText(isForInitials)
        }
    }

    /**
     * An edit that would exceed the limit is dropped whole, not cut down. Pasting 40 characters,
     * for example, keeps the previous text.
     */
    fun onTextChanged(newTextFieldValue: TextFieldValue) {
        // typed signatures are limited to 38 characters
        if (newTextFieldValue.text.length <= 38) {
            setText(newTextFieldValue)
        }
    }

    /**
     * Draw mode without an adapter does nothing, and text mode with empty text does nothing. For
     * images the saved data string comes from EmployeeStore rather than from the bitmap.
     */
    fun submitSignature(isForInitials: Boolean, esignatureViewModel: EsignatureViewModel) {
        if (getDrawMode()) {
            adapter.value?.let {
                val bitmap = it.getBitmap()
                val signatureDataType = dataType()
                val signatureType = signatureTypeFor(isForInitials)

                esignatureViewModel.applySignatureBitmap(bitmap, isForInitials)

                esignatureViewModel.saveSignatureData(
                    signatureType.value,
                    SignatureDataType.Image.value,
                    resolveSignatureData(signatureType, signatureDataType)
                )

            }
        } else if (isTextMode() && text.text.isNotEmpty()) {
            val signatureDataType = dataType()
            val signatureType = signatureTypeFor(isForInitials)

            esignatureViewModel.applySignatureText(text.text, isForInitials)

            esignatureViewModel.saveSignatureData(
                signatureType.value,
                SignatureDataType.Text.value,
                resolveSignatureData(signatureType, signatureDataType)
            )
        }
    }

    fun resetSignature() {
        if (getDrawMode()) {
            adapter.value?.clear()
            setHasSignature(true)
        } else {
            setText(TextFieldValue(""))
        }
    }

    /**
     * Initials join the first characters of the first and last names, so "Ana" and "Lee" give
     * "AL". The full name joins the two names with a space, giving "Ana Lee".
     */
    fun prefillText(isForInitials: Boolean) {
        if (text.text.isEmpty()) {
            val formattedFullName = if (isForInitials) {
                "${
                    EmployeeStore.getCurrentEmployee()?.firstName?.get(0).toString() +
                            EmployeeStore.getCurrentEmployee()?.lastName?.get(0).toString()
                }"
            } else {
                "${
                    EmployeeStore.getCurrentEmployee()?.firstName +
                            " " + EmployeeStore.getCurrentEmployee()?.lastName
                }"
            }
            setText(
                TextFieldValue(formattedFullName)
            )
        }
    }

    /**
     * In draw mode it returns the has-signature flag as it stands. In text mode it returns true
     * only when the text is empty.
     */
    fun isSignatureEmpty(): Boolean {
        return if (getDrawMode()) {
            getHasSignature()
        } else {
            text.text.isEmpty()
        }
    }

    private fun dataType(): SignatureDataType =
        if (getDrawMode()) SignatureDataType.Image else SignatureDataType.Text

    private fun signatureTypeFor(isInitials: Boolean): SignatureType =
        if (isInitials) SignatureType.Initials else SignatureType.Signature

    /**
     * Image data uses the stored signature or initials from EmployeeStore, and an empty string
     * when that value is null. Text data uses the current typed text.
     */
    private fun resolveSignatureData(
        signatureType: SignatureType,
        dataType: SignatureDataType
    ): String {
        return if (dataType == SignatureDataType.Image) {
            if (signatureType == SignatureType.Signature) {
                EmployeeStore.getCurrentUserSignature() ?: ""
            } else {
                EmployeeStore.getCurrentUserInitialSignature() ?: ""
            }
        } else {
            text.text
        }
    }
}
