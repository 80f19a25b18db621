/*
 * Renders the overflow tile of a direct-reports row: setSummary hands the photo URLs to the
 * stacked avatar widget and the leftover count to the binding, which is inflated into this layout
 * once when the view is built.
 */
package com.syrero.bamboo.features.employee.job.directReports

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.StackedAvatarBinding

class MoreDirectReportsSummaryView : LinearLayout {
    private val binding = StackedAvatarBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setSummary(photoUrls: List<String>, extraCount: Int) {
        binding.avatarCount.setPhotoUrls(photoUrls)
        binding.setCount(extraCount)
    }
}
