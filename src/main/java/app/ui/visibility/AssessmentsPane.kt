package app.ui.visibility

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import app.base.viewmodel.ScaffoldViewModel
import app.di3.AssessmentsViewModel
import app.di4.EncoreView
import app.encore.theme.EncoreTheme
import app.state.AssessmentViewState
import app.topappbar.EncoreTopAppBarState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import resources.R

/**
 * An employee's assessments for one review period (the self and the manager assessment and
 * where each stands), loaded by AssessmentsViewModel into the back stack entry's scope. A
 * stand-in for the screen whose content (AssessmentContentViews) stays out of the build (see the
 * README): it offers none of the picker, note, form and file callbacks.
 */
@Composable
fun assessmentsPane(
    employeeId: String,
    employeeName: String?,
    reviewPeriod: String?,
    scaffoldViewModel: ScaffoldViewModel,
    onBack: () -> Unit,
    backStackEntry: NavBackStackEntry,
    onNavToPicker: (employeeId: String, employeeName: String) -> Unit = { _, _ -> },
    onNavToNoteEditor: (employeeId: String, name: String, period: String, isNew: Boolean) -> Unit = { _, _, _, _ -> },
    onNavToAssessmentForm: (employeeId: String, employeeName: String, isNew: Boolean, period: String) -> Unit = { _, _, _, _ -> },
    onOpenFile: (mime: String, href: String, artifactId: Int, docTitle: String, fileName: String, shouldEncode: Boolean) -> Unit = { _, _, _, _, _, _ -> },
) {
    val viewModel: AssessmentsViewModel = koinViewModel(
        viewModelStoreOwner = backStackEntry,
        parameters = { parametersOf(employeeId, reviewPeriod ?: "") },
    )
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) {
        scaffoldViewModel.hideLoading()
        viewModel.retry()
    }

    EncoreView(
        viewState = viewState,
        topAppBarState = EncoreTopAppBarState(
            title = employeeName?.let { stringResource(R.string.assessments_title_for, it) }
                ?: stringResource(R.string.assessments_title),
            leftIconResId = R.drawable.ic_back,
            onClickLeftIcon = onBack,
        ),
    ) {
        Column(modifier = Modifier.fillMaxSize().padding(EncoreTheme.spacing.medium)) {
            Text(stringResource(R.string.assessments_self))
            Text(assessmentStateText(state.selfState))
            Text(stringResource(R.string.assessments_manager))
            Text(assessmentStateText(state.managerState))
        }
    }
}

@Composable
private fun assessmentStateText(state: AssessmentViewState): String = when (state) {
    is AssessmentViewState.Completed -> stringResource(R.string.assessments_state_completed, state.title ?: "")
    AssessmentViewState.Pending -> stringResource(R.string.assessments_state_pending)
    is AssessmentViewState.Skipped -> stringResource(R.string.assessments_state_skipped, state.name ?: "")
    is AssessmentViewState.Blank -> stringResource(R.string.assessments_state_blank)
}
