/*
 * Shows a six-digit numeric code as a row of per-character views drawn over an EditText that
 * actually receives the input. Initialization builds the character views and their spacer views
 * inside the overlay layout, configures the EditText, then copies its text into the views. Each
 * text change repeats that copy and, once the text reaches the full length, passes it to
 * onCodeEntered. Tapping the overlay brings up the keyboard, and long-pressing it offers to paste
 * the clipboard's first item, which goes through the same text-change path.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import android.content.ClipboardManager
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboodata.R
import selbetra.OneTimeCodeEntryBinding
import app.util.addTextChangeListener
import app.util.dpToPxInt
import app.util.setMaxLength
import app.util.showKeyboardOnFocus

class OneTimeCodeEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {
    //region Convenience Accessors
    private val codeDisplayOverlay: LinearLayout get() = binding.codeDisplayOverlay
    private val codeEditText: EditText get() = binding.codeEditText
    private val clipboard: ClipboardManager?
        get() = context.getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager?
    private val currentClipboard: CharSequence?
        get() = clipboard?.primaryClip?.getItemAt(0)?.text
    private val binding: OneTimeCodeEntryBinding = OneTimeCodeEntryBinding.inflate(LayoutInflater.from(context), this, true)
    private val separatorWidth = 6.dpToPxInt
    private val groupSeparatorWidth = 30.dpToPxInt
    /**
     * Filled by createOverlays during init. updateOverlays indexes it by position, so it must hold
     * exactly codeLength views before the first update.
     */
    private lateinit var overlays: List<OneTimeEntryCharView>
    private val codeLength = 6
    private val showSeparators = true
    var onCodeEntered: ((String) -> Unit)? = null
    //endregion
    //region Public Methods
    fun showKeyboard(){
        codeEditText.showKeyboardOnFocus()
    }

    fun clearCode() {
        codeEditText.setText(null)
    }

    fun setEditTextContentDescription(text: String) {
        codeEditText.contentDescription = text
    }
    //endregion
    //region Initialization
    init {
        // Order matters here: the overlays must exist before updateOverlays reads them. The
        // properties above, including binding and codeLength, are already set when this block runs
        // only because they are declared before it.
        setupOverlayListeners()
        setupCodeEditText()
        updateOverlays()
    }

    private fun createCharView(index: Int): OneTimeEntryCharView {
        val charView = OneTimeEntryCharView(context)
        codeDisplayOverlay.addView(charView)

        val separatorView = createSeparator(index)
        if(separatorView != null) {
            codeDisplayOverlay.addView(separatorView)
        }

        return charView
    }

    private fun createSeparator(index: Int) : View? {
        // For codeLength 6, index 2 (the last of the first half) gets the 30dp group gap, indexes
        // 0, 1, 3 and 4 get 6dp, and index 5 gets none. The group gap is checked first, so it
        // appears even when showSeparators is false.
        val separatorWidth = when {
            index == codeLength / 2 - 1 -> groupSeparatorWidth
            showSeparators && index != codeLength - 1 -> separatorWidth
            else -> null
        }

        separatorWidth ?: return null

        return View(context).apply {
            layoutParams =
                LayoutParams(separatorWidth, LayoutParams.MATCH_PARENT)
        }
    }

    private fun setupCodeEditText() {
        codeEditText.maxLines = 1
        codeEditText.setMaxLength(codeLength)
        codeEditText.inputType = InputType.TYPE_CLASS_NUMBER

        codeEditText.addTextChangeListener(::onCodeChanged)
    }

    private fun onCodeChanged(newContents: String) {
        updateOverlays()

        // Only a text of exactly codeLength characters triggers the callback, so deleting and
        // retyping the last digit submits again.
        if(newContents.length == codeLength)
            onCodeEntered?.invoke(newContents)
    }

    private fun createOverlays() {
        overlays = (0..<codeLength).map { position ->
            createCharView(position)
        }.toList()
    }

    private fun setupOverlayListeners() {
        createOverlays()

        codeDisplayOverlay.setOnClickListener {
            showKeyboard()
        }

        // The long press is consumed even when the clipboard holds no text, so no other long-click
        // handling runs.
        codeDisplayOverlay.setOnLongClickListener {
            val clipboard = currentClipboard

            if (clipboard != null) {
                showPastePopup(clipboard)
            }

            true
        }
    }

    private fun showPastePopup(textToPaste: CharSequence) {
        val popup = PopupMenu(context, codeDisplayOverlay)

        popup.menu.add(resources.getString(R.string.paste))
        popup.setOnMenuItemClickListener { item: MenuItem ->
            pasteCode(textToPaste, item)
        }

        popup.show()
    }

    private fun pasteCode(text: CharSequence, item: MenuItem): Boolean {
        // Setting the text fires the text-change listener. The overlays refresh, and onCodeEntered
        // runs if the pasted text is exactly codeLength characters.
        codeEditText.setText(text)

        return true
    }

    private fun updateOverlays() {
        for(index in 0..<codeLength) {
            // Positions past the end of the typed text yield null, which clears that character
            // view. For example, with "123" typed, views 3 to 5 are emptied.
            val code = codeEditText.text.getOrNull(index)

            overlays[index].setText(code?.toString())
        }
    }
    //endregion
}
