/*
 * Renders the More screen. MorePane gets its view model from Koin and collects two flows with
 * lifecycle awareness: a load state, which goes to EncoreView, and a MoreState, which drives the
 * content. It also starts or retries loading once when it enters composition. MoreView stacks
 * navigation cards in a padded column, showing each feature card only when its flag in MoreState
 * is set and the debug card in every case. MoreNavigationCard pairs each card with a fixed gap
 * below it.
 */
package more.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ViewState
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRowCard
import app.di4.EncoreView
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBarState
import di.viewmodel.MoreStringIds
import more.MoreState
import more.MoreViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun MorePane(
    onNavigateToCalmeZa: () -> Unit,
    onOpenDebugMenu: () -> Unit,
) {
    val more = koinViewModel<MoreViewModel>()
    val uiState by more.observeUiState().collectAsStateWithLifecycle()
    // This load state, not uiState, decides what EncoreView is given; uiState only feeds the rows
    // inside the content lambda.
    val loadState by more.state.collectAsStateWithLifecycle()
    val strings =
        EncoreTopAppBarState(title = stringResource(MoreStringIds.title))

    // Keyed on Unit, this runs once per entry into composition and reads loadState as it is at
    // that moment, so later state changes do not run it again. Empty calls start, Loading calls
    // retry, and any other state leaves the view model alone.
    LaunchedEffect(Unit) {
        when (loadState) {
            ViewState.Empty -> more.start()
            ViewState.Loading -> more.retry()
            else -> Unit
        }
    }

    EncoreView(viewState = loadState, topAppBarState = strings) {
        MoreView(uiState, onNavigateToCalmeZa, { onOpenDebugMenu() })
    }
}

@Composable
private fun MoreView(
    uiState: MoreState,
    onNavigateToCalmeZa: () -> Unit,
    onOpenDebugMenu: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The column pads only horizontally, so this spacer supplies the medium gap above the
        // first card.
        Spacer(modifier = Modifier.padding(top = EncoreTheme.spacing.medium))

        // Feature rows are shown only when the feature is enabled
        if (uiState.isCalmeZaVisible) {
            MoreNavigationCard(text = stringResource(MoreStringIds.calmeZa), onClick = onNavigateToCalmeZa)
        }
        if (uiState.isHiringVisible) {
            MoreNavigationCard(text = stringResource(MoreStringIds.hiring), onClick = {})
        }
        if (uiState.isCalendarVisible) {
            MoreNavigationCard(text = stringResource(MoreStringIds.calendar), onClick = {})
        }
        if (uiState.isZalviRixVisible) {
            MoreNavigationCard(text = stringResource(MoreStringIds.zalviRix), onClick = {})
        }
        if (uiState.isCompanyHolidaysVisible) {
            MoreNavigationCard(text = stringResource(MoreStringIds.companyHolidays), onClick = {})
        }

        // The debug row has no visibility flag, so it is always the last card.
        MoreNavigationCard(text = stringResource(MoreStringIds.debugMenu), onClick = onOpenDebugMenu)
    }
}

@Composable
private fun MoreNavigationCard(text: String, onClick: () -> Unit) {
    EncoreActionRowCard(
        middle = MiddleActionRowConfig.OneStory(text),
        right = ActionRowConfig2.Icon(),
        onClick = onClick,
    )
    // Every card is followed by a large gap, including the last one.
    Spacer(modifier = Modifier.padding(bottom = EncoreTheme.spacing.large))
}
