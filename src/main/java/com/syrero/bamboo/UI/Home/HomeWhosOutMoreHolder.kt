/*
 * Shows a go-to-calendar row with up to three employee avatars. The icon tint, label color and
 * label text are set once at construction from the company color. bind then fills the avatars and
 * wires the button to the listener's openCalendar.
 */
package com.syrero.bamboo.UI.Home

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.bindViews
import com.syrero.bamboo.Extensions.loadImage
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R
import com.syrero.android.models.Employee

class HomeWhosOutMoreHolder(val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val viewType: Int = 2130972584
        val layoutId: Int = R.layout.home_request_time_off
    }

    val image: VectorImageView by this.bindView(R.id.image)
    val label: TextView by this.bindView(R.id.label)
    val select: Button by this.bindView(R.id.select)

    /**
     * The id order sets the avatar order, so the first employee in the list goes into avatar1.
     */
    val avatars: List<ImageView> by this.bindViews(R.id.avatar1, R.id.avatar2, R.id.avatar3)

    init {
        image.setImageTint(CompanyController.companyColor)
        image.setImage(R.drawable.calendar_nav)

        label.setTextColor(CompanyController.companyColor)
        label.text = "GO TO CALENDAR"
    }

    fun bind(whosOut: List<Employee>, listener: HomeRequestClickListener) {
        setupWhosOut(whosOut)

        select.setOnClickListener {
            listener.openCalendar()
        }
    }

    fun setupWhosOut(whosOut: List<Employee>) {
        // take(3) caps the list at the three avatar views, so index i always stays in range. Each
        // avatar loads the employee's photo URL, with their initials passed alongside.
        whosOut.take(3).forEachIndexed { i, item ->
            (avatars[i]).loadImage(item.photoUrl, item.initials())
        }
    }

}
