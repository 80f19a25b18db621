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
    override val iconRes: Int
        get() = R.drawable.ic_skype

    override fun perform(context: Context) {
        // Tracked before anything opens, so the event counts even when neither Skype nor its
        // listing opens.
        AnalyticsTracker.trackEvent("Skype")
        @Suppress("Deprecation")
        if (!openCustomScheme(context, "skype", skypeHandle + "?userinfo")) {
            openMarketListing(context, "com.skype.raider")
        }
    }

    override fun performOn(fieldParent: FieldParent2) {
        AnalyticsTracker.trackEvent("Skype")
        @Suppress("Deprecation")
        if (fieldParent.holderContext?.let {
                !openCustomScheme(it, "skype", skypeHandle + "?userinfo")
            } ?: true
        ) {
            fieldParent.holderContext?.let {
                openMarketListing(it, "com.skype.raider")
            }
        }
    }
}
