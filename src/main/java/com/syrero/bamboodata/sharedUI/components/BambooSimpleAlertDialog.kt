package com.syrero.bamboodata.sharedUI.components

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Every field is filled in by create() and by no other path, so build this dialog through
 * create(). A copy that the system rebuilds (rotation, process restore) has none of them, and its
 * listener cannot be restored, so it closes at once.
 */
class BambooSimpleAlertDialog : DialogFragment() {
    /**
     * onCreateDialog reads this lateinit value; a copy that create() did not set closes in
     * onCreate before that.
     */
    private lateinit var titleText: String
    private var message: String? = null
    private var positiveButtonText: String? = null
    private var positiveButtonListener: (() -> Unit)? = null
    private var includeCancelButton: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::titleText.isInitialized) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(titleText).setMessage(message)
        // A null button text falls back to the platform's "OK" string.
        builder.setPositiveButton(positiveButtonText ?: getString(android.R.string.ok)) { _, _ ->
            onPositiveClicked()
        }

        if (includeCancelButton) {
            builder.setNegativeButton(getString(android.R.string.cancel)) { _, _ ->
                onNegativeClicked()
            }
        }

        return builder.create()
    }

    /**
     * With no listener, the positive button does the same dismiss() call as the cancel button.
     */
    private fun onPositiveClicked() {
        val listener = positiveButtonListener
        if (listener != null) {
            listener()
        } else {
            dismiss()
        }
    }

    private fun onNegativeClicked() = dismiss()

    companion object {
        fun create(
            titleText: String,
            messageText: String?,
            positiveButtonText: String? = null,
            positiveButtonListener: (() -> Unit)? = null,
            includeCancelButton: Boolean = true,
        ) = BambooSimpleAlertDialog().apply {
            this.titleText = titleText
            this.message = messageText
            this.positiveButtonText = positiveButtonText
            this.positiveButtonListener = positiveButtonListener
            this.includeCancelButton = includeCancelButton
        }
    }
}
