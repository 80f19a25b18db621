/*
 * Fills itself with the inflated splash layout and starts a frame animation on its image as soon
 * as it is constructed, so the animation runs without any call from the host.
 */
package com.syrero.bamboodata.sharedFunctionality.startup

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.selbetra.SplashViewBinding
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.DrawableIds

class SplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {
    
    init {
        val binding = SplashViewBinding.inflate(LayoutInflater.from(context), this, true)
        
        binding.splashImage.resetImage()
        // The background must be set before the cast below, and the cast throws ClassCastException
        // unless this resource is an animation list.
        binding.splashImage.setBackgroundResource(DrawableIds.splashBackground)
        binding.splashImage.contentDescription = context.getString(BambooResourceIds.splashContentDescription)
        
        (binding.splashImage.background as AnimationDrawable).start()
    }
}
