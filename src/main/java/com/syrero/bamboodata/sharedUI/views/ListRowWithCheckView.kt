/*
 * A list row that inflates its layout into a frame layout and adds no behaviour of its own. The
 * binding is created in the property initializer, so all three constructors share the same
 * inflation.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.selbetra.ListRowWithCheckViewBinding

class ListRowWithCheckView : FrameLayout {

    private val binding: ListRowWithCheckViewBinding =
        ListRowWithCheckViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
