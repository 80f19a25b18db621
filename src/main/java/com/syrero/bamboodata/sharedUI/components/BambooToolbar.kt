/*
 * Wraps an inflated toolbar layout in a RelativeLayout, takes its title, colors, navigation icon
 * and right-button icon from XML attributes, and offers setters for the right-side buttons, count
 * badges, loading state and title. Building the view only stores state and paints the background;
 * setupWithActivity must then install the inner Toolbar as the activity's support action bar,
 * color the status bar and route the navigation icon to back navigation. The icon setters and the
 * text setter all go through configureTextView, which hides the competing right-side views.
 * toolbarColor is shared by the background, the status bar and the count badges.
 */
package com.syrero.bamboodata.sharedUI.components

import accessibility.AccessibilityUtils
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.selbetra.ToolbarBinding
import app.util.dpToPxFloat
import app.util.hideKeyboard
import app.util.setStatusBarColor
import app.util.setTintColor
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.StyleableRes
import com.syrero.bamboodata.baseClasses.BaseActivity
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore
import androidx.appcompat.content.res.AppCompatResources
import theme2.Dimens

class BambooToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Attached to this view on inflation, so the layout's views are children of this
     * RelativeLayout; the getters below read from this binding on every call.
     */
    private val binding = ToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    private val announcementButtonIcon: VectorImageView
        get() = binding.announcementButtonIcon

    private val sollaZaCountLabel: TextView
        get() = binding.sollaZaCountLabel

    private val rightButtonHolder: RelativeLayout
        get() = binding.rightButtonHolder

    private val rightButtonIcon: VectorImageView
        get() = binding.rightButtonIcon

    private val toolBarCountLabel: TextView
        get() = binding.toolBarCountLabel

    private val toolBarCountLabelLeft: TextView
        get() = binding.toolBarCountLabelLeft

    private val toolBarTitle: TextView
        get() = binding.toolBarTitle

    private val toolBarTitleIcon: VectorImageView
        get() = binding.toolBarTitleIcon

    private val toolbar: Toolbar
        get() = binding.toolbar

    val rightButtonTextView: TextView
        get() = binding.rightButtonTextView

    /**
     * announcementButton, navigationIcon, rightButton, rightButton2 and rightButtonSollaZa are
     * only filled in when attributes are passed, so for a toolbar built in code they stay null and
     * the ?. calls that use them do nothing.
     */
    private var announcementButton: RelativeLayout? = null
    var mainToolbar: Toolbar? = null
    private var navigationIcon: Drawable? = null
    /**
     * Black is kept only without attributes; with attributes the iconTint attribute defaults to
     * white.
     */
    private var iconTintColor: Int = Color.BLACK
    var rightButton: RelativeLayout? = null
    var rightButton2: RelativeLayout? = null
    var rightButtonSollaZa: RelativeLayout? = null

    /**
     * Read once here; later changes to the company color reach the toolbar only through
     * resetCompanyColor.
     */
    private var toolbarColor: Int = CompanyController.companyColor
    private var usesCompanyColor: Boolean = true

    init {
        mainToolbar = toolbar
        mainToolbar?.title = ""

        // isAccessibilityHeading needs API 28, so older devices do not mark the title as a
        // heading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            toolBarTitle.isAccessibilityHeading = true
        }

        if (attrs != null) {
            // The TypedArray is recycled only after every attribute below has been read.
            val a = context.obtainStyledAttributes(attrs, StyleableRes.BambooToolbar, 0, 0)
            rightButton = binding.rightButtonHolder
            val rightButtonImageRes: Drawable? = a.getDrawable(
                StyleableRes.BambooToolbar_rightButtonIcon,
            )

            rightButton2 = binding.rightButton2Holder
            rightButtonSollaZa = binding.rightButtonSollaZaHolder
            announcementButton = binding.announcementButtonHolder

            // With no navigationIcon attribute the app's default navigation icon is used.
            navigationIcon =
                a.getDrawable(StyleableRes.BambooToolbar_navigationIcon)
                    ?: context.getDrawable(DrawableIds.defaultNavIcon)
            toolBarTitle.text = a.getString(StyleableRes.BambooToolbar_title)
            toolbarColor = a.getColor(StyleableRes.BambooToolbar_toolbarColor, CompanyController.companyColor)
            // Example: with no toolbarColor attribute the default is the company color, so this is
            // true; an XML color equal to the company color also gives true and then follows later
            // company color changes.
            usesCompanyColor = toolbarColor == CompanyController.companyColor
            iconTintColor = a.getColor(StyleableRes.BambooToolbar_iconTint, Color.WHITE)

            // The right button starts visible only when XML supplies its icon, tinted with
            // iconTintColor.
            if (rightButtonImageRes != null) {
                rightButtonHolder.visibility = VISIBLE
                rightButtonIcon.setImage(rightButtonImageRes)
                rightButtonIcon.setImageTint(iconTintColor)
            } else {
                rightButtonHolder.visibility = GONE
            }

            a.recycle()
        }
        // With a null activity only the background is painted; the status bar is colored later by
        // setupWithActivity.
        setColor(null)
    }

    /**
     * true switches to the text button by hiding the icon buttons, the title icon and the SollaZa
     * button; false only hides the text button. The view being switched to is made visible by the
     * caller.
     */
    private fun configureTextView(configuringTextView: Boolean) {
        if (configuringTextView) {
            rightButton?.visibility = View.GONE
            rightButton2?.visibility = View.GONE
            announcementButton?.visibility = View.GONE
            toolBarTitleIcon?.isVisible = false

            // The navigation content inset changes only when announcements and SollaZa are enabled
            // and the MinoTec widget is off.
            if (EmployeeStore.areAnnouncementsEnabled &&
                !CompanyStore.isMinoTecWidgetEnabled &&
                EmployeeStore.isSollaZaEnabled
            ) {
                mainToolbar?.setContentInsetStartWithNavigation(context.dpToPxFloat(Dimens.navigationContentInset().value))
            }

            rightButtonSollaZa?.visibility = View.GONE
        } else {
            rightButtonTextView.visibility = View.GONE
        }
    }

    /**
     * A toolbar in the company color uses the default status bar color; any other color is passed
     * explicitly.
     */
    private fun setColor(activity: BaseActivity?) {
        toolbar.setBackgroundColor(toolbarColor)

        if (activity != null) {
            if (toolbarColor == CompanyController.companyColor) {
                activity.setStatusBarColor()
            } else {
                activity.setStatusBarColor(toolbarColor)
            }
        }
    }

    /**
     * The keyboard is hidden before navigating back; API 34 and above go through
     * onBackPressedDispatcher, older versions call onBackPressed directly.
     */
    private fun onNavigationClick(activity: BaseActivity, view: View) {
        activity.hideKeyboard()
        if (Build.VERSION.SDK_INT >= 34) {
            try {
                activity.onBackPressedDispatcher.onBackPressed()
            } catch (error: Error) {}
        } else {
            activity.onBackPressed()
        }
    }

    fun setToolBarTitleHidden(hide: Boolean) {
        toolBarTitle.visibility = if (hide) GONE else VISIBLE
    }

    /**
     * Hides the title icon, so call setToolBarTitleIcon after this. The action bar title is
     * cleared so only the toolBarTitle view shows text.
     */
    fun setupWithActivity(activity: BaseActivity) {
        toolBarTitleIcon?.isVisible = false
        setColor(activity)
        activity.setSupportActionBar(toolbar)
        val actionBar: ActionBar? = activity.supportActionBar
        actionBar?.title = ""
        // Installs the attribute navigation icon, which is null for a toolbar built in code, and
        // tints it with iconTintColor.
        toolbar.navigationIcon = navigationIcon
        toolbar
            .navigationIcon
            ?.setTintColor(iconTintColor)
        toolbar.setNavigationOnClickListener { view ->
            onNavigationClick(activity, view)
        }
    }

    /**
     * Toolbars that began with a custom color keep it; only company-colored ones repaint
     * background and status bar.
     */
    fun resetCompanyColor(activity: BaseActivity) {
        if (usesCompanyColor) {
            toolbarColor = CompanyController.companyColor
            setColor(activity)
        }
    }

    fun getAnnouncementButton(): RelativeLayout? {
        return this.announcementButton
    }

    /**
     * Replaces only the stored reference, which configureTextView hides; setAnnouncementButtonIcon
     * still works on the binding's holder.
     */
    fun setAnnouncementButton(_relativeLayout: RelativeLayout?) {
        this.announcementButton = _relativeLayout
    }

    /**
     * A null id hides the announcement holder and a non-null id shows it with that image.
     */
    fun setAnnouncementButtonIcon(
        @DrawableRes drawableId: Int?,
    ) {
        configureTextView(false)

        if (drawableId != null) {
            binding.announcementButtonHolder.visibility = VISIBLE
            binding.announcementButtonIcon.setImage(drawableId)
        } else {
            binding.announcementButtonHolder.visibility = GONE
        }
    }

    /**
     * The outer badge is tinted on-brand and the inner view and label take toolbarColor, so the
     * badge stands out from the bar; the label is set to "1" on every show.
     */
    fun setSollaZaCountView(show: Boolean) {
        if (show) {
            binding.sollaZaCountBackground.backgroundTintList = ColorStateList.valueOf(
                context.getColor(ColorIds.onBrand),
            )
            binding.sollaZaCountView.visibility = VISIBLE
            binding.sollaZaCountView.backgroundTintList =
                ColorStateList.valueOf(toolbarColor)
            sollaZaCountLabel.setTextColor(toolbarColor)
            sollaZaCountLabel.text = "1"
        } else {
            binding.sollaZaCountView.visibility = GONE
        }
    }

    /**
     * A temporary VectorImageView sizes the drawable, and its drawable becomes the navigation
     * icon; if the resource cannot be loaded the icon stays as it was.
     */
    fun setLeftIconWithStyling(
        context: Context,
        @DrawableRes drawableId: Int,
        widthDp: Int,
        heightDp: Int,
    ) {
        AppCompatResources.getDrawable(
            context,
            drawableId,
        )?.let { drawable ->
            val imageView = VectorImageView(context)
            imageView.setImage(
                drawable,
                true,
                widthDp,
                heightDp,
            )
            mainToolbar?.navigationIcon = imageView.drawable
            toolbar
                .navigationIcon
                ?.setTintColor(iconTintColor)
        }
    }

    /**
     * Loading disables the right button and swaps its icon for the indicator; finishing shows the
     * icon again whatever its earlier visibility, while the holder's visibility is left alone.
     */
    fun setLoading(isLoading: Boolean) {
        setRightButtonEnabled(!isLoading)

        if (isLoading) {
            binding.loadingIndicator.visibility = VISIBLE
            binding.loadingIndicator.animate()
            rightButtonIcon.visibility = GONE
        } else {
            binding.loadingIndicator.visibility = GONE
            binding.loadingIndicator.clearAnimation()
            rightButtonIcon.visibility = VISIBLE
        }
    }

    fun setRightButton2Icon(
        @DrawableRes drawableId: Int?,
    ) {
        configureTextView(false)
        if (drawableId != null) {
            binding.rightButton2Holder.visibility = VISIBLE
            binding.rightButton2Icon.setImage(drawableId)
        } else {
            binding.rightButton2Holder.visibility = GONE
        }
    }

    fun setRightButtonSollaZaVisibility(setVisible: Boolean) {
        rightButtonSollaZa?.visibility = if (setVisible) VISIBLE else GONE
    }

    /**
     * Disabled uses the app's disabledIcon color; enabling restores iconTintColor, e.g. white when
     * the attribute is absent.
     */
    fun setRightButtonEnabled(setEnabled: Boolean) {
        rightButton?.isEnabled = setEnabled
        rightButtonIcon.setImageTint(
            if (setEnabled) {
                iconTintColor
            } else {
                BambooApplication
                    .getAppContext()
                    .getColor(ColorIds.disabledIcon)
            },
        )
    }

    fun setRightButtonHolderVisibility(setVisible: Boolean) {
        rightButtonHolder.visibility = if (setVisible) VISIBLE else GONE
    }

    /**
     *
     * Lets you set the right button icon.
     *
     * [drawableId] can be left blank to have the button disappear
     *
     */
    fun setRightButtonIcon(
        @DrawableRes drawableId: Int?,
        contentDescription: String? = null,
    ) {
        // Hiding the text button first keeps the icon and the text button from showing together.
        configureTextView(false)

        drawableId?.let {
            // Without a description the generic button description is used, and a button role
            // description is always added for accessibility.
            val description = contentDescription ?: context.getString(BambooResourceIds.buttonContentDescription)
            rightButtonHolder.visibility = VISIBLE
            rightButtonIcon.setImage(it)
            rightButtonIcon.contentDescription = description
            val roleDescription = context.getString(BambooResourceIds.buttonRoleDescription)
            AccessibilityUtils.setRoleDescription(rightButtonIcon, roleDescription)
        } ?: run {
            rightButtonHolder.visibility = GONE
        }
    }

    /**
     * Sets the size of the icon drawable in the right icon and announcement icon
     * @param width the width of the icon in DP
     * @param height the height of the icon in DP
     */
    fun setRightButtonIconSizeInDP(width: Int = 25, height: Int = 25) {
        // The right and announcement icons always share the same size.
        rightButtonIcon.setSizeInDP(width, height)
        announcementButtonIcon.setSizeInDP(width, height)
    }

    /**
     *
     * Lets you change the text of the right button.
     *
     * [buttonText] can be left blank to have the button disappear
     *
     * Please note that this will overwrite any icon set by [setRightButtonIcon]
     *
     */
    fun setRightButtonTextView(buttonText: String?) {
        // The icon buttons are hidden even when buttonText is null, so null leaves no right-side
        // button showing.
        configureTextView(true)

        buttonText?.let { buttonTextNonNull ->
            rightButtonTextView.visibility = VISIBLE
            rightButtonTextView.text = buttonTextNonNull
        } ?: run {
            rightButtonTextView.visibility = GONE
        }
    }

    fun setRightButtonVisibility(setVisible: Boolean) {
        rightButton?.visibility = if (setVisible) VISIBLE else GONE
    }

    fun setTitle(title: String?) {
        toolBarTitle.text = title
    }

    fun setTitleColor(@ColorInt color: Int) {
        toolBarTitle.setTextColor(color)
    }

    /**
     * setupWithActivity and setRightButtonTextView hide this icon again, so call this after them.
     */
    fun setToolBarTitleIcon(
        @DrawableRes drawableId: Int,
        contentDescription: String? = null,
    ) {
        configureTextView(false)

        val description = contentDescription ?: context.getString(BambooResourceIds.buttonContentDescription)

        toolBarTitleIcon.visibility = VISIBLE
        toolBarTitleIcon.setImage(drawableId)
        toolBarTitleIcon.contentDescription = description
    }

    /**
     * Both labels get the same text; setToolbarCountView decides which of them is shown.
     */
    fun setToolbarCount(count: String?) {
        toolBarCountLabel.text = count
        toolBarCountLabelLeft.text = count
    }

    /**
     * Tints are read from toolbarColor at call time, so after resetCompanyColor the badges keep
     * their old color until this is called again.
     */
    fun setToolbarCountView(show: Boolean) {
        if (show) {
            // With the MinoTec widget on, the background uses the community count color and the
            // right label is hidden, leaving the left count.
            if (CompanyStore.isMinoTecWidgetEnabled) {
                binding.toolBarCountBackground.backgroundTintList = ColorStateList.valueOf(
                    context.getColor(ColorIds.communityCountBackground),
                )
                binding.toolBarCountLabel.visibility = GONE
            }

            binding.toolBarCountView.visibility = VISIBLE
            binding.toolBarCountViewLeft.visibility = VISIBLE
            binding.toolBarCountView.backgroundTintList =
                ColorStateList.valueOf(toolbarColor)
            binding.toolBarCountViewLeft.backgroundTintList =
                ColorStateList.valueOf(toolbarColor)
            toolBarCountLabel.setTextColor(toolbarColor)
            toolBarCountLabelLeft.setTextColor(toolbarColor)
        } else {
            binding.toolBarCountView.visibility = GONE
            binding.toolBarCountViewLeft.visibility = GONE
        }
    }
}
