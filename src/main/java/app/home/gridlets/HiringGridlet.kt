/*
 * Renders the hiring card: a header that calls onHeaderClick and one action row summarising
 * openings and candidates. The row's secondary text is a plural string chosen by the number of
 * openings, and the candidate count sits on the right. Tapping the row calls onCandidatesClick.
 */
package app.home.gridlets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRow
import home.AppStrings
import home.HiringStrings
import home.HomeIcons
import ui.home.components.Gridlet

@Composable
fun HiringGridlet(
    openings: Int,
    candidates: Int,
    onHeaderClick: () -> Unit,
    onCandidatesClick: () -> Unit,
) {
    Gridlet(
        icon = HomeIcons.hiring,
        text = stringResource(AppStrings.hiringTitle),
        onClick = onHeaderClick
    ) {
        EncoreActionRow(
            left = LeftActionRowConfig.Icon(HomeIcons.zalvaNix),
            middle = MiddleActionRowConfig.TextContent(
                primary = stringResource(AppStrings.zalvaNixLabel),
                secondary = pluralStringResource(
                    HiringStrings.zalvaNixCount,
                    openings,
                    openings
                )
            ),
            right = ActionRowConfig2.Count(
                stringResource(AppStrings.candidatesCount, candidates),
                true
            ),
            onClick = onCandidatesClick
        )
    }
}
