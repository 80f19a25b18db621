/*
 * Rebuilds GenderOptionsFragmentArgs from a navigation Bundle, requiring a non-null
 * EditGenderParams stored under the key "params".
 */
package app.employee.fields

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.EditGenderParams
import java.io.Serializable

data class GenderOptionsFragmentArgs(
  val params: EditGenderParams
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GenderOptionsFragmentArgs {
      // The class loader is set before reading so the stored params object can be unmarshalled
      // with this module's classes.
      bundle.classLoader = GenderOptionsFragmentArgs::class.java.classLoader

      return when {
        bundle.containsKey("params") -> {
          // Runtime check that EditGenderParams is Parcelable or Serializable; otherwise
          // UnsupportedOperationException is thrown instead of reading the value.
          val paramsValue = if (Parcelable::class.java.isAssignableFrom(EditGenderParams::class.java) ||
            Serializable::class.java.isAssignableFrom(EditGenderParams::class.java)) {
            // A present key holding null throws IllegalArgumentException, as does a missing key in
            // the branch below.
            bundle.get("params") as EditGenderParams?
              ?: throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
          } else {
            throw UnsupportedOperationException(EditGenderParams::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
          }
          GenderOptionsFragmentArgs(paramsValue)
        }
        else -> throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
    }

  }
}
