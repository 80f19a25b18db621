/*
 * Shows one configurable text entry row: an icon, an EditText, optional trailing text and a clear
 * button, all driven by the EntryConfig passed to bind. bind rewrites each part of the row from
 * the config and swaps the text watcher so only the current config's listener hears edits. It
 * returns the EditText for the caller to keep using, while a null config hides the row instead.
 * The focus listener, the text watcher and the row's click listener all call updateClearButton,
 * which shows the clear button only while there is text. passwordField is set by bind and gates
 * setPasswordVisible, so bind must run before the toggle has any effect.
 */
package com.syrero.bamboodata.sharedUI.views

import accessibility.AccessibilityUtils
import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.StringIds
import entry.EntryConfig
import selbetra.TextEntryViewBinding
import app.util.setFocusChangeListener
import app.util.addEditableChangeListener
import app.util.showKeyboardOnFocus

class TextEntryView : ConstraintLayout {
    private val binding = TextEntryViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Watchers this view has added to the EditText, kept so bind and updateTextWatcher can remove
     * them before a new one is installed.
     */
    private val textWatchers = mutableListOf<TextWatcher>()
    /**
     * Accessibility text for the clear button, taken from the config in bind and reapplied on each
     * updateClearButton call.
     */
    private var clearDescription: String? = null

    var passwordField: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    init {
        // Focus marks the icon selected, which switches it to the config tint through the state
        // list from applyIconTint. Gaining focus also shows the clear button if there is text,
        // while losing focus leaves the button as it was.
        binding.textEntry.setFocusChangeListener { isFocused ->
            binding.iconImageView.isSelected = isFocused

            if (isFocused) {
                updateClearButton(binding.textEntry.text.isEmpty())
            }
        }
    }

    /**
     * True for a shown password field: the entries whose text the show/hide toggle switches.
     */
    fun isDisplayed(): Boolean = passwordField && visibility == View.VISIBLE

    /**
     * Does nothing unless bind set passwordField; the visible variation shows the characters and
     * the password variation masks them.
     */
    fun setPasswordVisible(isVisible: Boolean) {
        if (passwordField) {
            if (isVisible) {
                binding.textEntry.inputType =
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                // Puts the cursor back at the end of the text after the input type changes.
                binding.textEntry.setSelection(binding.textEntry.text.length)
            } else {
                binding.textEntry.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.textEntry.setSelection(binding.textEntry.text.length)
            }
        }
    }

    /**
     * A null config hides the row and leaves its earlier text, listeners and settings in place;
     * the EditText is returned either way.
     */
    fun bind(config: EntryConfig?): EditText {
        if (config != null) {
            applyIconTint(config.iconTint)
            visibility = View.VISIBLE
            binding.iconImageView.setImage(config.iconRes)
            binding.textEntry.hint = config.hint
            // The previous config's watchers are removed first, so its listener does not get this
            // config's text.
            textWatchers.forEach { binding.textEntry.removeTextChangedListener(it) }
            binding.textEntry.setText(config.text)
            binding.trailingTextView.text = config.trailingText
            binding.textEntry.isEnabled = config.isEnabled
            binding.textEntry.inputType = config.inputType
            binding.iconImageView.isEnabled = config.isEnabled

            binding.textEntry.setBackgroundResource(android.R.color.transparent)
            binding.root.backgroundTintList =
                ColorStateList.valueOf(context.getColor(config.backgroundColorRes))

            // Tapping anywhere on the row focuses the field, shows the keyboard, moves the cursor
            // to the end and refreshes the clear button.
            setOnClickListener {
                binding.textEntry.showKeyboardOnFocus()
                binding.textEntry.setSelection(binding.textEntry.text.length)
                updateClearButton(binding.textEntry.text.isEmpty())
            }

            binding.textEntry.setOnEditorActionListener { _, actionId, keyEvent ->
                if (keyEvent == null || keyEvent.action == KeyEvent.ACTION_UP) {
                    config.onEditorAction.invoke(actionId)
                }

                true
            }

            // This runs after setText, so the new watcher does not report the initial text.
            updateTextWatcher(
                !config.trailingText.isNullOrBlank(),
                config.hint,
                config.textChangedListener
            )

            // The new watcher has not seen the initial text, so the hint and trailing text color
            // are set once here to match it.
            if (!config.trailingText.isNullOrBlank()) {
                updateHint(binding.textEntry.text.isEmpty(), config.hint)
            }

            passwordField = config.isPasswordField
            binding.textEntry.setSelection(binding.textEntry.text.length)

            // The config description is applied only when the field starts empty; otherwise the
            // description already on the field stays.
            if (binding.textEntry.text.isEmpty()) {
                binding.textEntry.contentDescription = config.contentDescription
            }

            clearDescription = config.clearContentDescription

            // Matches only the bare phone class, so a phone input type with extra variation or
            // flag bits is not passed to setReadableEditText.
            if (config.inputType == InputType.TYPE_CLASS_PHONE) {
                AccessibilityUtils.setReadableEditText(binding.textEntry)
            }
        } else {
            visibility = View.GONE
        }

        return binding.textEntry
    }

    private fun updateTextWatcher(
        showTrailingTextView: Boolean,
        configHint: String?,
        configListener: (CharSequence) -> Unit
    ) {
        textWatchers.forEach { binding.textEntry.removeTextChangedListener(it) }

        // With trailing text, each edit also toggles the hint and trailing color. In both branches
        // the clear button updates before the config listener runs.
        val textWatcher = if (showTrailingTextView) {
            binding.textEntry.addEditableChangeListener {
                updateHint(it.isEmpty(), configHint)
                updateClearButton(it.isEmpty())
                configListener.invoke(it)
            }
        } else {
            binding.textEntry.addEditableChangeListener {
                updateClearButton(it.isEmpty())
                configListener.invoke(it)
            }
        }

        textWatchers.add(textWatcher)
    }

    private fun updateClearButton(isTextEmpty: Boolean) {
        binding.clearImageView.contentDescription = clearDescription

        AccessibilityUtils.setRoleDescription(
            binding.clearImageView,
            context.getString(StringIds.clearButtonRole)
        )

        if (isTextEmpty) {
            binding.clearImageView.visibility = View.GONE
        } else {
            binding.clearImageView.visibility = View.VISIBLE
            // setText(null) empties the field, which the installed watcher reports, hiding this
            // button again and passing empty text to the config listener.
            binding.clearImageView.setOnClickListener {
                binding.textEntry.setText(null)
                binding.textEntry.showKeyboardOnFocus()
            }
        }
    }

    private fun applyIconTint(tintColor: Int) {
        // A ColorStateList uses the first entry whose states match, so a disabled icon stays
        // inactive even when selected. An enabled icon gets tintColor only while selected, which
        // is while the field has focus.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_selected)
            ),
            intArrayOf(
                context.getColor(ColorIds.iconInactive),
                context.getColor(ColorIds.iconInactive),
                tintColor // Apply the passed color when the view is in the selected state
            )
        )

        binding.iconImageView.imageTintList = colorStateList
    }

    /**
     * While the field is empty the config hint shows and the trailing text uses the empty color;
     * once there is text the hint is blanked and the filled color is used.
     */
    private fun updateHint(isHintVisible: Boolean, configHint: String?) {
        if (isHintVisible) {
            binding.textEntry.hint = configHint
            binding.trailingTextView.setTextColor(context.getColor(ColorIds.trailingTextEmpty))
        } else {
            binding.textEntry.hint = ""
            binding.trailingTextView.setTextColor(context.getColor(ColorIds.trailingTextFilled))
        }
    }
}
