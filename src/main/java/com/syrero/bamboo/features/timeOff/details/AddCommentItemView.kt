/*
 * A LinearLayout that inflates the AvatarEditBinding layout into itself and returns the text typed
 * into that layout's inputField.
 */
package com.syrero.bamboo.features.timeOff.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.AvatarEditBinding

class AddCommentItemView : LinearLayout {
    private val binding: AvatarEditBinding

    constructor(context: Context) : super(context) {
        // Each constructor inflates with attachToRoot set to true, so the inflated views become
        // children of this layout; binding is a val, so every constructor has to assign it.
        binding = AvatarEditBinding.inflate(LayoutInflater.from(context),this,true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = AvatarEditBinding.inflate(LayoutInflater.from(context),this,true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = AvatarEditBinding.inflate(LayoutInflater.from(context),this,true)
    }

    fun getCommentText(): String = binding.inputField.getText().toString()
}
