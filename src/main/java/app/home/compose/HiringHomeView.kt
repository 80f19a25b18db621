/*
 * Renders the home screen's hiring section: a clickable header, a candidates row summing up active
 * jobs and new applicants from HiringHomeState, and a section divider. Nothing is emitted unless
 * show is true. Header clicks and candidate row clicks go to separate callbacks.
 */
package app.home.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.hiring.HiringHomeState
import com.syrero.bamboodata.controllers.CompanyController
import sytanor.noEffectClickable
import rows.compose.ListItem
import app.compose.views.horizontalLineDivider
import compose.basicviews.HeaderView
import com.syrero.bamboo.R
import theme2.Dimens
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig
import app.compose.views.LayoutStyle

@Composable
fun HiringHomeView(
    state: HiringHomeState,
    show: Boolean,
    onHeaderClick: () -> Unit,
    onCandidatesClick: () -> Unit,
) {
    if (show) {
        HeaderView(
            title = stringResource(R.string.hiring_header),
            modifier = Modifier.noEffectClickable(onClick = onHeaderClick).padding(vertical = Dimens.sectionSpacing),
            iconRes = R.drawable.hr_fill_icon,
            false,
        )
        ListItem(
            modifier = Modifier.padding(bottom = Dimens.horizontalSpacing),
            showDivider = false,
            leftConfig = LeftConfig.WrappedIconCompose(iconResId = R.drawable.ic_candidates),
            middleConfig = MiddleConfig.NameAndDescriptionCompose(stringResource(R.string.candidates), pluralStringResource(R.plurals.active_jobs, state.activeJobCount, state.activeJobCount)),
            rightConfig = RightConfig.PillTextComposeConfig(stringResource(R.string.new_applicant_count, state.newApplicantCount), CompanyController.companyColor, CompanyController.companyColorLightest, true),
            onClick = onCandidatesClick,
        )
        horizontalLineDivider(dividerType = LayoutStyle.SECTION)
    }
}
