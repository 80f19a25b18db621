/*
 * Turns a Bundle into the general field editor's arguments, with three checks in order. The
 * "params" key must be present, EditFieldParams must be Parcelable or Serializable, and the stored
 * value must be non-null; each failure is thrown as an exception.
 */
package app.employee.editfield

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.EditFieldParams
import java.io.Serializable

data class EditEmployeeFieldFragmentArgs(val params: EditFieldParams) : NavArgs {
    companion object {
        /**
         * Return an EditEmployeeFieldFragmentArgs object from a bundle.
         */
        @JvmStatic

        fun fromBundle(bundle: Bundle): EditEmployeeFieldFragmentArgs {
            // Setting the class loader first lets the Bundle find the EditFieldParams class when
            // it unpacks parcelled data.
            bundle.classLoader = EditEmployeeFieldFragmentArgs::class.java.classLoader
            // A missing key throws here, because this argument has no default value to fall back
            // on.
            if (!bundle.containsKey("params")) {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java) &&
                    !Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)
                ) {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A null value throws IllegalArgumentException, while a value of another class
                // fails the cast.
                val args = bundle["params"] as EditFieldParams?
                    ?: throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                return EditEmployeeFieldFragmentArgs(args)
            }
        }

    }

}
