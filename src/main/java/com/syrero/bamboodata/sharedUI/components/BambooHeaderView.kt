/*
 * Renders a section heading made of an icon and a title that share one color, and marks it as an
 * accessibility heading. XML attributes set the icon visibility, color, image and title at
 * construction, and the public properties and setters change them afterwards. Setting color
 * retints both the icon and the title, while setTitleTextColor changes only the title, so a later
 * color assignment overrides it.
 */
package com.syrero.bamboodata.sharedUI.components

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import selbetra.BambooHeaderViewBinding
import com.syrero.bamboodata.StyleableRes
import com.syrero.bamboodata.controllers.CompanyController

class BambooHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {
    private val binding = BambooHeaderViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    var shouldHideIcon = false
        set(value) {
            field = value
            binding.icon.visibility = if (value) GONE else VISIBLE
        }
    /**
     * The initializer does not run the setter, so without XML attributes the views keep their
     * layout colors until color is assigned.
     */
    var color = CompanyController.store.companyColor
        set(value) {
            field = value
            binding.icon.setImageTint(value)
            binding.title.setTextColor(value)
        }

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        // isAccessibilityHeading exists only from API 28 (P); older versions get just the
        // importance flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isAccessibilityHeading = true
        }
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.BambooHeaderView)
            shouldHideIcon = typedArray.getBoolean(StyleableRes.BambooHeaderView_shouldHideIcon, false)
            color = typedArray.getColor(StyleableRes.BambooHeaderView_android_color, CompanyController.store.companyColor)
            binding.icon.setImage(
                typedArray.getResourceId(StyleableRes.BambooHeaderView_imageResource, 0)
            )
            setTitleText(
                typedArray.getString(StyleableRes.BambooHeaderView_titleText)
            )
            typedArray.recycle()
        }
    }

    fun setTitleText(text: String?) {
        binding.title.text = text
    }

    @SuppressLint("ResourceType")
    override fun setBackgroundColor(color: Int) {
        binding.container.setBackgroundResource(color)
    }

    fun setTitleTextColor(color: Int) {
        binding.title.setTextColor(color)
    }
}
