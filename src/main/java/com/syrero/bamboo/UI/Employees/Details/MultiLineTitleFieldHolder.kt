/*
 * Binds a title-only field into a recycled row with up to two icon buttons and a row tap. bind
 * sets only the title and leaves the value view as it is. reset hides both button frames and
 * clears the row tap before each bind. Then each action, up to two, is shown and given its click
 * handler, and it gets its icon when the frame's first child is a VectorImageView.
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

/**
 * Basically just a title
 */

class MultiLineTitleFieldHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val title: TextView by bindView(R.id.title)
    val value: TextView by bindView(R.id.value)
    val select: View by bindView(R.id.select)
    val actions: List<FrameLayout> by bindViews(R.id.action1, R.id.action2)

    companion object {
        val layoutId = R.layout.field_title_multi
        val viewType = R.layout.field_title_multi
    }

    fun bind(viewModel: MultilineTitleFieldViewModel) {
        title.text = viewModel.title

        // This runs first so a recycled holder drops the buttons and row taps left by its previous
        // model.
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
        select.setOnClickListener { }
    }
}
