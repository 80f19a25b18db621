/*
 * Brands a Material TabLayout with the company color, read from CompanyController when the view is
 * built; each setup method later overwrites the background, text and indicator colors, so the last
 * one called decides the look.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.util.AttributeSet
import app.util.darken
import app.util.getResourceValue
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.controllers.CompanyController
import com.google.android.material.tabs.TabLayout

open class BambooTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs) {
    init {
        // The darkened company color keeps the indicator visible against the plain company color
        // used for the background.
        setSelectedTabIndicatorColor(CompanyController.companyColor.darken())
        setBackgroundColor(CompanyController.companyColor)
        elevation = 8f
        tabGravity = GRAVITY_FILL
        tabMode = MODE_FIXED
        // Unselected tabs get the muted on-brand color, the selected tab the full one.
        setTabTextColors(context.getResourceValue(ColorIds.onBrandMuted), context.getResourceValue(ColorIds.onBrand))
    }

    fun setupForHiringInMain() {
        setBackgroundColor(context.getResourceValue(ColorIds.hiringTabBackground))
        setTabTextColors(
            context.getResourceValue(ColorIds.hiringTabText),
            CompanyController.companyColor,
        )
        setSelectedTabIndicatorColor(CompanyController.companyColor)
    }

    /**
     * Both text arguments are the same color, so only the indicator marks the selected tab here.
     */
    fun setupForInlineView() {
        setBackgroundColor(context.getResourceValue(ColorIds.lightBackground))
        setTabTextColors(
            context.getResourceValue(ColorIds.inlineTabText),
            context.getResourceValue(ColorIds.inlineTabText)
        )
        setSelectedTabIndicatorColor(CompanyController.companyColor)
    }
}
