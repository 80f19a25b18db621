/*
 * Shows a BambooButtonInCell as a RecyclerView row, applying a button config and routing taps to a
 * caller-supplied callback.
 */
package employee.editholders

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.models.BambooButtonConfigV1
import com.syrero.bamboodata.sharedUI.components.BambooButtonInCell

class ButtonHolder(private val buttonInCell: BambooButtonInCell) : RecyclerView.ViewHolder(buttonInCell)  {

    fun bind(config: BambooButtonConfigV1, onClick: () -> Unit){
        buttonInCell.buttonConfig = config
        // Setting the listener on every bind replaces the one left by the row's previous binding.
        buttonInCell.setOnClickListener {
            onClick()
        }
    }

    companion object
}
