/*
 * Rebuilds the inbox screen's navigation arguments from a Bundle. When a key is absent, seeAllView
 * falls back to false and the two strings fall back to null, which matches the constructor
 * defaults.
 */
package app.inbox

import android.os.Bundle
import androidx.navigation.NavArgs

data class InboxFragmentArgs(
    val seeAllView: Boolean = false,
    val inboxId: String? = null,
    val inboxLabel: String? = null
) : NavArgs {

    companion object {
        /**
         * Exposes fromBundle as a static method to Java callers.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): InboxFragmentArgs {
            // Set before reading so the bundle unparcels its values with this class's loader.
            bundle.classLoader = InboxFragmentArgs::class.java.classLoader
            val __seeAllView : Boolean
            if (bundle.containsKey("seeAllView")) {
                __seeAllView = bundle.getBoolean("seeAllView")
            } else {
                __seeAllView = false
            }
            var __inboxId : String? = null
            if (bundle.containsKey("inboxId")) {
                __inboxId = bundle.getString("inboxId")
            }

            var __inboxLabel : String? = null
            if (bundle.containsKey("inboxLabel")) {
                __inboxLabel = bundle.getString("inboxLabel")
            }
            return InboxFragmentArgs(__seeAllView, __inboxId, __inboxLabel)
        }
    }
}
