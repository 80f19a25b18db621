/*
 * Shows an edit screen for one text field of an employee. A view model obtained from Koin, built
 * from the field, employee id and page type, holds the field and the screen state, and the pane
 * collects both with lifecycle awareness. On first composition the pane calls retry, hides the
 * scaffold's loading indicator and then listens to the view model's effects, navigating back with
 * a refresh request on NavigateBack. The top bar's save button calls saveField and is disabled
 * while the field is not saveable, and each edit is passed to updateField.
 */
package app.employeefields.editlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.employee.paging.EditEmployeeTextFieldViewModel
import app.encore.theme.EncoreTheme
import app.myinfo.R
import app.base.viewmodel.ScaffoldViewModel
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import app.di4.EncoreView
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.icons.IconIds
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun EditEmployeeTextFieldPane(
    scaffoldViewModel: ScaffoldViewModel,
    field: TextField,
    employeeId: String,
    pageType: PageType,
    onNavBack: (shouldRefresh: Boolean) -> Unit
)
{
    val editViewModel: EditEmployeeTextFieldViewModel = koinViewModel { parametersOf(field, employeeId, pageType) }

    val fieldObj by editViewModel.fieldState.collectAsStateWithLifecycle()
    val state by editViewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once per entry into composition. collect suspends until the flow
    // ends or the effect is cancelled, so retry and hideLoading must come before it or they would
    // not run.
    LaunchedEffect(Unit) {
        editViewModel.retry()
        scaffoldViewModel.hideLoading()
        editViewModel.effects.collect(FieldSavedCollector(onNavBack))
    }

    // Keyed on the view model, so the save button gets the same lambda across recompositions.
    val saveAction = remember(editViewModel) {
        { editViewModel.saveField() }
    }

    // Rebuilt on each recomposition so isDisabled tracks fieldObj.isSaveable. The back icon passes
    // false, so leaving without saving requests no refresh.
    val topBarState = EncoreTopAppBarState(
        title = stringResource(R.string.edit_profile_field_view_title),
        leftIconResId = IconIds.backIcon,
        onClickLeftIcon = { onNavBack(false) },
        isModal = true,
        primaryButton = EncoreTopAppBarButtonState(
            type = ButtonStyle.Primary,
            size = ButtonSize.Small,
            true,
            text = stringResource(R.string.edit_profile_field_button),
            isDisabled = !fieldObj.isSaveable,
            onClickAction = saveAction
        )
    )

    EncoreView(
        viewState = state,
        backgroundColor = EncoreTheme.colors.background.surface,
        topAppBarState = topBarState
    ) {
        Box(
            modifier = Modifier.padding(
                vertical = EncoreTheme.spacing.vertical,
                horizontal = EncoreTheme.spacing.horizontal
            ),
            contentAlignment = Alignment.Center
        ) {
            // Only a TextField value gets an editor, and any other value type leaves the box
            // empty.
            when (val valueField = fieldObj.valueField) {
                is TextField -> {
                    EditTextField(valueField) { updatedField ->
                        editViewModel.updateField(updatedField as ValueField)
                    }
                }
            }
        }

    }
}
