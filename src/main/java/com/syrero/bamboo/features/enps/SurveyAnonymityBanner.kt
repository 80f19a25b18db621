/*
 * A custom view that shows a privacy card tinted with the company color. When tapped, it navigates
 * to the survey anonymity screen. Its survey type comes from an XML attribute read once at
 * construction, and that type picks the title passed as the navigation argument.
 */
package com.syrero.bamboo.features.enps

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import com.syrero.bamboo.R
import com.syrero.bamboo.features.home.SurveyType
import com.syrero.bamboodata.stores.CompanyStore
import navigation.NavigationMainDirections
import app.ui.binding.ImageTextCardBinding

class SurveyAnonymityBanner(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs) {
    private var anonymityMode: Int = 0

    init {
        val binding = ImageTextCardBinding.inflate(LayoutInflater.from(ctx), this, true)

        binding.iconImage.apply {
            setColorFilter(CompanyStore.companyColor)
            setImageResource(R.drawable.ic_privacy_tip)
        }
        binding.subtitleText.apply {
            setTextColor(CompanyStore.companyColor)
        }

        val a = ctx.obtainStyledAttributes(attrs, R.styleable.SurveyAnonymityBanner, 0, 0)
        // First attribute of the styleable holds the survey type
        anonymityMode = a.getInt(0, 0)
        // The typed array is recycled after reading. The value lives on in anonymityMode for the
        // click listener.
        a.recycle()

        setOnClickListener {
            // Any type other than typeA or typeB passes an empty title.
            val title = when (anonymityMode) {
                SurveyType.typeA -> "Employee Satisfaction"
                SurveyType.typeB -> "Employee Wellbeing"
                else -> ""
            }
            val action = NavigationMainDirections.actionToSurveyAnonymity(title)
            Navigation.findNavController(this).navigate(action)
        }
    }
}
