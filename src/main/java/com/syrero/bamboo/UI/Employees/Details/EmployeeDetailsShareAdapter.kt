/*
 * List adapter that shows one row per ShareDetailsItem constant, in the enum's declared order,
 * each row with its title and image.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R

class EmployeeDetailsShareAdapter(val context : Context) : BaseAdapter(){

    val inflater = LayoutInflater.from(context)
    /**
     * All enum values are captured once and positions index into this list, so item ids equal
     * positions.
     */
    val filters = ShareDetailsItem.values().asList()

    override fun getCount(): Int {
        return filters.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): ShareDetailsItem {
        return filters[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val shareItem = filters[position]

        // Each call inflates a new row from inbox_filter_item, which must contain a TextView title
        // and a VectorImageView image or the casts below throw.
        val view = inflater.inflate(R.layout.inbox_filter_item, parent, false)
        val title = view.findViewById(R.id.title) as TextView
        val image = view.findViewById(R.id.image) as VectorImageView


        title.text = shareItem.title
        image.setImage(shareItem.image)
        return view

    }

}
