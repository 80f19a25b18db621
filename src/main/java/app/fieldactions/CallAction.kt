/*
 * Dials a stored phone number through a given context or through the parent's holder context,
 * skipping the call when that context is null; its icon is the call menu drawable.
 */
package app.fieldactions

import android.content.Context
import androidx.annotation.DrawableRes
import app.util.dialNumber
import com.syrero.android.R

class CallAction(private val phone: String) : FieldAction() {

    @DrawableRes
    override fun getIconRes(): Int = R.drawable.ic_menu_call

    override fun perform(context: Context) {
        context.dialNumber(phone)
    }

    override fun performOn(fieldParent: FieldParent2) {
        fieldParent.holderContext?.let {
            it.dialNumber(phone)
        }
    }

    companion object
}
