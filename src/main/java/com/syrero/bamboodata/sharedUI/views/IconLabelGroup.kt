/*
 * A label with a leading icon and two trailing icons, configurable from XML attributes or through
 * setters. The init block reads the styled attributes once and applies them through the same
 * setters callers use. Assigning color tints the leading icon and the label together. Without
 * attributes only the initial color value is stored, and nothing is applied to the views.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.selbetra.IconLabelGroupBinding
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.StyleableRes
import com.syrero.bamboodata.controllers.CompanyController

class IconLabelGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {

    private val binding: IconLabelGroupBinding =
        IconLabelGroupBinding.inflate(LayoutInflater.from(context), this, true)

    private val labelText: TextView get() = binding.labelText // returns TextView
    private val leadingIcon: VectorImageView get() = binding.leadingIcon
    private val trailingIcon: VectorImageView get() = binding.trailingIcon
    private val trailingIcon2: VectorImageView get() = binding.trailingIcon2

    /**
     * In the layout editor preview, a fixed resource color is used instead of
     * CompanyController.companyColor.
     */
    private val initialColor: Int = if (isInEditMode) context.getColor(ColorIds.previewColor) else CompanyController.companyColor

    /**
     * The initializer sets the backing field without running the setter, so this default tints
     * nothing until color is assigned.
     */
    var color: Int = initialColor
        set(value) {
            field = value
            leadingIcon.setImageTint(value)
            labelText.setTextColor(value)
        }

    /**
     * Runs after the property initializers above, so binding, the view getters and color are
     * ready.
     */
    init {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, StyleableRes.iconLabelGroup, 0, 0)

            // Both icon flags default to hidden when the attribute is absent. The second trailing
            // icon's visibility is not read from attributes.
            setLeadingIconHidden(
                typedArray.getBoolean(
                    StyleableRes.iconLabelGroup_leadingIconHidden,
                    true
                )
            )
            setTrailingIconHidden(
                typedArray.getBoolean(
                    StyleableRes.iconLabelGroup_trailingIconHidden,
                    true
                )
            )
            // The one color read here tints both trailing icons.
            setTrailingIconColor(
                typedArray.getColor(
                    StyleableRes.iconLabelGroup_trailingIconColor,
                    context.getColor(ColorIds.trailingIconDefault)
                )
            )
            // A missing font attribute gives null, which Typeface.create maps to the default
            // family.
            setFontFamily(typedArray.getString(StyleableRes.iconLabelGroup_fontFamily))
            // getDimension returns pixels, so the size is set in pixel units. The fallback
            // converts 14sp with the display metrics, e.g. 42 px at a scaled density of 3.
            labelText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(
                    StyleableRes.iconLabelGroup_textSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14F, resources.displayMetrics)
                )
            )
            // A missing image attribute is passed on as resource id 0.
            setIconSrc(typedArray.getResourceId(StyleableRes.iconLabelGroup_iconSrc, 0))
            setTrailingIconSrc(typedArray.getResourceId(StyleableRes.iconLabelGroup_trailingIconSrc, 0))
            setTrailingIcon2Src(typedArray.getResourceId(StyleableRes.iconLabelGroup_trailingIcon2Src, 0))
            setText(typedArray.getString(StyleableRes.iconLabelGroup_text))
            // Assigning through the property runs its setter, tinting the leading icon and label.
            // The fallback repeats the initialColor choice.
            color = typedArray.getColor(StyleableRes.iconLabelGroup_color,
                if (isInEditMode) {
                    context.getColor(ColorIds.previewColor)
                }
                else {
                    CompanyController.companyColor
                }
            )


            // Recycled after the last read; the array must not be read after this.
            typedArray.recycle()
        }
    }

    fun setLeadingIconHidden(shouldHide: Boolean) {
        leadingIcon.visibility = if (shouldHide) View.GONE else View.VISIBLE
    }

    fun setTrailingIconHidden(shouldHide: Boolean) {
        trailingIcon.visibility = if (shouldHide) View.GONE else View.VISIBLE
    }

    fun setTrailingIcon2Hidden(shouldHide: Boolean) {
        trailingIcon2.visibility = if (shouldHide) View.GONE else View.VISIBLE
    }

    fun setFontFamily(font: String?) {
        // Always uses the normal style, so a bold or italic face set earlier on the label is
        // replaced.
        labelText.typeface = Typeface.create(font, Typeface.NORMAL)
    }

    fun setIconSrc(icon: Int) {
        leadingIcon.setImage(icon)
    }

    fun setMaxLines(lines: Int) {
        labelText.maxLines = lines
    }

    fun setText(text: String?) {
        labelText.text = text
    }

    /**
     * Unlike the XML path, which sets pixels, this TextView setter takes scaled sp units.
     */
    fun setTextSize(size: Float) {
        labelText.textSize = size
    }

    fun setTrailingIcon2Src(icon: Int) {
        trailingIcon2.setImage(icon)
    }

    /**
     * Tints both trailing icons together; the leading icon follows color instead.
     */
    fun setTrailingIconColor(color: Int) {
        trailingIcon.setImageTint(color)
        trailingIcon2.setImageTint(color)
    }

    fun setTrailingIconSrc(icon: Int) {
        trailingIcon.setImage(icon)
    }
}
