/*
 * Binds a TitleFieldViewModel to a row with a title, up to two icon action slots and a tappable
 * select area. It follows the same reset-then-fill steps as SingleFieldHolder, but has no value
 * text.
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

class TitleFieldHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val title by bindView<TextView>(R.id.title)
    val select by bindView<View>(R.id.select)
    val actions by bindViews<FrameLayout>(R.id.action1, R.id.action2)

    fun bind(viewModel: TitleFieldViewModel) {
        title.text = viewModel.title

        // This clears the slots and main handler left over from the view's previous use before the
        // new actions are applied.
        reset()

        // Each action fills the slot at its index. Extras past the second are dropped because
        // getOrNull returns null.
        viewModel.actions.forEachIndexed { index, action ->
            val actionView = actions.getOrNull(index)

            actionView?.visibility = View.VISIBLE
            actionView?.setOnClickListener { action.invokeAction() }
            (actionView?.getChildAt(0) as? VectorImageView)?.setImage(action.iconId())
        }

        viewModel.mainAction?.let { fieldAction ->
            select.setOnClickListener { fieldAction.invokeAction() }
        }
    }

    fun reset() {
        actions.forEach { it.visibility = View.GONE }
        // Replaces any earlier main action with a no-op.
        select.setOnClickListener {}
    }

    companion object {
        val layoutId = R.layout.field_title
        /**
         * The view type equals the layout id, which keeps it distinct from SingleFieldHolder's
         * type.
         */
        val viewType = R.layout.field_title
    }
}
