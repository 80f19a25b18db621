package accessibility

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/**
 * Drawable helpers of the image views: loading a drawable resource with an optional theme, and
 * copying a drawable so that tinting the copy leaves the shared original untouched.
 */
object DrawableUtils {
    fun loadDrawable(resources: Resources, id: Int, theme: Resources.Theme?): Drawable? =
        ResourcesCompat.getDrawable(resources, id, theme)

    fun copyDrawable(drawable: Drawable?): Drawable? =
        drawable?.constantState?.newDrawable()?.mutate() ?: drawable?.mutate()
}
