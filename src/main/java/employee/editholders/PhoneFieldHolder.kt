/*
 * Hosts an EditPhoneAndExtensionInlineView in a RecyclerView row and forwards the
 * phone-and-extension field and its update callback to the view's bindPhoneAndExtension.
 */
package employee.editholders

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.features.employee.tables.editing.views.EditPhoneAndExtensionInlineView
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField

class PhoneFieldHolder(private val phoneAndExtensionView: EditPhoneAndExtensionInlineView) : RecyclerView.ViewHolder(phoneAndExtensionView)  {

    fun bind(phoneAndExtensionField: PhoneAndExtensionField, onFieldUpdated: () -> Unit){
        phoneAndExtensionView.bindPhoneAndExtension(phoneAndExtensionField, onFieldUpdated)
    }

    companion object


}
