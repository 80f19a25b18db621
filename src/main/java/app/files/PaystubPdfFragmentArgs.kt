/*
 * Rebuilds the paystub PDF screen's three string arguments from a Bundle. Each one must be present
 * and non-null, or an IllegalArgumentException names the argument at fault.
 */
package app.files

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaystubPdfFragmentArgs(
    val fileType: String,
    val fileId: String,
    val documentName: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaystubPdfFragmentArgs {
            // Set before any read, so the Bundle unparcels with this app's class loader.
            bundle.classLoader = PaystubPdfFragmentArgs::class.java.classLoader
            val fileType = when {
                // Each key can fail in two ways, with separate messages: the key is missing, or it
                // is present but holds null.
                !bundle.containsKey("fileType") -> throw IllegalArgumentException("Required argument \"fileType\" is missing and does not have an android:defaultValue")
                else -> bundle.getString("fileType")
                    ?: throw IllegalArgumentException("Argument \"fileType\" is marked as non-null but was passed a null value.")
            }

            val fileId = when {
                !bundle.containsKey("fileId") -> throw IllegalArgumentException("Required argument \"fileId\" is missing and does not have an android:defaultValue")
                else -> bundle.getString("fileId")
                    ?: throw IllegalArgumentException("Argument \"fileId\" is marked as non-null but was passed a null value.")
            }

            val documentName = when {
                !bundle.containsKey("documentName") -> throw IllegalArgumentException("Required argument \"documentName\" is missing and does not have an android:defaultValue")
                else -> bundle.getString("documentName")
                    ?: throw IllegalArgumentException("Argument \"documentName\" is marked as non-null but was passed a null value.")
            }
            // Reaching this line means all three strings were found, so the non-null constructor
            // parameters always receive values.
            return PaystubPdfFragmentArgs(fileType = fileType, fileId = fileId, documentName = documentName)
        }

    }
}
