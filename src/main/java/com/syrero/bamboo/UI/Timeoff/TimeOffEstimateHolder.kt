/*
 * Binds one time-off estimate into a list cell: type name, icon, balance and a units subtitle, all
 * tinted with the company colour from CompanyController. bind also sets the cell width from the
 * caller's maxWidth when there are one or two estimates, and sends clicks back to the
 * RequestClickListener.
 */
package com.syrero.bamboo.UI.Timeoff

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.syrero.bamboo.Controllers.ColorController
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.abs
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.icon
import com.syrero.bamboo.Extensions.Models.longName
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.Lib.Views.LetterSpacingTextView
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.TimeOffEstimate

class TimeOffEstimateHolder(val view: View): RecyclerView.ViewHolder(view) {

    companion object {
        val layoutId = R.layout.time_off_main_estimate_item
        /**
         * This is the same resource as layoutId, so the adapter can compare a view type directly
         * against the layout it inflates.
         */
        val viewType = R.layout.time_off_main_estimate_item
    }

    val timeOffTypeName: LetterSpacingTextView by bindView(R.id.timeOffTypeName)
    val timeOffTypeImage: VectorImageView by bindView(R.id.timeOffTypeImage)
    val timeOffTypeValue: TextView by bindView(R.id.timeOffTypeValue)
    val timeOffTypeSubtitle: TextView by bindView(R.id.timeOffTypeSubtitle)

    fun bind(timeOffEstimate: TimeOffEstimate, size: Int, maxWidth: Int, listener: RequestClickListener) {
        // The !! throws if the estimate has no type name.
        timeOffTypeName.text = timeOffEstimate.timeOffTypeName!!.uppercase()
        timeOffTypeName.setTextColor(ColorController.accentColorForColor(CompanyController.companyColor))
        timeOffTypeImage.setImageTint(CompanyController.companyColor)
        timeOffTypeImage.setImage(timeOffEstimate.icon())
        timeOffTypeValue.text = timeOffEstimate.balance.formattedNumber()
        timeOffTypeValue.setTextColor(CompanyController.companyColor)
        // The flag passed to longName is true when the absolute balance exceeds 1 or the balance
        // truncates to 0. For example, 0.5 gives true, 1.0 gives false and -2 gives true. unit
        // must be non-null, or the !! throws.
        timeOffTypeSubtitle.text = "${timeOffEstimate.unit!!.longName(timeOffEstimate.balance.abs() > 1 || timeOffEstimate.balance.toInt() == 0).capitalize()} Available"
        timeOffTypeSubtitle.setTextColor(CompanyController.companyColor)
        // Only counts of one or two change the width. One cell takes all of maxWidth, and two
        // cells split it, so 800 becomes 400 each. Other counts, or a maxWidth of 0 or less, keep
        // the width from the layout.
        if (maxWidth > 0) {
            when(size) {
                1 -> {
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    params.width = maxWidth
                    view.layoutParams = params
                }
                2 -> {
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    params.width = maxWidth / 2
                    view.layoutParams = params
                }
            }
        }
        // The listener is set on every bind, so a recycled view reports the estimate it now shows.
        view.setOnClickListener { listener.clickedEstimate(timeOffEstimate) }
    }
}
