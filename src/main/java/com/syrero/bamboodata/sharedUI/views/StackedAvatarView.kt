/*
 * Shows up to two avatar photos from a list of people plus a "+N" label for the rest. Setting
 * people loads the first two photos and sets totalAvatarCount to the list size, and that setter
 * decides which of the three views are visible.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.syrero.android.models.Person
import app.selbetra.StackedAvatarViewBinding
import app.util.loadImage

class StackedAvatarView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0):
        LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = StackedAvatarViewBinding.inflate(LayoutInflater.from(context), this, true)

    var people: List<Person> = listOf()
        set(value) {
            field = value
            // totalAvatarCount is public, so it can also be assigned on its own to show a count
            // that differs from the list.
            totalAvatarCount = value.size

            value.firstOrNull()?.let {
                // With fewer than two people the unused image keeps any photo it loaded earlier,
                // but the count hides it.
                binding.avatarImage1.loadImage(it.photoUrl)
            }
            value.getOrNull(1)?.let {
                binding.avatarImage2.loadImage(it.photoUrl)
            }
        }

    var totalAvatarCount: Int = 0
        set(value) {
            field = value
            binding.avatarImage1.visibility = if (value > 0) View.VISIBLE else View.GONE
            binding.avatarImage2.visibility = if (value > 1) View.VISIBLE else View.GONE
            binding.additionalAvatarLabel.visibility = if (value > 2) View.VISIBLE else View.GONE
            // Example: 5 people show both avatars and the label "+3"; with 2 or fewer people the
            // label is GONE.
            binding.additionalAvatarLabel.text = "+${value - 2}"
            invalidate()
        }
}
