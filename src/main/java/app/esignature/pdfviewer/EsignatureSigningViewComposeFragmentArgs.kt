/*
 * Reads the single required isForInitials flag from a navigation Bundle for the compose signing
 * screen. It throws IllegalArgumentException when the key is absent instead of letting getBoolean
 * fall back to false.
 */
package app.esignature.pdfviewer

import android.os.Bundle
import androidx.navigation.NavArgs

data class EsignatureSigningViewComposeFragmentArgs(
  val isForInitials: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EsignatureSigningViewComposeFragmentArgs {
      bundle.setClassLoader(EsignatureSigningViewComposeFragmentArgs::class.java.classLoader)
      val __isForInitials : Boolean
      if (bundle.containsKey("isForInitials")) {
        __isForInitials = bundle.getBoolean("isForInitials")
      } else {
        throw IllegalArgumentException("Required argument \"isForInitials\" is missing and does not have an android:defaultValue")
      }
      return EsignatureSigningViewComposeFragmentArgs(__isForInitials)
    }
  }
}
