package com.syrero.android.models.fields

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares field rows by the wrappers' own identity and content checks.
 */
class FieldDisplayWrapperDiffCallback : DiffUtil.ItemCallback<IFieldDisplayWrapper>() {
    override fun areItemsTheSame(oldItem: IFieldDisplayWrapper, newItem: IFieldDisplayWrapper): Boolean =
        oldItem.isTheSame(newItem)

    override fun areContentsTheSame(oldItem: IFieldDisplayWrapper, newItem: IFieldDisplayWrapper): Boolean =
        oldItem.areContentsTheSame(newItem)
}
