/*
 * Shows a single warning message in an inflated layout; the section view creates one for pause
 * notices and sets its text through setMessage.
 */
package com.syrero.bamboo.features.timeOff.timeOffFragment.views

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TimeOffWarningRowBinding

class TimeOffWarningRow : ConstraintLayout {

    private val binding: TimeOffWarningRowBinding = TimeOffWarningRowBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    constructor(context: Context) : super(context) {}

    fun setMessage(message: String) {
        binding.messageText.text = message
    }
}
