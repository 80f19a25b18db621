/*
 * Supplies the rows of a spinner for picking an employee filter, using the list from
 * EmployeesFilter.filtersForSelection(). The closed spinner uses a header layout that shows only
 * the title. Each drop-down row uses another layout with a title, an optional subtitle and an
 * icon. Both view paths look up titles and icons by position through bounds-checked helpers, and
 * they share one cached LayoutInflater.
 */
package com.syrero.bamboo.Lib.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.syrero.bamboo.App
import com.syrero.bamboo.Lib.EmployeesFilter
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R

/**
 * Adapter for spinner filter
 */
class EmployeeFilterAdapter : BaseAdapter() {

    /**
     * Replaced as a whole by reset(); counts and lookups read it at call time, so they always
     * follow the current list.
     */
    var mItems: List<EmployeesFilter>  = EmployeesFilter.filtersForSelection()

    /**
     * Rebuilds the list and invalidates the data set, so the spinner drops its rows and redraws
     * from the new list.
     */
    fun reset(){
        mItems = EmployeesFilter.filtersForSelection()
        this.notifyDataSetInvalidated()
    }

    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItem(position: Int): EmployeesFilter {
        return mItems[position]
    }

    override fun getItemId(position: Int): Long {
        // The position itself serves as the row id, so ids run from 0 to count minus 1.
        return position.toLong()
    }

    override fun getDropDownView(position: Int, mainView: View?, parent: ViewGroup): View {
        val view: View =
                if (mainView == null || mainView.tag.toString() != "DROPDOWN") {
                    getLayoutInflater(parent).inflate(R.layout.spinner_filter_item, parent, false).apply {
                        tag = "DROPDOWN"
                    }
                } else {
                    mainView
                }

        val title = view.findViewById(R.id.spinner_title) as TextView
        title.text = getTitle(position)

        val subtitle = view.findViewById(R.id.spinner_subtitle) as TextView
        // Only titles containing "My Circle" show the subtitle; other rows set it to GONE so it
        // takes no space.
        if (getTitle(position).contains("My Circle")) {
            subtitle.text = "Peers, manager, direct reports."
            subtitle.visibility = View.VISIBLE
        } else {
            subtitle.visibility = View.GONE
        }

        val image = view.findViewById(R.id.spinner_image) as VectorImageView
        image.setImage(getIconId(position))

        return view
    }

    override fun getView(position: Int, mView: View?, parent: ViewGroup): View {
        val view: View =
                if (mView == null || mView.tag.toString() != "NON_DROPDOWN") {
                    getLayoutInflater(parent).inflate(R.layout.spinner_filter_header_item, parent, false).apply {
                        tag = "NON_DROPDOWN"
                    }
                } else {
                    mView
                }

        val title = view.findViewById(R.id.spinner_title) as TextView
        title.text = getTitle(position)

        return view
    }

    private fun getTitle(position: Int): String {
        // An out-of-range position gives an empty title: position 3 with three items yields ""
        // instead of throwing.
        return if (position >= 0 && position < mItems.size) {
            mItems[position].filterName()
        } else {
            ""
        }
    }

    private fun getIconId(position: Int): Int {
        return if (position >= 0 && position < mItems.size) {
            mItems[position].iconId()
        } else {
            -1
        }
    }

    private var inflater: LayoutInflater? = null

    /**
     * Caches the first inflater got from a view's context and returns it on every later call,
     * whichever parent is passed.
     */
    fun getLayoutInflater(view: View): LayoutInflater {
        return inflater ?:
                (view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).apply {
                inflater = this
            } ?:
                (App.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    }
}
