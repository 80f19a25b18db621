/*
 * Supplies the two pages of the notes pager. Position 0 builds a comments fragment and any other
 * position builds a history fragment, and each one gets the application id given to the adapter.
 */
package com.syrero.hiring_library.candidates.candidateDetail.note

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syrero.hiring_library.candidates.candidateDetail.note.comments.CommentsFragment
import com.syrero.hiring_library.candidates.candidateDetail.note.history.HistoryFragment

// Behavior 1: only the current fragment is resumed
class NotesAdapter(private val applicationId: Int, fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {
    companion object {}

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 goes to history. With a count of 2, that can only be position
        // 1.
        return if (position == 0) {
            CommentsFragment.newInstance(applicationId)
        } else {
            HistoryFragment.newInstance(applicationId)
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
