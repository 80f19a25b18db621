package app.myinfo.personal

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import app.employee.display.EditFieldParameters
import app.employee.display.EditRowParameters
import app.encore.theme.EncoreTheme
import com.syrero.android.models.Employee
import resources.R

/**
 * The Personal tab of the My Info pane: the employee's header (name, job title, photo) and the
 * contact and job details the employee record carries. The full field list of the personal page
 * (MyInfoPersonalPane) is kept out of the build (see the README).
 */
@Composable
fun myInfoPersonalPane(
    isApiPage: Boolean,
    employee: Employee,
    backStackEntry: NavBackStackEntry,
    navToUploadPhoto: () -> Unit,
    localProfilePhotoUri: Uri?,
    navToEditEmployeeField: (EditFieldParameters) -> Unit,
    navToEditEmployeeTableRow: (EditRowParameters) -> Unit,
    navToUpload: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = EncoreTheme.spacing.medium),
    ) {
        Text(employee.fullDisplayName())
        employee.jobTitle?.let { Text(it) }
        // A photo picked in this session shows until the employee record is reloaded.
        (localProfilePhotoUri?.toString() ?: employee.photoUrl)?.let {
            Text(stringResource(R.string.profile_photo_label, it.substringAfterLast('/')))
        }
        if (employee.canUploadPhoto) {
            Text(
                stringResource(R.string.update_employee_photo),
                modifier = Modifier.clickable { navToUploadPhoto() }.padding(vertical = EncoreTheme.spacing.small),
            )
        }
        personalRows(employee).forEach { (label, value) ->
            Column(modifier = Modifier.padding(vertical = EncoreTheme.spacing.small)) {
                Text(stringResource(label))
                Text(value)
            }
        }
    }
}

/** The employee's filled-in details, in the order the personal page lists them. */
internal fun personalRows(employee: Employee): List<Pair<Int, String>> = listOf(
    R.string.personal_work_email to employee.workEmail,
    R.string.personal_home_email to employee.homeEmail,
    R.string.personal_work_phone to employee.workPhonePlusExtension,
    R.string.personal_mobile_phone to employee.mobilePhone,
    R.string.personal_department to employee.department,
    R.string.personal_division to employee.division,
    R.string.personal_location to employee.location,
    R.string.personal_hire_date to employee.hireDate,
).mapNotNull { (label, value) -> value?.takeIf { it.isNotBlank() }?.let { label to it } }
