/*
 * Shows the task title card using the employee card layout, with its content set through config.
 * The setter picks the avatar tint first and then passes the config to the binding.
 */
package com.syrero.bamboo.features.inbox.taskDetail

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.EmployeeCardBaseBinding
import app.task.TaskTitleViewConfig
import app.util.getCompanyColor

class TaskTitleView : ConstraintLayout {
    private val binding: EmployeeCardBaseBinding

    var config: TaskTitleViewConfig? = null
        set(value) {
            field = value

            // Without an avatar URL, including when config is null, the placeholder avatar takes
            // the company color. With a URL the tint is transparent, so the loaded image shows
            // unaltered.
            binding.avatarImage.imageTintList = if(value?.avatarUrl == null) {
                ColorStateList.valueOf(getCompanyColor())
            } else {
                ColorStateList.valueOf(Color.TRANSPARENT)
            }
            binding.setData(value)
        }

    constructor(context: Context) : super(context) {
        binding = EmployeeCardBaseBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = EmployeeCardBaseBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = EmployeeCardBaseBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
