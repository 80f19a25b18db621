/*
 * Rebuilds the fragment's navigation arguments from a Bundle: fromBundle reads the required
 * "params" and "canEditPrimaryContact" entries and wraps them in an immutable data class. Any
 * missing or null required value is rejected with an exception instead of being given a default.
 */
package app.contact.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.EditRowParams
import java.io.Serializable

data class EditContactFragmentArgs(
  val params: EditRowParams,
  val canEditPrimaryContact: Boolean,
) : NavArgs {

  @Suppress("UNCHECKED_CAST")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditContactFragmentArgs {
      // Set before any read so that a Parcelable or Serializable EditRowParams can be resolved
      // with this class's loader when the Bundle unmarshals.
      bundle.classLoader = EditContactFragmentArgs::class.java.classLoader
      val params: EditRowParams = if (bundle.containsKey("params")) {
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
        // getBoolean alone would return false for an absent key, which is why presence is checked
        // first.
        bundle.getBoolean("canEditPrimaryContact")
      } else {
        throw IllegalArgumentException("Required argument \"canEditPrimaryContact\" is missing and does not have an android:defaultValue")
      }
      return EditContactFragmentArgs(params, canEditPrimaryContact)
    }
  }
}
