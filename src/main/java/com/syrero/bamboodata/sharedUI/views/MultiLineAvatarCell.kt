/*
 * A list-cell view that inflates its own layout into itself and gives callers direct access to the
 * inner text views, icons and groups, so every text, icon and visibility choice is made by the
 * caller. Each property reads through to the binding on every access, and the cell keeps no other
 * state.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.selbetra.MultiLineAvatarCellBinding

class MultiLineAvatarCell
        @JvmOverloads
        constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0):
        RelativeLayout(context, attrs, defStyle, defStyleRes) {

    // Inflated with attachToParent set to true, so the layout's root becomes a child of this cell
    // during construction and every getter below can be read as soon as the cell exists.
    private val binding = MultiLineAvatarCellBinding.inflate(LayoutInflater.from(context), this, true)

    val title: TextView
        get() = binding.cellTitle

    val subTitle1: TextView
        get() = binding.cellSubTitle1Label

    val subTitle1Icon: VectorImageView
        get() = binding.cellSubTitle1Icon

    val subTitle2: TextView
        get() = binding.cellSubTitle2Label

    val subTitle2Icon: VectorImageView
        get() = binding.cellSubTitle2Icon

    val titleTrailing: TextView
        get() = binding.cellTitleTrailing

    val singleIcon: CircleyImageView
        get() = binding.singleCellIcon

    val singleIconVector: VectorImageView
        get() = binding.singleCellIconVector

    val multiIcon1: CircleyImageView
        get() = binding.multiCellIcon1

    val multiIcon2: CircleyImageView
        get() = binding.multiCellIcon2

    val subTitle1Group: RelativeLayout
        get() = binding.cellSubtitle1Group

    val subTitle2Group: RelativeLayout
        get() = binding.cellSubtitle2Group

    val titleGroup: RelativeLayout
        get() = binding.cellTitleGroup

    val multiIconsGroup: RelativeLayout
        get() = binding.multiIconGroup
}
