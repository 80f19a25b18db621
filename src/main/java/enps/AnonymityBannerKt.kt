/*
 * Shows a centred, tappable row telling the user that answers are anonymous. Tapping it opens the
 * survey anonymity screen with a text chosen from the survey type. The text is resolved during
 * composition and held in a local variable. The click lambda then passes that text to openSurvey,
 * which builds the navigation action and hands it to the controller.
 */
package enps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.syrero.bamboo.R
import com.syrero.bamboo.features.home.SurveyType
import com.syrero.bamboodata.stores.CompanyStore
import app.compose.images.SizedImage
import navigation.NavigationMainDirections
import theme2.Dimens
import theme2.LocalColors
import rows.compose.ListItem
import ui.row.LeftConfig
import ui.row.MiddleConfig

@Composable
fun AnonymityBanner(type: Int, navController: NavController = rememberNavController()) {
    // Stays empty when type matches neither case, and a tap still navigates with that value.
    var option = ""

    // stringResource is composable, so the text has to be resolved here rather than inside the
    // onClick lambda, which does not run in composition.
    when (type) {
        SurveyType.typeA -> {
            option = stringResource(R.string.label_eeAnonymity)
        }
        SurveyType.typeB -> {
            option = stringResource(R.string.label_anonymityFAQ)
        }
    }

    Box(
        modifier = Modifier.background(LocalColors.current.backgroundColor)
            .padding(horizontal = 0.dp, vertical = Dimens.contentPadding),
        contentAlignment = Alignment.Center
    ) {
        ListItem(
            showDivider = false,
            leftConfig = LeftConfig.CustomImageCompose {
                // The icon and the description below are both tinted with
                // CompanyStore.companyColor, so they always share one colour.
                SizedImage(
                    R.drawable.ic_enps_anonymous,
                    colorFilter = ColorFilter.tint(Color(CompanyStore.companyColor))
                )
            },
            middleConfig = MiddleConfig.NameAndDescriptionCompose(
                name = stringResource(R.string.label_anonymous),
                description = stringResource(R.string.label_fullyAnonymous),
                descriptionTint = Color(CompanyStore.companyColor)
            ),
            onClick = {
                openSurvey(option, navController)
            }
        )
    }
}

/**
 * Called only from the row's click handler, so it runs once per tap.
 */
private fun openSurvey(option: String, navController: NavController) {
    val action = NavigationMainDirections.actionToSurveyAnonymity(option)
    navController.navigate(action)
}
