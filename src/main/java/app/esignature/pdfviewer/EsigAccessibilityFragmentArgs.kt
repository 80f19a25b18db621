/*
 * Holds the two arguments for the e-signature accessibility screen and rebuilds them from a
 * Bundle. Both keys must be present, and esigId must not be null; otherwise fromBundle throws
 * IllegalArgumentException.
 */
package app.esignature.pdfviewer

import android.os.Bundle
import androidx.navigation.NavArgs

data class EsigAccessibilityFragmentArgs(
    val esigId: String,
    val cameFromInbox: Boolean
) : NavArgs {
  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun fromBundle(bundle: Bundle): EsigAccessibilityFragmentArgs {
      // Sets the class loader before any read so the bundle can unparcel values using this app's
      // classes.
      bundle.setClassLoader(EsigAccessibilityFragmentArgs::class.java.classLoader)
      val __esigId : String?
      if (bundle.containsKey("esigId")) {
        __esigId = bundle.getString("esigId")
        if (__esigId == null) {
          throw IllegalArgumentException("Argument \"esigId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"esigId\" is missing and does not have an android:defaultValue")
      }
      val __cameFromInbox : Boolean
      // containsKey is checked first because getBoolean returns false for a missing key, which
      // would hide that the key is absent.
      if (bundle.containsKey("cameFromInbox")) {
        __cameFromInbox = bundle.getBoolean("cameFromInbox")
      } else {
        throw IllegalArgumentException("Required argument \"cameFromInbox\" is missing and does not have an android:defaultValue")
      }
      return EsigAccessibilityFragmentArgs(__esigId, __cameFromInbox)
    }
  }
}
