/*
 * Immutable snapshot held in GoalsViewModel's state flow and replaced through copy on each change;
 * the defaults mean nothing has loaded yet.
 */
package app.goals

import com.syrero.android.models.performance.goals.GoalsInfo

data class GoalsState(
    val goalsInfo: GoalsInfo? = null,
    val currentFilter: String? = null,
    val currentFilterName: String = "",
    val canCreateAndEdit: Boolean = false
)
