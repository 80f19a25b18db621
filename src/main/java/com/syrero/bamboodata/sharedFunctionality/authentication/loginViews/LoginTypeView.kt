/*
 * Shows the login banner, built from a LoginTypeConfig: a title, an optional subtitle and an
 * optional tappable alt-action text. bind can be called repeatedly. altEnabled is checked at click
 * time, so the alt action can be blocked or allowed without rebinding.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import accessibility.AccessibilityUtils
import app.selbetra.LoginTypeViewBinding
import app.login.LoginTypeConfig
import com.syrero.bamboodata.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

class LoginTypeView :ConstraintLayout {
    private val binding = LoginTypeViewBinding.inflate(LayoutInflater.from(context),this,true)
    var altEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bind(data: LoginTypeConfig) {
        binding.titleText.text = data.title
        binding.subtitleText.text = data.subtitle
        // A null subtitle hides the text view rather than leaving it empty.
        binding.subtitleText.isVisible = data.subtitle != null

        val buttonText = data.buttonText
        // Without button text the alt action is hidden but keeps any listener from an earlier
        // bind.
        when {
            buttonText != null -> bindAltOption(buttonText, data.tintColor, data.onAltOptionClicked)
            else -> binding.altActionText.isVisible = false
        }
        if (AccessibilityUtils.isAccessibilityServiceEnabled()) {
            binding.altActionText.apply { contentDescription = data.buttonContentDescription ?: data.buttonText }
            // The content description overrides take the place of the visible text when given.
            // Example: title "Sign in" with no subtitle and no overrides gives "Sign in " with a
            // trailing space.
            binding.titleContainer.contentDescription = "${data.titleContentDescription ?: data.title} ${data.subtitleContentDescription ?: data.subtitle ?: ""}"
        }
        // The role description is set on every bind, even when the alt text is hidden.
        AccessibilityUtils.setRoleDescription(binding.altActionText, context.getString(R.string.button))
    }

    private fun bindAltOption(
        altOptionText: String,
        tintColor: Int?,
        onAltOptionClicked: (() -> Unit)?
    ) {
        binding.altActionText.apply {
            isVisible = true
            text = altOptionText
            tintColor?.let { setTextColor(it) }
            setOnClickListener { view -> invokeAltOption(this@LoginTypeView, onAltOptionClicked, view) }
        }
    }

    private fun invokeAltOption(loginTypeView: LoginTypeView, altOptionClick: (() -> Unit)?, view: View) {
        if (loginTypeView.altEnabled) altOptionClick?.invoke()
    }
}
