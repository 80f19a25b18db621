/*
 * A plain LinearLayout row that inflates the three-part avatar row layout into itself and adds no
 * behavior beyond the standard view constructors.
 */
package com.syrero.bamboo.features.timeOff.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.AvatarRowBinding3

class WhosOutItemView : LinearLayout {

    private val binding = AvatarRowBinding3.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
