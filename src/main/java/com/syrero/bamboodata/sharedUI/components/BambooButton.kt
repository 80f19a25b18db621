/*
 * Builds a fixed-height button from an inflated layout holding a label, an icon and a progress
 * bar, and restyles it from a handful of state flags. Each state setter changes one flag or color
 * and then calls updateAppearance. updateAppearance picks the text color, fill color and
 * background drawable by a fixed priority of states and applies them. setButtonIcon and
 * setButtonTitle only change what is shown. The init block reads XML attributes straight into the
 * flags, bypassing the setters, then calls updateAppearance once. A separate rotation animator
 * spins the icon, and the progress bar's spinner drawable is sized from the view's width once a
 * layout has happened.
 */
package com.syrero.bamboodata.sharedUI.components

import accessibility.AccessibilityUtils
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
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
import ui.row.RightConfig
import app.util.DisplayUnits
import app.util.dpToPx
import app.util.dpToPxInt

/**
 * Custom button that generates and displays a title, an icon, or both.
 */

class BambooButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0, defStyleRes: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    // Configuration constants
    private val strokeWidth = 3
    private val heightDp = 44 // In dp, height of the button
    private val unusedSizeDp = 16
    private val textSize = 15.5f
    private val fontFamily = context.getString(BambooResourceIds.buttonFontFamily)
    /**
     * In the layout editor the preview color is used, so the view renders without the company
     * lookup. At runtime the company color is read once at construction, and only setPrimaryColor,
     * directly or through bindConfig, changes it later.
     */
    private var primaryColor = when {
        isInEditMode -> context.getColor(ColorIds.previewPrimary)
        else -> {
            CompanyController.companyColor
        }
    }
    /**
     * Used as the text color in the default state and as the fill in the destructive and inverted
     * states. It stays white unless bindConfig supplies a value.
     */
    private var customBackgroundColor = Color.WHITE

    private var loading = false
    private var inverted = false
    private var destructive = false
    private var disabled = false
    private var iconTinted = true
    /**
     * Starts true and only removeBackground assigns it, to false, so a removed background stays
     * removed for this instance.
     */
    private var hasBackground = true

    private val loadingBackgroundColor = Color.WHITE
    private val loadingTextColor = context.getColor(ColorIds.bamboodataLoadingText)
    private val destructiveColor = context.getColor(ColorIds.bamboodataDestructive)

    private val backgroundResId: Int
    private val invertedBackgroundResId: Int
    private val binding: BambooButtonBinding
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * Branches are checked in order, so disabled or loading beats destructive, which beats
     * inverted. For example, with inverted and destructive both true, the text and stroke use
     * destructiveColor on a customBackgroundColor fill. Only the default state fills through
     * backgroundTintList; the other states paint the drawable directly.
     */
    private fun updateAppearance() {
        val (textColor, backgroundColor, secondaryTintTarget) = when {
            disabled || loading -> Triple(
                loadingTextColor,
                loadingBackgroundColor,
                invertedBackgroundResId
            )
            destructive -> Triple(
                destructiveColor,
                customBackgroundColor,
                invertedBackgroundResId
            )
            inverted -> Triple(
                primaryColor,
                customBackgroundColor,
                invertedBackgroundResId
            )
            else -> Triple(
                customBackgroundColor,
                primaryColor,
                backgroundResId
            )
        }

        bambooButtonLabel.setTextColor(textColor)

        // With tinting off, 0 is passed instead of the state's text color.
        if (iconTinted) {
            bambooButtonIcon.setImageTint(textColor)
        } else {
            bambooButtonIcon.setImageTint(0)
        }

        // When the background was removed, the drawable is left as it is. The default state below
        // still sets the tint list, while the other states skip the fill and stroke.
        if (hasBackground) {
            setBackgroundResource(secondaryTintTarget)
        }

        // The default state keeps the drawable and fills it with the chosen color through the
        // tint, using the SRC_ATOP mode set in init.
        if (!inverted && !disabled && !loading && !destructive) {
            backgroundTintList = ColorStateList.valueOf(backgroundColor)
        } else {
            if (hasBackground) {
                (background as GradientDrawable).apply {
                    setColor(backgroundColor)
                    setStroke(strokeWidth, textColor)
                }
            }
            backgroundTintList = null
        }

        // The progress bar follows only the loading flag, not disabled.
        binding.progressBar.visibility = if (loading) VISIBLE else GONE
    }

    private val bambooButtonIcon: VectorImageView
        get() = binding.bambooButtonIcon

    private val bambooButtonLabel: TextView
        get() = binding.bambooButtonLabel

    fun setPrimaryColor(color: Int) {
        primaryColor = color
        updateAppearance()
    }

    /**
     * A height spec that is not EXACTLY, such as wrap_content's AT_MOST or UNSPECIFIED, is
     * replaced by an exact 44 dp converted through dpToPxInt. A fixed height from the parent is
     * passed through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val updatedHeight = if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            MeasureSpec.makeMeasureSpec(context.dpToPxInt(heightDp), MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, updatedHeight)
    }

    fun setLoadingState(isLoading: Boolean) {
        loading = isLoading
        // Combining with disabled keeps a disabled button unclickable when loading ends.
        isEnabled = !isLoading && !disabled
        updateAppearance()
    }

    fun setIsDisabled(isDisabled: Boolean) {
        disabled = isDisabled
        isEnabled = !isDisabled
        updateAppearance()
    }

    /**
     * Shows the disabled colors while leaving the view enabled, so its click listener still fires.
     */
    fun setIsDisabledAndClickable(isDisabled: Boolean) {
        disabled = isDisabled
        isEnabled = true
        updateAppearance()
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

    /**
     * Sets the button icon, hiding it when [drawableId] is 0.
     */
    fun setButtonIcon(@DrawableRes drawableId: Int) {
        // With 0 the icon is only hidden; the image set earlier stays on the view.
        if (drawableId != 0) {
            bambooButtonIcon.visibility = VISIBLE
            bambooButtonIcon.setImage(drawableId)
        } else {
            bambooButtonIcon.visibility = GONE
        }
    }

    /**
     * A null or empty title hides the label and leaves its old text and the accessibility
     * description untouched. Otherwise the text also becomes the view's accessibility description
     * through AccessibilityUtils.
     */
    fun setButtonTitle(text: String?) {
        if (text.isNullOrEmpty()) {
            bambooButtonLabel.visibility = GONE
        } else {
            bambooButtonLabel.visibility = VISIBLE
            bambooButtonLabel.text = text
            AccessibilityUtils.setDescriptionHidingChildren(this, text)
        }
    }

    fun setExtraTitlePadding() {
        // Values are raw pixels, not dp.
        bambooButtonLabel.setPadding(36, 0, 36, 0)
    }

    fun setIsIconTinted(isIconTinted: Boolean) {
        iconTinted = isIconTinted
        updateAppearance()
    }

    /**
     * Sets whether the icon should be rotating. Only an explicit `false` stops it.
     */
    fun setSpinnerAnimating(shouldAnimate: Boolean?) {
        val stopped = shouldAnimate == false
        // A hidden icon is never spun: calling this while the icon is GONE stops any running
        // rotation.
        val shouldAnimateIcon = bambooButtonIcon.visibility == VISIBLE && !stopped
        when {
            shouldAnimateIcon -> {
                // An existing animator is left running, so repeated calls don't restart the spin.
                // With a single value, the animator turns the icon from its current rotation to
                // 360 degrees over 1000 ms, repeating forever.
                if (rotationAnimator == null) {
                    rotationAnimator = ObjectAnimator.ofFloat(
                        bambooButtonIcon,
                        "rotation",
                        360f
                    ).apply {
                        duration = 1000
                        repeatCount = ObjectAnimator.INFINITE
                    }
                    rotationAnimator?.start()
                }
            }
            else -> {
                // Dropping the animator lets the next start build a fresh one, and resetting
                // rotation to 0 leaves the icon upright.
                rotationAnimator?.cancel()
                rotationAnimator = null
                bambooButtonIcon.rotation = 0f
            }
        }
    }

    /**
     * Padding is in raw pixels. The colors and removeBackground are applied before setInverted, so
     * the updateAppearance call inside setInverted sees all of them. The click listener replaces
     * any earlier one.
     */
    fun bindConfig(config: RightConfig.ButtonConfig) {
        setPadding(45, 0, 45, 0)
        config.textColorResId?.let { customBackgroundColor = it }
        config.backgroundColorResId?.let { setPrimaryColor(it) }
        if (config.removeBorder) {
            removeBackground()
        }
        setInverted(config.isInverted)
        setClickListener { config.onClick() }
        setButtonTitle(config.label.toString())
    }

    fun removeBackground() {
        hasBackground = false
        updateAppearance()
    }

    /**
     * Wraps the lambda in a View.OnClickListener, replacing any listener set before.
     */
    fun setClickListener(onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }

    /**
     * Kotlin runs this block after every property initializer above, so colors and flags already
     * hold their defaults. binding must be inflated before anything touches bambooButtonIcon or
     * bambooButtonLabel.
     */
    init {
        backgroundResId = DrawableIds.buttonBackground
        invertedBackgroundResId = DrawableIds.invertedButtonBackground
        binding = BambooButtonBinding.inflate(LayoutInflater.from(context), this)
        // SRC_ATOP draws the tint only over the drawable's opaque pixels, keeping its shape.
        backgroundTintMode = PorterDuff.Mode.SRC_ATOP

        // Uses the theme's selectableItemBackground as the foreground
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        foreground = ColorResolver.resolveDrawable(context, outValue.resourceId)

        // Flags are assigned directly, not through their setters, so updateAppearance runs once
        // after all of them are read. The disabled attribute also turns the view off for clicks.
        attrs?.let {
            val styledAttributes = context.obtainStyledAttributes(
                it,
                StyleableRes.BambooButtonStyleable, 0, 0
            )
            setButtonTitle(styledAttributes.getString(StyleableRes.buttonTitle))
            setButtonIcon(styledAttributes.getResourceId(StyleableRes.buttonIcon, 0))
            inverted = styledAttributes.getBoolean(StyleableRes.buttonInverted, false)
            destructive = styledAttributes.getBoolean(StyleableRes.buttonDestructive, false)
            disabled = styledAttributes.getBoolean(StyleableRes.buttonDisabled, false)
            iconTinted = styledAttributes.getBoolean(StyleableRes.buttonIconTinted, true)
            if (disabled) {
                isEnabled = false
            }
            // The TypedArray has to be recycled once reading is done.
            styledAttributes.recycle()
        }

        bambooButtonIcon.requestLayout()
        // The result of DisplayUnits.fontScaled(15.5f) is applied as a pixel size.
        bambooButtonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUnits.fontScaled(textSize))
        bambooButtonLabel.typeface = Typeface.create(fontFamily, Typeface.NORMAL)
        // The icon is fixed at 16 dp square whatever the XML says.
        bambooButtonIcon.layoutParams.width = 16.dpToPxInt
        bambooButtonIcon.layoutParams.height = 16.dpToPxInt

        updateAppearance()

        // The spinner needs the view's real size. If no layout has happened yet, a listener waits
        // for the first layout, removes itself so it runs once, and then builds the spinner from
        // the width and height at that moment.
        if (isLaidOut && !isLayoutRequested) {
            binding.progressBar.indeterminateDrawable = SpinnerDrawable(width.toFloat()).apply {
                setBounds(0, 0, width, height)
            }
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, // Layout view
                    left: Int, // New left value
                    top: Int, // New top value
                    right: Int, // New right value
                    bottom: Int, // New bottom value
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    binding.progressBar.indeterminateDrawable = SpinnerDrawable(width.toFloat()).apply {
                        setBounds(0, 0, width, height)
                    }
                }
            })
        }

        // rootView is the topmost ancestor reachable during construction, which is the button
        // itself while it has no parent yet.
        val accessibilityNodeDelegator = rootView
        AccessibilityUtils.setRoleDescription(
            accessibilityNodeDelegator,
            context.getString(BambooResourceIds.buttonRoleDescription)
        )
    }
}
