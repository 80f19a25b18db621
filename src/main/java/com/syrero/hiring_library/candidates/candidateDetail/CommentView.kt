/*
 * A custom LinearLayout that inflates the comment layout into itself from any of its three
 * constructors and exposes the resulting binding.
 */
package com.syrero.hiring_library.candidates.candidateDetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.CommentBinding

class CommentView : LinearLayout {
    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(getContext())
        binding = CommentBinding.inflate(inflater, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(getContext())
        binding = CommentBinding.inflate(inflater, this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val inflater = LayoutInflater.from(getContext())
        binding = CommentBinding.inflate(inflater, this, true)
    }

    /**
     * Assigned in every constructor, so this val is always initialized, whichever constructor the
     * inflater or code calls.
     */
    val binding: CommentBinding
}
