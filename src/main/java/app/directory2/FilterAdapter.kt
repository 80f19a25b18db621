/*
 * Supplies EmployeesFilter entries to an adapter view that shows both a collapsed item and a
 * dropdown list. The collapsed view is a label-only row. The dropdown row adds an icon and, for My
 * Circle entries, an explanatory subtitle. The list comes from
 * EmployeesFilter.filtersForSelection() at construction and is replaced by reload(). Both view
 * builders share labelAt for text and inflaterFor for inflation, and they tag what they inflate so
 * a recycled view is reused only by the builder that made it.
 */
package app.directory2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EmployeesFilter
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.sharedUI.views.VectorImageView

class FilterAdapter(private val includeCounts: Boolean = true): BaseAdapter() {
    private var inflater: LayoutInflater? = null
    private var filters: List<EmployeesFilter> = EmployeesFilter.filtersForSelection()

    override fun getItem(position: Int): EmployeesFilter {
        return filters[position]
    }

    fun getFilters(): List<EmployeesFilter> {
        return filters
    }

    /**
     * Re-queries the filters and notifies observers so any attached view redraws with the new
     * list.
     */
    fun reload() {
        filters = EmployeesFilter.filtersForSelection()
        this.notifyDataSetChanged()
    }

    /**
     * Ids are just positions, so they identify a slot rather than a particular filter across
     * reloads.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // The tag records which layout a recycled view was inflated from
        if (convertView == null || convertView.tag.toString() != "NON_DROPDOWN") {
            convertView = inflaterFor(parent).inflate(R.layout.list_row_filter_non_dropdown, parent, false)
            convertView.tag = "NON_DROPDOWN"
        }

        val label = convertView.findViewById<TextView>(R.id.title_view)
        label.text = labelAt(position)
        return convertView
    }

    override fun getCount(): Int {
        return filters.size
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // A view recycled from getView carries the NON_DROPDOWN tag and lacks the subtitle and
        // icon, so it is re-inflated here instead of being populated.
        if (convertView == null || convertView.tag.toString() != "DROPDOWN") {
            convertView = inflaterFor(parent).inflate(R.layout.list_row_filter, parent, false)
            convertView.tag = "DROPDOWN"
        }

        val label = convertView.findViewById<TextView>(R.id.title_view)
        label.text = labelAt(position)

        val hint = convertView.findViewById<TextView>(R.id.subtitle_view)
        // Visibility is set on both branches because a recycled row may still show the subtitle
        // from an earlier My Circle entry.
        if (labelAt(position).contains("My Circle")) {
            hint.text = parent.context.getString(R.string.my_circle_dialog_explanation)
            hint.visibility = View.VISIBLE
        } else {
            hint.visibility = View.GONE
        }

        val icon = convertView.findViewById<VectorImageView>(R.id.filter_icon)
        icon.setImage(iconIdAt(position))
        return convertView
    }

    private fun labelAt(position: Int): String {
        // Out-of-range positions give an empty label instead of throwing; with 5 filters, position
        // 5 yields "".
        return if (position < 0 || position >= filters.size) {
            ""
        } else (if (includeCounts) {
            filters[position].filterName()
        } else {
            filters[position].trimName()
        })
    }

    private fun inflaterFor(parent: View): LayoutInflater {
        var inflater = this.inflater
        if (inflater != null) {
            return inflater
        }

        // Tries the parent's context first; the safe cast yields null if the service is not a
        // LayoutInflater, and then the application instance is used with a hard cast.
        inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        if (inflater != null) {
            return inflater
        }

        inflater = BambooApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater
    }

    private fun iconIdAt(position: Int): Int {
        // Out-of-range positions give -1, which is passed straight to setImage.
        return if (position < 0 || position >= filters.size) {
            -1
        } else filters[position].iconId()
    }
}
