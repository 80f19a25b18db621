/*
 * Shows the new-request row on the home list, with its icon and label tinted in the company color
 * at construction. bind sends button taps to the listener's newRequest.
 */
package com.syrero.bamboo.UI.Home

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R

class RequestTimeOffHolder(val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val viewType: Int = R.layout.home_request_time_off
        val layoutId: Int = R.layout.home_request_time_off
    }

    val image : VectorImageView by this.bindView(R.id.image)
    val label : TextView by this.bindView(R.id.label)
    val select: Button by this.bindView(R.id.select)

    init {
        image.setImageTint(CompanyController.companyColor)
        image.setImage(R.drawable.new_request_home)

        label.setTextColor(CompanyController.companyColor)
    }

    fun bind(listener: HomeRequestClickListener) {

        // Replaces any earlier click listener, so a recycled holder that is bound again keeps only
        // the latest listener.
        select.setOnClickListener {
            listener.newRequest()
        }
    }

}
