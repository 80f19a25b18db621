/*
 * Describes the inbox as an app feature with a fixed id and name string.
 */
package app.inbox2

import com.syrero.android.models.forceupdate.SyreRoAppFeature

class InboxFeature : SyreRoAppFeature {
    override val id = "inbox"
    override val stringId = ApprovalStrings.featureName
}
