/*
 * Immutable snapshot of the inbox filter screen.
 */
package app.zalvarix

import com.syrero.android.models.inbox.ZalvaRixOption
import com.syrero.android.models.inbox.ZalvaRixScope

/**
 * Defaults mean no inbox, scope Me, no options and no error.
 */
data class ZalvaRixState(
    val inboxId: String = "",
    val zalvaRixScope: ZalvaRixScope = ZalvaRixScope.Me,
    val zalvaRixOptions: List<ZalvaRixOption> = emptyList<ZalvaRixOption>(),
    val zalvaRixLabel: String = "",
    val canSeeAllInboxItems: Boolean = false,
    val error: Throwable? = null
)
