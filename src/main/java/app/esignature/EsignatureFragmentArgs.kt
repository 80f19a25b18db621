/*
 * Carries two navigation arguments, an Int workflowId and a Boolean cameFromInbox, and rebuilds
 * them from a Bundle through fromBundle.
 */
package app.esignature

import android.os.Bundle
import androidx.navigation.NavArgs

data class EsignatureFragmentArgs(
  val workflowId: Int,
  val cameFromInbox: Boolean
) : NavArgs {
  override fun toString(): String =
      "EsignatureFragmentV1Args(workflowId=$workflowId, cameFromInbox=$cameFromInbox)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EsignatureFragmentArgs {
      // Sets the bundle's class loader to this class's loader so that any unparcelling during the
      // reads below uses it.
      bundle.classLoader = EsignatureFragmentArgs::class.java.classLoader
      // Both keys are required: a missing key throws IllegalArgumentException instead of falling
      // back to a default.
      return EsignatureFragmentArgs(
          workflowId = if (bundle.containsKey("workflowId")) {
              bundle.getInt("workflowId") }
          else {
              throw IllegalArgumentException("Required argument \"workflowId\" is missing and does not have an android:defaultValue")
          },
          cameFromInbox = if (bundle.containsKey("cameFromInbox")) {
              bundle.getBoolean("cameFromInbox")
          } else {
              throw IllegalArgumentException("Required argument \"cameFromInbox\" is missing and does not have an android:defaultValue")
          }
      )
    }
  }
}
