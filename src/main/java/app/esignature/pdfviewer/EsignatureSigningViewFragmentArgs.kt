/*
 * Reads the required isForInitials flag from a navigation Bundle for the signing screen. A missing
 * key raises IllegalArgumentException rather than defaulting, because getBoolean alone would
 * return false.
 */
package app.esignature.pdfviewer

import android.os.Bundle
import androidx.navigation.NavArgs

data class EsignatureSigningViewFragmentArgs(
  val isForInitials: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EsignatureSigningViewFragmentArgs {
      bundle.setClassLoader(EsignatureSigningViewFragmentArgs::class.java.classLoader)
      val __isForInitials : Boolean
      if (bundle.containsKey("isForInitials")) {
        __isForInitials = bundle.getBoolean("isForInitials")
      } else {
        throw IllegalArgumentException("Required argument \"isForInitials\" is missing and does not have an android:defaultValue")
      }
      return EsignatureSigningViewFragmentArgs(__isForInitials)
    }
  }
}
