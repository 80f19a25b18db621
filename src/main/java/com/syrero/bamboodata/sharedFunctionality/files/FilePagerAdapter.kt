/*
 * Base pager over a fixed list of files whose page count is the list size captured once at
 * construction. Subclasses must override getItem, because the base version always throws.
 */
package com.syrero.bamboodata.sharedFunctionality.files

import androidx.fragment.app.FragmentManager
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedFunctionality.RegisteredPageAdapter

/** Pager adapter for [FileViewerFragment]s */
open class FilePagerAdapter(fm: FragmentManager, private val files: List<FileInfo>): RegisteredPageAdapter(fm) {
    override fun getItem(position: Int): FileViewerFragment {
        throw IllegalStateException("Must override getItem")
    }

    override fun getPageCount() = fileCount

    protected fun getFiles() = files

    private val fileCount: Int = files.size
}
