/*
 * Holds the single required EditRowParams navigation argument and rebuilds it from a Bundle.
 * equals, hashCode and toString all depend on params alone.
 */
package app.contact.edit

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.syrero.bamboo.models.EditRowParams

import java.io.Serializable

class EditRowFragmentArgs(
  public val params: EditRowParams
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false


    other as EditRowFragmentArgs

    if (params != other.params) return false

    return true
  }

  public override fun hashCode(): Int {
    var result = params.hashCode()
    return result
  }

  public override fun toString(): String {
    return "EditRowFragmentArgs(" +
        "params=$params" +
        ")"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EditRowFragmentArgs {
      // Set before reading so that the stored params object can be unmarshalled with this app's
      // classes.
      bundle.classLoader = EditRowFragmentArgs::class.java.classLoader
      val params : EditRowParams?
      if (bundle.containsKey("params")) {
        // The check is made against the class itself, so it passes on every call or throws on
        // every call.
        if (Parcelable::class.java.isAssignableFrom(EditRowParams::class.java) ||
            Serializable::class.java.isAssignableFrom(EditRowParams::class.java)) {
          // A stored value of another type fails this cast with ClassCastException.
          params = bundle.get("params") as EditRowParams?
        } else {
          throw UnsupportedOperationException(EditRowParams::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A missing key and an explicit null both throw IllegalArgumentException, so the returned
        // args always hold non-null params.
        if (params == null) {
          throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return EditRowFragmentArgs(params)
    }
  }
}
