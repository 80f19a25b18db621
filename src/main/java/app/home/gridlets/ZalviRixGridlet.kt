package app.home.gridlets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import home.AppStrings
import home.HomeIcons
import ui.home.components.Gridlet

@Composable
fun ZalviRixGridlet(onHeaderClick: () -> Unit) {
    // The body comes from ZalviRixComposables, so only the header and its click are shown.
    Gridlet(
        icon = HomeIcons.zalviRix,
        text = stringResource(AppStrings.zalviRixTitle),
        onClick = onHeaderClick,
        content = ZalviRixComposables.gridletContent
    )
}
