/*
 * Defines the two navigation actions that leave the history table screen. One goes to row editing
 * with EditRowParams; the other goes to the future view with a page type, an employee id, a table
 * schema and optional group metadata. Each action is a private data class reached through a
 * companion factory, so its equality and toString come from its constructor values. Arguments are
 * written into a new Bundle on every read, and each object value is stored as Parcelable or
 * Serializable depending on its declared type.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditRowParams
import com.syrero.android.models.fields.GroupMeta
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.TableSchema
import java.io.Serializable
import androidx.navigation.NavDirections

class HistoryTableFragmentDirections {
  private data class ToEditRowAction(
    private val params: EditRowParams
  ) : NavDirections {
    public override val actionId: Int = 2131362040

    public override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is checked before Serializable. A params type implementing neither throws
        // UnsupportedOperationException when arguments is read.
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

    public override fun toString(): String =
        "ActionHistoryTableFragmentToEditRowFragment(params=" + params + ")"
  }

  /**
   * Carries four values, and only groupMeta may be null; the factory passes them through
   * unchanged.
   */
  private data class ToFutureAction(
    private val pageType: PageType,
    private val employeeId: String,
    private val tableSchema: TableSchema,
    private val groupMeta: GroupMeta?
  ) : NavDirections {
    public override val actionId: Int = R.id.toFutureAction

    /**
     * Keys are written in a fixed order. The first type that implements neither interface stops
     * the build, so the keys after it are never added.
     */
    public override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PageType::class.java)) {
          result.putParcelable("pageType", this.pageType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PageType::class.java)) {
          result.putSerializable("pageType", this.pageType as Serializable)
        } else {
          throw UnsupportedOperationException(PageType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The string goes straight into the bundle with no type check, because Bundle stores
        // strings natively.
        result.putString("employeeId", this.employeeId)
        if (Parcelable::class.java.isAssignableFrom(TableSchema::class.java)) {
          result.putParcelable("tableSchema", this.tableSchema as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TableSchema::class.java)) {
          result.putSerializable("tableSchema", this.tableSchema as Serializable)
        } else {
          throw UnsupportedOperationException(TableSchema::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // groupMeta is optional and may be stored as null
        if (Parcelable::class.java.isAssignableFrom(GroupMeta::class.java)) {
          // Casting to the nullable type means a null value raises no cast exception, so the key
          // is still present in the bundle.
          result.putParcelable("groupMeta", this.groupMeta as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GroupMeta::class.java)) {
          result.putSerializable("groupMeta", this.groupMeta as Serializable?)
        } else {
          throw UnsupportedOperationException(GroupMeta::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun toString(): String =
        "ActionHistoryTableFragmentToFutureFragment(pageType=" + pageType + ", employeeId=" + employeeId +
            ", tableSchema=" + tableSchema + ", groupMeta=" + groupMeta + ")"
  }

  public companion object {
    /**
     * Has the same shape as the edit action on the future screen, but uses this action's own id.
     */
    public fun toEditRowAction(params: EditRowParams): NavDirections = ToEditRowAction(params)

    /**
     * Returns the interface type, so callers can read the stored fields back only through
     * arguments or toString.
     */
    public fun toFutureAction(
      pageType: PageType,
      employeeId: String,
      tableSchema: TableSchema,
      groupMeta: GroupMeta?
    ): NavDirections = ToFutureAction(pageType, employeeId, tableSchema, groupMeta)
  }
}
