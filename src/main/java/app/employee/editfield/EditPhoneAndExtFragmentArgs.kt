/*
 * Reads the single argument of the phone-and-extension editor, an EditFieldParams under the
 * "params" key, out of a navigation Bundle. fromBundle throws when the key is absent, when the
 * type is neither Parcelable nor Serializable, or when the stored value is null. Equality, hash
 * and text all rest on params alone.
 */
package app.employee.editfield

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.EditFieldParams
import java.io.Serializable

class EditPhoneAndExtFragmentArgs(
  val params: EditFieldParams
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EditPhoneAndExtFragmentArgs) return false
    if (params != other.params) return false
    return true
  }

  override fun hashCode(): Int {
    return params.hashCode()
  }

  override fun toString(): String {
    return "EditPhoneAndExtFragmentArgs(params=$params)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditPhoneAndExtFragmentArgs {
      // The bundle must use this class's loader to rebuild the app's EditFieldParams.
      bundle.setClassLoader(EditPhoneAndExtFragmentArgs::class.java.classLoader)
      val __params : EditFieldParams?
      if (bundle.containsKey("params")) {
        // This tests the declared class, not the stored value.
        if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java) ||
            Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
          __params = bundle.get("params") as EditFieldParams?
        } else {
          throw UnsupportedOperationException(EditFieldParams::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null still fails.
        if (__params == null) {
          throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return EditPhoneAndExtFragmentArgs(__params)
    }
  }
}
