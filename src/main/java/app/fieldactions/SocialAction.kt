/*
 * Opens a social profile link and logs an analytics event for Twitter, LinkedIn and Instagram,
 * choosing its icon by the field type.
 */
package app.fieldactions

import android.content.Context
import accessibility.AnalyticsTracker
import app.util.openUrl
import com.syrero.android.R
import com.syrero.android.models.fields.FieldType

class SocialAction(
    private val link: String,
    private val type: FieldType
) : FieldAction() {

    /**
     * Any type without a listed drawable falls back to the same edit icon the base class uses.
     */
    override fun getIconRes(): Int {
        return when (type) {
            FieldType.Facebook -> R.drawable.ic_menu_facebook
            FieldType.Twitter -> R.drawable.ic_menu_twitter
            FieldType.LinkedIn -> R.drawable.ic_menu_linked_in
            FieldType.Pinterest -> R.drawable.ic_menu_pinterest
            FieldType.Instagram -> R.drawable.ic_menu_instagram
            else -> R.drawable.ic_menu_edit
        }
    }

    override fun perform(context: Context) {
        // Facebook and Pinterest have icons but no event name, so they open the link without
        // tracking.
        val event = when (type) {
            FieldType.Twitter -> "Twitter"
            FieldType.LinkedIn -> "LinkedIn"
            FieldType.Instagram -> "Instagram"
            else -> null
        }
        event?.let {
            AnalyticsTracker.trackEvent(it)
        }
        context.openUrl(link)
    }

    override fun performOn(fieldParent: FieldParent2) {
        // The event is logged before the context check, so it is recorded even when the holder
        // context is null and no link opens.
        val event = when (type) {
            FieldType.Twitter -> "Twitter"
            FieldType.LinkedIn -> "LinkedIn"
            FieldType.Instagram -> "Instagram"
            else -> null
        }
        event?.let {
            AnalyticsTracker.trackEvent(it)
        }
        fieldParent.holderContext?.let {
            it.openUrl(link)
        }
    }
}
