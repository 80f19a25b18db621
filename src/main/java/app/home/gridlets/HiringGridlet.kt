package app.home.gridlets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.components.actionrow.ActionRowConfig
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.encoreActionRow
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
        title = stringResource(AppStrings.hiringTitle),
        onClick = onHeaderClick
    ) {
        // Tapping the row calls onCandidatesClick. This is separate from the header's
        // onHeaderClick.
        encoreActionRow(
            iconConfig = ActionRowConfig.Icon(HomeIcons.zalvaNix),
            sectionConfig = MiddleActionRowConfig.TitleSubtitle(
                title = stringResource(AppStrings.zalvaNixLabel),
                subtitle = pluralStringResource(
                    HiringStrings.zalvaNixCount,
                    openings,
                    openings
                )
            ),
            trailingContent = ActionRowConfig2.Count(
                stringResource(AppStrings.candidatesCount, candidates),
                true
            ),
            onClick = onCandidatesClick
        )
    }
}
