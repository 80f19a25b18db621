/*
 * Holds the filter sheet's edited scope, inbox and visible options; an empty inboxId means the
 * "all" option.
 */
package inbox.filter

import com.syrero.android.models.inbox.ZalvaRixOption
import com.syrero.android.models.inbox.ZalvaRixScope

data class ZalvaRixState(
    val inboxId: String = "",
    val zalvaRixScope: ZalvaRixScope = ZalvaRixScope.Me,
    val zalvaRixOptions: List<ZalvaRixOption> = emptyList(),
    val zalvaRixLabel: String = "",
    val canSeeAllInboxItems: Boolean = false
)
