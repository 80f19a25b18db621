/*
 * A header label that shows how many pending changes exist, tinted in the company color. Every
 * constructor inflates the same layout and applies that color to both the text and the icon.
 * setCount then replaces the label text.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.VectorTextBinding
import app.util.getCompanyColor

class PendingChangesHeaderView : ConstraintLayout {

    private val binding: VectorTextBinding

    constructor(context: Context) : super(context) {
        binding = VectorTextBinding.inflateView(LayoutInflater.from(context), this, true)
        binding.labelView.setTextColor(getCompanyColor())
        binding.iconView.setImageTint(getCompanyColor())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = VectorTextBinding.inflateView(LayoutInflater.from(context), this, true)
        binding.labelView.setTextColor(getCompanyColor())
        binding.iconView.setImageTint(getCompanyColor())
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = VectorTextBinding.inflateView(LayoutInflater.from(context), this, true)
        binding.labelView.setTextColor(getCompanyColor())
        binding.iconView.setImageTint(getCompanyColor())
    }

    fun setCount(count: Int) {
        binding.labelView.text = formatCount(count, context)
    }

    companion object {
        /**
         * A count of exactly 1 uses a resource with no format argument. Any other value, including
         * 0 or a negative, uses the second resource with the count as its argument, so a count of
         * 3 gives getString(second, 3).
         */
        fun formatCount(count: Int, context: Context): String {
            return if (count == 1) {
                context.getString(2132018949)
            } else {
                context.getString(2132018432, count)
            }
        }
    }
}
