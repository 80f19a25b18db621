/*
 * Holds the footer row view, and its view type reuses the footer layout's resource id.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.support.v7.widget.RecyclerView
import android.view.View
import com.syrero.bamboo.R

class FooterFieldHolder(val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val layoutId = R.layout.field_footer
        val viewType = layoutId
    }
}
