/*
 * Builds, for each pager position, a hiring file viewer page for the file at that index, passing
 * along the application id given at construction.
 */
package com.syrero.hiring_library.files

import androidx.fragment.app.FragmentManager
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedFunctionality.files.FilePagerAdapter

class HiringFilePagerAdapter(private val applicationId: Int, fm: FragmentManager, private val files: List<FileInfo> ) :
    FilePagerAdapter(fm,files) {

    override fun getItem(position: Int): HiringFileViewerFragment {
        return HiringFileViewerFragment.newInstance(applicationId, files[position])
    }
}
