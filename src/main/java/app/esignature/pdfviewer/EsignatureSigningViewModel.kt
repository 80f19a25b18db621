/*
 * Tracks which kind of signature a signing screen produces, signature or initials and image or
 * text, plus separate flags for whether each has been drawn. selectSignatureType sets the type
 * from the initials flag and always resets the data type to Image. getCurrentSignatureValue then
 * reads the matching stored value from EmployeeStore, with null becoming "". Type and data type
 * can be changed only from inside the class.
 */
package app.esignature.pdfviewer

import androidx.databinding.ObservableField
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.esignatures.SignatureDataType
import com.syrero.android.models.esignatures.SignatureType
import com.syrero.android.stores.EmployeeStore

class EsignatureSigningViewModel : BaseViewModel() {
    private var signatureDrawn = false
    private var initialsDrawn = false
    var signatureType = SignatureType.Signature
        private set
    var signatureDataType = SignatureDataType.Image
        private set

    /**
     * An ObservableField, so data-bound views update whenever it changes; it starts at -30.
     */
    val offsetValue = ObservableField(-30)

    fun getCurrentSignatureValue(): String {
        return if (signatureType == SignatureType.Signature) {
            EmployeeStore.currentUserSignature ?: ""
        } else {
            EmployeeStore.currentUserInitialSignature ?: ""
        }
    }

    fun getSignatureDrawn(): Boolean {
        return signatureDrawn
    }

    fun getInitialsDrawn(): Boolean {
        return initialsDrawn
    }

    fun setSignatureDrawn(signatureDrawn: Boolean) {
        this.signatureDrawn = signatureDrawn
    }

    fun setInitialsDrawn(initialsDrawn: Boolean) {
        this.initialsDrawn = initialsDrawn
    }

    fun setImageDataType() {
        signatureDataType = SignatureDataType.Image
    }

    fun setTextDataType() {
        signatureDataType = SignatureDataType.Text
    }

    fun selectSignatureType(isForInitials: Boolean) {
        if (isForInitials) {
            signatureType = SignatureType.Initials
            setImageDataType()
        } else {
            signatureType = SignatureType.Signature
            setImageDataType()
        }
    }
}
