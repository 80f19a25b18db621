/*
 * A LinearLayout that inflates the avatar-row layout into itself in each constructor and exposes
 * the resulting binding so callers can reach its child views.
 */
package com.syrero.bamboo.features.directory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.AvatarRowBinding

class CelebrationIconView : LinearLayout {
    /**
     * Assigned in all three constructors, and inflated with attachToParent true, so the inflated
     * views are already children of this layout.
     */
    val binding: AvatarRowBinding

    constructor(context: Context) : super(context) {
        binding = AvatarRowBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = AvatarRowBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = AvatarRowBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
