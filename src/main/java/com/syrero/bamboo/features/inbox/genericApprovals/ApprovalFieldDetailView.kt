package com.syrero.bamboo.features.inbox.genericApprovals

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.SummaryRowBinding
import approvals.ApprovalChangeType
import approvals.ApprovalFieldDetailViewConfig

internal class ApprovalFieldDetailView : LinearLayout {
    /**
     * Declared before init, so the row is inflated and attached before orientation is set,
     * whichever constructor runs.
     */
    private val binding: SummaryRowBinding = SummaryRowBinding.inflate(
        LayoutInflater.from(context),
        this, // Parent
        true // Attach to the parent
    )

    init {
        orientation = VERTICAL
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    internal fun bind(config: ApprovalFieldDetailViewConfig) {
        // The field name goes in textView, while captionView and customContainer carry the new and
        // old values.
        binding.textView.text = config.fieldName // Field name
        when (config.changeType) {
            ApprovalChangeType.ADDED -> {
                // Left: new value, no right
                binding.captionView.text = config.detailText
                binding.customContainer.visibility = GONE
            }

            ApprovalChangeType.EDITED -> {
                // Left: new value
                // Right: strike old value
                binding.captionView.text = config.detailText
                binding.customContainer.visibility = VISIBLE
                binding.customContainer.text = config.oldDetailText
                // Strikes through the old value by flagging the text view's paint.
                binding.customContainer.paint.setStrikeThruText(true)
            }

            ApprovalChangeType.DELETED -> {
                // Left: hidden
                // Right: strike old value
                binding.captionView.visibility = GONE
                binding.customContainer.visibility = VISIBLE
                binding.customContainer.text = config.oldDetailText
                binding.customContainer.paint.setStrikeThruText(true)
            }

            // With no change type, only the field name is set.
            null -> Unit
        }

        // A null flag counts as not last; INVISIBLE hides the divider but keeps its space.
        if (config.isLastItem == true) {
            binding.vBottomShim.visibility = INVISIBLE
        }
    }
}
