/*
 * Employee card row that inflates an EmployeeCardBinding into itself from each of its three
 * constructors. The binding is public because CelebrationsHomeWidget reaches each row's
 * calendarButton through it.
 */
package com.syrero.bamboo.features.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.EmployeeCardBinding

class CelebrationsHomeWidgetRow: ConstraintLayout {

    val binding: EmployeeCardBinding

    constructor(context: Context) : super(context) {
        binding = EmployeeCardBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = EmployeeCardBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = EmployeeCardBinding.inflate(LayoutInflater.from(context), this)
    }
}
