/*
 * Builds the navigation directions from the standard row screen to the row-editing screen. The
 * companion factory wraps an EditRowParams in a private NavDirections. Each read of its arguments
 * packs those params into a new Bundle under the "params" key. Its equality and hash depend only
 * on the params.
 */
package com.syrero.bamboo.features.employee.tables.viewing.standard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditRowParams
import java.io.Serializable

class StandardRowFragmentDirections {
    companion object {
        fun actionToEditRow(params: EditRowParams): NavDirections = ToEditRowAction(params)
    }

    private class ToEditRowAction(private val params: EditRowParams) : NavDirections {
        override val actionId = R.id.action_standardRowFragment_to_editRowFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable, so a params type that implements both
                // is stored as Parcelable. A type that implements neither throws only when
                // arguments is read, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditRowParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The action id is a constant, so two actions differ only by their params, which is
            // all this comparison checks.
            if (other !is ToEditRowAction) return false

            if (params != other.params)
                return false

            return true
        }

        override fun hashCode(): Int {
            return params.hashCode()
        }

        override fun toString(): String {
            return "ActionStandardRowFragmentToEditRowFragment(params=$params)"
        }
    }
}
