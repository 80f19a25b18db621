/*
 * Binds a SingleFieldViewModel to a recycled row that shows a title, a value, up to two icon
 * action slots and a tappable select area for the main action. Each bind first clears what the
 * previous model left behind, then shows one slot per action in list order.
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

class SingleFieldHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val title by bindView<TextView>(R.id.title)
    val value by bindView<TextView>(R.id.value)
    val select by bindView<View>(R.id.select)
    /**
     * The order of ids sets the slot order: the action at index 0 goes into action1 and index 1
     * into action2.
     */
    val actions by bindViews<FrameLayout>(R.id.action1, R.id.action2)

    fun bind(viewModel: SingleFieldViewModel) {
        title.text = viewModel.title
        value.text = viewModel.value

        // A recycled holder keeps the visibility and listeners of its previous row, so everything
        // is hidden and reset before the new actions are applied.
        reset()

        // Actions past the second find no slot, because getOrNull returns null and the safe calls
        // skip them. A list of three actions shows only two.
        viewModel.actions.forEachIndexed { index, action ->
            val actionView = actions.getOrNull(index)

            actionView?.visibility = View.VISIBLE
            actionView?.setOnClickListener {
                action.invokeAction()
            }
            (actionView?.getChildAt(0) as? VectorImageView)?.setImage(action.iconId())
        }

        // With no main action, select keeps the no-op listener set by reset.
        viewModel.mainAction?.let { fieldAction ->
            select.setOnClickListener {
                fieldAction.invokeAction()
            }
        }
    }

    fun reset() {
        actions.forEach { it.visibility = View.GONE }
        // An empty listener replaces the old row's handler, so tapping does nothing.
        select.setOnClickListener {}
    }

    companion object {
        val layoutId = R.layout.field_single
        /**
         * The view type reuses the layout id, which keeps it distinct from TitleFieldHolder's
         * type.
         */
        val viewType = R.layout.field_single
    }
}
