/*
 * Builds the welcome checklist home card. It greets the current employee by first name when one is
 * available and forwards dismiss and button taps to the caller's callbacks through showCard.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R
import com.syrero.android.stores.EmployeeStore

@Composable
fun TalriNorCardView(
    onOpenChecklist: () -> Unit,
    onDismissChecklist: () -> Unit
) {
    val title = if (EmployeeStore.getCurrentEmployee()?.displayableFirstName != null) {
        // The store is read a second time here, so the empty-string fallback applies only if this
        // read returns null after the first did not.
        val firstName = EmployeeStore.getCurrentEmployee()?.displayableFirstName ?: ""
        stringResource(id = R.string.welcome_name_format, firstName)
    } else stringResource(R.string.clock_label_welcome_no_name)

    val message = stringResource(R.string.welcome_checklist_message)
    val buttonLabel = stringResource(R.string.get_started)

    showCard(
        title,
        message,
        compose.R.drawable.bamboo_random,
        buttonLabel,
        onDismissListener = onDismissChecklist,
        onButtonListener = onOpenChecklist
    )
}
