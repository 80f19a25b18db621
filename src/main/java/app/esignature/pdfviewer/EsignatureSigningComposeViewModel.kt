/*
 * Holds the state of a signing screen where the user either draws on a signature pad or types
 * text, and passes the result to a SignatureViewModel. Visibility flags, typed text and a drawing
 * flag are Compose state read and written through plain getters and setters, while the pad adapter
 * sits in LiveData and is replaced through updateAdapter. submitSignature applies the bitmap or
 * text to the other view model, then submits the stored value from EmployeeStore for the chosen
 * type, and always records whether initials are pending.
 */
package app.esignature.pdfviewer

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrero.android.models.esignatures.SignatureDataType
import com.syrero.android.models.esignatures.SignatureType
import com.syrero.android.stores.EmployeeStore
import signaturepad.SignatureAdapter

class EsignatureSigningComposeViewModel : ViewModel() {

  private val _adapter: MutableLiveData<SignatureAdapter?> = MutableLiveData(null)

  /**
   * Signature reads the stored signature and any other type reads the stored initials; a null
   * stored value becomes "".
   */
  private fun getCurrentSignatureText(signatureType: SignatureType): String {
    return if (signatureType == SignatureType.Signature) {
      EmployeeStore.currentUserSignature ?: ""
    } else {
      EmployeeStore.currentUserInitialSignature ?: ""
    }
  }

  private fun signatureTypeFor(isForInitials: Boolean): SignatureType =
    if (isForInitials) SignatureType.Initials else SignatureType.Signature

  private fun setAdapter(adapter: SignatureAdapter?) {
    _adapter.value = adapter
  }

  /**
   * Compose state, so composables that read these through the getters recompose on change; the
   * defaults start in draw mode with the text view hidden.
   */
  private val textFieldValue = mutableStateOf(TextFieldValue(""))
  private val drawViewVisible = mutableStateOf(true)
  private val textViewVisible = mutableStateOf(false)
  private val drawingNotEmpty = mutableStateOf(true)
  private val showTypedText = mutableStateOf(false)

  fun getTextFieldValue(): TextFieldValue = textFieldValue.value

  fun getDrawViewVisible(): Boolean = drawViewVisible.value

  fun getTextViewVisible(): Boolean = textViewVisible.value

  fun getDrawingNotEmpty(): Boolean = drawingNotEmpty.value

  fun getShowTypedText(): Boolean = showTypedText.value

  fun setShowTypedText(value: Boolean) {
    showTypedText.value = value
  }

  fun setDrawViewVisible(value: Boolean) {
    drawViewVisible.value = value
  }

  fun setDrawingNotEmpty(value: Boolean) {
    drawingNotEmpty.value = value
  }

  fun setTextViewVisible(value: Boolean) {
    textViewVisible.value = value
  }

  fun setTextFieldValue(value: TextFieldValue) {
    textFieldValue.value = value
  }

  /**
   * The submitted data is the text held in EmployeeStore, not the bitmap or typed text just
   * applied, and it is always sent with the Image data type and a null fileId.
   */
  private fun saveSignature(
    signatureType: SignatureType,
    esignatureViewModel: SignatureViewModel
  ) {
    esignatureViewModel.submitSignature(
      type = signatureType.value,
      dataType = SignatureDataType.Image.value,
      data = getCurrentSignatureText(signatureType),
      fileId = null
    )
  }

  fun clearDrawingState() {
    // Only an adapter that reports empty changes the flag; a null or non-empty adapter leaves it
    // as it was.
    if (_adapter.value?.isEmpty() == true) {
      setDrawingNotEmpty(false)
    }
  }

  fun updateAdapter(adapter: SignatureAdapter?) {
    setAdapter(adapter)
    // A null adapter is stored but leaves the flag unchanged; otherwise the flag takes the
    // adapter's isEmpty() result.
    if (_adapter.value != null) {
      setDrawingNotEmpty(_adapter.value?.isEmpty() == true)
    }
  }

  fun isEmpty(): Boolean {
    // In draw mode the answer is the drawingNotEmpty flag itself; in text mode it is whether the
    // typed text is empty, so "" gives true.
    return if (getDrawViewVisible()) {
      getDrawingNotEmpty()
    } else {
      getTextFieldValue().text.isEmpty()
    }
  }

  fun toggleDrawMode(showDrawSigningView: Boolean) {
    if (showDrawSigningView) {
      setDrawViewVisible(true)
      setTextViewVisible(false)
      // Switching to drawing wipes any strokes and resets the flag to true, while switching to
      // text keeps both the typed text and the pad strokes.
      _adapter.value?.clear()
      setDrawingNotEmpty(true)
    } else {
      setDrawViewVisible(false)
      setTextViewVisible(true)
    }
  }

  fun onTextChanged(newTextFieldValue: TextFieldValue) {
    // An edit that would make the text longer than 38 characters is dropped whole, so pasting 40
    // characters leaves the field at its previous value.
    if (newTextFieldValue.text.length <= 38) {
      setTextFieldValue(newTextFieldValue)
    }
  }

  fun submitSignature(
    isForInitials: Boolean,
    esignatureViewModel: SignatureViewModel
  ) {
    // In draw mode a null adapter means nothing is applied or submitted, and in text mode empty
    // text means the same.
    if (getDrawViewVisible()) {
      val currentAdapter = _adapter.value
      if (currentAdapter != null) {
        val bitmap: Bitmap = currentAdapter.getBitmap()
        val signatureType = signatureTypeFor(isForInitials)

        esignatureViewModel.applyBitmap(bitmap, isForInitials)
        saveSignature(signatureType, esignatureViewModel)
      }
    } else if (getTextViewVisible() && getTextFieldValue().text.isNotEmpty()) {
      val signatureType = signatureTypeFor(isForInitials)

      esignatureViewModel.applyTextSignature(getTextFieldValue().text, isForInitials)
      saveSignature(signatureType, esignatureViewModel)
    }

    // This runs in every case, even when neither branch submitted anything.
    esignatureViewModel.setPendingIsInitials(isForInitials)
  }

  fun clearSignature() {
    // This mirrors toggleDrawMode: draw mode clears the pad and sets the flag to true, and text
    // mode empties the field.
    if (getDrawViewVisible()) {
      _adapter.value?.clear()
      setDrawingNotEmpty(true)
    } else {
      setTextFieldValue(TextFieldValue(""))
    }
  }
}
