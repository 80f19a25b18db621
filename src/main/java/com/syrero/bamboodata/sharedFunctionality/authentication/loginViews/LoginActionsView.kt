/*
 * Renders one block of login controls from a LoginActionsConfig: two entry fields, a primary
 * button, optional text links, an error view and a show/hide password label. bind copies each
 * config field into the inflated child views. It then changes click handling and focus only when
 * accessibility is enabled, and sets up the password label last. The label's text also holds the
 * visibility state, since togglePasswordVisibility compares it with the show string to decide
 * which way to flip. setLoading and setDisabled change the primary button between binds, but the
 * next bind resets its disabled flag from the config.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import accessibility.AccessibilityUtils
import app.selbetra.LoginActionsViewBinding
import app.login.LoginActionsConfig
import com.syrero.bamboodata.R
import com.syrero.bamboodata.models.BambooButtonConfig
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

class LoginActionsView : ConstraintLayout {
    /**
     * Inflated with this view as parent and attached at once, so every child exists by the time
     * bind or any other method is called.
     */
    private val binding = LoginActionsViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bind(config: LoginActionsConfig) {
        binding.primaryEntry.bind(config.primaryEntryConfig)
        // A description is applied only when non-null, so a null keeps whatever description the
        // entry already had rather than clearing it.
        config.primaryEntryContentDescription?.let { contentDesc -> binding.primaryEntry.contentDescription = contentDesc }
        binding.secondaryEntry.bind(config.secondaryEntryConfig)
        config.secondaryEntryContentDescription?.let { contentDesc -> binding.secondaryEntry.contentDescription = contentDesc }
        bindReminder(binding.reminderLink, config.reminderText, config.onReminderClicked)
        bindPrimaryButton(config.bambooButtonConfig, config.tintColor)
        config.bambooButtonContentDescription?.let { contentDesc -> binding.primaryButton.contentDescription = contentDesc }
        bindReminder(binding.secondaryAction, config.secondaryActionText, config.onSecondaryActionClicked)
        // Info text gets no callback, so when its text is non-null it still receives a click
        // listener that does nothing.
        bindReminder(binding.infoText, config.infoText, null)

        binding.errorView.bind(config.errorConfig)

        // The error view gets a tap action and takes focus only with accessibility on; otherwise
        // its click handling is left as it was.
        if (AccessibilityUtils.isAccessibilityEnabled()) {
            config.errorConfig?.let { errorConfig ->
                errorConfig.onTap?.let { altOption ->
                    binding.errorView.setOnClickListener { runAction(altOption, it) }
                } ?: binding.errorView.setOnClickListener(null)
                // Focus is requested for any non-null error config, whether or not it has an
                // onTap.
                binding.errorView.requestFocusFromTouch()
            }

            AccessibilityUtils.makeNonClickable(binding.infoText)
            // The reminder link is labelled as a button only when it has a click callback.
            if (config.onReminderClicked != null) {
                AccessibilityUtils.setRoleDescription(binding.reminderLink, context.getString(R.string.button))
            }
        }
        bindPasswordToggle(config)
    }

    /**
     * true means the screen has no entry field, so accessibility focus goes to the primary button
     * instead of the primary entry.
     */
    fun focusEntry(hasNoEntryView: Boolean) {
        if (hasNoEntryView) {
            binding.primaryButton.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        } else {
            binding.primaryEntry.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }
    }

    fun focusSecondaryButton() {
        // Requests ordinary input focus on the secondary entry, not the accessibility focus that
        // focusEntry uses.
        binding.secondaryEntry.requestFocus()
    }

    fun setLoading(loading: Boolean) {
        binding.primaryButton.setLoadingState(loading)
    }

    fun setDisabled(disable: Boolean) {
        binding.primaryButton.setIsDisabled(disable)
    }

    /**
     * With a null config the button gets a null title, icon resource 0, a tinted icon, an enabled
     * state and a click that does nothing, and is then hidden. A null tint keeps the current
     * primary color.
     */
    private fun bindPrimaryButton(buttonConfig: BambooButtonConfig?, tintColor: Int?) {
        binding.primaryButton.setButtonTitle(buttonConfig?.title)
        tintColor?.let { color -> binding.primaryButton.setPrimaryColor(color) }
        binding.primaryButton.setButtonIcon(buttonConfig?.iconResId ?: 0)
        binding.primaryButton.setIsIconTinted(buttonConfig?.isIconTinted ?: true)
        binding.primaryButton.setIsDisabled(buttonConfig?.isDisabled ?: false)

        binding.primaryButton.setOnClickListener {
            invokeButtonClick(buttonConfig, it)
        }
        binding.primaryButton.isVisible = buttonConfig != null
    }

    private fun invokeButtonClick(buttonConfig: BambooButtonConfig?, view: View) {
        buttonConfig?.onClickListener?.invoke()
    }

    private fun runAction(altOption: () -> Unit, view: View) {
        altOption.invoke()
    }

    /**
     * The label is shown when either entry is displayed. Every bind resets its text to the show
     * string, which togglePasswordVisibility reads as the hidden state.
     */
    private fun bindPasswordToggle(config: LoginActionsConfig) {
        when {
            binding.primaryEntry.isDisplayed() || binding.secondaryEntry.isDisplayed() -> {
                binding.showHidePasswordText.isVisible = true
                config.tintColor?.let { tintColor ->
                    binding.showHidePasswordText.setTextColor(tintColor)
                }
                binding.showHidePasswordText.text = context.getString(R.string.show)
                AccessibilityUtils.setRoleDescription(binding.showHidePasswordText, context.getString(R.string.button))
            }
            else -> {
                binding.showHidePasswordText.isVisible = false
            }
        }

        binding.showHidePasswordText.setOnClickListener {
            onPasswordToggleClicked(this, it)
        }
    }

    private fun onPasswordToggleClicked(actionsView: LoginActionsView, view: View) {
        actionsView.togglePasswordVisibility()
    }

    /**
     * Null text hides the view and leaves its earlier click listener in place. Non-null text shows
     * the view with a listener that calls onClicked only when it is present.
     */
    private fun bindReminder(view: TextView, text: String?, onClicked: (() -> Unit)?) {
        when {
            text != null -> {
                view.isVisible = true
                view.text = text
                view.setOnClickListener { invokeIfPresent(onClicked, it) }
            }
            else -> {
                view.isVisible = false
            }
        }
    }

    private fun invokeIfPresent(onClicked: (() -> Unit)?, view: View) {
        onClicked?.invoke()
    }

    private fun togglePasswordVisibility() {
        // Example: when the label reads show, it changes to hide and the entry's password is made
        // visible; the next click turns both back. Only one entry changes: the primary entry if it
        // is displayed, otherwise the secondary one.
        if (binding.showHidePasswordText.text == context.getString(R.string.show)) {
            binding.showHidePasswordText.text = context.getString(R.string.hide)
            when {
                binding.primaryEntry.isDisplayed() -> binding.primaryEntry.setPasswordVisible(true)
                binding.secondaryEntry.isDisplayed() -> binding.secondaryEntry.setPasswordVisible(true)
            }
        } else {
            binding.showHidePasswordText.text = context.getString(R.string.show)
            when {
                binding.primaryEntry.isDisplayed() -> binding.primaryEntry.setPasswordVisible(false)
                binding.secondaryEntry.isDisplayed() -> binding.secondaryEntry.setPasswordVisible(false)
            }
        }
    }
}
