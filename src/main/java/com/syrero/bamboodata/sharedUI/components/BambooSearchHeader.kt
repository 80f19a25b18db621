/*
 * Provides a search bar whose state rests on one flag, isSearching. Tapping the container enters
 * search mode, shows the cancel button and calls onStartSearch, and text changes are forwarded to
 * onSearchTextChangedListener only while searching. Cancel leaves search mode, hides the keyboard,
 * clears and unfocuses the text, then calls onCancelSearch. Enter only hides the keyboard and the
 * cursor, and does not leave search mode. The three callback properties default to no-op
 * functions, so callers may set any subset of them.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import accessibility.AccessibilityUtils
import selbetra.BambooSearchHeaderBinding
import app.util.addTextChangeListener
import app.util.hideSoftInput
import app.util.showKeyboardOnFocus
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.controllers.CompanyController

class BambooSearchHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {
    private val binding = BambooSearchHeaderBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * In edit mode (layout preview) a default color is used instead of reading the company store.
     */
    private val accentColor = if (isInEditMode) {
        context.getColor(ColorIds.defaultCompanyColor)
    } else CompanyController.store.companyColor
    private var isSearching = false
    var onSearchTextChangedListener: (String) -> Unit = ::ignoreText
    var onStartSearch: () -> Unit = ::noOp
    var onCancelSearch: () -> Unit = ::noOp

    private fun noOp() {
        // no-op
    }

    private fun ignoreText(query: String) {
        // no-op
    }

    init {
        binding.cancelButton.setTextColor(accentColor)
        setCancelVisibility(false)
        // Only the first tap starts a search; later taps just refocus the field and reshow the
        // cursor.
        binding.searchContainer.setOnClickListener { if (!isSearching) startSearch(); binding.searchText.showKeyboardOnFocus(); binding.searchText.isCursorVisible = true }
        binding.searchText.addTextChangeListener { text: String ->
            if (isSearching) {
                onSearchTextChangedListener(
                    text
                )
            }
        }
        binding.cancelButton.setOnClickListener {
            // isSearching is cleared before the text, so emptying the field is not reported to the
            // text listener.
            setCancelVisibility(false)
            isSearching = false
            context.hideSoftInput(this)
            binding.searchText.setText(null)
            binding.searchText.clearFocus()
            onCancelSearch()
        }
        binding.searchText.setOnKeyListener { _: View?, key: Int, event: KeyEvent? ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                if (key == KeyEvent.KEYCODE_ENTER) {
                    context.hideSoftInput(this)
                    binding.searchText.clearFocus()
                    binding.searchText.isCursorVisible = false
                }
            }
            // Returning false lets the edit text still handle the key normally.
            false
        }

        binding.clearButton.contentDescription = context.getString(BambooResourceIds.clearSearch)
        AccessibilityUtils.applyRoleDescription(binding.clearButton, context.getString(BambooResourceIds.buttonRoleDescription))
        AccessibilityUtils.applyRoleDescription(binding.cancelButton, context.getString(BambooResourceIds.buttonRoleDescription))
    }

    private fun onClearClick(view: View?) {
        binding.searchText.setText(null)
        setClearButtonVisible(false)
    }

    private fun onNewClearClick(view: View?) {
        binding.searchText.setText(null)
        setClearButtonVisible(false)
    }

    private fun startSearch() {
        setCancelVisibility(true)
        isSearching = true
        onStartSearch()
    }

    private fun setCancelVisibility(cancelVisible: Boolean) {
        val visible = if (cancelVisible) VISIBLE else GONE
        binding.cancelButton.visibility = visible
        binding.cancelSpacer.visibility = visible
        // Re-binds the clear button to onClearClick on every call, replacing any listener set by
        // setupNewSearchHeaderVersion.
        binding.clearButton.setOnClickListener { onClearClick(it) }
    }

    fun clickCancel() {
        // Goes through the same steps as a user tapping cancel, including onCancelSearch.
        binding.cancelButton.performClick()
        binding.searchText.isCursorVisible = false
    }

    fun applyTheme() {
        binding.searchBackground.backgroundTintList = ColorStateList.valueOf(context.getColor(ColorIds.secondaryBackground))
        binding.searchText.hint = context.getString(BambooResourceIds.searchHint)
    }

    /**
     * Shows the cancel button but leaves isSearching unchanged, so later typing is forwarded only
     * if a search was already started. The caret is moved to the end of the text.
     */
    fun setSearchText(text: String) {
        setCancelVisibility(true)
        binding.searchText.setText(text)
        binding.searchText.setSelection(text.length)
    }

    fun setSearchState(isShowingCancelButton: Boolean, text: String?) {
        setCancelVisibility(isShowingCancelButton)
        binding.searchText.setText(text)
    }

    fun setClearButtonVisible(visible: Boolean) {
        binding.clearButton.visibility = if (visible) VISIBLE else GONE
    }

    val text: String
        get() = binding.searchText.text.toString()

    fun setSearchHintText(text: String) {
        binding.searchText.hint = text
    }

    fun setupNewSearchHeaderVersion() {
        binding.clearButton.setOnClickListener { onNewClearClick(it) }
    }
}
