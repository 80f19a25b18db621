/*
 * Starts a text message to a stored phone number through a given context or through the parent's
 * holder context, skipping it when that context is null.
 */
package app.fieldactions

import android.content.Context
import androidx.annotation.DrawableRes
import app.util.sendText
import com.syrero.android.R

class TextMessageAction(private val phone: String) : FieldAction() {

    @DrawableRes
    override fun getIconRes(): Int = R.drawable.ic_menu_sms

    override fun perform(context: Context) {
        context.sendText(phone)
    }

    override fun performOn(fieldParent: FieldParent2) {
        fieldParent.holderContext?.let {
            it.sendText(phone)
        }
    }
}
