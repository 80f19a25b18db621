/*
 * Turns a Bundle into EditContactFragmentV1Args by reading two required entries, "params" and
 * "canEditPrimaryContact". fromBundle throws IllegalArgumentException when either is absent or
 * params is null, so callers must supply both keys.
 */
package app.contact.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.EditRowParams
import java.io.Serializable

data class EditContactFragmentV1Args(
  val params: EditRowParams,
  val canEditPrimaryContact: Boolean,
) : NavArgs {

  @Suppress("UNCHECKED_CAST")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditContactFragmentV1Args {
      bundle.classLoader = EditContactFragmentV1Args::class.java.classLoader
      val params: EditRowParams = if (bundle.containsKey("params")) {
        // Reflection check that EditRowParams can travel in a Bundle at all; if it implements
        // neither Parcelable nor Serializable, the read fails with UnsupportedOperationException
        // before the value is touched.
        if (!Parcelable::class.java.isAssignableFrom(EditRowParams::class.java) &&
          !Serializable::class.java.isAssignableFrom(EditRowParams::class.java)
        ) {
          throw UnsupportedOperationException(EditRowParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        bundle.get("params") as EditRowParams? ?: throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      val canEditPrimaryContact: Boolean = if (bundle.containsKey("canEditPrimaryContact")) {
        // The containsKey test matters: an absent key would otherwise read silently as false.
        bundle.getBoolean("canEditPrimaryContact")
      } else {
        throw IllegalArgumentException("Required argument \"canEditPrimaryContact\" is missing and does not have an android:defaultValue")
      }
      return EditContactFragmentV1Args(params, canEditPrimaryContact)
    }
  }
}
