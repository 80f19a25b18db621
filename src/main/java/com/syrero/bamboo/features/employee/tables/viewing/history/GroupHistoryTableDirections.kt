/*
 * Builds the navigation action from the group history screen to a single history table, and
 * carries HistoryTableParams as its only argument. The companion factory is the only way to create
 * it, and the bundle is built only when the navigation component reads arguments.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboo.R
import com.syrero.bamboo.models.HistoryTableParams
import java.io.Serializable
import androidx.navigation.NavDirections

class GroupHistoryTableDirections {
  /**
   * This action carries HistoryTableParams under the "params" key. actionId returns the action id
   * from R.id.toHistoryTableAction.
   */
  private data class ToHistoryTableAction(
    private val params: HistoryTableParams
  ) : NavDirections {
    public override val actionId: Int = R.id.toHistoryTableAction

    /**
     * This is a getter, not a stored value, so every read allocates a fresh Bundle. A params type
     * that is neither Parcelable nor Serializable fails only here, not when the action is
     * constructed.
     */
    public override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(HistoryTableParams::class.java)) {
          result.putParcelable("params", this.params as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HistoryTableParams::class.java)) {
          result.putSerializable("params", this.params as Serializable)
        } else {
          throw UnsupportedOperationException(HistoryTableParams::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun toString(): String =
        "ActionGroupHistoryTableFragmentToHistoryTableFragment(params=" + params + ")"
  }

  public companion object {
    public fun toHistoryTableAction(params: HistoryTableParams): NavDirections =
        ToHistoryTableAction(params)
  }
}
