/*
 * Tab view that inflates the tab_item layout into itself and exposes that layout's title text and
 * vector icon. Every constructor calls setupView, so the bound title and image views exist before
 * title, setImage or setTabSelected reach them. setTabSelected switches the text and the icon
 * together between full white with a regular font and white at 0.5 alpha with a light font.
 */
package com.syrero.bamboo.UI.Common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.colorWithAlpha
import com.syrero.bamboo.Extensions.setSansLight
import com.syrero.bamboo.Extensions.setSansRegular
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R

class PageTabView : FrameLayout
{
	val tabTitle: TextView by bindView(R.id.tabTitle)
	val tabImage: VectorImageView by bindView(R.id.tabImage)

	// The setter stores the value uppercased, so the getter returns the uppercased text, not what
	// was assigned.
	var title : String
		get() = (tabTitle.text).toString()
		set(value) { tabTitle.text = value.uppercase() }

	constructor(context: Context) : super(context)
	{
		setupView()
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	{
		setupView()
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
	{
		setupView()
	}

	fun setupView()
	{
		View.inflate(context, R.layout.tab_item, this)
	}

	fun setImage(resourceId: Int) {
		tabImage.setImage(resourceId)
	}

	fun setTabSelected(selected: Boolean)
	{
		if(selected)
		{
            tabTitle.setTextColor(Color.WHITE)
			tabTitle.setSansRegular()
            tabImage.setImageTint(Color.WHITE)
		}
		else
		{
            tabTitle.setTextColor(Color.WHITE.colorWithAlpha(0.5))
			tabTitle.setSansLight()
            tabImage.setImageTint(Color.WHITE.colorWithAlpha(0.5))
		}
	}
}
