/*
 * A ConstraintLayout that inflates its OneTimeEntryCharBinding layout into itself and passes text
 * reads and writes straight through to that binding.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.OneTimeEntryCharBinding

class OneTimeEntryCharView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * The binding is attached to this view at construction, so the inflated children exist before
     * any setText call.
     */
    private val binding = OneTimeEntryCharBinding.inflate(LayoutInflater.from(context), this, true)

    fun setText(text:String?) {
        binding.setText(text)
    }

    fun getText():String? {
        return binding.getText()
    }
}
