/*
 * Compact row showing an optional icon, a label and a pill with count text, with icon and label
 * tinted in the company color. Initial values come from XML attributes in init through the same
 * public setters callers use later, so layout and code follow one path. On API 28 and up the row
 * is an accessibility heading, while the pill's subtree is hidden from accessibility services.
 */
package com.syrero.bamboo.features.home

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import app.navigation.StyleableIds
import com.syrero.bamboodata.controllers.CompanyController
import app.ui.binding.PillItemBinding
import ui.row.RightConfig

class HomeCountItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Read once at construction; a later company color change does not retint an existing view.
     */
    private val companyColor: Int = CompanyController.companyColor
    private val binding = PillItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, StyleableIds.homeCountItemView, 0, 0)

             setLabelViewText(a.getString(1))
             setCountLabelText(a.getString(0))
             // A missing icon attribute yields 0, which setIcon treats as no icon and hides the
             // view.
             setIcon(a.getResourceId(2, 0))

            a.recycle()
        }

        binding.iconView.setImageTint(companyColor)
        binding.labelText.setTextColor(companyColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setAccessibilityHeading(true)
        }

        binding.pillView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
    }

    fun setCountLabelText(text: String?) {
        val config = RightConfig.PillTextConfig(text.orEmpty())
        binding.pillView.bindCompactConfig(config)
        // Null and empty text both hide the pill; the config is still bound, with an empty string.
        binding.pillView.setVisibility(if (text.isNullOrEmpty()) View.GONE else View.VISIBLE)
    }

    fun setIcon(@DrawableRes drawableId: Int) {
        if (drawableId != 0) {
            binding.iconView.setVisibility(View.VISIBLE)
            binding.iconView.setImage(drawableId)
        } else {
            binding.iconView.setVisibility(View.GONE)
        }
    }

    fun setLabelViewText(text: String?) {
        binding.labelText.text = text
    }
}
