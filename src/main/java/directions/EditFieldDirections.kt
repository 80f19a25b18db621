package directions

import androidx.navigation.NavDirections
import com.syrero.bamboo.models.EditFieldParams
import app.navigation.NavDirections as AppNavDirections

/**
 * The global actions that open a single-field editor, one per kind of field; each carries the
 * field as EditFieldParams under "params".
 */
object EditFieldDirections {
    fun actionEditAddress(params: EditFieldParams): NavDirections = AppNavDirections.editFieldAction(params)

    fun actionEditCurrency(params: EditFieldParams): NavDirections = AppNavDirections.editFieldV1Action(params)

    fun actionEditDate(params: EditFieldParams): NavDirections = AppNavDirections.editFieldV2Action(params)

    fun actionEditEmployee(params: EditFieldParams): NavDirections = AppNavDirections.editFieldV3Action(params)

    fun actionEditList(params: EditFieldParams): NavDirections = AppNavDirections.editFieldV4Action(params)

    fun actionEditPhoneAndExt(params: EditFieldParams): NavDirections = AppNavDirections.editFieldV5Action(params)

    fun actionEditText(params: EditFieldParams): NavDirections = AppNavDirections.editFieldV6Action(params)
}
