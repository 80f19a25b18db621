/*
 * Card row inviting the user to a survey, with title, subtitle and icon picked by the survey type
 * set in XML. All of it is chosen once in init: the type comes from the styled attributes, maps to
 * strings embedding the company display name plus a drawable, and is bound to the card with the
 * icon tinted in the company color.
 */
package com.syrero.bamboo.features.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.navigation.StyleableIds
import com.syrero.bamboo.R
import com.syrero.bamboodata.stores.CompanyStore
import app.ui.binding.ButtonCardBinding
import androidx.appcompat.content.res.AppCompatResources

class SurveyHomeRow constructor(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {

    val binding = ButtonCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only read in init, so assigning it later leaves the shown texts and icon unchanged.
     */
    var surveyType: Int = SurveyType.typeA

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.surveyHomeRow, 0, 0)
        // A missing attribute gives 0, which equals SurveyType.typeA.
        surveyType = a.getInt(0, 0)
        a.getBoolean(1, false)
        a.recycle()
        val subtitle: String?
        val title: String?
        val icon: Drawable?
        val companyName = CompanyStore.companyDisplayName

        if (surveyType == SurveyType.typeA) {
            subtitle = context.getString(R.string.do_employee_survey, companyName)
            title = context.getString(R.string.get_involved)
            icon = AppCompatResources.getDrawable(context, R.drawable.ic_campaign_gen_tab_40dp_666666_filled)
        } else if (surveyType == SurveyType.typeB) {
            subtitle = context.getString(R.string.syrero_wants_to_hear, companyName)
            title = context.getString(R.string.help_us_shape_training)
            icon = AppCompatResources.getDrawable(context, R.drawable.ic_id_badge_line2_gen_tab_40dp_000000)
        } else {
            // Any other type leaves icon, title and subtitle empty.
            icon = null
            subtitle = null
            title = null
        }
        binding.iconView.setColorFilter(CompanyStore.companyColor)
        binding.subtitleView.text = subtitle
        binding.titleView.text = title
        binding.iconView.setImageDrawable(icon)
        // Screen readers announce subtitle then title as one description for the content layout.
        binding.contentLayout.contentDescription = subtitle + " " + title
    }
}
