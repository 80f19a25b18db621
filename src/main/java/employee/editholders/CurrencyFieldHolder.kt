/*
 * Binds a currency field into an EditCurrencyView row and hands back whatever the view's
 * bindWithWatcher returns.
 */
package employee.editholders

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.features.employee.editField.EditCurrencyView
import com.syrero.android.services.CurrencyOption
import com.syrero.android.models.fields.CurrencyField

class CurrencyFieldHolder(private val editCurrencyView: EditCurrencyView) : RecyclerView.ViewHolder(editCurrencyView)  {

    /**
     * The returned pair comes straight from the view: a String and a function that accepts a list
     * of CurrencyOption values.
     */
    fun bind(
        currencyField: CurrencyField,
        onFieldUpdated: () -> Unit,
        onCodeClicked: (rowId: String) -> Unit
    ): Pair<String, (List<CurrencyOption>) -> Unit> {
        return editCurrencyView.bindWithWatcher(currencyField, onFieldUpdated, onCodeClicked)
    }

    companion object

}
