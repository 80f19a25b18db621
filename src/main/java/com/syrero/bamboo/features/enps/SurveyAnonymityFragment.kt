/*
 * Shows the anonymity policy for one survey, built with Compose inside a fragment. The survey
 * label arrives as a navigation argument. It is substituted, together with the company display
 * name, into four resource strings that form a heading, an intro and two numbered points. The
 * toolbar title is set once the view exists, and MainView produces the body each time it composes.
 */
package com.syrero.bamboo.features.enps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.stores.CompanyStore
import app.compose.images.SizedImage
import activity.getMainActivity
import enps.SurveyAnonymityFragmentArgs
import theme2.AppScaffold
import theme2.AppTypography
import theme2.Dimens

class SurveyAnonymityFragment : BaseFragment() {
    /**
     * Despite the name, this holds navigation arguments, not a view model, and only surveyText is
     * read from it.
     */
    private val viewModel by navArgs<SurveyAnonymityFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ComposeView takes the place of an XML layout, and its content is MainView wrapped in
        // AppScaffold.
        return ComposeView(requireContext()).apply {
            setContent {
                AppScaffold {
                    MainView()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getMainActivity(this)?.toolbar?.setTitle(this.getString(R.string.emp_survey_oag_anonymous_title))
    }

    @Composable
    fun MainView() {
        // The strings are resolved through the fragment's getString during composition, so every
        // recomposition rebuilds them. The heading takes only the survey label.
        val surveyAnonymityPolicyText = getString(
            R.string.survey_anonymity_policy_title,
            viewModel.surveyText
        )

        // The intro passes the survey label and then the company display name as its two format
        // arguments.
        val surveyAnonymityPolicyDetailIntro = getString(
            R.string.survey_anonymity_policy_detail_intro,
            viewModel.surveyText,
            CompanyStore.companyDisplayName)

        // Bullet one is filled with the company name, and bullet two with the survey label.
        val surveyAnonymityPolicyDetailBullet1 = getString(
            R.string.survey_anonymity_policy_detail_bullet_1,
            CompanyStore.companyDisplayName
        )
        val surveyAnonymityPolicyDetailBullet2 = getString(
            R.string.survey_anonymity_policy_detail_bullet_2,
            viewModel.surveyText,
        )

        // Children stack from the top, aligned to the start, with standard horizontal padding on
        // both sides.
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = Dimens.spaceStandard)
        ) {
            // The privacy icon is tinted with the company color, converted from its integer form
            // to a Compose Color.
            SizedImage(
                imageRes = R.drawable.ic_privacy_tip,
                modifier = Modifier.padding(top = Dimens.spaceStandard),
                colorFilter = ColorFilter.tint(Color(CompanyStore.companyColor)),
            )
            Text(
                text = surveyAnonymityPolicyText,
                fontSize = AppTypography.body1,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(Dimens.spaceStandard)
            )
            Text(
                text = surveyAnonymityPolicyDetailIntro,
                modifier = Modifier.padding(top = Dimens.spaceNarrow),
                fontSize = AppTypography.headline6
            )
            // Each numbered point is a Row, so the number sits in its own Text and the wide gap
            // separates it from the bullet text.
            Row(
                Modifier.padding(top = Dimens.spaceNarrow)
            ) {
                Text(
                    text = "1.",
                    modifier = Modifier.padding(end = Dimens.spaceWide),
                    fontSize = AppTypography.headline6
                )
                Text(
                    text = surveyAnonymityPolicyDetailBullet1,
                    fontSize = AppTypography.headline6
                )
            }
            // The second point repeats the first point's layout with its own number and text.
            Row(
                Modifier.padding(top = Dimens.spaceNarrow)
            ) {
                Text(
                    text = "2.",
                    modifier = Modifier.padding(end = Dimens.spaceWide),
                    fontSize = AppTypography.headline6
                )
                Text(
                    text = surveyAnonymityPolicyDetailBullet2,
                    fontSize = AppTypography.headline6
                )
            }
        }
    }
}
