/*
 * Shrinks and slides a circular avatar toward the toolbar as the app bar collapses. On each
 * Toolbar change it lazily captures start and end geometry and registers an offset listener. It
 * then interpolates position and size linearly by the collapse fraction, which the listener feeds
 * through verticalOffset.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import com.syrero.bamboo.Extensions.clamp
import com.syrero.bamboodata.sharedUI.views.CircleyImageView
import com.syrero.bamboo.R

class AvatarImageBehavior(private val mContext: Context) : CoordinatorLayout.Behavior<CircleyImageView>() {

    private var mAvatarMaxSize: Float = 0.toFloat()

    private val mFinalLeftAvatarPadding: Float
    private var mStartToolbarPosition: Float = 0.toFloat()
    /**
     * Start values come from the child's first laid-out geometry and final values come from
     * dimensions. Zero means not yet captured, so a real zero is read again on each change.
     */
    private var mStartXPosition: Int = 0
    private var mStartYPosition: Int = 0
    private var mStartHeight: Int = 0
    private var mStartPosition: Float = 0.toFloat()
    private var mFinalYPosition: Int = 0
    private var mFinalXPosition: Int = 0
    private var finalHeight : Int = 0


    /**
     * mAvatarMaxSize is declared above this block, so its zero initializer runs first and the
     * value read here survives.
     */
    init {
        init()
        mFinalLeftAvatarPadding = mContext.resources.getDimension(R.dimen.spacing_normal)

    }

    private fun init() {
        bindDimensions()
    }


    private fun bindDimensions() {
        mAvatarMaxSize = mContext.resources.getDimension(R.dimen.image_width)
    }



    override fun layoutDependsOn(parent: CoordinatorLayout,
                                 child:  CircleyImageView,
                                 dependency: View): Boolean {
        return dependency is Toolbar
    }

    /**
     * These hold the app bar's total scroll range and its latest offset, which the listener
     * registered in shouldInitProperties updates.
     */
    private var maxScroll = 0
    private var verticalOffset = 0

    override fun onDependentViewChanged(parent: CoordinatorLayout,
                                        child: CircleyImageView,
                                        dependency: View): Boolean {
        shouldInitProperties(child, dependency)


        // The offset is 0 when expanded and negative while collapsing; for example, offset -150
        // with maxScroll 300 gives 0.5.
        val percentColor = (Math.abs(verticalOffset).toFloat() / maxScroll).clamp(0.0f, 1.0f)


        // With start 400, final 40 and fraction 0.5, y = 400 - 360 * 0.5 = 220.
        val y = mStartYPosition - (mStartYPosition - mFinalYPosition) * percentColor
        val x = mStartXPosition - (mStartXPosition - mFinalXPosition) * percentColor
        val height = mStartHeight - (mStartHeight - finalHeight) * percentColor
        val width = height

        println("$percentColor -- y: $y x: $x height: $height width: $width")

        child.y = y
        child.x = x
        val layoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.width = width.toInt()
        layoutParams.height = height.toInt()
        child.layoutParams = layoutParams

        // Returning true tells CoordinatorLayout that the child's position or size changed.
        return true
    }



    /**
     * Values are captured only when the Toolbar's parent sits directly inside an AppBarLayout;
     * otherwise nothing is captured.
     */
    private fun shouldInitProperties(child: CircleyImageView, dependency: View) {

        ((dependency.parent as? ViewGroup)?.parent as? AppBarLayout)?.let { appBar ->
            if (mStartYPosition == 0)
                mStartYPosition = child.y.toInt()

            if (mFinalYPosition == 0)
                mFinalYPosition = ((dependency.height - mContext.resources.getDimensionPixelOffset(R.dimen.image_final_width)) / 2)


            if (mStartHeight == 0)
                mStartHeight = child.height

            if (finalHeight == 0)
                finalHeight = mContext.resources.getDimensionPixelOffset(R.dimen.image_final_width)


            if (mStartXPosition == 0)
                mStartXPosition = child.x.toInt()

            if (mFinalXPosition == 0)
                mFinalXPosition = mContext.resources.getDimensionPixelOffset(R.dimen.spacing_inset)


            // maxScroll doubles as the registration flag: the listener is added whenever maxScroll
            // is still zero.
            if (maxScroll == 0) {
                maxScroll = appBar.totalScrollRange
                verticalOffset = 0
                appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
                        verticalOffset = offset
                    }
                })
            }
        }
    }



    companion object {

        private var MIN_AVATAR_PERCENTAGE_SIZE = 0.3f
        private var EXTRA_FINAL_AVATAR_PADDING = 80
        private var TAG = "behavior"
    }
}
