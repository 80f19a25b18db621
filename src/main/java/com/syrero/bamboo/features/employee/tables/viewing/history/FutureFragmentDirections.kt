/*
 * Builds the navigation action that leaves this screen for row editing, and packs an EditRowParams
 * into the argument bundle under the key "params". Callers get it only through the companion
 * factory, which returns the plain NavDirections interface. The bundle is built each time
 * arguments is read.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboo.models.EditRowParams
import java.io.Serializable
import androidx.navigation.NavDirections

class FutureFragmentDirections {
  /**
   * The action id comes from actionId, and arguments builds the argument bundle for the edit-row destination.
   */
  private data class ToEditRowAction(
    private val params: EditRowParams
  ) : NavDirections {
    public override val actionId: Int = 2131361909

    public override val arguments: Bundle get() {
        val result = Bundle()
        // The check is on the declared class, not the instance, so the same branch runs on every
        // call.
        if (Parcelable::class.java.isAssignableFrom(EditRowParams::class.java)) {
          result.putParcelable("params", this.params as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EditRowParams::class.java)) {
          result.putSerializable("params", this.params as Serializable)
        } else {
          throw UnsupportedOperationException(EditRowParams::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun toString(): String = "ActionFutureFragmentToEditRowFragment(params=" + params + ")"
  }

  public companion object {
    public fun toEditRowAction(params: EditRowParams): NavDirections = ToEditRowAction(params)
  }
}
