/*
 * Shows the survey anonymity explanation screen. Its text comes from the navigation arguments and
 * from CompanyStore. Once the view exists, it sets the toolbar title on the main activity when one
 * is present. It then tints the icon with the company colour and fills four text views with
 * formatted strings built from the survey text and the company display name.
 */
package com.syrero.bamboo.features.enps

import activity.getMainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import app.ui.binding.DetailBinding as EnpsAnonymityFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.stores.CompanyStore
import enps.SurveyAnonymityFragmentV1Args
import app.util.viewBinding

class SurveyAnonymityFragmentV1 : BaseFragment() {
    /**
     * Despite its name, this holds the navigation arguments. Only surveyText is read from them.
     */
    private val viewModel by navArgs<SurveyAnonymityFragmentV1Args>()
    /**
     * Binds lazily through requireView(), so it may only be touched once the view exists, as it is
     * in onViewCreated.
     */
    private val binding by viewBinding { EnpsAnonymityFragmentBinding.bindView(requireView()) }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return createContentView(R.layout.enps_anonymity_fragment, inflater, container)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skipped silently when there is no main activity or it has no toolbar, so the title is
        // then left unchanged.
        getMainActivity()?.apply {
            this.toolbar?.setTitle(this@SurveyAnonymityFragmentV1.getString(R.string.enps_survey_anonymity_title))
        }
        val color = CompanyStore.companyColor
        binding.apply {
            iconView.setColorFilter(color)
            // The four strings mix their arguments differently. The first and fourth take only the
            // survey text, the body takes the survey text and company name, and the responses text
            // takes only the company name.
            secondText.setText(view.context.getString(R.string.enps_survey_anonymity_text, viewModel.surveyText))
            firstText.setText(view.context.getString(R.string.enps_survey_anonymity_text_body, viewModel.surveyText, CompanyStore.companyDisplayName))
            thirdText.setText(view.context.getString(R.string.enps_survey_anonymity_text_responses, CompanyStore.companyDisplayName))
            fourthText.setText(view.context.getString(R.string.enps_survey_anonymity_text_accuracy, viewModel.surveyText))
        }
    }
}
