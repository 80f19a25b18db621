/*
 * A Button that reads a drawable resource and a tint colour string from its VectorButton styled
 * attributes, tints the drawable, and places it at the start side of the text.
 */
package com.syrero.bamboo.Lib.Views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.util.Log
import android.widget.Button
import com.syrero.bamboo.Extensions.tintWithColor
import com.syrero.bamboo.R

class VectorButton(context: Context, attrs: AttributeSet) : Button(context, attrs) {

	init {
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VectorButton, 0, 0)

		var drawable: Drawable? = null
		var tintColor = -1
		// The typed array is recycled in finally even when a lookup or colour parsing throws;
		// after an exception, the values read before it are kept.
		try {
			val drawableResId = typedArray.getResourceId(0, -1)
			if (drawableResId != -1) {
				drawable = ResourcesCompat.getDrawable(this.context.resources, drawableResId, null)
			}

			val color = typedArray.getString(4)
			if (color != null) {
				tintColor = Color.parseColor(color)
			}
		} catch (e: Exception) {
			Log.e("ERRRRRRRROOOOORRRRRR", e.message)
		} finally {
			typedArray.recycle()
		}

		if (drawable != null) {
			drawable.tintWithColor(tintColor)
		}

		setImages(drawable)
	}

	@SuppressLint()
	fun setImages(drawableLeft: Drawable?) {
		// Relative placement puts the drawable on the left in left-to-right layouts and on the
		// right in right-to-left ones, sized from its own intrinsic bounds.
		setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, null, null, null)
	}

}
