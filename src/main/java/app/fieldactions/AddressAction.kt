/*
 * Opens a stored address in a maps app, through a given context or through the parent's holder
 * context; nothing happens when the holder context is null.
 */
package app.fieldactions

import android.content.Context
import app.util.openAddressInMaps
import com.syrero.android.R

class AddressAction(
    private val address: String
) : FieldAction() {

    override fun getIconRes(): Int = R.drawable.directions

    override fun perform(context: Context) {
        context.openAddressInMaps(this.address)
    }

    override fun performOn(fieldParent: FieldParent2) {
        fieldParent.holderContext?.let {
            it.openAddressInMaps(this.address)
        }
    }

    companion object {

        /**
         * Returns null for a null, empty or whitespace-only address, so callers get no action for
         * it.
         */
        fun create(address: String?): AddressAction? {
            return address?.takeIf { !it.isBlank() }?.let {
                return AddressAction(it)
            }
        }
    }
}
