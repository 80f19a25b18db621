/*
 * Draws a fixed-size employee badge: an avatar image, a celebration icon and a divider tinted in
 * the company color. The layout is inflated into this ConstraintLayout. Callers fill in the two
 * images through the setters. onMeasure ignores the size the parent offers.
 */
package com.syrero.bamboo.features.calendar.calendarItemList

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboo.R
import app.ui.binding.ProfileImageBinding
import com.syrero.bamboodata.controllers.CompanyController
import app.util.dpToPxInt
import app.util.loadImage

class CelebrationsEmployeeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    private val binding: ProfileImageBinding = ProfileImageBinding.inflate(LayoutInflater.from(context), this)

    /**
     * In the layout editor preview (isInEditMode) the app's primary color is used instead of
     * asking CompanyController.
     */
    private val backgroundColor = if (isInEditMode) context.getColor(R.color.appPrimary) else CompanyController.getCompanyColor()

    init {
        binding.run {
            divider.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        }
    }

    fun setCelebrationImage(resourceId: Int) {
        binding.run {
            icon.setImage(resourceId)
        }
    }

    fun setEmployeeImage(photoUrl: String?) {
        binding.run {
            avatar.loadImage(photoUrl)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Whatever the parent requests, the view always measures exactly 47 dp wide and 39 dp
        // tall, converted to pixels for the current display.
        val width = View.MeasureSpec.makeMeasureSpec(context.dpToPxInt(47), View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(context.dpToPxInt(39), View.MeasureSpec.EXACTLY)
        super.onMeasure(width, height)
    }
}
