/*
 * Wraps an EditAddressView as a RecyclerView row and forwards each bind to it, passing the address
 * field and all three callbacks unchanged.
 */
package employee.editholders

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.features.employee.tables.editing.views.EditAddressView
import com.syrero.android.models.fields.compounds.AddressField

class AddressFieldHolder(private val addressView: EditAddressView) : RecyclerView.ViewHolder(addressView)  {

    /**
     * How the callbacks are attached and when they fire is decided entirely by
     * EditAddressView.bindAddress.
     */
    fun bind(address: AddressField, onFieldUpdated: () -> Unit, onCountryClicked: () -> Unit, onStateAsListClicked: () -> Unit){
        addressView.bindAddress(address, onFieldUpdated, onCountryClicked, onStateAsListClicked)
    }

    companion object
}
