/*
 * Builds a horizontal row of circular avatars at runtime from photo URLs, with each avatar after
 * the first pulled 12dp left to overlap its neighbour. Both public setters clear the row and
 * rebuild it from scratch. setPhotoUrlsWithLimit caps the number of avatars and appends a circular
 * "+N" label for the remainder. Sizes are converted from dp once, when the view is created.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.sharedUI.components.BambooCircularLabelView
import kotlin.math.min
import app.util.DimensionUtils
import app.util.loadImage

class StackedAvatarView2 : LinearLayout {
    constructor(context: Context) : super(context) {
        setVerticalGravity(Gravity.CENTER_VERTICAL)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setVerticalGravity(Gravity.CENTER_VERTICAL)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setVerticalGravity(Gravity.CENTER_VERTICAL)
    }

    private val iconSize = DimensionUtils.dp(36)
    private val borderWidth = DimensionUtils.dp(2)
    private val overlapOffset = -DimensionUtils.dp(12)
    /**
     * This one instance is assigned to every avatar.
     */
    private val layoutParams = ViewGroup.LayoutParams(iconSize, iconSize)

    private fun createAvatar(url: String): CircleyImageView {
        return CircleyImageView(context).apply {
            this.layoutParams = this@StackedAvatarView2.layoutParams
            borderColor = resources.getColor(ColorIds.avatarBorderColor, null)
            borderWidth = this@StackedAvatarView2.borderWidth
            loadImage(url)
        }
    }

    private fun createCountLabel(count: Int): BambooCircularLabelView {
        return BambooCircularLabelView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                iconSize - (borderWidth * 2),
                iconSize - (borderWidth * 2)
            )
            setLabelText("+$count")
        }
    }

    // A negative start margin makes the child overlap the previous one.
    private fun addChildView(childView: View, requiresOverlap: Boolean) {
        // addView must come first: it swaps the plain ViewGroup.LayoutParams for
        // LinearLayout.LayoutParams, which the cast below needs and which gives each child its own
        // margin.
        addView(childView)
        if (requiresOverlap) {
            val params = childView.layoutParams as LinearLayout.LayoutParams
            params.marginStart = overlapOffset
        }
    }

    private fun addPhotos(photoUrls: List<String>) {
        photoUrls.withIndex().forEach { (index, photo) ->
            addChildView(
                createAvatar(photo),
                index > 0
            )
        }
    }

    fun setPhotoUrls(photoUrls: List<String>) {
        removeAllViews()
        addPhotos(photoUrls)
        invalidate()
    }

    fun setPhotoUrlsWithLimit(photoUrls: List<String>, limit: Int) {
        removeAllViews()

        // Example: 7 URLs with limit 3 give three avatars and "+4"; if the limit is at least the
        // list size, all avatars show and no label is added.
        val countInLimit = min(photoUrls.size, limit)
        addPhotos(
            photoUrls.subList(
                0,
                countInLimit
            )
        )

        if (photoUrls.size > limit) {
            addChildView(
                createCountLabel(photoUrls.size - countInLimit),
                true
            )
        }
        invalidate()
    }
}
