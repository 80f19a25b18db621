/*
 * Shows a task's target person as an avatar row on a light gray tinted card, filled in by
 * assigning config. Each constructor inflates the same binding into this layout and applies the
 * tint. The config setter hands the value to the binding, then hides rows whose text is missing.
 */
package com.syrero.bamboo.features.inbox.taskDetail

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AvatarItemBinding2 as AvatarItemBinding
import com.syrero.bamboo.R
import app.task.TaskTargetViewConfig

class TaskTargetView : ConstraintLayout {
    private val binding: AvatarItemBinding

    var config: TaskTargetViewConfig? = null
        set(value) {
            field = value
            binding.setItem(value)

            // With a null config the ?. call yields null, which isNullOrEmpty treats as empty, so
            // the title row is hidden in that case too.
            if (value?.jobTitle.isNullOrEmpty()) {
                binding.titleText.visibility = View.GONE
            }

            if (value?.dateString.isNullOrEmpty()) {
                binding.nameText.visibility = View.GONE
            }
        }

    constructor(context: Context) : super(context) {
        // attachToRoot is true, so the inflated row becomes a child of this view at once.
        binding = AvatarItemBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.lightGray))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = AvatarItemBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.lightGray))
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = AvatarItemBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.lightGray))
    }
}
