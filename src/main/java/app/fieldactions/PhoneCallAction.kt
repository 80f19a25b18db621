package app.fieldactions

import android.content.Context
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import app.util.dialNumber

/**
 * Only create() checks the number; the constructor accepts any string, blank included.
 */
internal class PhoneCallAction(private val phone: String, private val extension: String?) :
    FieldAction() {
    override fun getIconRes(): Int = R.drawable.ic_phone_symbol

    override fun perform(context: Context) {
        context.dialNumber(phone, extension)
    }

    override fun performOn(fieldParent: FieldParent2) {
        // With no holder context the tap does nothing.
        fieldParent.holderContext?.let {
            it.dialNumber(phone, extension)
        }
    }

    companion object {
        /**
         * Creates a PhoneCallAction for a non-blank phone number
         *
         * @param phone          The phone number for the call action
         * @param isParameterPreview Indicates whether the action is being created for a preview rather than normal usage
         * @return A PhoneCallAction, or null if the phone number is blank, or if this is no preview and the app has no telephony
         */
        fun create(
            phone: String?,
            extension: String?,
            isParameterPreview: Boolean
        ): PhoneCallAction? {
            // Previews skip the telephony check, so the action still appears on devices that
            // cannot place calls. Outside a preview, the device needs telephony and the number
            // must be non-blank.
            return if ((isParameterPreview || BambooApplication.getInstance().hasTelephony()) &&
                null != phone && !phone.isBlank()
            ) {
                PhoneCallAction(phone, extension)
            } else {
                null
            }
        }
    }
}
