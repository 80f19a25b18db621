/*
 * A ConstraintLayout that inflates an avatar item layout into itself and shows a
 * GenericApprovalsHeaderViewConfig through that binding. Every constructor inflates with
 * attachToRoot true, so the binding's views become children of this layout. Setting config stores
 * the value and passes it to the binding, including null.
 */
package com.syrero.bamboo.features.inbox.genericApprovals

import app.ui.binding.AvatarItemBinding
import approvals.GenericApprovalsHeaderViewConfig
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

class GenericApprovalsHeaderView : ConstraintLayout {
    private val binding: AvatarItemBinding
    var config: GenericApprovalsHeaderViewConfig? = null
        set(value) {
            field = value
            binding.setItem(value)
        }

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        binding = AvatarItemBinding.inflate(
            inflater,
            this,
            true
        )
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        binding = AvatarItemBinding.inflate(
            inflater,
            this,
            true
        )
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val inflater = LayoutInflater.from(context)
        binding = AvatarItemBinding.inflate(
            inflater,
            this,
            true
        )
    }
}
