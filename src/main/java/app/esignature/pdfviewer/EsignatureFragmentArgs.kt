/*
 * Turns a navigation Bundle into the two required arguments for the e-signature screen: a workflow
 * id and whether the screen was reached from the inbox. fromBundle reads workflowId first, then
 * cameFromInbox, and throws IllegalArgumentException at the first key that is absent.
 */
package app.esignature.pdfviewer

import android.os.Bundle
import androidx.navigation.NavArgs

data class EsignatureFragmentArgs(
  val workflowId: Int,
  val cameFromInbox: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EsignatureFragmentArgs {
      bundle.setClassLoader(EsignatureFragmentArgs::class.java.classLoader)
      val __workflowId : Int
      // The containsKey check is what makes a missing key an error, since getInt and getBoolean
      // alone would quietly return 0 or false.
      if (bundle.containsKey("workflowId")) {
        __workflowId = bundle.getInt("workflowId")
      } else {
        throw IllegalArgumentException("Required argument \"workflowId\" is missing and does not have an android:defaultValue")
      }
      val __cameFromInbox : Boolean
      if (bundle.containsKey("cameFromInbox")) {
        __cameFromInbox = bundle.getBoolean("cameFromInbox")
      } else {
        throw IllegalArgumentException("Required argument \"cameFromInbox\" is missing and does not have an android:defaultValue")
      }
      return EsignatureFragmentArgs(__workflowId, __cameFromInbox)
    }
  }
}
