/*
 * Builds a vertical, read-only list of attached files under a header. Each setFiles call clears
 * the view and adds a HeaderView, with a fallback title when none is given. It then has
 * AssessmentFilesView append the file cells and routes clicks to the caller's handler. Because the
 * content is rebuilt each time, setFiles can be called again when the files change.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.syrero.bamboo.R
import com.syrero.bamboo.features.performance.assessments.form.AssessmentFilesView
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.sharedUI.views.HeaderView
import viewconfig.HeaderConfig

class AttachedFilesView : LinearLayout {
    /**
     * Every constructor sets vertical orientation, so the header stacks above the file rows.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = VERTICAL
    }

    private fun addHeader(title: String?) {
        // Only null falls back to the status header string; an empty title is used as given.
        val headerTextString = title ?: context.getString(R.string.assessment_status_header)
        val headerView = HeaderView(context)
        headerView.bind(
            HeaderConfig(
                title = headerTextString,
                label = null,
                image = R.drawable.ic_book_grey_24dp
            ),
        )
        addView(headerView)
    }

    /**
     * viewLifecycleOwner is passed through to the file cells unchanged.
     */
    fun setFiles(
        title: String? = null,
        files: List<FileData>,
        viewLifecycleOwner: LifecycleOwner,
        handleFileClick: (FileData) -> Unit,
    ) {
        // Clearing first keeps repeated calls from stacking extra headers and rows.
        removeAllViews()
        addHeader(title)
        // The file rows are appended into this view after the header. There is no add button, so the
        // list is read-only, and preview clicks go to handleFileClick.
        AssessmentFilesView.addFileCells(
            context = context,
            filesListView = this,
            files = files,
            showAllDividers = false,
            handleFileClick = handleFileClick,
            viewLifecycleOwner = viewLifecycleOwner,
        )
    }
}
