/*
 * Sends an email to a stored address through a given context or through the parent's holder
 * context, using the email menu icon.
 */
package app.fieldactions

import android.content.Context
import androidx.annotation.DrawableRes
import app.util.canSendEmail
import app.util.sendEmail
import com.syrero.android.R
import com.syrero.bamboodata.BambooApplication

class EmailAction(private val email: String) : FieldAction() {

    @DrawableRes
    override fun getIconRes(): Int = R.drawable.ic_menu_email

    override fun perform(context: Context) {
        context.sendEmail(this.email)
    }

    override fun performOn(fieldParent: FieldParent2) {
        fieldParent.holderContext?.let {
            it.sendEmail(this.email)
        }
    }

    companion object {
        fun create(email: String?, isParameterPreview: Boolean): FieldAction? {
            // An action is made only for a non-blank address, and only when canSendEmail() is true
            // or this is a parameter preview, which skips that check; for example, preview true
            // with "a@b" yields an action even when canSendEmail() is false.
            return if ((isParameterPreview || BambooApplication.getInstance().canSendEmail()) &&
                email != null && !email.isBlank()) {
                return EmailAction(email = email)
            } else {
                null
            }
        }
    }
}
