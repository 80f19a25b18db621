/*
 * Looks up colour ints and drawables by resource id through ContextCompat, using the given
 * context. resolveColor, resolve and getResourceValue all return the same colour for the same id.
 */
package app.configuration

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Resolves colour and drawable resources against the context's theme.
 */
object ColorResolver {
    @JvmStatic
    fun resolveColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun resolve(context: Context, id: Int): Int = resolveColor(context, id)

    @JvmStatic
    fun getResourceValue(context: Context, id: Int): Int = resolveColor(context, id)

    @JvmStatic
    fun resolveDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
