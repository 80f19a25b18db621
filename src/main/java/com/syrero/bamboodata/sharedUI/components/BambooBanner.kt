/*
 * Draws a banner in the company color with a title, an optional subtitle and an optional icon.
 * Both colors are read once, when the view is built. setColors then decides which color goes to
 * the text and icon and which goes to the side strip. The background keeps the company color
 * whatever setColors is given.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.selbetra.BambooBannerBinding
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.controllers.CompanyController

class BambooBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    
    private val companyColor: Int = CompanyController.store.companyColor
    private val invertedColor: Int = context.getColor(ColorIds.white)
    
    /**
     * Declared before the init block, so the binding is already inflated when init runs.
     */
    private val binding: BambooBannerBinding = BambooBannerBinding.inflate(LayoutInflater.from(context), this, true)
    
    init {
        binding.backgroundView.setBackgroundColor(companyColor)
        setColors(false)
    }
    
    /**
     * A null icon hides the icon view rather than clearing its image.
     */
    fun setBannerIcon(@DrawableRes icon: Int?) {
        if (icon != null) {
            binding.bannerIcon.setImage(icon)
            binding.bannerIcon.visibility = View.VISIBLE
        } else {
            binding.bannerIcon.visibility = View.GONE
        }
    }
    
    /**
     * Example: invertColors false with no altColor gives company-colored text and icon with a
     * white strip. True gives white text and a strip in altColor, or in the company color if
     * altColor is null.
     */
    fun setColors(invertColors: Boolean, altColor: Int? = null) {
        val primaryColor = if (invertColors) invertedColor else altColor ?: companyColor
        val accentColor = if (invertColors) altColor ?: companyColor else invertedColor
        
        binding.title.setTextColor(primaryColor)
        binding.subtitle.setTextColor(primaryColor)
        binding.bannerIcon.setImageTint(primaryColor)
        binding.colorStrip.setBackgroundColor(accentColor)
    }
    
    fun setSubtitle(text: String?) {
        if (text != null) {
            binding.subtitle.text = text
            binding.subtitle.visibility = View.VISIBLE
        } else {
            binding.subtitle.visibility = View.GONE
        }
    }
    
    fun setTitle(text: String?) {
        binding.title.text = text
    }
}
