package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditRowParams

/**
 * Opens the table-row editor from the new-hire checklist (action_to_edit_row), with the row to edit
 * and whether it may be edited.
 */
fun NavGraphDirections.ActionFactory.actionToEditRow(params: EditRowParams, isEditable: Boolean): NavDirections =
    EditRowAction(R.id.action_to_edit_row, params, isEditable)

/**
 * The same row editor, reached through the design-system form's action (action_to_edit_row_mds).
 */
fun NavGraphDirections.ActionFactory.actionToEditRowMds(params: EditRowParams, isEditable: Boolean): NavDirections =
    EditRowAction(R.id.action_to_edit_row_mds, params, isEditable)

private data class EditRowAction(
    override val actionId: Int,
    private val params: EditRowParams,
    private val isEditable: Boolean
) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            // "params" is the argument the row editor reads.
            putParcelable("params", params)
            putBoolean("isEditable", isEditable)
        }
}
