package com.syrero.bamboo.UI.Timeoff

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.syrero.bamboo.Controllers.ColorController
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.abs
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.icon
import com.syrero.bamboo.Extensions.Models.longName
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.TimeOffEstimate

/**
 * Holder used to display the time used year to date for a time off type
 */
class TimeUsedEstimateHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Both values are the same layout resource, so the layout id doubles as the adapter's view
     * type and must differ from every other holder's.
     */
    companion object {

        /**
         * The view type value for this cell
         */
        val viewType = R.layout.time_used_main_estimate_item

        /**
         * The layout id for this cell
         */
        val layoutId = R.layout.time_used_main_estimate_item
    }

    val timeOffTypeName by bindView<TextView>(R.id.timeOffTypeName)
    val timeOffTypeImage by bindView<VectorImageView>(R.id.timeOffTypeImage)
    val timeOffTypeSubtitle by bindView<TextView>(R.id.timeOffTypeSubtitle)
    val select by bindView<Button>(R.id.select)

    /**
     * Used to bind model to this holder
     *
     * @param timeOffEstimate The estimate model to show
     * @param size Picks the width: 1 takes the full max width, 2 takes half of it
     * @param maxWidth The max width of the view
     */
    fun bind(timeOffEstimate: TimeOffEstimate, size: Int, maxWidth: Int) {
        timeOffTypeName.text = "${timeOffEstimate.timeOffTypeName!!.uppercase()}"
        timeOffTypeName.setTextColor(ColorController.accentColorForColor(CompanyController.companyColor))
        timeOffTypeImage.setImage(timeOffEstimate.icon())

        // The unit is plural when the balance's magnitude is above 1 or its whole part is 0. For
        // example, 0.5 gives plural, 1 gives singular, and -2 gives plural.
        timeOffTypeSubtitle.text = "${timeOffEstimate.balance.formattedNumber()} ${timeOffEstimate.unit!!.longName(timeOffEstimate.balance.abs() > 1 || timeOffEstimate.balance.toInt() == 0).capitalize()} Used YTD"

        // A width of 0 or less, or a size other than 1 or 2, leaves the existing layout params
        // untouched.
        if (maxWidth > 0) {
            when (size) {
                1 -> {
                    // The cast requires the view to be a direct RecyclerView child. Assigning the
                    // params back triggers a relayout.
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    params.width = maxWidth
                    view.layoutParams = params
                }
                2 -> {
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    // Integer division, so 1081 becomes 540.
                    params.width = maxWidth / 2
                    view.layoutParams = params
                }
            }
        }
    }
}
