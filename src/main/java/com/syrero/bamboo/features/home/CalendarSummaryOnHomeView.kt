/*
 * Relative layout that inflates a RowsBinding into itself. All three constructors do the same
 * inflation, so the view gets its children whether it is built in code or from XML, with or
 * without a default style.
 */
package com.syrero.bamboo.features.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.RowsBinding

class CalendarSummaryOnHomeView: RelativeLayout {

    private val binding: RowsBinding

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        binding = RowsBinding.inflate(inflater, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        binding = RowsBinding.inflate(inflater, this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val inflater = LayoutInflater.from(context)
        binding = RowsBinding.inflate(inflater, this, true)
    }
}
