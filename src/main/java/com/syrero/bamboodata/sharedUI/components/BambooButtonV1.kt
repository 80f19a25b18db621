/*
 * Builds a fixed-height button with a label, an icon and a progress bar, styled from fixed theme
 * colors and the company color. The init block reads XML attributes into state flags, icon size,
 * text size, typeface and an optional custom background drawable, then calls updateAppearance.
 * Each state setter changes one flag and calls updateAppearance, which picks colors and a
 * background by a fixed priority and always fills through backgroundTintList. setLoadingState also
 * shows the progress bar and creates its spinner on first use.
 */
package com.syrero.bamboodata.sharedUI.components

import accessibility.AccessibilityUtils
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.StyleableRes
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import app.configuration.ColorResolver
import drawable.SpinnerDrawable
import app.selbetra.BambooButtonBinding
import app.util.dpToPx
import app.util.dpToPxInt

/**
 * Custom button that generates and displays a title, an icon, or both.
 */
class BambooButtonV1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle, defStyleRes) {
    // Configuration constants
    private val heightDp = 48 // In dp, height of the button
    private val iconSizeDp = 18
    private val unusedLabelSizeDp = 15

    // Colors
    private val transparentColor = Color.WHITE
    /**
     * Read once at construction; it is the fill color in the loading and disabled states.
     */
    private val primaryColor = context.getColor(ColorIds.bamboodataPrimary)
    private val inverseTextColor = context.getColor(ColorIds.bamboodataInverseText)
    private val linkColor = context.getColor(ColorIds.bamboodataDestructive)
    private val disabledColor = context.getColor(ColorIds.bamboodataDisabled)
    /**
     * The layout editor uses a preview color so the view renders without the company lookup; at
     * runtime the company color is read once per instance.
     */
    private val companyColor = if (isInEditMode) context.getColor(ColorIds.bamboodataPreviewCompany) else CompanyController.companyColor

    // Image ID's
    private val defaultBackgroundResId = DrawableIds.buttonBackground
    /**
     * Holds either the default drawable or one from the v1BackgroundResId attribute or
     * setCustomButtonBackground. The inverted and outlined states switch to the inverted drawable
     * only while this still equals the default.
     */
    private var backgroundResId: Int = defaultBackgroundResId

    // State
    private var loading = false
    private var inverted = false
    private var destructive = false
    private var borderless = false
    private var disabled = false
    private var outlined = false

    // Variables
    private val binding: BambooButtonBinding

    init {
        binding = BambooButtonBinding.inflate(LayoutInflater.from(context), this)
        backgroundTintMode = PorterDuff.Mode.SRC_ATOP
        // Gives the view its accessibility role through AccessibilityUtils.setRole.
        AccessibilityUtils.setRole(this)

        // Uses the theme's selectableItemBackground as the foreground
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        foreground = ColorResolver.resolveDrawable(context, outValue.resourceId)

        // Icon size, label size and typeface are set only here, so a button built without
        // attributes keeps the layout's own values for them.
        attrs?.let {
            val styledAttributes = context.obtainStyledAttributes(
                it,
                StyleableRes.BambooButtonV1Styleable, 0, 0
            )
            setButtonTitle(styledAttributes.getString(StyleableRes.v1Title))
            setButtonIcon(styledAttributes.getResourceId(StyleableRes.v1Icon, 0))
            inverted = styledAttributes.getBoolean(StyleableRes.v1Inverted, false)
            destructive = styledAttributes.getBoolean(StyleableRes.v1Destructive, false)
            borderless = styledAttributes.getBoolean(StyleableRes.v1Borderless, false)
            disabled = styledAttributes.getBoolean(StyleableRes.v1Disabled, false)
            outlined = styledAttributes.getBoolean(StyleableRes.v1Outlined, false)
            if (disabled) {
                isEnabled = false
            }
            // A missing attribute reads as 0, which falls back to the default drawable.
            backgroundResId = styledAttributes.getResourceId(StyleableRes.v1BackgroundResId, 0)
            if (backgroundResId == 0) {
                backgroundResId = defaultBackgroundResId
            }

            // Attribute dimensions come back in pixels. The fallback is 18 dp converted by
            // dpToPxInt.
            val iconWidth = styledAttributes.getDimension(StyleableRes.v1IconWidth, iconSizeDp.dpToPxInt.toFloat())
            val iconHeight = styledAttributes.getDimension(StyleableRes.v1IconHeight, iconSizeDp.dpToPxInt.toFloat())
            bambooButtonIcon.requestLayout()
            bambooButtonIcon.layoutParams.width = iconWidth.toInt()
            bambooButtonIcon.layoutParams.height = iconHeight.toInt()

            // Falls back to unusedLabelSizeDp (15) converted by dpToPxInt, and the result is
            // applied as a pixel size.
            val labelTextSize = styledAttributes.getDimension(StyleableRes.v1LabelTextSize, unusedLabelSizeDp.dpToPxInt.toFloat())
            bambooButtonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
            // A missing attribute reads as null, which falls back to the default family name from
            // resources.
            var fontFamilyResId = styledAttributes.getString(StyleableRes.v1FontFamily)
            if (fontFamilyResId == null) {
                fontFamilyResId = context.getString(BambooResourceIds.defaultFontFamily)  // Default font family
            }
            bambooButtonLabel.typeface = Typeface.create(fontFamilyResId, Typeface.NORMAL)

            styledAttributes.recycle()
        }

        updateAppearance()
    }

    /**
     * States are checked in order: loading, disabled, destructive, inverted, outlined, then
     * default. For example, inverted with the default drawable gives companyColor text on the
     * inverted drawable tinted companyColor. If a custom drawable is set, that drawable is kept
     * instead.
     */
    private fun updateAppearance() {
        val (textColor, backgroundColor, secondaryTintTarget) = when {
            loading -> Triple(
                inverseTextColor,
                primaryColor,
                DrawableIds.invertedButtonBackground
            )
            disabled -> Triple(
                inverseTextColor,
                primaryColor,
                backgroundResId
            )
            destructive -> Triple(
                linkColor,
                linkColor,
                DrawableIds.invertedButtonBackground
            )
            inverted -> Triple(
                companyColor,
                companyColor,
                if (backgroundResId == defaultBackgroundResId) DrawableIds.invertedButtonBackground else backgroundResId
            )
            // Outlined pairs companyColor text with transparentColor, which is white, as the fill.
            outlined -> Triple(
                if (disabled) inverseTextColor else companyColor,
                transparentColor,
                if (backgroundResId == defaultBackgroundResId) DrawableIds.invertedButtonBackground else backgroundResId
            )
            else -> Triple(
                transparentColor,
                companyColor,
                backgroundResId
            )
        }

        bambooButtonLabel.setTextColor(textColor)
        bambooButtonIcon.setImageTint(textColor)
        // Borderless and outlined buttons take the disabled color as their tint only while
        // disabled.
        if ((borderless || outlined) && disabled) {
            backgroundTintList = ColorStateList.valueOf(disabledColor)
        } else {
            backgroundTintList = ColorStateList.valueOf(backgroundColor)
        }
        // The drawable is set after the tint list. View applies its background tint list to a
        // newly set background, so the chosen color carries over.
        setBackgroundResource(secondaryTintTarget)
    }

    private val bambooButtonIcon: VectorImageView
        get() = binding.bambooButtonIcon

    private val bambooButtonLabel: TextView
        get() = binding.bambooButtonLabel

    /**
     * A height spec that is not EXACTLY becomes an exact 48 dp converted by dpToPxInt. A fixed
     * height from the parent is kept.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val updatedHeight = if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            MeasureSpec.makeMeasureSpec(context.dpToPxInt(heightDp), MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, updatedHeight)
    }

    fun setDisableButton(disable: Boolean) {
        disabled = disable
        isEnabled = !disable
        updateAppearance()
    }

    fun setLoadingState(load: Boolean) {
        loading = load
        isEnabled = !load
        updateAppearance()

        // Clears any color filter on the background. The spinner is built only when the progress
        // bar does not already hold a SpinnerDrawable, sized to half the current width, so later
        // loads reuse it.
        if (loading) {
            background.clearColorFilter()
            (binding.progressBar.indeterminateDrawable as? SpinnerDrawable) ?: apply {
                binding.progressBar.indeterminateDrawable = SpinnerDrawable(
                    width.toFloat() / 2
                )
            }
        }
        // Visibility follows the argument, so turning loading off hides the bar.
        binding.progressBar.visibility = if (load) VISIBLE else GONE
    }

    fun setInverted(invert: Boolean) {
        inverted = invert
        updateAppearance()
    }

    /**
     * Sets whether the button uses the destructive colors.
     */
    fun setDestructive(isDestructive: Boolean) {
        destructive = isDestructive
        updateAppearance()
    }

    fun setBorderless(borderless: Boolean) {
        this.borderless = borderless
        updateAppearance()
    }

    /**
     * Sets the button icon, hiding it when [drawableId] is 0.
     */
    fun setButtonIcon(@DrawableRes drawableId: Int) {
        if (drawableId != 0) {
            bambooButtonIcon.visibility = VISIBLE
            bambooButtonIcon.setImage(drawableId)
        } else {
            bambooButtonIcon.visibility = GONE
        }
    }

    /**
     * Applies the drawable at once without calling updateAppearance, so the current tint list
     * stays on it until the next state change picks the background again.
     */
    fun setCustomButtonBackground(@DrawableRes id: Int) {
        this.backgroundResId = id
        setBackgroundResource(id)
    }

    /**
     * Changes only visibility; the image set earlier stays.
     */
    fun setButtonIconVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) VISIBLE else GONE
        bambooButtonIcon.visibility = visibility
    }

    /**
     * Delegates sizing to VectorImageView with FIT_CENTER scaling.
     */
    fun setButtonIconSizeInDp(width: Int, height: Int) {
        bambooButtonIcon.setSizeInDP(width, height, ImageView.ScaleType.FIT_CENTER)
    }

    /**
     * A null or empty title hides the label and leaves its previous text and accessibility
     * description as they were.
     */
    fun setButtonTitle(text: String?) {
        if (text.isNullOrEmpty()) {
            bambooButtonLabel.visibility = GONE
        } else {
            bambooButtonLabel.visibility = VISIBLE
            bambooButtonLabel.text = text
            AccessibilityUtils.setDescriptionHidingChildren(
                this,
                text
            )
        }
    }

    fun setExtraTitlePadding() {
        // Raw pixels, not dp.
        bambooButtonLabel.setPadding(36, 0, 36, 0)
    }
}
