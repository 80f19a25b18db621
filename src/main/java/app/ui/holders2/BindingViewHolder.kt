/*
 * Wraps a data binding in a RecyclerView holder; it sets each variable-ID-to-value pair, then runs
 * pending bindings at once so the row is current before it is drawn.
 */
package app.ui.holders2

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: ViewDataBinding): RecyclerView.ViewHolder(binding.root) {

    fun bindVariables(variables: Map<Int, Any?>) {
        variables.forEach { (key, value) -> binding.setVariable(key, value) }
        binding.executePendingBindings()
    }
}
