/*
 * Fills a recycled RecyclerView row with a field's title, value, up to two icon buttons and a row
 * tap. bind copies the texts, clears old state through reset, then shows and wires one button
 * frame per action by index. A third action finds no frame through getOrNull and is skipped.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.bindViews
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R

class MultiLineFieldHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val title: TextView by bindView(R.id.title)
    val value: TextView by bindView(R.id.value)
    val select: View by bindView(R.id.select)
    val actions: List<FrameLayout> by bindViews(R.id.action1, R.id.action2)

    companion object {
        val layoutId = R.layout.field_multi
        val viewType = R.layout.field_multi
    }

    fun bind(viewModel: MultilineFieldViewModel) {
        title.text = viewModel.title
        value.text = viewModel.value

        // This must run before wiring, or a recycled holder would keep the buttons and row tap
        // from its previous model.
        reset()

        for ((index, action) in viewModel.actions.withIndex()) {
            actions.getOrNull(index)?.visibility = View.VISIBLE

            // Tap on an extra button
            actions.getOrNull(index)?.setOnClickListener {
                action.invokeAction()
            }

            // Add the images for the buttons
            val icon = actions.getOrNull(index)
                ?.getChildAt(0) as? VectorImageView
            icon?.setImage(action.iconId())
        }
        // Tap on the row
        viewModel.mainAction?.let { action ->
            select.setOnClickListener { action.invokeAction() }
        }

    }

    fun reset() {
        for (action in actions) {
            action.visibility = View.GONE
        }
        // An empty listener replaces any earlier row tap, so a model without mainAction leaves the
        // row doing nothing.
        select.setOnClickListener { }
    }
}
