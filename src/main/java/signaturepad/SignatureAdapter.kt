package signaturepad

import android.graphics.Bitmap
import com.github.gcacace.signaturepad.views.SignaturePad

/**
 * The signing screens' handle on the drawing pad: whether anything is drawn, the drawing as a
 * bitmap with a transparent background, and clearing it.
 */
class SignatureAdapter(private val signaturePad: SignaturePad) {

    fun isEmpty(): Boolean = signaturePad.isEmpty

    fun hasContent(): Boolean = !signaturePad.isEmpty

    fun getBitmap(): Bitmap = signaturePad.transparentSignatureBitmap

    fun clear() {
        signaturePad.clear()
    }
}
