/*
 * Logs a Skype analytics event, then tries to open the handle through the skype scheme with a
 * userinfo suffix, and opens the market listing when that fails. performOn follows the same path
 * using the parent's holder context.
 */
package app.fieldactions

import accessibility.AnalyticsTracker
import android.content.Context
import com.syrero.bamboo.R
import app.util.openCustomScheme
import app.util.openMarketListing

/**
 * Open the given Skype handle. If that fails, open Skype's market listing.
 */
internal class SkypeAction(private val skypeHandle: String?) : FieldAction() {
    override fun getIconRes(): Int = R.drawable.ic_skype

    override fun perform(context: Context) {
        AnalyticsTracker.trackEvent("Skype")
        @Suppress("Deprecation")
        if (!context.openCustomScheme("skype", skypeHandle + "?userinfo")) {
            context.openMarketListing("com.skype.raider")
        }
    }

    override fun performOn(fieldParent: FieldParent2) {
        AnalyticsTracker.trackEvent("Skype")
        @Suppress("Deprecation")
        if (fieldParent.holderContext?.let {
                !it.openCustomScheme("skype", skypeHandle + "?userinfo")
            } ?: true
        ) {
            fieldParent.holderContext?.let {
                it.openMarketListing("com.skype.raider")
            }
        }
    }
}
