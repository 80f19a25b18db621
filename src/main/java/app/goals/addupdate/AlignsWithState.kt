/*
 * Immutable holder for a loading flag and a list of AlignsWithOption entries, which is empty by
 * default.
 */
package app.goals.addupdate

import com.syrero.bamboodata.models.performance.goals.AlignsWithOption

internal data class AlignsWithState(
    val isLoading: Boolean = false,
    val optionsList: List<AlignsWithOption> = listOf()
) {
}
