/*
 * A row view that inflates its child layout into itself and offers setters that push a name, an
 * icon image and tint, and an item count into those children. The private getters read the binding
 * on each access, so every setter writes straight into the inflated views.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.selbetra.VectorLayoutBinding

class DoubleLineCellWithIconAndDrillDown @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Inflated with attach set to true, so the children belong to this layout before any setter
     * runs.
     */
    private val binding: VectorLayoutBinding =
        VectorLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private val icon: VectorImageView get() = binding.folderIcon
    private val textView: TextView get() = binding.singleCellText
    private val itemCountTextView: TextView get() = binding.itemCountText

    fun setFolderNameText(name: String?) {
        // A null name leaves the previous text in place rather than clearing it.
        if (name != null) {
            textView.text = name
        }
    }

    fun setImage(resourceId: Int) {
        icon.setImage(resourceId)
    }

    fun setImageTint(
        color: Int
    ) {
        icon.setImageTint(color)
    }

    /**
     * Builds "<count> item" and adds "s" for every count but 1, so 0 gives "0 items", 1 gives "1
     * item" and -1 gives "-1 items". The word is fixed English, not a resource string.
     */
    fun setItemCount(count: Int) {
        val suffix = " item"
        val text = count.toString() + suffix
        if (count == 1) {
            itemCountTextView.text = text
        } else {
            itemCountTextView.text = text + "s"
        }
    }
}
